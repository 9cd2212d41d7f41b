// Stand-in for GroMore's GMInterstitialFullAdLoadCallback (com.bytedance.msdk.api.v2.ad.interstitialFull).
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

/**
 * Lacks GroMore's onInterstitialFullCached callback.
 */
public interface GMInterstitialFullAdLoadCallback {
    void onInterstitialFullLoadFail(AdError adError);

    void onInterstitialFullAdLoad();
}
