package com.valrera.android.xsbusi;

import android.util.Log;

/**
 * Analytics events of the SDK; they go to the log.
 */
public class XSSdk {
    private static final String TAG = "XSSdk";

    /**
     * Events only reach logcat at info level; nothing is sent or stored.
     */
    public static void onEvent(String name) {
        Log.i(TAG, name);
    }

    public static void onEvent(String name, String json) {
        Log.i(TAG, name + " " + json);
    }
}
