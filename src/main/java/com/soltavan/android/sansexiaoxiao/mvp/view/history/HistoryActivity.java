/*
 * Shows the saved test history as a list. Records come from one preferences string of
 * comma-separated entries, each written as type_time, where type is a test code and time is
 * milliseconds since the epoch. Each entry becomes a pair of a test label and a formatted time,
 * which the list adapter binds to the two item text views.
 */
package com.soltavan.android.sansexiaoxiao.mvp.view.history;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltavan.android.sansexiaoxiao.Constant;
import com.soltavan.android.sansexiaoxiao.R;
import com.soltavan.android.sansexiaoxiao.base.BaseActivity;
import com.soltavan.android.sansexiaoxiao.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryActivity extends BaseActivity {
    private RecyclerView recyclerView;
    @Override
    protected int getLayoutId() {
        return R.layout.ss_activity_history;
    }

    @Override
    protected void initWidget() {
        recyclerView = findViewById(R.id.history_rv);
        findViewById(R.id.backBtn).setOnClickListener(view -> finish());
        List<Pair<String, String>> datas = new ArrayList<>();
        String recordStr = SharedPreferencesUtil.getInstance(this).getString(Constant.RECORD_RESULT);
        // A missing or empty value leaves the list empty; a value without a comma is read as one
        // record.
        if (!TextUtils.isEmpty(recordStr) && recordStr.contains(",")) {
            String[] contents = recordStr.split(",");
            for (String content : contents) {
                Pair<String, String> data = getSingleData(content);
                datas.add(data);
            }
        } else if (!TextUtils.isEmpty(recordStr)) {
            Pair<String, String> data = getSingleData(recordStr);
            datas.add(data);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<Pair<String, String>, BaseViewHolder> adapter = new BaseQuickAdapter<Pair<String, String>, BaseViewHolder>(R.layout.ss_history_rv_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, Pair<String, String> item) {
                helper.setText(R.id.item_title, item.first);
                helper.setText(R.id.item_time, item.second);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Example: "1_5000" gives type 1, shown with the red-green label, and a time 5000 ms after the
     * epoch, formatted in the device time zone. An entry without "_" throws
     * ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException.
     */
    private Pair<String, String> getSingleData(String content) {
        String[] contentSingle = content.split("_");
        int type = Integer.parseInt(contentSingle[0]);
        long time = Long.parseLong(contentSingle[1]);
        return new Pair<>(type == Constant.BLUE_YELLOW ? "蓝黄色盲" : "红绿色弱", df.format(new Date(time)));
    }

}
