/*
 * Adapts the TopOn rewarded video to the shared load and show flow. load and show each attach a
 * new inner Listener carrying the ad, activity and caller listener; it turns load results into
 * onLoaded or onLoadFail, forwards play start as onAdShow, and reports on close whether a reward
 * was granted. onClosed passes that flag to the caller and then starts preloading the next ad.
 */
package com.valrera.android.sdk.mediation.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.valrera.android.sdk.mediation.BaseAdManager;
import com.valrera.android.sdk.mediation.IAdVideoService;

/**
 * TopOn rewarded video for one placement.
 */
public class ATRewardBase extends BaseAdManager<ATRewardVideoAd> {

    protected ATRewardBase(PlacementId placementId) {
        super(placementId);
    }

    /**
     * A given listener gets the ad shown once loaded; without one it is kept for the next showAd.
     */
    public void loadRewardAd(Activity activity, IAdVideoService.AdListener listener) {
        // Pass null to preload into the ready slot; a listener makes the ad show as soon as it
        // loads.
        load(activity, listener);
    }

    @Override
    protected void load(Activity activity, IAdVideoService.AdListener showTo) {
        ATRewardVideoAd ad = new ATRewardVideoAd(activity, placementId.get());
        ad.setAdListener(new Listener(ad, activity, showTo));
        ad.load();
    }

    @Override
    protected void show(ATRewardVideoAd ad, Activity activity, IAdVideoService.AdListener listener) {
        // Rebinding at show time routes events to this caller, since a preloaded ad's Listener had
        // none.
        ad.setAdListener(new Listener(ad, activity, listener));
        ad.show(activity);
    }

    /** Events of one ad; listener is null while it loads for a later showAd. */
    private class Listener implements ATRewardVideoListener {
        private final ATRewardVideoAd ad;
        private final Activity activity;
        private final IAdVideoService.AdListener listener;
        /**
         * Set by onReward rather than by video end, so the close reports the granted reward as
         * finished.
         */
        private boolean rewarded;

        Listener(ATRewardVideoAd ad, Activity activity, IAdVideoService.AdListener listener) {
            this.ad = ad;
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            onLoaded(ad, activity, listener);
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            onLoadFail(listener);
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo info) {
            listener.onAdShow();
        }

        @Override
        public void onReward(ATAdInfo info) {
            rewarded = true;
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo info) {
            onClosed(activity, listener, rewarded);
        }
    }
}
