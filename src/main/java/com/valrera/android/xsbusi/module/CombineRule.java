package com.valrera.android.xsbusi.module;

/**
 * Combine rate for the success counts in [times[0], times[1]], -1 leaving a side open.
 */
public class CombineRule {
    /**
     * Two entries, low then high; for example {5, -1} means five or more.
     */
    public int[] times;
    public int rate;
}
