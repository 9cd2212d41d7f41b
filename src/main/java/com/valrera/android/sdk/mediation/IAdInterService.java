package com.valrera.android.sdk.mediation;

import android.app.Activity;

/**
 * The interstitial slot of the chosen mediation.
 */
public interface IAdInterService {

    /**
     * Shows a loaded ad, or loads one and shows it once loaded.
     */
    void showAd(Activity activity, IAdVideoService.AdListener listener);
}
