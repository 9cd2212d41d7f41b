/*
 * Looks up the application's display label through the package manager and returns it as a plain
 * string.
 */
package com.valrera.android.sdk.utils;

import android.content.Context;

public class UtilsHelper {

    /** The application's label. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
