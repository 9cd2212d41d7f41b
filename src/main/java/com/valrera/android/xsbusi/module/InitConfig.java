/*
 * Shape of the init config answer, which Gson reads from JSON into the head fields plus data.
 */
package com.valrera.android.xsbusi.module;

import java.util.List;

/**
 * The SDK's init config: mediation choice, ad rules and switches.
 */
public class InitConfig extends BaseRespBean {
    public Data data;

    public static class Data {
        public int mediation;
        public boolean layerOpen;
        public boolean qtsOpen;
        public List<CombineRule> combineRules;
        public int[] combineTip;
        public List<AdRule> forceCfgs;
        /**
         * The empty default holds only when the answer leaves the field out;
         * InitConfigService.getInsertionConfig still guards against null.
         */
        public String insertionConfig = "";
        public int bearCount;
        public boolean gdtPopOpen;
        public int withdrawLimit;
        public int withdrawMode;
        public int rewardTipCount;
        public boolean optimizePop;
        public boolean forecast;
        public boolean oVoice;
        public boolean answerInsertion;
        public int withdrawSecondLimit;
        public boolean coopChannel;
        public boolean hasAttr;
    }
}
