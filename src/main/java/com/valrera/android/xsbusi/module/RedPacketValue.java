package com.valrera.android.xsbusi.module;

/**
 * The server's answer for one packet shown: its amount and flags.
 */
public class RedPacketValue extends BaseRespBean {
    public Data data;

    public static class Data {
        /**
         * amount stays the string as sent; the int tags carry the server's own codes.
         */
        public String amount;
        public int antiTag;
        public int videoMultipleTag;
        public boolean huanChongStatus;
        public int nextLevelTitleCount;
        public int level;
    }
}
