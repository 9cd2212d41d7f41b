/*
 * Shows one EyeShieldBean, taken from the launching intent under the "data" key, as a name line
 * and a content line, with a back button that finishes the screen. initWidget fills the text only
 * if initData has already stored a non-null bean; otherwise the views keep their layout text.
 */
package com.soltavan.android.sansexiaoxiao.mvp.view.tip;

import android.os.Bundle;
import android.widget.TextView;

import com.soltavan.android.sansexiaoxiao.R;
import com.soltavan.android.sansexiaoxiao.base.BaseActivity;
import com.soltavan.android.sansexiaoxiao.bean.EyeShieldBean;

public class TipActivity extends BaseActivity {
    private TextView nameTv;
    private TextView contentTv;

    private EyeShieldBean eyeShieldBean;

    @Override
    protected int getLayoutId() {
        return R.layout.ss_activity_tip;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getIntent() != null) {
            // getParcelableExtra returns null when no "data" extra was put, and the null check in
            // initWidget then leaves both views as they are.
            eyeShieldBean = getIntent().getParcelableExtra("data");
        }
    }

    @Override
    protected void initWidget() {
        nameTv = findViewById(R.id.tip_name);
        contentTv = findViewById(R.id.tip_content);
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
        if (eyeShieldBean != null) {
            nameTv.setText(eyeShieldBean.name);
            contentTv.setText(eyeShieldBean.content);
        }
    }
}
