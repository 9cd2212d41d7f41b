package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.module.WithdrawConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The withdraw config from the server, and the day the balance first reached 300.
 */
public class WithdrawServiceV5 extends BaseService<WithdrawConfig> {

    /**
     * Set when the balance changes, so the next read reloads the config.
     */
    public static boolean isExpired;

    private static final String KEY_300_DATE = "WITHDRAW_300_DATE";
    /**
     * "yy-MM-dd" gives one string per calendar day, so two stamps are equal only when they fall on
     * the same day.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");

    public interface WithdrawConfigCallback {
        /**
         * data is null when the config could not be loaded.
         */
        void onWithdrawConfig(WithdrawConfig.Data data);
    }

    @Override
    protected boolean isExpired() {
        return isExpired || config == null;
    }

    @Override
    protected String getRequestAction() {
        return "xigua/withdraw/config/v5";
    }

    @Override
    protected void onUpdateConfigSuccess() {
        isExpired = false;
    }

    public void getWithdrawConfig() {
        updateConfig(null);
    }

    public void getWithdrawConfig(final WithdrawConfigCallback callback) {
        // The callback gets null when the config is still expired after the update, that is when
        // the load did not succeed.
        updateConfig(() -> callback.onWithdrawConfig(isExpired() ? null : config.data));
    }

    /**
     * Stamps the day the balance first reaches 300.
     */
    public void check300Withdraw() {
        // Stamped only once, on the first day the amount reaches 300; later checks leave the
        // stored day alone.
        if (ServiceManager.getService(GameDataService.class).getAmount() >= 300
                && DataCenter.getString(KEY_300_DATE, null) == null) {
            DataCenter.putString(KEY_300_DATE, today());
        }
    }

    /**
     * True once the day the balance reached 300 has passed.
     */
    public boolean is300LoginDateOver() {
        String date = DataCenter.getString(KEY_300_DATE, null);
        // False until a day is stamped, and false all through that day; true on any other day
        // after it.
        return date != null && !date.equals(today());
    }

    private static String today() {
        // The day comes from TimeService's current time, not straight from the device clock.
        return sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime()));
    }
}
