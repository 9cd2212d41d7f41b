/*
 * Single shared TopOn manager for the interstitial slot; it uses the same ATInterBase code as
 * full-screen video but a separate placement id and ready ad.
 */
package com.valrera.android.sdk.mediation.topon;

import com.valrera.android.sdk.mediation.IAdInterService;

/**
 * Interstitial through TopOn.
 */
public class ATADInterstitialManager extends ATInterBase implements IAdInterService {
    private static final ATADInterstitialManager INSTANCE = new ATADInterstitialManager();

    public static ATADInterstitialManager getInstance() {
        return INSTANCE;
    }

    private ATADInterstitialManager() {
        super(() -> "YOUR_TOPON_INTER_ID");
    }
}
