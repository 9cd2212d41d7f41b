// Stand-in for GroMore's GMMediationAdSdk (com.bytedance.msdk.api.v2): its extra info gets "gm_usb" once a rewarded ad loads.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GMMediationAdSdk {
    private static final Map<String, Object> extraInfo = new HashMap<>();

    public static void initialize(Context context, GMAdConfig config) {
    }

    public static Map<String, Object> getGMSDKExtraInfo() {
        return extraInfo;
    }
}
