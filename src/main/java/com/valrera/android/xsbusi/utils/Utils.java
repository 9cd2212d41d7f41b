package com.valrera.android.xsbusi.utils;

import android.content.Context;
import android.os.SystemClock;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utils {
    private static long lastClickTime;

    /**
     * 0 for an empty or malformed value.
     */
    public static float getFloatValue(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            // Null, empty and malformed strings all land here and give 0.
            return 0;
        }
    }

    public static int getIntValue(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Rounded to two decimals, for example 0.125 gives 0.13.
     */
    public static float formatFloatValue(float value) {
        // Going through Float.toString rounds the decimal as printed: 1.005f gives 1.01 this way,
        // but 1.00 from the float's binary value.
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * At most two decimals and no trailing zeros, for example 50.0 gives "50" and 0.3 gives "0.3".
     */
    public static String formatFloatStr(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * True for a click within 500 ms of the last one.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Every call moves lastClickTime, so a run of quick clicks stays fast until a 500 ms gap.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static int dip2px(Context context, int dip) {
        // The 0.5 rounds to the nearest pixel before the cast truncates: 3 dip at density 1.5 is
        // 4.5, which gives 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
