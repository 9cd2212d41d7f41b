package com.valrera.android.xsbusi;

import android.content.Context;

/**
 * Holds the application context the SDK runs in; XSBusiSdk.init sets it.
 */
public class XSBusi {
    /**
     * Null until XSBusiSdk.init runs; DataCenter and the toasts read it.
     */
    public static Context context;
}
