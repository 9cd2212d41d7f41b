// Stand-in for GroMore's GMMediationAdSdk (com.bytedance.msdk.api.v2): its extra info gets "gm_usb" once a rewarded ad loads.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GMMediationAdSdk {
    private static final Map<String, Object> extraInfo = new HashMap<>();

    /** A new session: no user group is known until a rewarded ad loads. */
    public static void initialize(Context context, GMAdConfig config) {
        extraInfo.clear();
    }

    public static Map<String, Object> getGMSDKExtraInfo() {
        return extraInfo;
    }
}
