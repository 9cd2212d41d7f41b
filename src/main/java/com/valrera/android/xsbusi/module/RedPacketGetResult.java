package com.valrera.android.xsbusi.module;

/**
 * The server's answer for a claimed packet: the amount paid and the new balance.
 */
public class RedPacketGetResult extends BaseRespBean {
    public Data data;

    public static class Data {
        /**
         * Kept as the strings sent, so no float rounding happens here.
         */
        public String amount;
        public String balance;
    }
}
