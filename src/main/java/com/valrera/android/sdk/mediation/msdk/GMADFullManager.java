/*
 * Single shared GroMore manager for full-screen video; the placement id comes from
 * GMAdID.getFullAdId each time an ad is loaded.
 */
package com.valrera.android.sdk.mediation.msdk;

import com.valrera.android.sdk.mediation.IAdVideoService;

/**
 * Full-screen video through GroMore.
 */
public class GMADFullManager extends GMInterFullBase implements IAdVideoService {
    private static final GMADFullManager INSTANCE = new GMADFullManager();

    public static GMADFullManager getInstance() {
        return INSTANCE;
    }

    private GMADFullManager() {
        super(GMAdID::getFullAdId);
    }
}
