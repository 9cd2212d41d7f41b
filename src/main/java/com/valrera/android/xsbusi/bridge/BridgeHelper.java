package com.valrera.android.xsbusi.bridge;

import android.util.Log;

/**
 * The host (the game) hands its bridge in; until then callbacks only go to the log.
 */
public class BridgeHelper {

    public interface Bridge {
        void XSSdkCallback(String name, String json);
    }

    /**
     * The default only logs, so a call before setBridge does not fail.
     */
    private static Bridge bridge = (name, json) -> Log.i("BridgeHelper", name + " " + json);

    public static void setBridge(Bridge hostBridge) {
        bridge = hostBridge;
    }

    public static Bridge getBridge() {
        return bridge;
    }
}
