package com.valrera.android.xsbusi.module;

import java.util.List;

/**
 * The withdraw config: the options the withdrawal screen offers.
 */
public class WithdrawConfig extends BaseRespBean {
    public Data data;

    public static class Data {
        public List<Item> withdrawConfigs;
    }

    public static class Item {
        /**
         * A string as sent; parse it before comparing options.
         */
        public String amount;
    }
}
