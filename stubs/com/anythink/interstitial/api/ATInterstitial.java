// Stand-in for TopOn's ATInterstitial (com.anythink.interstitial.api, interstitial and full-screen video): loads after a short delay, shows a word over the activity, ends and closes.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Makes no request: after a fixed 100 ms it fails only for an empty placement id, unlike
     * TopOn, which fetches an ad.
     */
    public void load() {
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onInterstitialAdLoadFail(new AdError("no placement"));
            } else {
                listener.onInterstitialAdLoaded();
            }
        }, 100);
    }

    public void show(Activity activity) {
        final ATAdInfo info = new ATAdInfo();
        final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        final TextView view = new TextView(activity);
        view.setText("TopOn interstitial");
        view.setBackgroundColor(Color.rgb(0, 120, 200));
        root.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        handler.post(() -> listener.onInterstitialAdShow(info));
        handler.postDelayed(() -> {
            listener.onInterstitialAdVideoEnd(info);
            root.removeView(view);
            listener.onInterstitialAdClose(info);
        }, 1000);
    }
}
