/*
 * Single shared GroMore manager for the interstitial slot, reusing the full-screen load and show
 * code, with the placement id taken from GMAdID.getInterAdId at each load.
 */
package com.valrera.android.sdk.mediation.msdk;

import com.valrera.android.sdk.mediation.IAdInterService;

/**
 * Interstitial through GroMore.
 */
public class GMADInterstitialManager extends GMInterFullBase implements IAdInterService {
    private static final GMADInterstitialManager INSTANCE = new GMADInterstitialManager();

    public static GMADInterstitialManager getInstance() {
        return INSTANCE;
    }

    private GMADInterstitialManager() {
        super(GMAdID::getInterAdId);
    }
}
