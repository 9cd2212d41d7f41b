package com.valrera.android.sdk.mediation;

import android.app.Activity;

/**
 * A rewarded or full-screen video slot of the chosen mediation.
 */
public interface IAdVideoService {

    /**
     * Shows a loaded ad, or loads one and shows it once loaded.
     */
    void showAd(Activity activity, AdListener listener);

    interface AdListener {
        void onAdShow();

        /**
         * finished: the video was watched to the end (rewarded).
         */
        void onAdClose(boolean finished);

        /**
         * Called when no ad could be loaded; no onAdClose follows it.
         */
        void onAdError();
    }
}
