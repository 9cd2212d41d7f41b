/*
 * Plain holder of a user level number and its float progress.
 */
package com.valrera.android.xsbusi.gamemodule;

public class UserLevel {
    public int level;
    public float progress;
}
