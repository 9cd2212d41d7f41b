// Stand-in for GroMore's GMInterstitialFullAd (com.bytedance.msdk.api.v2.ad.interstitialFull, interstitial and full-screen video): loads after a short delay, shows a word over the activity, completes and closes.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;

public class GMInterstitialFullAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final GMInterstitialFullAdLoadCallback callback) {
        // Answers after 100 ms and fails only for an empty ad unit; GroMore fetches the ad over
        // the network.
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onInterstitialFullLoadFail(new AdError("no ad unit"));
            } else {
                callback.onInterstitialFullAdLoad();
            }
        }, 100);
    }

    public void showAd(Activity activity) {
        final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        final TextView view = new TextView(activity);
        view.setText("GroMore interstitial");
        view.setBackgroundColor(Color.rgb(0, 120, 200));
        root.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        handler.post(() -> listener.onInterstitialFullShow());
        // Ends itself after a second; GroMore's ad waits for the user to close it.
        handler.postDelayed(() -> {
            listener.onVideoComplete();
            root.removeView(view);
            listener.onInterstitialFullClosed();
        }, 1000);
    }
}
