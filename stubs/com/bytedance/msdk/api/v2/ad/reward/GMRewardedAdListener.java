// Stand-in for GroMore's GMRewardedAdListener (com.bytedance.msdk.api.v2.ad.reward).
package com.bytedance.msdk.api.v2.ad.reward;

public interface GMRewardedAdListener {
    void onRewardedAdShow();

    void onVideoComplete();

    void onRewardedAdClosed();
}
