/*
 * Static bridge over DataCenter storage and XSSdk events: it keeps the bound account's name and
 * avatar, a per-install id, and an ad flag stored as 0 or 1, and forwards named events to XSSdk.
 * Registration is judged only by whether a name is stored, so register and unRegister alone decide
 * hasRegister.
 */
package com.valrera.android.sdk.utils;

import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.database.DataCenter;

import java.util.UUID;

/**
 * The signed-in account, the device id and the events the game reports.
 */
public class UnityNative {
    private static final String KEY_WX_NAME = "wx_name";
    private static final String KEY_WX_AVATAR = "wx_avatar";
    private static final String KEY_PHONE_ID = "phone_id";
    private static final String KEY_AD_MEET = "ad_meet";

    public static boolean hasRegister() {
        return DataCenter.getString(KEY_WX_NAME, null) != null;
    }

    /**
     * Keeps the account the server bound, until unRegister.
     */
    public static void register(String name, String avatar) {
        // Nulls become empty strings so an entry is still stored; register(null, null) makes
        // hasRegister true.
        DataCenter.putString(KEY_WX_NAME, name == null ? "" : name);
        DataCenter.putString(KEY_WX_AVATAR, avatar == null ? "" : avatar);
    }

    public static void unRegister() {
        DataCenter.remove(KEY_WX_NAME);
        DataCenter.remove(KEY_WX_AVATAR);
    }

    public static String getUserWxName() {
        return DataCenter.getString(KEY_WX_NAME, "");
    }

    public static String getUserWxAvatar() {
        return DataCenter.getString(KEY_WX_AVATAR, "");
    }

    /**
     * This install's id, made on first use.
     */
    public static synchronized String getPhoneID() {
        String id = DataCenter.getString(KEY_PHONE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            DataCenter.putString(KEY_PHONE_ID, id);
        }
        return id;
    }

    public static void OnEvent(String name) {
        XSSdk.onEvent(name);
    }

    public static void OnEventString(String name, String json) {
        XSSdk.onEvent(name, json);
    }

    public static boolean getAdMeet() {
        // Anything other than 1, including no stored value, reads as false.
        return DataCenter.getInt(KEY_AD_MEET, 0) == 1;
    }

    public static void setAdMeet(boolean adMeet) {
        DataCenter.putInt(KEY_AD_MEET, adMeet ? 1 : 0);
    }
}
