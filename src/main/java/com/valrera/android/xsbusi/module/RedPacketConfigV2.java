package com.valrera.android.xsbusi.module;

/**
 * The red-packet config: full-video packets, the least seconds a full video must play, and the
 * success counts that end each user level.
 */
public class RedPacketConfigV2 extends BaseRespBean {
    public Data data;

    public static class Data {
        public int fullvideo;
        public int playTime;
        /**
         * One success count per level, so the array's length is the number of levels.
         */
        public int[] level;
    }
}
