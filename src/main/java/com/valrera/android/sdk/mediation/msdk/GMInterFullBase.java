/*
 * Adapts the GroMore interstitial-full ad to the shared load and show flow. load creates a fresh
 * ad for the current placement and reports success or failure back through onLoaded and
 * onLoadFail; show attaches a listener that forwards the show event and, on close, reports whether
 * the video completed. loadRewardAd lets a caller either preload for a later showAd or load and
 * show at once.
 */
package com.valrera.android.sdk.mediation.msdk;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.valrera.android.sdk.mediation.BaseAdManager;
import com.valrera.android.sdk.mediation.IAdVideoService;

/**
 * GroMore interstitial or full-screen video (one ad type there) for one placement.
 */
public class GMInterFullBase extends BaseAdManager<GMInterstitialFullAd> {

    protected GMInterFullBase(PlacementId placementId) {
        super(placementId);
    }

    /**
     * With show, the loaded ad is shown to listener; without, it is kept for the next showAd.
     */
    public void loadRewardAd(Activity activity, IAdVideoService.AdListener listener, boolean show) {
        // show false passes null, so onLoaded keeps the ad instead of showing it, and a load
        // failure is reported to nobody.
        load(activity, show ? listener : null);
    }

    @Override
    protected void load(final Activity activity, final IAdVideoService.AdListener showTo) {
        final GMInterstitialFullAd ad = new GMInterstitialFullAd(activity, placementId.get());
        ad.loadAd(new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                onLoadFail(showTo);
            }

            @Override
            public void onInterstitialFullAdLoad() {
                onLoaded(ad, activity, showTo);
            }
        });
    }

    @Override
    protected void show(GMInterstitialFullAd ad, final Activity activity, final IAdVideoService.AdListener listener) {
        ad.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            // Per-show flag: starts false, becomes true when the video plays to the end, and is
            // read once when the ad closes, so a video closed early reports false to onClosed,
            // which tells the listener and preloads the next ad.
            private boolean complete;

            @Override
            public void onInterstitialFullShow() {
                listener.onAdShow();
            }

            @Override
            public void onVideoComplete() {
                complete = true;
            }

            @Override
            public void onInterstitialFullClosed() {
                onClosed(activity, listener, complete);
            }
        });
        ad.showAd(activity);
    }
}
