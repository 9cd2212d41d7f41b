/*
 * Single shared TopOn manager for the second rewarded-video slot, keeping its own ready ad apart
 * from ATADRewardManager's.
 */
package com.valrera.android.sdk.mediation.topon;

import com.valrera.android.sdk.mediation.IAdVideoService;

/**
 * Second rewarded video through TopOn.
 */
public class ATADRewardManager2 extends ATRewardBase implements IAdVideoService {
    private static final ATADRewardManager2 INSTANCE = new ATADRewardManager2();

    public static ATADRewardManager2 getInstance() {
        return INSTANCE;
    }

    private ATADRewardManager2() {
        super(() -> "YOUR_TOPON_REWARD2_ID");
    }
}
