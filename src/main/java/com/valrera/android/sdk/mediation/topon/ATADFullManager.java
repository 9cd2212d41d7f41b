/*
 * Single shared TopOn manager for full-screen video, built on ATInterBase with a fixed placement
 * id and its own ready ad.
 */
package com.valrera.android.sdk.mediation.topon;

import com.valrera.android.sdk.mediation.IAdVideoService;

/**
 * Full-screen video through TopOn.
 */
public class ATADFullManager extends ATInterBase implements IAdVideoService {
    private static final ATADFullManager INSTANCE = new ATADFullManager();

    public static ATADFullManager getInstance() {
        return INSTANCE;
    }

    private ATADFullManager() {
        super(() -> "YOUR_TOPON_FULL_ID");
    }
}
