// Stand-in for GroMore's GMInterstitialFullAdListener (com.bytedance.msdk.api.v2.ad.interstitialFull).
package com.bytedance.msdk.api.v2.ad.interstitialFull;

/**
 * Fewer callbacks than GroMore's.
 */
public interface GMInterstitialFullAdListener {
    void onInterstitialFullShow();

    void onVideoComplete();

    void onInterstitialFullClosed();
}
