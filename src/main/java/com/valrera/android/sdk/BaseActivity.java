/*
 * Base for the SDK's screens: onCreate sets the layout, then calls initView before initData, so
 * views exist when data is loaded. showLoading builds one translucent overlay with a centred
 * progress bar on first use, adds it over the window content and reuses it later; hideLoading only
 * hides it, so it stays attached for the screen's life.
 */
package com.valrera.android.sdk;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Screens of the SDK: the layout, then initView(), then initData(); a loading indicator over the
 * screen between showLoading() and hideLoading().
 */
public abstract class BaseActivity extends AppCompatActivity {

    private View loading;

    protected abstract int getLayoutResId();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initView();
        initData();
    }

    protected void initView() {
    }

    protected void showLoading() {
        // Built once; later calls just make the same view visible again.
        if (loading == null) {
            FrameLayout cover = new FrameLayout(this);
            cover.setId(R.id.qdp_loading);
            // Alpha 0x66 is 102 of 255, dimming the screen below at about 40 percent.
            cover.setBackgroundColor(0x66000000);
            // Takes the touches so the screen below waits.
            cover.setClickable(true);
            cover.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            ((ViewGroup) findViewById(android.R.id.content)).addView(cover, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loading = cover;
        }
        loading.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }
}
