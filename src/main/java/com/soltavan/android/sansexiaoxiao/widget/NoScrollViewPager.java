/*
 * ViewPager whose touch swiping stays off until setSlide(true) is called. Only touch handling is
 * gated, so page changes made from code still work.
 */
package com.soltavan.android.sansexiaoxiao.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    private boolean isSlide = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public void setSlide(boolean slide) {
        this.isSlide = slide;
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isSlide) {
            return super.onInterceptTouchEvent(event);
        } else {
            // Never intercepting lets child views receive every touch while swiping is off.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isSlide) {
            return super.onTouchEvent(event);
        } else {
            // Returning true consumes the touch so it does not reach the parent, yet the pager
            // itself never scrolls.
            return true;
        }
    }
}
