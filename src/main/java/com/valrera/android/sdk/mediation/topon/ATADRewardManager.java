/*
 * Single shared TopOn manager for the first rewarded-video slot, built on ATRewardBase with a
 * fixed placement id.
 */
package com.valrera.android.sdk.mediation.topon;

import com.valrera.android.sdk.mediation.IAdVideoService;

/**
 * First rewarded video through TopOn.
 */
public class ATADRewardManager extends ATRewardBase implements IAdVideoService {
    private static final ATADRewardManager INSTANCE = new ATADRewardManager();

    public static ATADRewardManager getInstance() {
        return INSTANCE;
    }

    private ATADRewardManager() {
        super(() -> "YOUR_TOPON_REWARD_ID");
    }
}
