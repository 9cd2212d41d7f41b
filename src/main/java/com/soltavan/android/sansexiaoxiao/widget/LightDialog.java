/*
 * Dialog with a single agree button that runs the optional listener and then dismisses itself.
 * Back presses and outside touches are disabled, so that button is the only way to close it. The
 * listener is read at click time, so it may be set before or after the dialog is shown.
 */
package com.soltavan.android.sansexiaoxiao.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.widget.TextView;

import com.soltavan.android.sansexiaoxiao.R;

public class LightDialog extends AppCompatDialog {

    private OnClickAgreeListener onClickAgreeListener;
    private TextView agreeBtn;

    public void setOnClickAgreeListener(OnClickAgreeListener onClickAgreeListener) {
        this.onClickAgreeListener = onClickAgreeListener;
    }

    public LightDialog(Context context) {
        // NormalDialog supplies the dialog's theme; the content is set later in onCreate.
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ss_dialog_light);
        agreeBtn = findViewById(R.id.privacy_agree);
        agreeBtn.setOnClickListener(v -> {
            if (onClickAgreeListener != null) {
                onClickAgreeListener.onClickAgreeBtn();
            }
            // dismiss runs whether or not a listener was set.
            dismiss();
        });

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public interface OnClickAgreeListener {
        void onClickAgreeBtn();
    }
}
