package com.valrera.android.sdk.mediation;

import android.app.Activity;

import com.valrera.android.xsbusi.database.DataCenter;

import java.lang.ref.WeakReference;

/**
 * The host's activity and the count of videos watched to the end (kept across starts).
 */
public class AdVideoHelper {
    private static final String KEY_VIDEO_COUNT = "ad_video_count";
    private static final AdVideoHelper INSTANCE = new AdVideoHelper();

    /** Set by XSAdSdk.setHost. */
    public static WeakReference<Activity> mainActivity;

    public static AdVideoHelper getInstance() {
        return INSTANCE;
    }

    public int getVideoCount() {
        // 0 until the first video has been counted.
        return DataCenter.getInt(KEY_VIDEO_COUNT, 0);
    }

    public void addVideoCount() {
        DataCenter.putInt(KEY_VIDEO_COUNT, getVideoCount() + 1);
    }
}
