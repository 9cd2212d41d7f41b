package com.valrera.android.sdk.mediation;

import android.app.Activity;

/**
 * Load and show flow shared by the ad managers: keeps one loaded ad, and loads the next one
 * after an ad closes. Subclasses call their ad SDK with the ad type A.
 */
public abstract class BaseAdManager<A> {

    public interface PlacementId {
        String get();
    }

    /** Read on every load, so a changed config picks another placement. */
    protected final PlacementId placementId;
    private A readyAd;

    protected BaseAdManager(PlacementId placementId) {
        this.placementId = placementId;
    }

    public void showAd(Activity activity, IAdVideoService.AdListener listener) {
        // Taken and cleared first, so one loaded ad is never shown twice.
        A ad = readyAd;
        readyAd = null;
        if (ad != null) {
            show(ad, activity, listener);
        } else {
            // No ready ad: this call's listener waits for a fresh load instead.
            load(activity, listener);
        }
    }

    /**
     * Loads an ad; shows it to showTo once loaded, or keeps it for the next showAd when showTo is null.
     */
    protected abstract void load(Activity activity, IAdVideoService.AdListener showTo);

    protected abstract void show(A ad, Activity activity, IAdVideoService.AdListener listener);

    protected void onLoaded(A ad, Activity activity, IAdVideoService.AdListener showTo) {
        if (showTo != null) {
            show(ad, activity, showTo);
        } else {
            // Replaces any ad already kept.
            readyAd = ad;
        }
    }

    /**
     * A background load fails silently; the next showAd simply loads again.
     */
    protected void onLoadFail(IAdVideoService.AdListener showTo) {
        if (showTo != null) {
            showTo.onAdError();
        }
    }

    protected void onClosed(Activity activity, IAdVideoService.AdListener listener, boolean finished) {
        listener.onAdClose(finished);
        // Preloads the next ad with no listener, so the following showAd can show at once.
        load(activity, null);
    }
}
