// Stand-in for GroMore's GMSplashAd (com.bytedance.msdk.api.v2.ad.splash): loads after a short delay, shows a word in the container, dismisses itself.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adUnitId;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores adSlot, so onAdLoadTimeout never fires here, while GroMore applies the slot's size
     * and timeout. Answers after 100 ms and fails only for an empty ad unit.
     */
    public void loadAd(GMAdSlotSplash adSlot, final GMSplashAdLoadCallback callback) {
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onSplashAdLoadFail(new AdError("no ad unit"));
            } else {
                callback.onSplashAdLoadSuccess();
            }
        }, 100);
    }

    public void showAd(final ViewGroup container) {
        final TextView view = new TextView(activity);
        view.setText("GroMore splash");
        view.setBackgroundColor(Color.rgb(230, 60, 60));
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        handler.post(() -> listener.onAdShow());
        handler.postDelayed(() -> {
            container.removeView(view);
            listener.onAdDismiss();
        }, 1500);
    }
}
