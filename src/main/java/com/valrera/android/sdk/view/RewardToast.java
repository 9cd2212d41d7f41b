package com.valrera.android.sdk.view;

import android.widget.Toast;

import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.xsbusi.XSBusi;

/**
 * Tips shown before a red-packet video.
 */
public class RewardToast {

    /**
     * Before a packet's video: a full video must be watched to the end.
     */
    public static void showRewardToast(boolean isFullVideo) {
        // Reads XSBusi.context, so XSBusiSdk.init must have run before either toast is shown.
        SafeToast.show(XSBusi.context, isFullVideo ? "完整看完视频即可领取奖励" : "看完视频即可领取奖励",
                Toast.LENGTH_SHORT);
    }

    /**
     * needTimes: the packets still to claim (RedPacketServiceV3.getRewardTipNeedTimes).
     */
    public static void showRewardToast(int needTimes) {
        // needTimes goes into the text as given; zero or a negative count is not held back here.
        SafeToast.show(XSBusi.context, "再领取" + needTimes + "个红包可获得更多奖励", Toast.LENGTH_SHORT);
    }
}
