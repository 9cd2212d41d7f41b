package com.valrera.android.xsbusi.module;

/**
 * Answer of the account refresh: the balance the server keeps.
 */
public class AccountInfo extends BaseRespBean {
    public Data data;

    public static class Data {
        /**
         * Kept as a string; GameDataService stores it unparsed.
         */
        public String balance;
    }
}
