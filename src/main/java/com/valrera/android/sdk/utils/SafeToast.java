package com.valrera.android.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast that may be asked for from any thread: it is shown on the main thread.
 */
public class SafeToast {

    public static void show(final Context context, final CharSequence text, final int duration) {
        // Posted even from the main thread, so the toast appears after the current task.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, duration).show());
    }
}
