/*
 * Plain holder of one notice's name and amount, both strings.
 */
package com.valrera.android.xsbusi.gamemodule;

public class NoticeInfo {
    public String name;
    public String amount;
}
