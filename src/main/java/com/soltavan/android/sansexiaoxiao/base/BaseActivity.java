/*
 * Fixes the order in which app screens set up: the layout resource becomes the content view first,
 * so initData and initWidget can both find views in it.
 */
package com.soltavan.android.sansexiaoxiao.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Screen base: content view from getLayoutId(), then initData, then initWidget.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Runs before initWidget, so state restored from savedInstanceState is ready when widgets
        // are bound.
        initData(savedInstanceState);
        initWidget();
    }

    protected abstract int getLayoutId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected abstract void initWidget();
}
