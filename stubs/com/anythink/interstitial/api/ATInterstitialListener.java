// Stand-in for TopOn's ATInterstitialListener (com.anythink.interstitial.api).
package com.anythink.interstitial.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Declares fewer callbacks than TopOn's listener, which also reports clicks and video start and
 * errors.
 */
public interface ATInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError adError);

    void onInterstitialAdShow(ATAdInfo info);

    void onInterstitialAdVideoEnd(ATAdInfo info);

    void onInterstitialAdClose(ATAdInfo info);
}
