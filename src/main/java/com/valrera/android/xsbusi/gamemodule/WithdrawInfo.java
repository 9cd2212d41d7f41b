package com.valrera.android.xsbusi.gamemodule;

/**
 * Progress toward the next withdrawal, as the "withdraw_update" callback sends it.
 */
public class WithdrawInfo {
    /**
     * diffAmount is a float; withdrawAmount and both counts are whole numbers.
     */
    public float diffAmount;
    public int bearCount;
    public int withdrawAmount;
    public int redCount;
}
