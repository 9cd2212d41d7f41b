package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.module.LuckDrawConfig;

/**
 * The luck-draw config; loaded at the SDK's start.
 */
public class LuckDrawServiceV3 extends BaseService<LuckDrawConfig> {

    @Override
    protected String getRequestAction() {
        return "xigua/luckdraw/config/v3";
    }

    @Override
    protected boolean isUpdateBlocked() {
        // A second call during the load waits for its answer instead of posting again.
        return true;
    }

    /**
     * True while the server flags this device; no config yet means no warning.
     */
    public boolean isWarning() {
        return config != null && config.data != null && config.data.warning;
    }
}
