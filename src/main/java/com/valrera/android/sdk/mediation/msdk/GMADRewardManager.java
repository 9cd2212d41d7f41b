/*
 * Single shared manager for the first rewarded-video slot; its placement id comes from
 * GMAdID.getRewardAdId at each load, and the rest is GMRewardBase.
 */
package com.valrera.android.sdk.mediation.msdk;

import com.valrera.android.sdk.mediation.IAdVideoService;

/**
 * First rewarded video through GroMore.
 */
public class GMADRewardManager extends GMRewardBase implements IAdVideoService {
    private static final GMADRewardManager INSTANCE = new GMADRewardManager();

    public static GMADRewardManager getInstance() {
        return INSTANCE;
    }

    private GMADRewardManager() {
        super(GMAdID::getRewardAdId);
    }
}
