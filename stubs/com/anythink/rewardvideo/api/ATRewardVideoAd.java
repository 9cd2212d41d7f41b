// Stand-in for TopOn's ATRewardVideoAd (com.anythink.rewardvideo.api): loads after a short delay, shows a word over the activity, rewards and closes.
package com.anythink.rewardvideo.api;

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

public class ATRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onRewardedVideoAdFailed(new AdError("no placement"));
            } else {
                listener.onRewardedVideoAdLoaded();
            }
        }, 100);
    }

    /**
     * Plays no video: it covers the content with a label, then rewards and closes after one
     * second, unlike TopOn's full-screen ad.
     */
    public void show(Activity activity) {
        final ATAdInfo info = new ATAdInfo();
        final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        final TextView view = new TextView(activity);
        view.setText("TopOn reward video");
        view.setBackgroundColor(Color.rgb(0, 150, 80));
        root.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        handler.post(() -> listener.onRewardedVideoAdPlayStart(info));
        handler.postDelayed(() -> {
            listener.onReward(info);
            root.removeView(view);
            listener.onRewardedVideoAdClosed(info);
        }, 1000);
    }
}
