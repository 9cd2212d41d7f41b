package com.valrera.android.xsbusi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.mediation.AdVideoHelper;
import com.valrera.android.sdk.mediation.IAdVideoService;
import com.valrera.android.sdk.mediation.MediationManger;
import com.valrera.android.sdk.mediation.msdk.GMAdID;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.service.InitConfigService;

import java.lang.ref.WeakReference;

/**
 * The SDK's video and interstitial ads, played through the chosen mediation in the host's activity.
 */
public class XSAdSdk {
    /** After a rewarded video watched to the end, another one within this time answers onAdCD. */
    private static final int REWARD_CD_SECONDS = 30;
    /**
     * Stored as epoch seconds in DataCenter, so the cooldown outlasts a restart of the app.
     */
    private static final String KEY_REWARD_CD_END = "ad_reward_cd_end";
    private static final int INTER_DELAY_MS = 1000;

    /** The host's view group for the SDK's views. */
    public static WeakReference<ViewGroup> adContainer;

    /**
     * showAd ends with onAdCD at once, or with onAdOver or onAdError from the ad's listener;
     * onAdPlay comes when the ad shows.
     */
    public interface VideoRewardCallback {
        void onAdPlay();

        void onAdCD();

        void onAdOver();

        void onAdError();
    }

    /**
     * The host hands in its activity and the view group for SDK views; the ads preload for it
     * once the init config, which names the mediation, is loaded.
     */
    public static void setHost(Activity activity, ViewGroup container) {
        AdVideoHelper.mainActivity = new WeakReference<>(activity);
        adContainer = new WeakReference<>(container);
        // Preload waits for the init config, because that config picks the mediation.
        ServiceManager.getService(InitConfigService.class).updateConfig(() -> MediationManger.adPreLoad(activity));
    }

    /**
     * Plays a "reward_video" or a "full_video". A rewarded video closed before its end answers
     * onAdError; a full video answers onAdOver either way.
     */
    public static void showAd(AdData data, final VideoRewardCallback callback) {
        // Any type but GMAdID.FULL_VIDEO, a null type included, is treated as rewarded.
        final boolean reward = !GMAdID.FULL_VIDEO.equals(data.getType());
        // isCdIgnor skips the cooldown, and with no stored end the default 0 never blocks.
        // Example: finished at 1000 s, a new request before 1030 s gets onAdCD.
        if (reward && !data.isCdIgnor() && nowSeconds() < DataCenter.getInt(KEY_REWARD_CD_END, 0)) {
            callback.onAdCD();
            return;
        }
        IAdVideoService service = reward ? MediationManger.getReward1Instance() : MediationManger.getFullInstance();
        service.showAd(AdVideoHelper.mainActivity.get(), new IAdVideoService.AdListener() {
            @Override
            public void onAdShow() {
                callback.onAdPlay();
            }

            @Override
            public void onAdClose(boolean finished) {
                if (finished) {
                    AdVideoHelper.getInstance().addVideoCount();
                    if (reward) {
                        // Only a finished rewarded video starts the cooldown; a full video still
                        // counts in addVideoCount.
                        DataCenter.putInt(KEY_REWARD_CD_END, nowSeconds() + REWARD_CD_SECONDS);
                    }
                }
                // A full video answers onAdOver even when closed early, so the caller cannot tell
                // those apart.
                if (finished || !reward) {
                    callback.onAdOver();
                } else {
                    callback.onAdError();
                }
            }

            @Override
            public void onAdError() {
                callback.onAdError();
            }
        });
    }

    /**
     * Shows an interstitial; source names the caller's spot, callback may be null.
     */
    public static void showInterVideo(String source, final VideoRewardCallback callback) {
        MediationManger.getInterInstance().showAd(AdVideoHelper.mainActivity.get(), new IAdVideoService.AdListener() {
            @Override
            public void onAdShow() {
                if (callback != null) {
                    callback.onAdPlay();
                }
            }

            @Override
            public void onAdClose(boolean finished) {
                if (callback != null) {
                    callback.onAdOver();
                }
            }

            @Override
            public void onAdError() {
                if (callback != null) {
                    callback.onAdError();
                }
            }
        });
    }

    /** Shows an interstitial a moment later, over what the caller shows now. */
    public static void showIntersitialDelay(final int source) {
        // Posted on the main looper, so this may be called from any thread; the show runs there
        // one second later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // source goes in as its decimal string; the callback is null, so no result comes
                // back.
                showInterVideo("" + source, null);
            }
        }, INTER_DELAY_MS);
    }

    /**
     * Whole seconds as an int, the form the cooldown end is stored and compared in.
     */
    private static int nowSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
