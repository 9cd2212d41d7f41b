// Stand-in for TopOn's ATSDK (com.anythink.core.api): the stand-in ads need no setup.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
    }
}
