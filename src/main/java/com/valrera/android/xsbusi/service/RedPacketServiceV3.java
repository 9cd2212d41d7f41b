/*
 * Runs the red-packet reward flow between the game and the server. The game asks for a packet with
 * getWinRewardConfig. The reply becomes a RedPacketRewardConfig, which is stored in
 * rewardConfigMap under its configId and sent to the game as "redpacket_config". The game then
 * calls onRedPacketOpen, getRedPacketReward or onRedPacketClosed with that id. A claim may first
 * play a video ad, then posts the claim request and answers with "redpacket_got". Claim counts,
 * daily counters, force-video progress and one-time flags are kept in DataCenter. The same class
 * also builds the withdraw-progress data, level data and notice data, and draws several overlay
 * tips on the UI thread.
 */
package com.valrera.android.xsbusi.service;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.valrera.android.sdk.R;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.mediation.AdVideoHelper;
import com.valrera.android.sdk.utils.ChannelTools;
import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.view.RewardToast;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.bridge.BridgeHelper;
import com.valrera.android.xsbusi.bridge.android.GDTPopCallback;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.NoticeInfo;
import com.valrera.android.xsbusi.gamemodule.NoticeResult;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.gamemodule.UserLevel;
import com.valrera.android.xsbusi.gamemodule.WithdrawInfo;
import com.valrera.android.xsbusi.module.AdRule;
import com.valrera.android.xsbusi.module.BaseRespBean;
import com.valrera.android.xsbusi.module.CombineRule;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketConfigV2;
import com.valrera.android.xsbusi.module.RedPacketGetResult;
import com.valrera.android.xsbusi.module.RedPacketItem;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valrera.android.xsbusi.module.RedPacketValue;
import com.valrera.android.xsbusi.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class RedPacketServiceV3 extends BaseService<RedPacketConfigV2> {

    /**
     * Starts true and turns false only in onUpdateConfigSuccess. Nothing here sets it back to
     * true, so after one successful load the config stays marked fresh for the life of this
     * instance.
     */
    private boolean expired = true;

    @Override
    protected boolean isExpired() {
        return expired;
    }

    @Override
    protected String getRequestAction() {
        // Server action path used by BaseService to fetch the RedPacketConfigV2 held in config.
        return "base/tv/config/v4";
    }

    @Override
    protected boolean isUpdateBlocked() {
        // Always reports updates as blocked to BaseService; what that changes is decided by the
        // base class.
        return true;
    }

    @Override
    protected void onUpdateConfigSuccess() {
        super.onUpdateConfigSuccess();
        expired = false;
    }

    public String getConfig() {
        // Serializes the whole cached config object with fastjson so the game side can read it as
        // JSON.
        return JSON.toJSONString(config);
    }

    /**
     * Set when the game opens a packet. Cleared by every sendRedPacketRewardCallback and by the
     * 15-merge fallback in hasCombineRedPacket. While set, merges are counted as ignored instead
     * of toward the next packet.
     */
    private volatile boolean redPacketOpen;

    /**
     * Packet configs that have been handed to the game and not yet claimed or closed, keyed by
     * configId. An id is removed only after a successful claim or when the packet is closed; a
     * failed claim leaves it in place.
     */
    private Map<String, RedPacketRewardConfig> rewardConfigMap = new HashMap<>();
    /**
     * Config ids with a claim in progress. An id is added before the ad or request starts and
     * removed by each ad and request outcome, except the 5-second fallback task. This blocks a
     * second tap from starting a parallel claim.
     */
    private Set<String> rewardDoingMap = new HashSet<>();

    /**
     * Incremented claim count of the config request that was last sent, or -1 when none is
     * pending. Every config callback, every reward callback and onRedPacketClosed reset it to -1.
     */
    private int pendingSuccCount = -1;

    public void reportLevel(int level) {
        // Forwards the level (here the stored claim count) to DeepService.onKeyLevel.
        ServiceManager.getService(DeepService.class).onKeyLevel(level);
    }

    /**
     * DataCenter key for the lifetime count of successfully fetched gate packets, read by
     * getSUCCCOUNT.
     */
    private static final String KEY_SUC_COUNT = "DT_SUC_COUNT";
    /**
     * DataCenter key for the force-video progress string "section_rateIndex_times" used by
     * hasExtraReward.
     */
    private static final String LAST_FORCE_INFO = "LAST_FORCE_INFO";

    /**
     * Day stamp format used by every daily counter. Two times on the same calendar day give the
     * same string, so a string mismatch means the day has rolled over.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");

    public void setSUCCCount(int succCount) {
        DataCenter.putInt(KEY_SUC_COUNT, succCount);
    }

    public int getSUCCCOUNT() {
        return DataCenter.getInt(KEY_SUC_COUNT, 0);
    }

    private void sendWinRedPacketConfigCallback(RedPacketConfigResult result) {
        pendingSuccCount = -1;
        // Clears the pending marker before replying, so the next getWinRewardConfig for the gate
        // sources is not treated as a repeat.
        BridgeHelper.getBridge().XSSdkCallback("redpacket_config", JSON.toJSONString(result));
    }

    /**
     * Sources 1 and 7 use the gate report action and advance the claim count by one. Any other
     * source uses the packet-info action with redPackType. Each path ends in exactly one
     * "redpacket_config" callback, except the early return when the stored count equals
     * pendingSuccCount. That early return sends nothing.
     */
    public void getWinRewardConfig(int source) {
        if (!isConfigReady()) {
            sendWinRedPacketConfigCallback(new RedPacketConfigResult(-1, "红包配置读取失败", null));
            return;
        }

        int succCount = getSUCCCOUNT();
        Map<String, Object> reqData = new HashMap<>();
        String action;
        if (source == 7 || source == 1) {
            // Compares the stored count, before incrementing, with the incremented count recorded
            // for the last request. When they match, the call returns silently.
            if (succCount == pendingSuccCount) {
                return;
            }

            succCount++;
            // The RP_CONFIG event is logged even when the new-user check below then rejects the
            // request.
            onRedPacketEvent("RP_CONFIG", source);
            pendingSuccCount = succCount;
            // Source 7 is the new-user packet and is allowed only as the first claim. With a
            // stored count of 0 the next count is 1 and passes. With a stored count of 1 it
            // becomes 2 and is rejected with the "already claimed" message.
            if (succCount > 1 && source == 7) {
                sendWinRedPacketConfigCallback(new RedPacketConfigResult(-1, "您已领取过新人奖励", null));
                return;
            }
            reqData.put("gateNumber", succCount);
            reqData.put("questionId", succCount);
            action = "xigua/gate/reportV1";
        } else {
            reqData.put("redPackType", source);
            action = "xigua/redpack/info/show/v1";
        }

        // Captured count that the success handler persists. The stored count advances only when
        // the server returns data, so a failed request can be retried with the same number.
        final int finalTimes = succCount;
        postRequest(action, reqData, new RequestHandler<RedPacketValue>() {

            @Override
            public void onPostRequestSuccess(String action, RedPacketValue value, String msg) {
                if (value.data != null) {
                    setSUCCCount(finalTimes);
                    addDailySUCCount();
                    XSBusiSdk.onScore(1);
                    // source is always set to 1001, which is the only value the private claim
                    // method accepts. realSource keeps the caller's source and drives request
                    // routing and analytics.
                    RedPacketRewardConfig payConfig = new RedPacketRewardConfig();
                    payConfig.realSource = source;
                    //走自己的逻辑
                    payConfig.source = 1001;
                    // While LuckDrawServiceV3 reports a warning, the displayed value is fixed at
                    // 0.01 instead of the server amount.
                    if (ServiceManager.getService(LuckDrawServiceV3.class).isWarning()) {
                        payConfig.value = 0.01f;
                    } else {
                        payConfig.value = Utils.getFloatValue(value.data.amount);
                    }
                    payConfig.type = 3;
                    payConfig.antiMode = value.data.antiTag == 1;
                    setAntiMode(value.data.antiTag);

                    // For gate packets the extra-video reward comes from the server flag when Qts
                    // is enabled, and from the local force schedule otherwise. Full-video mode is
                    // only worked out when an extra reward applies. Every other source always
                    // offers the extra reward with a rewarded video.
                    if (source == 7 || source == 1) {
                        if (ServiceManager.getService(InitConfigService.class).isQtsOpen()) {
                            payConfig.hasExtraRewardv2 = value.data.videoMultipleTag == 1;
                        } else {
                            payConfig.hasExtraRewardv2 = hasExtraReward(finalTimes);
                        }
                        if (payConfig.hasExtraRewardv2) {
                            payConfig.isFullVideo = isFullVideoMode(finalTimes);
                        }
                        payConfig.times = finalTimes;
                        payConfig.index = finalTimes;
                    } else {
                        payConfig.hasExtraRewardv2 = true;
                        payConfig.isFullVideo = false;
                    }
                    // Overrides below can only switch the extra reward off. This happens for co-op
                    // channels without attribution and for the "EE_DEFAUL" channel.
                    if (XSBusiSdk.isCoopChannel() && !XSBusiSdk.hasAttr()) {
                        payConfig.hasExtraRewardv2 = false;
                    }
                    if ("EE_DEFAUL".equals(ChannelTools.getChannel())) {
                        payConfig.hasExtraRewardv2 = false;
                    }
                    if (ServiceManager.getService(GameDataService.class).getAmount() < 300) {
                        payConfig.isMoveDown = true;
                    }
                    // The red UI is hidden only when the optimize-pop switch is on and the server
                    // did not flag huanChongStatus. Every other combination shows it.
                    if (XSBusiSdk.getOptimizePop() && !value.data.huanChongStatus) {
                        payConfig.showRedUI = false;
                    } else {
                        payConfig.showRedUI = true;
                    }
                    payConfig.nextLevelTitleCount = value.data.nextLevelTitleCount;
                    // Stores the server's level data; addRedPacketView later compares
                    // pkgConfig.level against the separate USER_LEVEL_DATA value.
                    DataCenter.putInt(KEY_NEXT_LEVEL_COUNT, value.data.nextLevelTitleCount);
                    payConfig.level = value.data.level;
                    if (DataCenter.getInt(KEY_USER_LEVEL, 0) != value.data.level) {
                        DataCenter.putInt(KEY_USER_LEVEL, value.data.level);
                    }
                    payConfig.huanChongStatus = value.data.huanChongStatus;
                    // Registered before the callback so that the id the game receives can be found
                    // at once by onRedPacketOpen and getRedPacketReward.
                    rewardConfigMap.put(payConfig.configId, payConfig);

                    sendWinRedPacketConfigCallback(new RedPacketConfigResult(0, "", payConfig));

                    reportCount();
                } else {
                    sendWinRedPacketConfigCallback(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络链接", null));
                }
            }

            @Override
            public void onPostRequestFail(String action, int code, String e) {
                sendWinRedPacketConfigCallback(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络链接", null));
            }

            @Override
            public void onPostRequestServerError(String action, String rc, String msg) {
                sendWinRedPacketConfigCallback(new RedPacketConfigResult(-1, msg, null));
            }
        });
    }

    private void reportCount() {
        XSSdk.onEvent("answerPosition");
    }


    private int combineCount = 0;
    private int ignoreCombineCount = 0;

    /**
     * Counts merges toward the next packet. With rate 5 it returns true on merge counts 5, 10, 15
     * and so on. While a packet is open, merges are counted separately; the 15th such merge clears
     * redPacketOpen, logs COMBINECOUNT_ERROR and returns true.
     */
    private boolean hasCombineRedPacket() {
        if (!redPacketOpen) {
            combineCount++;
            ignoreCombineCount = 0;
            int combineRate = getCombineRate();
            // Pushes the countdown tip to the game after every counted merge, whether or not this
            // merge yields a packet.
            checkNextRedPacketCombineCount(combineRate);
            if (combineCount % combineRate == 0) {
                return true;
            }
        } else {
            ignoreCombineCount++;
            if (ignoreCombineCount >= 15) {
                redPacketOpen = false;
                ignoreCombineCount = 0;
                UnityNative.OnEvent("COMBINECOUNT_ERROR");
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the rate of the first CombineRule whose times range contains the stored claim count,
     * with -1 meaning an open bound. For example, rules {0,10}->3 and {11,-1}->6 give 3 at count 7
     * and 6 at count 20. With no rules or no match the rate is 5. The result is used as a divisor,
     * so rules must not carry a zero rate.
     */
    private int getCombineRate() {
        List<CombineRule> combineRules = ServiceManager.getService(InitConfigService.class).getCombineRules();
        if (combineRules != null && !combineRules.isEmpty()) {
            int succCount = getSUCCCOUNT();
            for (CombineRule combineRule : combineRules) {
                if ((combineRule.times[0] == -1 || combineRule.times[0] <= succCount)
                        && (combineRule.times[1] == -1 || combineRule.times[1] >= succCount)) {
                    return combineRule.rate;
                }
            }
        }
        return 5;
    }

    public void checkNextRedPacketCombineCount() {
        checkNextRedPacketCombineCount(getCombineRate());
    }

    private void checkNextRedPacketCombineCount(int combineRate) {
        // Merges left until the next packet. With rate 5 and combineCount 3, diff is 2. At
        // combineCount 5, diff is 5, because the remainder is 0 again.
        int diff = combineRate - combineCount % combineRate;
        int[] combineTip = ServiceManager.getService(InitConfigService.class).getCombineTip();
        if (combineTip != null && combineTip.length > 0) {
            // The tip is shown only when diff equals one of the configured tip values. Otherwise
            // the trailing call sends diff 0, which the game receives in place of a countdown.
            for (int i : combineTip) {
                if (diff == i) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("diff", diff);
                        BridgeHelper.getBridge().XSSdkCallback("ShowCombineTip", jsonObject.toString());
                    } catch (Exception e) {

                    }
                    return;
                }
            }
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("diff", 0);
            BridgeHelper.getBridge().XSSdkCallback("ShowCombineTip", jsonObject.toString());
        } catch (Exception e) {

        }
    }


    /**
     * Decides from the stored progress string whether claim number times gets a forced extra
     * video. Only windows whose times range covers the count are checked, and a matching window
     * that does not fire lets later windows be tried. Example with window {1,-1} and rate {3,5}:
     * the first hit is at 3 (1+3-1), saved as "1_0_3". The next hit is at 8 (3+5), saved as
     * "1_1_8". The index then wraps, so the next hit is at 11 (8+3).
     */
    private boolean hasExtraReward(int times) {
        List<AdRule> forceCfgs = ServiceManager.getService(InitConfigService.class).getForceCfgs();
        if (forceCfgs == null || forceCfgs.isEmpty()) {
            return false;
        }
        for (AdRule forceCfg : forceCfgs) {
            if ((forceCfg.times[0] == -1 || times >= forceCfg.times[0]) && (forceCfg.times[1] == -1 || times <= forceCfg.times[1])) {
                String lastForceInfo = getLastForce();
                int lastSection = -1;
                int lastRateIndex = -1;
                int lastRateCount = 0;
                // Without saved progress all three values keep their defaults. Section -1 then
                // never equals a window start, unless a window starts at -1.
                if (!TextUtils.isEmpty(lastForceInfo)) {
                    String[] infoArr = lastForceInfo.split("_");
                    lastSection = Utils.getIntValue(infoArr[0]);
                    lastRateIndex = Utils.getIntValue(infoArr[1]);//最后一次发生的新一轮的值
                    lastRateCount = Utils.getIntValue(infoArr[2]);//最后一次命中的时候的值
                }
                // Same window as the last hit, so step to the next interval in rate, cycling back
                // to index 0 after the last one.
                if (lastSection == forceCfg.times[0]) {
                    int rateIndex = lastRateIndex + 1;
                    if (rateIndex > forceCfg.rate.length - 1) {
                        rateIndex = 0;
                    }
                    if (times >= lastRateCount + forceCfg.rate[rateIndex]) {
                        saveLastForce(forceCfg.times[0], rateIndex, times);
                        return true;
                    }
                } else {
                    // First hit in a window counts from the window's start. The -1 makes the first
                    // interval inclusive of the start claim.
                    if (times >= forceCfg.times[0] + forceCfg.rate[0] - 1) {
                        saveLastForce(forceCfg.times[0], 0, times);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void saveLastForce(int forceTimes, int rateIndex, int times) {
        // Progress is persisted only on a hit. Misses leave the string unchanged, so the same
        // target is recomputed on every call until it is reached.
        DataCenter.putString(LAST_FORCE_INFO, forceTimes + "_" + rateIndex + "_" + times);
    }

    private String getLastForce() {
        return DataCenter.getString(LAST_FORCE_INFO, null);
    }

    private boolean isFullVideoMode(int times) {
        if (!isConfigReady()) {
            return false;
        }
        // Claims up to config.data.fullvideo use a full-screen video instead of a rewarded one.
        // For example, fullvideo 3 makes claims 1 to 3 full-screen.
        return times <= config.data.fullvideo;
    }

    /**
     * Entry point when the game claims a packet. It clears the overlay, rejects unknown,
     * in-progress, and non-video claims on huanChong packets, then marks the id as in progress.
     * The claim then goes one of three ways: the new-user packet is paid directly, a claim with a
     * video or extra reward plays an ad first, and anything else is paid at the base rate.
     */
    public void getRedPacketReward(final String configId, boolean isVideo) {
        removeRedPacketView();
        final RedPacketRewardConfig rewardConfig = rewardConfigMap.get(configId);
        if (rewardConfig == null) {
            sendRedPacketRewardCallback(new RedPacketRewardResult(-1, "未找到红包配置", configId, 1, 0));
            return;
        }
        if (rewardDoingMap.contains(configId)) {
            sendRedPacketRewardCallback(new RedPacketRewardResult(-1, "红包正在领取中", configId, 1, 0, rewardConfig.realSource));
            return;
        }
        // A packet flagged huanChongStatus can only be claimed through a video. A plain claim
        // returns -1 with an empty message and does not mark the id as in progress.
        if (!isVideo && rewardConfig.huanChongStatus) {
            sendRedPacketRewardCallback(new RedPacketRewardResult(-1, "", configId, 1, 0, rewardConfig.realSource));
            return;
        }
        onRedPacketEvent("RP_START_" + (rewardConfig.hasExtraRewardv2 ? "1" : "0") + ":" + (isVideo ? 1 : 0), rewardConfig.realSource);

        rewardDoingMap.add(configId);
        // Source 7 skips any video and is always paid as a base claim with rewardType 0.
        if (rewardConfig.realSource == 7) {
            //新人奖励
            getRedPacketReward(rewardConfig, false);
        } else if (isVideo || rewardConfig.hasExtraRewardv2) {
            //发奖励
            if (!isVideo && XSBusiSdk.getForecast() && rewardConfig.hasExtraRewardv2 && rewardConfig.realSource == 1
                    && Double.parseDouble(XSBusiSdk.getUserAmount()) < 300) {
                // A plain claim on a gate packet with an extra reward still plays an ad here.
                // Before it, either the forecast toast is shown (forecast on, balance under 300)
                // or the count-based reward tip is shown (forecast off and not full-video).
                RewardToast.showRewardToast(rewardConfig.isFullVideo);
            } else if (!isVideo && !XSBusiSdk.getForecast() && !rewardConfig.isFullVideo && rewardConfig.hasExtraRewardv2
                    && rewardConfig.realSource == 1) {
                showRewardTip(rewardConfig.times);
            }
            // Ad id and source both carry realSource. Full-video ads also set the cooldown-ignore
            // flag, while rewarded ads keep the normal cooldown path, which reports back through
            // onAdCD.
            AdData data = new AdData();
            data.setId("" + rewardConfig.realSource);
            data.setSource("" + rewardConfig.realSource);
            if (rewardConfig.isFullVideo) {
                data.setType("full_video");
                data.setCdIgnor(true);
            } else {
                data.setType("reward_video");
            }
            data.setRedPacket(true);
            SafeToast.show(XSBusi.context, "看完视频，现金奖励即可翻倍", Toast.LENGTH_LONG);
            XSAdSdk.showAd(data, new XSAdSdk.VideoRewardCallback() {

                private long playTime = 0;

                @Override
                public void onAdPlay() {
                    // Play start time on the monotonic clock, read in onAdOver to measure how long
                    // a full-screen video actually ran.
                    playTime = SystemClock.elapsedRealtime();
                    if (XSBusiSdk.getOVoice() && XSBusiSdk.getSUCCCount() == 5) {
                        XSBusiSdk.playVoice(0);
                    }
                }

                // Cooldown means no ad was shown. The claim is released and the game gets code -3
                // so it can retry later.
                @Override
                public void onAdCD() {
                    rewardDoingMap.remove(configId);
                    sendRedPacketRewardCallback(new RedPacketRewardResult(-3, "", configId, 1, 0, rewardConfig.realSource));
                }

                @Override
                public void onAdOver() {
                    // A full-screen video closed before config.data.playTime seconds pays only the
                    // base reward. With playTime 15 and 10 s watched, 10000 < 15000 gives
                    // rewardType 0. Rewarded videos and long-enough full videos are paid as video
                    // claims.
                    if (rewardConfig.isFullVideo && (SystemClock.elapsedRealtime() - playTime < config.data.playTime * 1000)) {
                        getRedPacketReward(rewardConfig, false);
                    } else {
                        getRedPacketReward(rewardConfig, true);
                    }
                }

                @Override
                public void onAdError() {
                    // A failed ad releases the claim and returns code -2 so the same configId can
                    // be claimed again.
                    rewardDoingMap.remove(configId);
                    sendRedPacketRewardCallback(new RedPacketRewardResult(-2, "视频播放失败，请重试领取", configId, 1, 0, rewardConfig.realSource));
                }
            });
        } else {
            // A plain claim on a huanChong answer packet may first show an interstitial. This
            // happens when the insertion schedule hits this claim count or a hit was deferred
            // earlier; the deferred flag is cleared here.
            if (XSBusiSdk.isAnswerInsertion() && rewardConfig.huanChongStatus && rewardConfig.source == 1001
                    && (hasInsertionAd(rewardConfig.times) || UnityNative.getAdMeet())) {
                UnityNative.setAdMeet(false);
                showInsertionAd(rewardConfig.times);
            }
            getRedPacketReward(rewardConfig, false);
        }
    }

    /**
     * Fallback fired 5 s after a claim request is sent if no result has arrived. It reports code
     * -4 under a fresh random id, not the real configId, so the pending claim is left untouched.
     * Any real result cancels it through sendRedPacketRewardCallback.
     */
    private Runnable redPacketDoudiTask = new Runnable() {
        @Override
        public void run() {
            sendRedPacketRewardCallback(new RedPacketRewardResult(-4, "红包正在路上", UUID.randomUUID().toString(), 1, 0));
        }
    };

    /**
     * Posts the actual claim. Gate sources send times and index to the gate reward action, while
     * other sources send redPackType to the draw action. rewardType is 1 for a video claim and 0
     * otherwise. Only configs with source 1001 are sent; any other source gets an "unsupported
     * type" result at once.
     */
    private void getRedPacketReward(RedPacketRewardConfig rewardConfig, boolean isVideo) {

        final Map<String, Object> reqData = new HashMap<>();
        if (rewardConfig.source == 1001) {
            final String getRedPacketAction;
            if (rewardConfig.realSource == 1 || rewardConfig.realSource == 7) {
                reqData.put("gateNumber", rewardConfig.times);
                reqData.put("questionId", rewardConfig.index);
                getRedPacketAction = "xigua/gate/rewardV1";
            } else {
                reqData.put("redPackType", rewardConfig.realSource);
                getRedPacketAction = "xigua/redpack/info/draw";
            }
            // mHandler was created with the no-argument constructor, so the fallback runs on the
            // looper of the thread that built this service.
            mHandler.postDelayed(redPacketDoudiTask, 5000);
            reqData.put("rewardType", isVideo ? 1 : 0);
            postRequest(getRedPacketAction, reqData, new RequestHandler<RedPacketGetResult>() {

                @Override
                public void onPostRequestSuccess(String action, RedPacketGetResult value, String msg) {
                    rewardDoingMap.remove(rewardConfig.configId);
                    if (XSBusiSdk.isAnswerInsertion() && rewardConfig.source == 1001) {
                        // After a video claim, a scheduled interstitial is deferred by setting the
                        // ad-meet flag. It is then shown on a later plain claim, either here or in
                        // the public getRedPacketReward. For a plain claim, a schedule hit or a
                        // deferred flag shows it now and clears the flag.
                        if (isVideo && hasInsertionAd(rewardConfig.times)) {
                            UnityNative.setAdMeet(true);
                        } else if (hasInsertionAd(rewardConfig.times) || UnityNative.getAdMeet()) {
                            UnityNative.setAdMeet(false);
                            showInsertionAd(rewardConfig.times);
                        }
                    }
                    // A reply without data, amount or balance counts as a failed claim. The config
                    // stays in the map, so the same packet can be claimed again.
                    if (value.data == null || TextUtils.isEmpty(value.data.amount) || TextUtils.isEmpty(value.data.balance)) {
                        // The event name carries rewardConfig.source, which is always 1001 on this
                        // path.
                        UnityNative.OnEvent("REDPACKET_SERVER_ERROR_" + rewardConfig.source);
                        sendRedPacketRewardCallback(new RedPacketRewardResult(-1, "网络请求失败，请检查您的网络链接", rewardConfig.configId, 1, 0, rewardConfig.realSource));
                        return;
                    }
                    // Removing the config only after a valid reply means a paid packet can never
                    // be claimed twice, while invalid replies leave it claimable.
                    rewardConfigMap.remove(rewardConfig.configId);

                    if (rewardConfig.realSource == 1 || rewardConfig.realSource == 7) {
                        reqData.put("amount", value.data.amount);
                        // Once the balance reaches 300, the withdraw config is refetched only on
                        // the day's claim number equal to the second withdraw limit. With a limit
                        // of 5, that is the fifth success today.
                        if (Double.parseDouble(XSBusiSdk.getUserAmount()) >= 300) {
                            if (getDailySUCCount() == XSBusiSdk.getWithdrawSecondLimit()) {
                                ServiceManager.getService(WithdrawServiceV5.class).getWithdrawConfig();
                            }
                        }
                    }
                    // Marks WithdrawServiceV5's cached data as expired after every paid packet so
                    // its next read refetches.
                    WithdrawServiceV5.isExpired = true;

                    ServiceManager.getService(GameDataService.class).onReward(rewardConfig.source, value.data.amount, value.data.balance);
                    XSBusiSdk.refreshAccount();

                    // The result's amount is the server amount string parsed as a float and then
                    // formatted by Utils.
                    RedPacketRewardResult redPacketRewardResult = new RedPacketRewardResult(0, "",
                            rewardConfig.configId, 1, Utils.formatFloatValue(Utils.getFloatValue(value.data.amount)), rewardConfig.realSource);
                    redPacketRewardResult.huanChongStatus = rewardConfig.huanChongStatus;

                    sendRedPacketRewardCallback(redPacketRewardResult);
                    onRedPacketRewardSuccess();
                    // Each threshold event (balance 290 and 299.8) is sent once per stored data.
                    // The DataCenter flag is set before reporting, so later claims above the
                    // threshold skip it.
                    if (DataCenter.getInt("huanchong_290", 0) == 0 && Utils.getFloatValue(value.data.balance) >= 290) {
                        DataCenter.putInt("huanchong_290", 1);
                        Map<String, Object> reportMap = new HashMap<>();
                        reportMap.put("red_count", getSUCCCOUNT());
                        reportMap.put("last_amount", value.data.amount);
                        XSSdk.onEvent("huanchong_290", new Gson().toJson(reportMap));
                    }
                    if (DataCenter.getInt("huanchong_299", 0) == 0 && Utils.getFloatValue(value.data.balance) >= 299.8) {
                        DataCenter.putInt("huanchong_299", 1);
                        Map<String, Object> reportMap = new HashMap<>();
                        reportMap.put("red_count", getSUCCCOUNT());
                        reportMap.put("last_amount", value.data.amount);
                        XSSdk.onEvent("huanchong_299", new Gson().toJson(reportMap));
                    }

                    ServiceManager.getService(WithdrawServiceV5.class).check300Withdraw();
                }

                @Override
                public void onPostRequestFail(String action, int code, String e) {
                    rewardDoingMap.remove(rewardConfig.configId);
                    sendRedPacketRewardCallback(new RedPacketRewardResult(-1, "网络请求失败，请检查您的网络链接", rewardConfig.configId, 1, 0, rewardConfig.realSource));
                }

                @Override
                public void onPostRequestServerError(String action, String rc, String msg) {
                    rewardDoingMap.remove(rewardConfig.configId);
                    sendRedPacketRewardCallback(new RedPacketRewardResult(-1, msg, rewardConfig.configId, 1, 0, rewardConfig.realSource));
                }
            });
        } else {
            sendRedPacketRewardCallback(new RedPacketRewardResult(-1, "不支持的红包类型", rewardConfig.configId, 1, 0, rewardConfig.realSource));
        }
    }

    /**
     * Single exit for every claim outcome. It clears the pending config marker and the open flag,
     * and cancels the 5-second fallback before notifying the game with "redpacket_got".
     */
    private void sendRedPacketRewardCallback(RedPacketRewardResult result) {
        pendingSuccCount = -1;
        redPacketOpen = false;
        mHandler.removeCallbacks(redPacketDoudiTask);
        BridgeHelper.getBridge().XSSdkCallback("redpacket_got", JSON.toJSONString(result));
    }

    /**
     * The insertion config is "sep_rate" pairs separated by commas. A claim count uses the first
     * pair whose sep is at least the count, measured from the previous pair's sep. With
     * "10_3,30_5", count 6 hits (6%3), count 20 hits ((20-10)%5) and count 35 matches no pair. A
     * config without a comma never hits.
     */
    private boolean hasInsertionAd(int times) {
        boolean hasInsertion = false;
        String config = ServiceManager.getService(InitConfigService.class).getInsertionConfig();
        if (config.length() > 0 && config.contains(",")) {
            String[] insertionConfig = config.split(",");
            for (int i = 0; i < insertionConfig.length; i++) {
                String[] c = insertionConfig[i].split("_");
                int sep = Integer.parseInt(c[0]);
                int rate = Integer.parseInt(c[1]);
                if (times <= sep) {
                    if (i == 0) {
                        hasInsertion = times % rate == 0;
                    } else {
                        String[] c1 = insertionConfig[i - 1].split("_");
                        hasInsertion = (times - Integer.parseInt(c1[0])) % rate == 0;
                    }
                    break;
                }
            }
        }
        return hasInsertion;
    }

    private void showInsertionAd(int times) {
        // The interstitial source tag embeds the claim count, for example
        // "answer_insertion_1001_12".
        String source = "answer_insertion_1001_" + times;
        XSAdSdk.showInterVideo(source, null);
    }

    public boolean isConfigReady() {
        return config != null && config.data != null;
    }

    /**
     * Ignored for unknown ids. Otherwise it logs the open, sets redPacketOpen so merges stop
     * counting toward the next packet, asks for a delayed interstitial and draws the packet
     * overlay.
     */
    public void onRedPacketOpen(String configId) {
        RedPacketRewardConfig payConfig = rewardConfigMap.get(configId);
        if (payConfig != null) {
            int source = payConfig.realSource;
            onRedPacketEvent("RP_OPEN_" + (payConfig.hasExtraRewardv2 ? "1" : "0"), source);
            redPacketOpen = true;
            XSAdSdk.showIntersitialDelay(1001);
            addRedPacketView(payConfig);
        }
    }

    /**
     * Closing drops the config, so the packet can no longer be claimed, and then plays a
     * full-screen video. The ad source is the packet's realSource, or -1 when the id is unknown.
     * isConfigDataReady returns true here, so the guard never returns early.
     */
    public void onRedPacketClosed(String configId) {
        pendingSuccCount = -1;
        if (!isConfigDataReady()) {
            return;
        }

        RedPacketRewardConfig payConfig = rewardConfigMap.get(configId);
        rewardConfigMap.remove(configId);
        playCloseFullVideo(payConfig != null ? payConfig.realSource : -1, null);
    }

    /**
     * Plays a full-screen ad and forwards play, finish and error to the optional callback.
     * Cooldown is swallowed, so a caller waiting on callback hears nothing in that case.
     */
    private void playCloseFullVideo(int realSource, final XSAdSdk.VideoRewardCallback callback) {
        AdData data = new AdData();
        data.setId("" + realSource);
        data.setSource("" + realSource);
        data.setType("full_video");
        XSAdSdk.showAd(data, new XSAdSdk.VideoRewardCallback() {
            @Override
            public void onAdPlay() {
                if (callback != null) {
                    callback.onAdPlay();
                }
            }

            @Override
            public void onAdCD() {
            }

            @Override
            public void onAdOver() {
                if (callback != null) {
                    callback.onAdOver();
                }
            }

            @Override
            public void onAdError() {
                if (callback != null) {
                    callback.onAdError();
                }
            }
        });
    }


    public boolean hasNewReward() {
        // True only while no gate packet has ever been fetched, that is, while the stored count is
        // 0.
        return getSUCCCOUNT() == 0;
    }

    /**
     * Runs after each paid claim. refreshDailyInfo and syncUserLevel are empty in this class, so
     * the visible effects are the "withdraw_update" push and the DeepService level report with the
     * lifetime count.
     */
    private void onRedPacketRewardSuccess() {
        refreshDailyInfo();
        refreshWithdrawInfo();
        syncUserLevel();
        reportLevel(getSUCCCOUNT());
    }

    /**
     * Stores the highest level already celebrated by the low-level banner in addRedPacketView. It
     * is separate from KEY_USER_LEVEL, which mirrors the server's level.
     */
    private static final String USER_LEVEL_DATA = "user_level_data";
    public String KEY_USER_LEVEL = "USER_LEVEL";
    public String KEY_NEXT_LEVEL_COUNT = "NEXT_LEVEL_TITLE_COUNT";

    public void syncUserLevel() {
    }

    private void setLocalUserLevel(int userLevel) {
        DataCenter.putInt(USER_LEVEL_DATA, userLevel);
    }

    private int getLocalUserLevel() {
        return DataCenter.getInt(USER_LEVEL_DATA, 0);
    }

    private static final String KEY_ANTI_MODE = "anti_mode";

    /**
     * Runs the day-rollover check before reading, so on a new day this returns 0.
     */
    public int getDailySUCCount() {
        checkDailyData();
        return DataCenter.getInt(KEY_DAILY_SUC_COUNT, 0);
    }

    private static final String KEY_DAILY_SUC_COUNT = "SUC_DAILY_COUNT";
    private static final String KEY_DAILY_DATE = "SUC_DAILY_DATE";

    /**
     * Increments today's count and stamps today's date. The stamp is KEY_DAILY_DATE, which
     * setAntiMode also writes, so either call marks both daily values as current.
     */
    public void addDailySUCCount() {
        DataCenter.putInt(KEY_DAILY_SUC_COUNT, getDailySUCCount() + 1);
        DataCenter.putString(KEY_DAILY_DATE, sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime())));
    }

    private synchronized void checkDailyData() {
        String dailyData = sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime()));
        String d = DataCenter.getString(KEY_DAILY_DATE, null);
        if (!dailyData.equals(d)) {
            // On a new day both today's success count and the daily task index are dropped. The
            // date stamp is left alone and is rewritten by the next addDailySUCCount or
            // setAntiMode.
            DataCenter.remove(KEY_DAILY_SUC_COUNT);
            //日常任务每天刷新
            DataCenter.remove(KEY_DAILY_TASK);
        }
    }

    /**
     * Anti mode comes from the server's antiTag and lasts only for the day it was stored; after a
     * date change it reads as off.
     */
    public boolean getAntiMode() {
        checkDailyAntiMode();
        return DataCenter.getInt(KEY_ANTI_MODE, 0) == 1;
    }

    public void setAntiMode(int antiMode) {
        DataCenter.putInt(KEY_ANTI_MODE, antiMode);
        DataCenter.putString(KEY_DAILY_DATE, sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime())));
    }

    /**
     * Clears only the anti-mode flag. The shared date key is rewritten by the next setAntiMode or
     * addDailySUCCount.
     */
    private synchronized void checkDailyAntiMode() {
        String dailyData = sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime()));
        String d = DataCenter.getString(KEY_DAILY_DATE, null);
        if (!dailyData.equals(d)) {
            DataCenter.remove(KEY_ANTI_MODE);
        }
    }

    public boolean isDailyTaskOpen() {
        return false;
    }

    public boolean hasDailyTaskDraw(int index) {
        return false;
    }

    public boolean isWithdrawItemEnable() {
        // getWithdrawLimit returns 0 here, so any non-negative stored count passes.
        return getSUCCCOUNT() >= getWithdrawLimit();
    }

    private static final String KEY_BEAR_COUNT = "key_bear_count";
    private static final String KEY_BEAR_DATE = "key_bear_date";

    /**
     * Records one bear event. It marks withdraw data stale, bumps today's bear count, pushes fresh
     * withdraw info and logs "ONBEAR_n" with the new count, using source 0.
     */
    public void onBear() {
        WithdrawServiceV5.isExpired = true;
        addDailyBearCount();
        refreshWithdrawInfo();
        onRedPacketEvent("ONBEAR_" + getDailyBearCount(), 0);
    }

    public void addDailyBearCount() {
        DataCenter.putInt(KEY_BEAR_COUNT, getDailyBearCount() + 1);
        DataCenter.putString(KEY_BEAR_DATE, sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime())));
    }

    /**
     * Uses its own date key. On a new day both the count and its date are removed, so the first
     * addDailyBearCount of the day restarts from 1.
     */
    public int getDailyBearCount() {
        String dailyData = sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime()));
        String d = DataCenter.getString(KEY_BEAR_DATE, null);
        if (!dailyData.equals(d)) {
            DataCenter.remove(KEY_BEAR_COUNT);
            DataCenter.remove(KEY_BEAR_DATE);
        }
        return DataCenter.getInt(KEY_BEAR_COUNT, 0);
    }

    public int getWithdrawLimit() {
        return 0;
    }

    private static final String KEY_2048_COUNT = "2048_count";

    /**
     * Only sends the report. The local 2048 count rises only when the server accepts it.
     */
    public void add2048Count() {
        report2048();
    }

    public int get2048Count() {
        return DataCenter.getInt(KEY_2048_COUNT, 0);
    }

    /**
     * On success the local count goes up by one, the game gets "synthetic_count" with an empty
     * JSON body and onBear runs. Network and server failures are ignored and nothing is counted.
     */
    public void report2048() {
        Map<String, Object> reqData = new HashMap<>();
        postRequest("xigua/reportSpecialGateCount", reqData, new RequestHandler<BaseRespBean>() {
            @Override
            public void onPostRequestSuccess(String action, BaseRespBean value, String msg) {
                DataCenter.putInt(KEY_2048_COUNT, DataCenter.getInt(KEY_2048_COUNT, 0) + 1);
                BridgeHelper.getBridge().XSSdkCallback("synthetic_count", "{}");
                onBear();
            }

            @Override
            public void onPostRequestFail(String action, int code, String e) {

            }

            @Override
            public void onPostRequestServerError(String action, String rc, String msg) {

            }
        });
    }

    public void harvest() {
        // Only reads the current time and does nothing with it.
        ServiceManager.getService(TimeService.class).getCurrentTime();
    }

    private long getCDRewardCD(int gid) {
        // Returns Integer.MAX_VALUE widened to long.
        return Integer.MAX_VALUE;
    }

    /**
     * Sends an empty body; gid, count and addTime are only carried into retries. A network failure
     * retries after 3 s while retryCount - 1 is positive. A start value of 3 gives at most three
     * attempts (3, 2, 1). Server errors are not retried.
     */
    private void reportHarvest(final int gid, final int count, final int retryCount, final long addTime) {
        postRequest("dfdr/reportSpecialAnimal", new HashMap<String, Object>(), new RequestHandler<BaseRespBean>() {
            @Override
            public void onPostRequestSuccess(String action, BaseRespBean value, String msg) {
            }

            @Override
            public void onPostRequestFail(String action, int code, String e) {
                if (retryCount - 1 > 0) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reportHarvest(gid, count, retryCount - 1, addTime);
                        }
                    }, 3000);
                }
            }

            @Override
            public void onPostRequestServerError(String action, String rc, String msg) {
            }
        });
    }

    /**
     * withdrawAmount is always 300 and redCount always 0. A zero balance gives diffAmount 0. A
     * balance under 300 gives the gap, for example 250.5 gives 49.5. At 300 or more, the gap is 0
     * and bearCount is the configured bear count minus today's bears, or 0 once the 300 login date
     * is over. If today's bears exceed the configured count, both fields keep WithdrawInfo's own
     * defaults.
     */
    public WithdrawInfo getWithdrawInfo() {

        WithdrawInfo info = new WithdrawInfo();

        float amount = ServiceManager.getService(GameDataService.class).getAmount();
        if (amount == 0) {
            info.diffAmount = 0;
        } else {
            if (amount < 300) {
                info.diffAmount = Utils.formatFloatValue(300 - amount);
            } else {
                if (ServiceManager.getService(WithdrawServiceV5.class).is300LoginDateOver()) {
                    info.diffAmount = 0;
                    info.bearCount = 0;
                } else {
                    int bearCount = ServiceManager.getService(InitConfigService.class).getBearCount() - getDailyBearCount();
                    if (bearCount >= 0) {
                        info.diffAmount = 0;
                        info.bearCount = bearCount;
                    }
                }
            }
        }
        info.withdrawAmount = 300;
        info.redCount = 0;
        return info;
    }

    public void refreshWithdrawInfo() {
        // Pushes the current withdraw info to the game as "withdraw_update".
        BridgeHelper.getBridge().XSSdkCallback("withdraw_update", JSON.toJSONString(getWithdrawInfo()));
    }

    /**
     * Fills the notice list with up to 20 entries, each a distinct random name from the name
     * resource array paired with a random amount from the fixed ten-entry list. Duplicate picks
     * are discarded and redrawn. The target never exceeds the array length, so the loop ends, and
     * an empty name array gives an empty list.
     */
    public NoticeResult getNoticeList() {

        NoticeResult result = new NoticeResult();

        String[] nameArray = XSBusi.context.getResources().getStringArray(R.array.name);
        String[] moneyArray = {"300元", "0.3元", "500元","300元", "300元", "300元", "300元", "300元", "500元", "500元"};
        List<Integer> namePosList = new ArrayList<>();
        while (result.noticeInfos.size() < Math.min(20, nameArray.length)){
            int namePos = new Random().nextInt(nameArray.length);
            if (namePosList.contains(namePos)) {
                continue;
            }
            namePosList.add(namePos);

            NoticeInfo noticeInfo = new NoticeInfo();
            noticeInfo.name = nameArray[namePos];
            noticeInfo.amount = moneyArray[new Random().nextInt(10)];
            result.noticeInfos.add(noticeInfo);
        }

        return result;
    }

    /**
     * config.data.level holds ascending claim-count thresholds. The level is the index of the
     * first threshold above the stored count, and progress is the fraction of the way from the
     * previous threshold. With {5,15,30} and count 9: level 1, progress (9-5)/(15-5)=0.4. At or
     * beyond the last threshold, or with no thresholds, the default UserLevel is returned.
     */
    public UserLevel getUserLevel() {
        UserLevel userLevel = new UserLevel();
        if (!isConfigDataReady() || config.data.level == null) {
            return userLevel;
        }
        int succCount = getSUCCCOUNT();
        for (int i = 0; i < config.data.level.length; i++) {
            if (succCount < config.data.level[i]) {
                userLevel.level = i;
                int lastLevel = 0;
                if (i > 0) {
                    lastLevel = config.data.level[i - 1];
                }
                userLevel.progress = Utils.formatFloatValue(1.0f * (succCount - lastLevel) / (config.data.level[i] - lastLevel));
                return userLevel;
            }
        }
        return userLevel;
    }


    /**
     * When the GDT pop switch is off, callback.finish runs at once. When it is on, finish runs
     * immediately if the dialog call returns 0, and otherwise only when the dialog reports a click
     * on button 2. Other buttons log a click event without finishing.
     */
    public void checkGDTPop(final GDTPopCallback callback) {
        if (ServiceManager.getService(InitConfigService.class).isGDTPopOpen()) {
            int ret = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
                @Override
                public void onButtonClick(int i) {
                    UnityNative.OnEvent("GDTCLICK_" + i);
                    if (i == 2) {
                        callback.finish();
                    }
                }
            });
            UnityNative.OnEvent("GDTPOP_" + ret);
            if (ret == 0) {
                callback.finish();
            }

        } else {
            callback.finish();
        }
    }

    /**
     * Logs an analytics event with source, lifetime count and balance. The first time the balance
     * is above 300 (strictly), the event also carries FLAG300 and the video count, and the flag is
     * stored so later events omit them. Any JSON or reporting exception is swallowed.
     */
    public void onRedPacketEvent(String action, int realSource) {
        try {
            JSONObject params = new JSONObject();
            params.put("source", "" + realSource);
            params.put("redCount", "" + getSUCCCOUNT());
            params.put("balance", ServiceManager.getService(GameDataService.class).getAmountString());
            if (ServiceManager.getService(GameDataService.class).getAmount() > 300 && !hasReport300()) {
                params.put("FLAG300", "1");
                params.put("VIDEO", "" + AdVideoHelper.getInstance().getVideoCount());
                setReport300();
            }
            UnityNative.OnEventString(action, params.toString());
        } catch (Exception e) {

        }
    }

    private static final String KEY_REPORT_300 = "REPORT_300";

    private boolean hasReport300() {
        return DataCenter.getInt(KEY_REPORT_300, 0) == 1;
    }

    public void setReport300() {
        DataCenter.putInt(KEY_REPORT_300, 1);
    }

    private boolean isMainActivityAlive() {
        // True only when the activity holder is set, still yields an activity and that activity
        // isn't finishing. Every overlay method checks this before touching the UI.
        return AdVideoHelper.mainActivity != null && AdVideoHelper.mainActivity.get() != null
                && !AdVideoHelper.mainActivity.get().isFinishing();
    }

    /**
     * Adds a full-screen tip to the activity's content FrameLayout, not to adContainer, so
     * removeRedPacketView does not clear it. Only withdraw limits 5 and 10 have artwork; any other
     * limit returns before the view is attached.
     */
    private void showWithdrawTip(final View.OnClickListener listener) {
        try {
            if (isMainActivityAlive()) {
                AdVideoHelper.mainActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final View tipView = LayoutInflater.from(AdVideoHelper.mainActivity.get())
                                .inflate(R.layout.qdp_withdraw3_tipview_layout, null);
                        ImageView tipIcon = tipView.findViewById(R.id.withdraw3TipIcon);
                        int withdrawLimit = ServiceManager.getService(InitConfigService.class).getWithdrawLimit();
                        if (withdrawLimit == 5) {
                            tipIcon.setImageResource(R.mipmap.qdp_ic_withdraw3_tip_5);
                        } else if (withdrawLimit == 10) {
                            tipIcon.setImageResource(R.mipmap.qdp_ic_withdraw3_tip_10);
                        } else {
                            return;
                        }
                        View guide = tipView.findViewById(R.id.withdraw3Guide);
                        // The guide wobble repeats forever and is cancelled only by the
                        // start-button click that removes the tip.
                        final AnimatorSet guideAnim = new AnimatorSet();
                        ObjectAnimator rotationXAnim = ObjectAnimator.ofFloat(guide, "rotationX", 0f, -25f, 0f);
                        rotationXAnim.setRepeatCount(ObjectAnimator.INFINITE);
                        rotationXAnim.setDuration(1500);
                        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(guide, "rotation", 0f, -15f, 0f);
                        rotationAnim.setRepeatCount(ObjectAnimator.INFINITE);
                        rotationAnim.setDuration(1500);
                        guideAnim.playTogether(rotationXAnim, rotationAnim);
                        guideAnim.start();
                        tipView.findViewById(R.id.withdraw3Start).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Rapid repeat taps are dropped, so the view is removed and
                                // listener runs only once per tap burst.
                                if (Utils.isFastClick()) {
                                    return;
                                }
                                guideAnim.cancel();
                                ((FrameLayout) AdVideoHelper.mainActivity.get().findViewById(android.R.id.content)).removeView(tipView);
                                if (listener != null) {
                                    listener.onClick(v);
                                }
                            }
                        });
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        ((FrameLayout) AdVideoHelper.mainActivity.get().findViewById(android.R.id.content)).addView(tipView, params);
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shown at most once per stored data. It is skipped when the withdraw mode is 0, when already
     * shown, or while the lifetime count is below the withdraw limit. The shown flag is set only
     * after the view is actually added on the UI thread.
     */
    private void showNewUserWithdrawTip() {
        try {
            if (ServiceManager.getService(InitConfigService.class).getWithdrawMode() == 0) {
                return;
            }
            if (hasShowNewUserWithdrawTip()) {
                return;
            }
            if (isMainActivityAlive()) {
                int withdrawLimit = ServiceManager.getService(InitConfigService.class).getWithdrawLimit();
                if (getSUCCCOUNT() >= withdrawLimit) {
                    AdVideoHelper.mainActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final View tipView = LayoutInflater.from(AdVideoHelper.mainActivity.get())
                                    .inflate(R.layout.qdp_withdraw_tipview_layout, null);
                            ObjectAnimator shineAnim = ObjectAnimator.ofFloat(tipView.findViewById(R.id.withdrawSucTipShine),
                                    "rotation", 0.5f, 360f);
                            shineAnim.setRepeatMode(ObjectAnimator.RESTART);
                            shineAnim.setRepeatCount(ObjectAnimator.INFINITE);
                            shineAnim.setDuration(5000);
                            shineAnim.setInterpolator(new LinearInterpolator());
                            shineAnim.start();
                            tipView.findViewById(R.id.withdraw).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the withdraw page and then removes only this tip from
                                    // adContainer.
                                    XSBusiSdk.openWithdraw();
                                    XSAdSdk.adContainer.get().removeView(tipView);
                                    UnityNative.OnEvent("WITDRAWTIP_CLICK");
                                }
                            });
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT);
                            XSAdSdk.adContainer.get().addView(tipView, params);
                            setNewUserWithdrawTipShow();
                        }
                    });
                }
            }
        } catch (Exception e) {

        }
    }

    private boolean hasShowNewUserWithdrawTip() {
        return DataCenter.getInt(KEY_NEWUSER_WITHDRAWTIP, 0) == 1;
    }

    public void setNewUserWithdrawTipShow() {
        // Persists the one-time flag and logs the show event; being public, it can also mark the
        // tip as shown without displaying it.
        DataCenter.putInt(KEY_NEWUSER_WITHDRAWTIP, 1);
        UnityNative.OnEvent("WITDRAWTIP_SHOW");
    }

    /**
     * Shows a tip in adContainer with the withdraw progress span, one of ten random avatars and a
     * notice using a random name from the name array. Tapping the button or anywhere on the tip
     * removes it.
     */
    public void show3maoWithdrawTip() {
        try {
            if (isMainActivityAlive()) {
                AdVideoHelper.mainActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final View tipView = LayoutInflater.from(AdVideoHelper.mainActivity.get())
                                .inflate(R.layout.qdp_withdrawsuc_tipview_layout, null);
                        setWithdrawTipView(tipView.findViewById(R.id.withdrawSpan));
                        ObjectAnimator shineAnim = ObjectAnimator.ofFloat(tipView.findViewById(R.id.withdrawSucTipShine),
                                "rotation", 0.5f, 360f);
                        shineAnim.setRepeatMode(ObjectAnimator.RESTART);
                        shineAnim.setRepeatCount(ObjectAnimator.INFINITE);
                        shineAnim.setDuration(5000);
                        shineAnim.setInterpolator(new LinearInterpolator());
                        shineAnim.start();
                        ((TextView) tipView.findViewById(R.id.withdrawSucTipText))
                                .setText(Html.fromHtml("难度降低了<font color=#FF444C>99.92%</font>,预计仅需合成"));
                        ((TextView) tipView.findViewById(R.id.bearCount)).getPaint().setFakeBoldText(true);
                        tipView.findViewById(R.id.withdrawSucBtn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                XSAdSdk.adContainer.get().removeView(tipView);
                            }
                        });
                        tipView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                XSAdSdk.adContainer.get().removeView(tipView);
                            }
                        });
                        ImageView avatar = tipView.findViewById(R.id.avatar);
                        int[] avatarRes = {R.mipmap.qdp_ic_avatar1, R.mipmap.qdp_ic_avatar2,
                                R.mipmap.qdp_ic_avatar3, R.mipmap.qdp_ic_avatar4, R.mipmap.qdp_ic_avatar5,
                                R.mipmap.qdp_ic_avatar6, R.mipmap.qdp_ic_avatar7, R.mipmap.qdp_ic_avatar8,
                                R.mipmap.qdp_ic_avatar9, R.mipmap.qdp_ic_avatar10};
                        avatar.setImageResource(avatarRes[new Random().nextInt(10)]);
                        TextView wxWithdrawTip = tipView.findViewById(R.id.wxWithdrawTip);
                        String[] nameArray = XSBusi.context.getResources().getStringArray(R.array.name);
                        wxWithdrawTip.setText(Html.fromHtml("恭喜<font color=#FFF600>"
                                + nameArray[new Random().nextInt(nameArray.length)]
                                + "</font>刚刚成功提现<font color=#FFF600>300元</font>到微信账户"));
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        XSAdSdk.adContainer.get().addView(tipView, params);
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shown only while the balance is under 300. Otherwise the span is hidden. The bar width is
     * the balance ratio of 170 dp; a balance of 150 gives ratio 0.5, 85 dp and "50%". The text
     * uses getWithdrawInfo's gap and target.
     */
    private void setWithdrawTipView(View withdrawSpan) {
        float amount = ServiceManager.getService(GameDataService.class).getAmount();
        if (amount < 300) {
            withdrawSpan.setVisibility(View.VISIBLE);
            TextView withdrawAmount = withdrawSpan.findViewById(R.id.withdrawAmount);
            withdrawAmount.getPaint().setFakeBoldText(true);
            withdrawAmount.setText(XSBusiSdk.getCashAmount() + "元");
            withdrawSpan.findViewById(R.id.withdraw).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XSBusiSdk.openWithdraw();
                }
            });
            TextView progressValue = withdrawSpan.findViewById(R.id.progressValue);
            progressValue.getPaint().setFakeBoldText(true);
            ((TextView) withdrawSpan.findViewById(R.id.progressEnd)).getPaint().setFakeBoldText(true);
            float ratio = amount / 300f;
            progressValue.setText(Utils.formatFloatStr(100f * ratio) + "%");
            View progress = withdrawSpan.findViewById(R.id.progress);
            ViewGroup.LayoutParams layoutParams = progress.getLayoutParams();
            layoutParams.width = Utils.dip2px(AdVideoHelper.mainActivity.get(), (int) (ratio * 170f));
            progress.setLayoutParams(layoutParams);
            TextView withdrawTip = withdrawSpan.findViewById(R.id.withdrawTip);
            withdrawTip.getPaint().setFakeBoldText(true);
            WithdrawInfo withdrawInfo = getWithdrawInfo();
            withdrawTip.setText(Html.fromHtml("再赚<font color=#ED1100>"
                    + Utils.formatFloatStr(withdrawInfo.diffAmount)
                    + " 元</font><br/>可提现<font color=#ED1100>"
                    + Utils.formatFloatStr(withdrawInfo.withdrawAmount) + " 元</font>"));
        } else {
            withdrawSpan.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the packet overlay inside adContainer. The runnable calls removeRedPacketView first;
     * because it already runs on the UI thread, Activity.runOnUiThread executes that removal
     * immediately, before the new view is added.
     */
    public void addRedPacketView(final RedPacketRewardConfig pkgConfig) {
        try {
            if (isMainActivityAlive()) {
                AdVideoHelper.mainActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        removeRedPacketView();
                        View packetView = LayoutInflater.from(AdVideoHelper.mainActivity.get())
                                .inflate(R.layout.qdp_redpacket_view_layout, null);
                        View levelLayout = packetView.findViewById(R.id.quiz_level_rl);
                        TextView levelTips = packetView.findViewById(R.id.quiz_level_tips);
                        TextView lastLevel = packetView.findViewById(R.id.quiz_last_level);
                        TextView currentLevel = packetView.findViewById(R.id.quiz_current_level);
                        ProgressBar levelProgress = packetView.findViewById(R.id.quiz_level_pb);
                        TextView levelDesc = packetView.findViewById(R.id.quiz_level_desc);
                        // Levels 29 and above leave the level section as the layout defines it.
                        // Levels 11 to 28 always show progress toward the next level.
                        if (pkgConfig.level < 29) {
                            if (pkgConfig.level <= 10) {
                                // low levels only show once when a new level is reached
                                if (pkgConfig.level > getLocalUserLevel()) {
                                    // The banner fires once per new level. Storing the level first
                                    // means reopening a packet at the same level shows nothing.
                                    // The "beaten" percentage is random in 90 to 98.
                                    setLocalUserLevel(pkgConfig.level);
                                    levelLayout.setVisibility(View.VISIBLE);
                                    levelTips.setVisibility(View.VISIBLE);
                                    lastLevel.setText("Lv" + (pkgConfig.level - 1));
                                    currentLevel.setText("Lv" + pkgConfig.level);
                                    levelProgress.setMax(1);
                                    levelProgress.setProgress(1);
                                    levelTips.setText("超过" + (new Random().nextInt(9) + 90) + "%的人");
                                    levelDesc.setText(Html.fromHtml("<font color='#FFFFFF'>恭喜您的用户等级达到</font><font color='#ECC83E'> "
                                            + pkgConfig.level + " </font><font color='#FFFFFF'>级</font>"));
                                }
                            } else {
                                levelLayout.setVisibility(View.VISIBLE);
                                levelTips.setVisibility(View.GONE);
                                lastLevel.setText("Lv" + pkgConfig.level);
                                currentLevel.setText("Lv" + (pkgConfig.level + 1));
                                levelProgress.setMax(pkgConfig.nextLevelTitleCount);
                                levelProgress.setProgress(pkgConfig.times);
                                // Remaining packets to the next level never show below 1. With
                                // nextLevelTitleCount 20 and times 23, remain is -3, so 1 is
                                // shown.
                                int remain = pkgConfig.nextLevelTitleCount - pkgConfig.times;
                                levelDesc.setText(Html.fromHtml("<font color='#FFFFFF'>还需领取</font><font color='#ECC83E'> "
                                        + (remain <= 0 ? 1 : remain)
                                        + " </font><font color='#FFFFFF'>个红包升到</font><font color='#ECC83E'> "
                                        + (pkgConfig.level + 1) + " </font><font color='#FFFFFF'>级</font"));
                            }
                        }
                        TextView antiTips = packetView.findViewById(R.id.antiTips);
                        // The anti-mode notice is only ever made visible here; the layout's
                        // default covers the non-anti case.
                        if (pkgConfig.antiMode) {
                            antiTips.setVisibility(View.VISIBLE);
                        }
                        setWithdrawTipView(packetView.findViewById(R.id.withdrawSpan));
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        XSAdSdk.adContainer.get().addView(packetView, params);
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    public void removeRedPacketView() {
        try {
            if (isMainActivityAlive()) {
                AdVideoHelper.mainActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears every child of adContainer, so other tips placed there are
                        // removed along with the packet view.
                        XSAdSdk.adContainer.get().removeAllViews();
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    //每日任务-------------------------------------------------
    private static final String KEY_DAILY_TASK = "DAILY_TASK_INDEX";

    /**
     * Daily tasks are inactive in this class. These members return fixed values or do nothing;
     * only KEY_DAILY_TASK is still cleared on day rollover.
     */
    public String getDailyTaskInfo() {
        return "";
    }

    public void openDailyTask() {
    }

    public int getDailyTaskIndex() {
        return 0;
    }


    public String getUserLevelStr() {
        return "";
    }

    public boolean isConfigDataReady() {
        // Always true here, so the readiness guards in onRedPacketClosed and getUserLevel never
        // stop early.
        return true;
    }

    public void onDailyTaskDone() {

    }

    public void refreshDailyInfo() {

    }

    public RedPacketItem getRedPacketItemById(int id) {
        return null;
    }



    //---------------------------------------------------------------------------------------------
    private Handler mHandler = new Handler();

    private static final String KEY_REWARD_TIP = "REWARD_TIP_POP";
    private static final String KEY_REWARD_BEAR = "REWARD_TIP_BEAR";
    private static final String KEY_NEWUSER_WITHDRAWTIP = "NEW_USER_WITHDRAW_TIP";

    /**
     * Shows the count-down toast while fewer tips have been shown than the configured count, and
     * records each display. The times argument does not affect the result.
     */
    private void showRewardTip(int times) {
        int rewardTipCount = ServiceManager.getService(InitConfigService.class).getRewardTipCount();
        if (hasRewardTip(rewardTipCount)) {
            int needTimes = getRewardTipNeedTimes(rewardTipCount);
            addRewardTipCount();
            RewardToast.showRewardToast(needTimes);
        }
    }

    /**
     * The number shown drops by 5 per tip already shown. With 0, 1, 2 and 3 tips shown it is 20,
     * 15, 10 and 5; once it would be 0 or less it stays at 5. It returns 0 once the configured
     * count is used up.
     */
    public int getRewardTipNeedTimes(int rewardTipCount) {
        int shownCount = DataCenter.getInt(KEY_REWARD_TIP, 0);
        if (rewardTipCount > shownCount) {
            int needTimes = 20 - shownCount * 5;
            return needTimes > 0 ? needTimes : 5;
        }
        return 0;
    }

    private boolean hasRewardTip(int rewardTipCount) {
        return rewardTipCount > DataCenter.getInt(KEY_REWARD_TIP, 0);
    }

    private void addRewardTipBear() {
        int rewardTipCount = ServiceManager.getService(InitConfigService.class).getRewardTipCount();
        // Counts bears only after the configured reward tips are all used up, and never when the
        // configured count is 0.
        if (rewardTipCount > 0 && rewardTipCount <= DataCenter.getInt(KEY_REWARD_TIP, 0)) {
            DataCenter.putInt(KEY_REWARD_BEAR, DataCenter.getInt(KEY_REWARD_BEAR, 0) + 1);
        }
    }

    private void addRewardTipCount() {
        DataCenter.putInt(KEY_REWARD_TIP, DataCenter.getInt(KEY_REWARD_TIP, 0) + 1);
    }

}
