package com.valrera.android.xsbusi.module;

/**
 * Forced extra-reward cycle for the success counts in [times[0], times[1]].
 */
public class AdRule {
    public int[] times;
    /**
     * rate holds several values, unlike CombineRule's single rate.
     */
    public int[] rate;
}
