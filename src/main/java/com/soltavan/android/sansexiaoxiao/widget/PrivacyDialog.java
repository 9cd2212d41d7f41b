/*
 * Non-cancelable consent dialog showing a fixed message in which two character ranges are colored
 * red and made clickable. Each range opens a URL from Constant through an ACTION_VIEW intent.
 * Agree runs the optional listener and dismisses the dialog; the other button kills the app's own
 * process. Back presses and outside touches are disabled, so one of the two buttons must be
 * pressed.
 */
package com.soltavan.android.sansexiaoxiao.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.soltavan.android.sansexiaoxiao.Constant;
import com.soltavan.android.sansexiaoxiao.R;

public class PrivacyDialog extends AppCompatDialog {

    private OnClickAgreeListener onClickAgreeListener;
    private TextView agreeBtn;
    private TextView unAgreeBtn;
    private TextView content;

    public void setOnClickAgreeListener(OnClickAgreeListener onClickAgreeListener) {
        this.onClickAgreeListener = onClickAgreeListener;
    }

    public PrivacyDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ss_dialog_privacy);
        content = findViewById(R.id.privacy_content);
        unAgreeBtn = findViewById(R.id.privacy_unagree);
        agreeBtn = findViewById(R.id.privacy_agree);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the ranges would be
        // colored but would not react to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // The span offsets below are UTF-16 indices into this literal, with each escape counting
        // as one character, so editing the text shifts which characters the colored, clickable
        // ranges cover.
        SpannableString ss = new SpannableString("\u4e3a\u4fdd\u8bc1\u6b63\u5e38\u4f7f\u7528\uff0c\u9700\u8981\u83b7\u53d6\u90e8\u5206\u6743\u9650\u5e76\u540c\u610f\u76f8\u5173\u300a\u7528\u6237\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u653f\u7b56\u300b\u3002\u8bf7\u60a8\u4ed4\u7ec6\u9605\u8bfb\u5e76\u5145\u5206\u7406\u89e3\u76f8\u5173\u6761\u6b3e\uff0c\u65b9\u4fbf\u60a8\u4e86\u89e3\u81ea\u5df1\u7684\u6743\u5229\u3002");
        // End indices are exclusive: 21 to 27 covers the six characters 21 through 26, and 28 to
        // 34 covers 28 through 33, so character 27 stays plain between the two links.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#F53E3E")), 21, 27,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The agreement link shares its range with the first color span, and the privacy link
        // shares 28 to 34 with the second, so what is red is exactly what is tappable.
        ss.setSpan(agreementClickableSpan, 21, 27, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#F53E3E")), 28, 34,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(privacyClickableSpan, 28, 34, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        content.setText(ss);
        agreeBtn.setOnClickListener(v -> {
            if (onClickAgreeListener != null) {
                onClickAgreeListener.onClickAgreeBtn();
            }
            dismiss();
        });

        // Killing our own pid ends the app at once, without finishing its activities or dismissing
        // this dialog.
        unAgreeBtn.setOnClickListener(v -> {
            //app关闭
            android.os.Process.killProcess(android.os.Process.myPid());
        });

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Both spans are instance fields, initialized when the dialog is constructed, so they already
     * exist when onCreate attaches them to the text.
     */
    ClickableSpan privacyClickableSpan = new ClickableSpan() {

        @Override
        public void onClick(View widget) {
            jumpToSystemWeb(getContext(), Constant.PRIVACY_URL);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The underline is turned off, leaving the red color as the only visual mark of the
            // link.
            ds.setUnderlineText(false);
        }
    };

    ClickableSpan agreementClickableSpan = new ClickableSpan() {

        @Override
        public void onClick(View widget) {
            jumpToSystemWeb(getContext(), Constant.AGREEMENT_URL);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * getContext here is the dialog's context, which comes from the context given to the
     * constructor; the URL is handed to whichever app handles ACTION_VIEW for it.
     */
    private void jumpToSystemWeb(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public interface OnClickAgreeListener {
        void onClickAgreeBtn();
    }
}
