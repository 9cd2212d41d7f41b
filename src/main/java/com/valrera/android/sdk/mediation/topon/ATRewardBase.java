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
        load(activity, listener);
    }

    @Override
    protected void load(final Activity activity, final IAdVideoService.AdListener showTo) {
        final ATRewardVideoAd ad = new ATRewardVideoAd(activity, placementId.get());
        // show() sets the play listener before the ad plays
        ad.setAdListener(new Listener(activity, showTo) {
            @Override
            public void onRewardedVideoAdLoaded() {
                onLoaded(ad, activity, showTo);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                onLoadFail(showTo);
            }
        });
        ad.load();
    }

    @Override
    protected void show(ATRewardVideoAd ad, Activity activity, IAdVideoService.AdListener listener) {
        ad.setAdListener(new Listener(activity, listener));
        ad.show(activity);
    }

    private class Listener implements ATRewardVideoListener {
        private final Activity activity;
        private final IAdVideoService.AdListener listener;
        private boolean rewarded;

        Listener(Activity activity, IAdVideoService.AdListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onRewardedVideoAdLoaded() {
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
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
