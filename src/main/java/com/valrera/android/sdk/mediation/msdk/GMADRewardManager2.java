/*
 * Single shared manager for the second rewarded-video slot, with its own ready ad apart from the
 * first; the placement id comes from GMAdID.getReward2AdId.
 */
package com.valrera.android.sdk.mediation.msdk;

import com.valrera.android.sdk.mediation.IAdVideoService;

/**
 * Second rewarded video through GroMore.
 */
public class GMADRewardManager2 extends GMRewardBase implements IAdVideoService {
    private static final GMADRewardManager2 INSTANCE = new GMADRewardManager2();

    public static GMADRewardManager2 getInstance() {
        return INSTANCE;
    }

    private GMADRewardManager2() {
        super(GMAdID::getReward2AdId);
    }
}
