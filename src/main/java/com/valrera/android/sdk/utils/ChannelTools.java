package com.valrera.android.sdk.utils;

import com.valrera.android.sdk.R;
import com.valrera.android.xsbusi.XSBusi;

/**
 * The distribution channel, a build setting (xs_channel).
 */
public class ChannelTools {

    public static String getChannel() {
        // Reads XSBusi.context, which must be set before the first call.
        return XSBusi.context.getString(R.string.xs_channel);
    }
}
