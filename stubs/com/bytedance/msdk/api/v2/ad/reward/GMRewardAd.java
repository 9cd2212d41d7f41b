// Stand-in for GroMore's GMRewardAd (com.bytedance.msdk.api.v2.ad.reward): loads after a short delay, shows a word over the activity, completes and closes.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

public class GMRewardAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final GMRewardedAdLoadCallback callback) {
        // Answers after 100 ms and fails only for an empty ad unit; GroMore fetches the ad over
        // the network.
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onRewardVideoLoadFail(new AdError("no ad unit"));
            } else {
                // One waterfall per ad unit here, so the user's rewarded-video group is named by it.
                GMMediationAdSdk.getGMSDKExtraInfo().put("gm_usb", "{\"rewardVideo\":{\"label_name\":\"" + adUnitId + "\"}}");
                callback.onRewardVideoAdLoad();
            }
        }, 100);
    }

    public void showRewardAd(Activity activity) {
        final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        final TextView view = new TextView(activity);
        view.setText("GroMore reward video");
        view.setBackgroundColor(Color.rgb(0, 150, 80));
        root.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        handler.post(() -> listener.onRewardedAdShow());
        // Ends itself after a second; GroMore's ad waits for the user to close it.
        handler.postDelayed(() -> {
            listener.onVideoComplete();
            root.removeView(view);
            listener.onRewardedAdClosed();
        }, 1000);
    }
}
