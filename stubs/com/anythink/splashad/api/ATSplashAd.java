// Stand-in for TopOn's ATSplashAd (com.anythink.splashad.api): loads after a short delay, shows a word in the container, dismisses itself.
package com.anythink.splashad.api;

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

public class ATSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onNoAdError(new AdError("no placement"));
            } else {
                ready = true;
                // Always reports no timeout, since this stub loads after a fixed 100 ms. TopOn
                // passes true when loading runs past its timeout.
                listener.onAdLoaded(false);
            }
        }, 100);
    }

    public void show(Activity activity, final ViewGroup container) {
        ready = false;
        final ATAdInfo info = new ATAdInfo();
        final TextView view = new TextView(activity);
        view.setText("TopOn splash");
        view.setBackgroundColor(Color.rgb(255, 160, 0));
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        handler.post(() -> listener.onAdShow(info));
        handler.postDelayed(() -> {
            container.removeView(view);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        }, 1500);
    }
}
