/*
 * Adapts the GroMore rewarded ad to the shared load and show flow: load builds a new ad for the
 * current placement and routes its load result into onLoaded or onLoadFail, and show wires the
 * show and close events to the caller's listener before starting playback.
 */
package com.valrera.android.sdk.mediation.msdk;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.valrera.android.sdk.mediation.BaseAdManager;
import com.valrera.android.sdk.mediation.IAdVideoService;

/**
 * GroMore rewarded video for one placement.
 */
public class GMRewardBase extends BaseAdManager<GMRewardAd> {

    protected GMRewardBase(PlacementId placementId) {
        super(placementId);
    }

    /**
     * With show, the loaded ad is shown to listener; without, it is kept for the next showAd.
     */
    public void loadRewardAd(Activity activity, IAdVideoService.AdListener listener, boolean show) {
        // show false passes null, so the loaded ad is kept for the next showAd and a failure is
        // not reported.
        load(activity, show ? listener : null);
    }

    @Override
    protected void load(final Activity activity, final IAdVideoService.AdListener showTo) {
        // The id is read here, so one changed in config applies from the next load.
        final GMRewardAd ad = new GMRewardAd(activity, placementId.get());
        ad.loadAd(new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                onLoadFail(showTo);
            }

            @Override
            public void onRewardVideoAdLoad() {
                onLoaded(ad, activity, showTo);
            }
        });
    }

    @Override
    protected void show(GMRewardAd ad, final Activity activity, final IAdVideoService.AdListener listener) {
        ad.setRewardAdListener(new GMRewardedAdListener() {
            // Becomes true only on onVideoComplete; closing before the end passes false to
            // onClosed, which tells the listener and then preloads the next ad.
            private boolean complete;

            @Override
            public void onRewardedAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onVideoComplete() {
                complete = true;
            }

            @Override
            public void onRewardedAdClosed() {
                onClosed(activity, listener, complete);
            }
        });
        ad.showRewardAd(activity);
    }
}
