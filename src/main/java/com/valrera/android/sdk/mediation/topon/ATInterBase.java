/*
 * Adapts the TopOn interstitial to the shared load and show flow. Each load and each show installs
 * a fresh inner Listener holding the ad, activity and caller listener; it routes load success or
 * failure to onLoaded or onLoadFail, forwards the show event, and on close passes whether the
 * video ended to onClosed. Replacing the listener at show time makes the showing caller, not
 * whoever was present at load, receive the events.
 */
package com.valrera.android.sdk.mediation.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.valrera.android.sdk.mediation.BaseAdManager;
import com.valrera.android.sdk.mediation.IAdVideoService;

/**
 * TopOn interstitial or full-screen video (one ad type there) for one placement.
 */
public class ATInterBase extends BaseAdManager<ATInterstitial> {

    protected ATInterBase(PlacementId placementId) {
        super(placementId);
    }

    /**
     * A given listener gets the ad shown once loaded; without one it is kept for the next showAd.
     */
    public void loadRewardAd(Activity activity, IAdVideoService.AdListener listener) {
        // There is no show flag here: pass null to preload into the ready slot, or a listener to
        // show as soon as the ad loads.
        load(activity, listener);
    }

    @Override
    protected void load(Activity activity, IAdVideoService.AdListener showTo) {
        ATInterstitial ad = new ATInterstitial(activity, placementId.get());
        ad.setAdListener(new Listener(ad, activity, showTo));
        ad.load();
    }

    @Override
    protected void show(ATInterstitial ad, Activity activity, IAdVideoService.AdListener listener) {
        // A kept ad was loaded with a null listener; this new Listener binds the showing caller's
        // listener.
        ad.setAdListener(new Listener(ad, activity, listener));
        ad.show(activity);
    }

    /** Events of one ad; listener is null while it loads for a later showAd. */
    private class Listener implements ATInterstitialListener {
        private final ATInterstitial ad;
        private final Activity activity;
        private final IAdVideoService.AdListener listener;
        /**
         * Set by onInterstitialAdVideoEnd; stays false for an interstitial with no video end or
         * one closed early.
         */
        private boolean complete;

        Listener(ATInterstitial ad, Activity activity, IAdVideoService.AdListener listener) {
            this.ad = ad;
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onInterstitialAdLoaded() {
            onLoaded(ad, activity, listener);
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            onLoadFail(listener);
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo info) {
            listener.onAdShow();
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo info) {
            complete = true;
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo info) {
            onClosed(activity, listener, complete);
        }
    }
}
