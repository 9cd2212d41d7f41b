/*
 * Keeps the balance as a string under "balance" in DataCenter; onReward and refresh overwrite it,
 * and the getters read it back as "0" before any value has been stored.
 */
package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.module.AccountInfo;
import com.valrera.android.xsbusi.utils.Utils;

import java.util.HashMap;

/**
 * The player's balance as the server last reported it.
 */
public class GameDataService extends BaseService<Object> {
    private static final String KEY_BALANCE = "balance";

    public float getAmount() {
        return Utils.getFloatValue(getAmountString());
    }

    public String getAmountString() {
        return DataCenter.getString(KEY_BALANCE, "0");
    }

    public void onReward(int source, String amount, String balance) {
        DataCenter.putString(KEY_BALANCE, balance);
    }

    /**
     * Asks the server for the balance.
     */
    public void refresh() {
        // Sends no fields of its own; post adds the device id, and the answer arrives on the main
        // thread.
        postRequest("base/account", new HashMap<String, Object>(), new RequestHandler<AccountInfo>() {
            @Override
            public void onPostRequestSuccess(String action, AccountInfo value, String msg) {
                // A success without data or balance leaves the stored balance as it was, and
                // failures and server errors change nothing either.
                if (value.data != null && value.data.balance != null) {
                    DataCenter.putString(KEY_BALANCE, value.data.balance);
                }
            }

            @Override
            public void onPostRequestFail(String action, int code, String e) {
            }

            @Override
            public void onPostRequestServerError(String action, String rc, String msg) {
            }
        });
    }
}
