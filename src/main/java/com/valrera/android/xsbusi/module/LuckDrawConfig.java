package com.valrera.android.xsbusi.module;

/**
 * The luck-draw config: warning is set for a device the server has flagged.
 */
public class LuckDrawConfig extends BaseRespBean {
    public Data data;

    public static class Data {
        /**
         * False when absent, so a missing field means no warning.
         */
        public boolean warning;
    }
}
