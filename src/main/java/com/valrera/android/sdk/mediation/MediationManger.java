/*
 * Picks one of two ad mediation SDKs, GroMore or TopOn, from a server-side setting and sends
 * splash ads, preloading and the reward, full-screen and interstitial managers to that SDK.
 * getMediationSupport reads the setting once and caches it in MEDIA_SUPPORT, and every other
 * method branches on it, so InitConfigService must already hold the setting before the first call.
 * initMediation starts both SDKs whatever the choice. GroMore splash callbacks are translated onto
 * the TopOn ATSplashAdListener, so callers handle one listener type either way.
 */
package com.valrera.android.sdk.mediation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.valrera.android.sdk.mediation.msdk.GMADFullManager;
import com.valrera.android.sdk.mediation.msdk.GMADInterstitialManager;
import com.valrera.android.sdk.mediation.msdk.GMADRewardManager;
import com.valrera.android.sdk.mediation.msdk.GMADRewardManager2;
import com.valrera.android.sdk.mediation.msdk.GMAdID;
import com.valrera.android.sdk.mediation.topon.ATADFullManager;
import com.valrera.android.sdk.mediation.topon.ATADInterstitialManager;
import com.valrera.android.sdk.mediation.topon.ATADRewardManager;
import com.valrera.android.sdk.mediation.topon.ATADRewardManager2;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.utils.UtilsHelper;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.service.InitConfigService;

import org.json.JSONObject;

public class MediationManger {
    private static final int MEDIATION_SUPPORT_MSDK = 1;
    private static final int MEDIATION_SUPPORT_TOPON = 0;
    /**
     * -1 means not read yet, and after the first read the cached value is returned without asking
     * the service again.
     */
    private static int MEDIA_SUPPORT = -1;

    public static int getMediationSupport() {
        if (MEDIA_SUPPORT == -1) {
            MEDIA_SUPPORT = ServiceManager.getService(InitConfigService.class).getMediation();
        }
        return MEDIA_SUPPORT;
    }

    /**
     * Both SDKs are started on every call, whatever getMediationSupport returns. GroMore gets the
     * application context, while TopOn gets the context as passed.
     */
    public static void initMediation(Context context) {
        // GroMore
        GMMediationAdSdk.initialize(context.getApplicationContext(), new GMAdConfig.Builder()
                .setAppId(GMAdID.ADKEY)
                .setAppName(UtilsHelper.getAppName(context))
                .build());

        // TopOn
        ATSDK.init(context, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
    }

    public static void showSplashAd(final Activity activity, final ViewGroup container, final ATSplashAdListener listener) {
        // Only the value 1 selects GroMore, and 0 or any other value falls to the TopOn branch.
        if (getMediationSupport() == MEDIATION_SUPPORT_MSDK) {
            GMSplashAd gmSplashAd = new GMSplashAd(activity, GMAdID.SPLASH);
            // Requests a 1080x1920 image with a 5000 ms load timeout, and a timeout reaches the
            // listener through onAdLoadTimeout.
            GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                    .setImageAdSize(1080, 1920)
                    .setSplashPreLoad(true)
                    .setMuted(false)
                    .setTimeOut(5000)
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setSplashButtonType(1)
                    .setDownloadType(1)
                    .build();

            // GroMore events are mapped onto the TopOn listener with null ad info, so listener
            // code must accept null arguments. A skip and a normal dismissal both become
            // onAdDismiss.
            gmSplashAd.setAdSplashListener(new GMSplashAdListener() {
                @Override
                public void onAdClicked() {
                    listener.onAdClick(null);
                }

                @Override
                public void onAdShow() {
                    listener.onAdShow(null);
                    UnityNative.OnEvent("GMSPLASH_SHOW");
                }

                @Override
                public void onAdShowFail(AdError adError) {
                    // A failure to show is reported the same way as a failed load, as
                    // onNoAdError(null).
                    listener.onNoAdError(null);
                }

                @Override
                public void onAdSkip() {
                    listener.onAdDismiss(null, null);
                }

                @Override
                public void onAdDismiss() {
                    listener.onAdDismiss(null, null);
                }
            });
            UnityNative.OnEvent("GMSPLASH_LOAD_START");
            gmSplashAd.loadAd(adSlot, new GMSplashAdLoadCallback() {

                @Override
                public void onSplashAdLoadFail(AdError adError) {
                    listener.onNoAdError(null);
                }

                @Override
                public void onSplashAdLoadSuccess() {
                    // The listener hears onAdLoaded(false) first, and then the ad is shown
                    // straight away from the load callback.
                    listener.onAdLoaded(false);
                    gmSplashAd.showAd(container);
                    UnityNative.OnEvent("GMSPLASH_LOAD_OVER");
                }

                @Override
                public void onAdLoadTimeout() {
                    listener.onAdLoadTimeout();
                }
            });
        } else {
            // The listener below is built inside the ATSplashAd constructor call, before the
            // splashAd local is assigned, so it cannot refer to that variable. It reads the ad
            // from this holder, which is filled right after construction.
            final ATSplashWrapper splashWrapper = new ATSplashWrapper();
            ATSplashAd splashAd = new ATSplashAd(activity, "b62a951f0f2ca6", new ATSplashAdListener() {
                @Override
                public void onAdLoaded(boolean isTimeout) {
                    // A load flagged as timed out is neither shown nor passed to the listener, and
                    // the load-over event is logged in both cases.
                    if (!isTimeout) {
                        listener.onAdLoaded(isTimeout);
                        splashWrapper.splashAd.show(activity, container);
                    }
                    UnityNative.OnEvent("ATSPLASH_LOAD_OVER");
                }

                @Override
                public void onAdLoadTimeout() {
                    listener.onAdLoadTimeout();
                }

                @Override
                public void onNoAdError(com.anythink.core.api.AdError adError) {
                    listener.onNoAdError(adError);
                }

                @Override
                public void onAdShow(ATAdInfo entity) {
                    listener.onAdShow(entity);
                    UnityNative.OnEvent("ATSPLASH_SHOW");
                }

                @Override
                public void onAdClick(ATAdInfo entity) {
                    listener.onAdClick(entity);
                }

                @Override
                public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                    // The extra splash info is dropped, and the listener always gets null as its
                    // second argument.
                    listener.onAdDismiss(entity, null);
                }
            });
            splashWrapper.splashAd = splashAd;

            // Show a cached ad right away, otherwise load one
            if (splashAd.isAdReady()) {
                splashAd.show(activity, container);
            } else {
                splashAd.loadAd();
            }

            UnityNative.OnEvent("ATSPLASH_LOAD_START");
        }
    }


    /**
     * Asks the active SDK's managers to load the reward, second reward, full-screen and
     * interstitial ads. GroMore managers get null for every argument and false, while TopOn
     * managers get the activity and null.
     */
    public static void adPreLoad(Activity activity) {
        if (getMediationSupport() == MEDIATION_SUPPORT_MSDK) {
            GMADRewardManager.getInstance().loadRewardAd(null, null, false);
            GMADFullManager.getInstance().loadRewardAd(null, null, false);
            GMADRewardManager2.getInstance().loadRewardAd(null, null, false);
            GMADInterstitialManager.getInstance().loadRewardAd(null, null, false);
        } else {
            ATADRewardManager.getInstance().loadRewardAd(activity, null);
            ATADFullManager.getInstance().loadRewardAd(activity, null);
            ATADRewardManager2.getInstance().loadRewardAd(activity, null);
            ATADInterstitialManager.getInstance().loadRewardAd(activity, null);
        }
    }

    /**
     * These four getters return the active SDK's manager behind a shared interface, so callers
     * never check which SDK was chosen.
     */
    public static IAdVideoService getReward1Instance() {
        return (getMediationSupport() == MEDIATION_SUPPORT_MSDK) ? GMADRewardManager.getInstance() : ATADRewardManager.getInstance();
    }

    public static IAdVideoService getReward2Instance() {
        return (getMediationSupport() == MEDIATION_SUPPORT_MSDK) ? GMADRewardManager2.getInstance() : ATADRewardManager2.getInstance();
    }

    public static IAdInterService getInterInstance() {
        return (getMediationSupport() == MEDIATION_SUPPORT_MSDK) ? GMADInterstitialManager.getInstance() : ATADInterstitialManager.getInstance();
    }

    public static IAdVideoService getFullInstance() {
        return (getMediationSupport() == MEDIATION_SUPPORT_MSDK) ? GMADFullManager.getInstance() : ATADFullManager.getInstance();
    }

    /**
     * Reads the GroMore extra-info entry gm_usb, parses it as JSON and returns label_name from its
     * rewardVideo object. It returns null when the entry is absent or empty, has no rewardVideo
     * object or fails to parse, because any exception is caught. A rewardVideo object without
     * label_name gives an empty string from optString.
     */
    public static String getUserFlag() {
        try {
            if (GMMediationAdSdk.getGMSDKExtraInfo() != null) {
                if (GMMediationAdSdk.getGMSDKExtraInfo().get("gm_usb") != null) {
                    String msg = (String) GMMediationAdSdk.getGMSDKExtraInfo().get("gm_usb");
                    if (!TextUtils.isEmpty(msg)) {
                        JSONObject json = new JSONObject(msg).optJSONObject("rewardVideo");
                        if (json != null)
                            return json.optString("label_name");
                    }
                }
            }
        } catch (Exception ex) {
        }

        return null;
    }

    /**
     * Mutable holder for the TopOn splash ad, needed because the listener is created before the ad
     * object exists.
     */
    private static class ATSplashWrapper {
        public ATSplashAd splashAd;
    }
}
