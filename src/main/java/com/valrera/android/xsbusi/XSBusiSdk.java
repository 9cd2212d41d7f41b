package com.valrera.android.xsbusi;

import android.content.Context;
import android.content.Intent;

import com.valrera.android.sdk.WithdrawalActivity;
import com.valrera.android.sdk.mediation.MediationManger;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.bridge.BridgeHelper;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.service.GameDataService;
import com.valrera.android.xsbusi.service.InitConfigService;
import com.valrera.android.xsbusi.service.LuckDrawServiceV3;
import com.valrera.android.xsbusi.service.RedPacketServiceV3;
import com.valrera.android.xsbusi.service.WithdrawServiceV5;
import com.valrera.android.xsbusi.utils.Utils;

/**
 * The SDK's calls for the app and the game host.
 */
public class XSBusiSdk {
    private static final String KEY_SCORE = "score";

    /**
     * Starts the SDK: called once from the app's Application.
     */
    public static void init(Context context) {
        // The application context is kept rather than the one passed, so the static field never
        // pins an activity.
        XSBusi.context = context.getApplicationContext();
        // Comes after the context is set, since the services and DataCenter all read
        // XSBusi.context.
        MediationManger.initMediation(XSBusi.context);
        // Three config loads start together with no callback; each loads only while that service's
        // config is missing.
        ServiceManager.getService(InitConfigService.class).updateConfig(null);
        ServiceManager.getService(RedPacketServiceV3.class).updateConfig(null);
        ServiceManager.getService(LuckDrawServiceV3.class).updateConfig(null);
    }

    public static void wxBind(WxHandler.WXLoginResultCallback callback) {
        WxHandler.login(callback);
    }

    /**
     * The balance as a decimal string, for example "12.5".
     */
    public static String getUserAmount() {
        return ServiceManager.getService(GameDataService.class).getAmountString();
    }

    /**
     * The balance for display, at most two decimals.
     */
    public static String getCashAmount() {
        // getAmount parses the stored balance; getUserAmount returns the stored string unparsed.
        return Utils.formatFloatStr(ServiceManager.getService(GameDataService.class).getAmount());
    }

    public static void refreshAccount() {
        ServiceManager.getService(GameDataService.class).refresh();
    }

    /**
     * Adds to the player's stored score.
     */
    public static void onScore(int score) {
        // Read, add, write back: a negative score lowers the total, and the int sum wraps past its
        // maximum.
        DataCenter.putInt(KEY_SCORE, DataCenter.getInt(KEY_SCORE, 0) + score);
    }

    /**
     * The SDK has no sound of its own: the host plays the voice with this id.
     */
    public static void playVoice(int id) {
        // The id goes in unquoted as a number, for example id 3 gives {"id":3}.
        BridgeHelper.getBridge().XSSdkCallback("play_voice", "{\"id\":" + id + "}");
    }

    private static InitConfigService initConfig() {
        return ServiceManager.getService(InitConfigService.class);
    }

    /**
     * These getters read the init config; before it loads they return false or 0.
     */
    public static boolean getOptimizePop() {
        return initConfig().getOptimizePop();
    }

    public static boolean getForecast() {
        return initConfig().getForecast();
    }

    public static boolean getOVoice() {
        return initConfig().getOVoice();
    }

    public static boolean isAnswerInsertion() {
        return initConfig().isAnswerInsertion();
    }

    public static int getWithdrawSecondLimit() {
        return initConfig().getWithdrawSecondLimit();
    }

    public static boolean isCoopChannel() {
        return initConfig().isCoopChannel();
    }

    public static boolean hasAttr() {
        return initConfig().hasAttr();
    }

    /**
     * The gate packets handed out so far (RedPacketServiceV3's success count).
     */
    public static int getSUCCCount() {
        return ServiceManager.getService(RedPacketServiceV3.class).getSUCCCOUNT();
    }

    public static void openWithdraw() {
        Intent intent = new Intent(XSBusi.context, WithdrawalActivity.class);
        // Required because the start comes from the application context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        XSBusi.context.startActivity(intent);
    }

    /**
     * The withdraw config from the server; the callback gets null when it could not be loaded.
     */
    public static void getNewWithdrawConfig(WithdrawServiceV5.WithdrawConfigCallback callback) {
        ServiceManager.getService(WithdrawServiceV5.class).getWithdrawConfig(callback);
    }
}
