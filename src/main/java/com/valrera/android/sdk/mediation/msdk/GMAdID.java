/*
 * Holds GroMore ad unit IDs and returns the one to use for each ad type. For the reward slots it
 * chooses between a normal and a layered placement, based on InitConfigService.
 */
package com.valrera.android.sdk.mediation.msdk;

import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.service.InitConfigService;

import java.util.HashMap;

public class GMAdID {

    public static HashMap<String, String> hashMapFull = new HashMap<>();
    public static HashMap<String, String> hashMapReward = new HashMap<>();

    public static final String REWARD_VIDEO = "reward_video";
    public static final String BANNER_AD = "banner";
    public static final String INTERSTITIAL = "interstitial";
    public static final String NATIVE_AD = "native";
    public static final String SPLASH = "102086779";
    public static final String FULL_VIDEO = "full_video";


    public static final String ADKEY = "YOUR_GROMORE_APP_ID";
    private static final String BANNER_PLACEMENTID = "";
    private static final String NATIVE_PLACEMENTID = "";
    private static final String REWARD_PLACEMENTID = "102073832";
    private static final String REWARD_PLACEMENTID_LAYER = "102141233";
    private static final String REWARD_PLACEMENTID2 = "102073831";
    private static final String REWARD_PLACEMENTID2_LAYER = "102141323";
    private static final String INTERSTITIAL_PLACEMENTID = "102073830";
    private static final String FULL_PLACEMENTID = "102073829";

    public static void init() {
    }


    /**
     * When isLayerOpen is true the layered placement is returned, otherwise the normal one. The
     * flag is read from the service on every call, so a change takes effect on the next request.
     */
    public static String getRewardAdId() {
        if (ServiceManager.getService(InitConfigService.class).isLayerOpen()) {
            return REWARD_PLACEMENTID_LAYER;
        }
        return REWARD_PLACEMENTID;
    }

    /**
     * Makes the same layered or normal choice as getRewardAdId, for the second reward slot.
     */
    public static String getReward2AdId() {
        if (ServiceManager.getService(InitConfigService.class).isLayerOpen()) {
            return REWARD_PLACEMENTID2_LAYER;
        }
        return REWARD_PLACEMENTID2;
    }

    /**
     * Full-screen and interstitial IDs have no layered variant and are always fixed.
     */
    public static String getFullAdId() {
        return FULL_PLACEMENTID;
    }

    public static String getInterAdId() {
        return INTERSTITIAL_PLACEMENTID;
    }
}
