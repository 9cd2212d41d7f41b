/*
 * Shows a withdrawal screen: it binds the layout's views, shows the user's amount and phone ID,
 * then fetches withdrawal options from XSBusiSdk to fill a three-column grid. initData uses the
 * fields and adapter that initView sets up, so it must run after initView. The fetch callback
 * returns to the UI thread before it touches the adapter.
 */
package com.valrera.android.sdk;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrera.android.sdk.adapter.WithdrawalAdapter;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.XSBusiSdk;

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvAmount;
    private TextView tvDiffScore;
    private RecyclerView rvLucky;
    private ProgressBar pbAddWithdrawal;
    private ImageView ivAddWithdrawal;
    private TextView tvRecord;
    private RecyclerView rvWithdrawal;
    private ImageView ivWithdrawal;
    private TextView tvInstructionsText;
    private TextView tvInstructions;
    private TextView tvAttention;

    private WithdrawalAdapter withdrawalAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.qdp_activity_withdrawal;
    }

    @Override
    protected void initView() {
        super.initView();
        tvAmount = findViewById(R.id.tv_amount);
        tvDiffScore = findViewById(R.id.tv_diff_score);
        rvLucky = findViewById(R.id.rv_lucky);
        // Returning false from canScrollVertically stops this list from scrolling vertically on
        // its own.
        rvLucky.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        pbAddWithdrawal = findViewById(R.id.pb_add_withdrawal);
        ivAddWithdrawal = findViewById(R.id.iv_add_withdrawal);
        ivAddWithdrawal.setOnClickListener(this);
        tvRecord = findViewById(R.id.tv_record);
        rvWithdrawal = findViewById(R.id.rv_withdrawal);
        // Three columns per row, and vertical scrolling is turned off here too.
        rvWithdrawal.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        withdrawalAdapter = new WithdrawalAdapter(this, R.layout.qdp_item_withdrawal);
        rvWithdrawal.setAdapter(withdrawalAdapter);
        ivWithdrawal = findViewById(R.id.iv_withdrawal);
        ivWithdrawal.setOnClickListener(this);
        tvInstructionsText = findViewById(R.id.tv_instructions_text);
        tvInstructions = findViewById(R.id.tv_instructions);
        tvAttention = findViewById(R.id.tv_attention);
        TextView userId = findViewById(R.id.userId);
        // Appending an empty string turns the ID into text whatever type getPhoneID returns, and a
        // null String would show as "null".
        userId.setText(UnityNative.getPhoneID() + "");
    }

    @Override
    protected void initData() {
        // The amount is shown as returned, with the yuan suffix and no rounding or formatting.
        tvAmount.setText(XSBusiSdk.getUserAmount() + "元");
        showLoading();
        getWithdrawalConfig();
    }

    @Override
    public void onClick(View v) {
    }

    private void getWithdrawalConfig() {
        // The response may arrive off the main thread, so all work is posted with runOnUiThread.
        // Loading is hidden on every response, and when the data or its config list is null the
        // adapter keeps what it already shows.
        XSBusiSdk.getNewWithdrawConfig(data -> runOnUiThread(() -> {
            hideLoading();
            if (data != null && data.withdrawConfigs != null) {
                withdrawalAdapter.setData(data.withdrawConfigs);
            }
        }));
    }
}
