/*
 * Loads the init config through BaseService.updateConfig and serves its fields through getters.
 * Each getter reads data(), which falls back to one shared empty Data until a config with data has
 * arrived, so callers get defaults instead of a null pointer; the list and array getters can still
 * return null there. Once a config is loaded it is no longer expired, so later updateConfig calls
 * run their callback at once without a request.
 */
package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.module.AdRule;
import com.valrera.android.xsbusi.module.CombineRule;
import com.valrera.android.xsbusi.module.InitConfig;

import java.util.List;

/**
 * The init config: which mediation serves the ads, the red-packet ad rules and the SDK's
 * switches. Until it arrives every value is its default (0, false, empty).
 */
public class InitConfigService extends BaseService<InitConfig> {
    /**
     * A Data made by its own constructor, so insertionConfig is "" and every other field is zero,
     * false or null.
     */
    private static final InitConfig.Data DEFAULTS = new InitConfig.Data();

    @Override
    protected String getRequestAction() {
        return "base/init/config";
    }

    /**
     * True, so setHost and init calling updateConfig while a load is in flight share that one
     * request, and both callbacks run after its answer.
     */
    @Override
    protected boolean isUpdateBlocked() {
        return true;
    }

    private InitConfig.Data data() {
        return config != null && config.data != null ? config.data : DEFAULTS;
    }

    public int getMediation() {
        return data().mediation;
    }

    public boolean isLayerOpen() {
        return data().layerOpen;
    }

    public boolean isQtsOpen() {
        return data().qtsOpen;
    }

    public List<CombineRule> getCombineRules() {
        return data().combineRules;
    }

    public int[] getCombineTip() {
        return data().combineTip;
    }

    public List<AdRule> getForceCfgs() {
        return data().forceCfgs;
    }

    public String getInsertionConfig() {
        return data().insertionConfig != null ? data().insertionConfig : "";
    }

    public int getBearCount() {
        return data().bearCount;
    }

    public boolean isGDTPopOpen() {
        return data().gdtPopOpen;
    }

    public int getWithdrawLimit() {
        return data().withdrawLimit;
    }

    public int getWithdrawMode() {
        return data().withdrawMode;
    }

    public int getRewardTipCount() {
        return data().rewardTipCount;
    }

    public boolean getOptimizePop() {
        return data().optimizePop;
    }

    public boolean getForecast() {
        return data().forecast;
    }

    public boolean getOVoice() {
        return data().oVoice;
    }

    public boolean isAnswerInsertion() {
        return data().answerInsertion;
    }

    public int getWithdrawSecondLimit() {
        return data().withdrawSecondLimit;
    }

    public boolean isCoopChannel() {
        return data().coopChannel;
    }

    public boolean hasAttr() {
        return data().hasAttr;
    }
}
