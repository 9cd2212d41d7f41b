/*
 * Shows a test outcome and appends it to the stored history. The two possible outcomes are built
 * in the constructor and shuffled. The first one after the shuffle sets the background, icon, name
 * and description. Its type and the current time are then added to the comma-separated string
 * saved under RECORD_RESULT. Retry restarts SubjectActivity and closes this screen, so the back
 * stack does not grow with each retry.
 */
package com.soltavan.android.sansexiaoxiao.mvp.view.subject;

import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.android.sansexiaoxiao.Constant;
import com.soltavan.android.sansexiaoxiao.R;
import com.soltavan.android.sansexiaoxiao.base.BaseActivity;
import com.soltavan.android.sansexiaoxiao.bean.DetectionResultBean;
import com.soltavan.android.sansexiaoxiao.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * @description  结果页面
 */
public class SubjectResultActivity extends BaseActivity {

    private ConstraintLayout rootView;
    private ImageView iconIv;
    private TextView nameTv;
    private TextView resultTv;
    private ImageView retryBtn;
    /**
     * Candidate outcomes; after the shuffle in initWidget, only element 0 is displayed and
     * recorded.
     */
    private final List<DetectionResultBean> detectionResultBeans = new ArrayList<>();

    public SubjectResultActivity() {
        detectionResultBeans.add(new DetectionResultBean(
                R.mipmap.ss_yellow_green_icon, R.mipmap.ss_yellow_green_bg, "蓝黄色盲",
                "蓝黄色混淆不清，对红、绿色可辨，较少见。患有蓝黄色盲的人难以辨认蓝色和黄色。蓝黄色盲包括蓝色盲，第三色盲)和蓝色弱(第三色弱)。蓝黄色盲是色盲中的一种。",
                Constant.BLUE_YELLOW));

        detectionResultBeans.add(new DetectionResultBean(
                R.mipmap.ss_red_green_icon, R.mipmap.ss_red_green_bg, "红绿色弱",
                "红绿色弱较多见，患者对红、绿色感受力差，照明不良时，颜色浅，其辨色能力近于红绿色盲；但物质色深、鲜明且照明度佳时，其辨色能力接近正常。",
                Constant.RED_GREEN));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ss_activity_subject_result;
    }

    @Override
    protected void initWidget() {
        rootView = findViewById(R.id.subject_result_bg);
        iconIv = findViewById(R.id.result_icon);
        nameTv = findViewById(R.id.result_name);
        resultTv = findViewById(R.id.result_content);
        retryBtn = findViewById(R.id.result_retry_btn);
        TextView resultTipsTv = findViewById(R.id.result_tips);
        findViewById(R.id.backBtn).setOnClickListener(v -> this.finish());

        SpannableString ss = new SpannableString("由于手机屏幕颜色显示效果存在差别，可能会对测试结果的准确性造成干扰，测试结果仅供参考");
        // The message is 42 characters long, so the span from 34 to 42 colors the last eight
        // characters, the clause after the second comma.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#F34A4A")), 34, 42,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        resultTipsTv.setText(ss);

        retryBtn.setOnClickListener(v -> {
            startActivity(new Intent(this, SubjectActivity.class));
            this.finish();
        });

        // With two entries, the uniform shuffle gives each outcome an even chance of landing at
        // index 0.
        Collections.shuffle(detectionResultBeans);

        DetectionResultBean mCurrentBean = detectionResultBeans.get(0);

        rootView.setBackgroundResource(mCurrentBean.bgResId);
        iconIv.setImageResource(mCurrentBean.iconResId);
        nameTv.setText(mCurrentBean.name);
        resultTv.setText(mCurrentBean.result);

        // The stored value is a comma-separated list of type_time entries, with time in
        // milliseconds from Date.getTime(). A comma is added only when earlier entries exist. A
        // first record is therefore stored as type_T, and a later one extends the string to
        // earlier,type_T.
        String recordResult = SharedPreferencesUtil.getInstance(this).getString(Constant.RECORD_RESULT);
        StringBuilder sb = new StringBuilder(recordResult);
        if(!TextUtils.isEmpty(recordResult)) {
            sb.append(",");
        }
        sb.append(mCurrentBean.type).append("_").append(new Date().getTime());
        SharedPreferencesUtil.getInstance(this).putString(Constant.RECORD_RESULT, sb.toString());
    }

}
