/*
 * Glide bitmap transformation that first fills a rounded rectangle over the whole bitmap in the
 * parsed colour, then draws the source picture in a rounded rectangle inset by margin on every
 * side, leaving a coloured ring. equals, hashCode and the disk cache key all derive from radius,
 * color and margin, so two instances with the same three values share cached results.
 */
package com.soltavan.android.sansexiaoxiao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the bitmap's corners with the given radius inside a margin-wide border of the given colour.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.soltavan.android.sansexiaoxiao.utils.GlideRoundTransform";

    private final int radius;
    private final String color;
    private final int margin;

    public GlideRoundTransform(Context context, int radius, String color, int margin) {
        this.radius = radius;
        this.color = color;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source size: a 200x100 source gives a 200x100 result whatever
        // outWidth and outHeight are.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The border: the whole rounded shape in the colour, then the picture over it inset by
        // the margin.
        paint.setColor(Color.parseColor(color));
        // color must be a string Color.parseColor accepts, such as #RRGGBB; anything else makes
        // the parse above throw IllegalArgumentException.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        Paint picture = new Paint(Paint.ANTI_ALIAS_FLAG);
        picture.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader maps picture pixels to the same coordinates, so with width 200, height 100
        // and margin 4 the picture shows only in 4..196 by 4..96 and its outer 4-pixel band is
        // covered by the border.
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, picture);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundTransform)) {
            return false;
        }
        GlideRoundTransform other = (GlideRoundTransform) o;
        return radius == other.radius && margin == other.margin && color.equals(other.color);
    }

    @Override
    public int hashCode() {
        // Built from the same string as the disk cache key, so equal instances also hash alike.
        return (ID + radius + color + margin).hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + radius + color + margin).getBytes(Charset.forName("UTF-8")));
    }
}
