package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.XSSdk;

/**
 * Reports the player's key levels as events.
 */
public class DeepService extends BaseService<Object> {

    public void onKeyLevel(int level) {
        // level goes in unquoted, for example 12 gives {"level":12}; the event is only logged.
        XSSdk.onEvent("key_level", "{\"level\":" + level + "}");
    }
}
