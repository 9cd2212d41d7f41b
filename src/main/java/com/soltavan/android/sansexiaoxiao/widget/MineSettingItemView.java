/*
 * Settings row that reads a title from its XML attributes, inflates mine_setting_item, and puts
 * the title into its item_title text view. The inflated row is then added as this FrameLayout's
 * only child.
 */
package com.soltavan.android.sansexiaoxiao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltavan.android.sansexiaoxiao.R;

public class MineSettingItemView extends FrameLayout {

    public MineSettingItemView(Context context) {
        // With null attrs, the title attribute comes back null and the row's title text ends up
        // empty.
        this(context, null);
    }

    public MineSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineSettingItemView);
        String title = typedArray.getString(R.styleable.MineSettingItemView_title);
        typedArray.getResourceId(R.styleable.MineSettingItemView_leftIconResId, R.mipmap.ss_mine_feedback);
        // The TypedArray is recycled once its values are read; it must not be used after this.
        typedArray.recycle();

        // Inflating with a null root drops the row root's own layout_width and height, and addView
        // then applies FrameLayout's default params.
        View itemView = View.inflate(context, R.layout.mine_setting_item, null);
        TextView titleTv = itemView.findViewById(R.id.item_title);
        titleTv.setText(title);

        addView(itemView);
    }
}
