/*
 * Runs the calls a game host makes, in order, against a local XSServer started from the settings
 * file, and prints every bridge callback. After init and setHost it waits until RedPacketServiceV3
 * has its config. It then fetches, opens and claims a packet with video, fetches and claims one
 * without video, fetches and closes a third, and counts a synthesis. Finally it prints withdraw
 * info, notices and user level as JSON. Each step waits for its callback name, so the next call
 * sees the previous result.
 */
package com.valrera.example;

import static com.soltavan.android.sansexiaoxiao.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.soltavan.android.sansexiaoxiao.TestSupport;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.bridge.BridgeHelper;
import com.valrera.android.xsbusi.service.RedPacketServiceV3;
import com.valrera.server.XSServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the game host's part against the SDK in Robolectric, with the server stand-in running:
 * mvn -B test -Dtest=GameHostExample -Dsurefire.failIfNoSpecifiedTests=false
 * (not in the default run: its name is no test's name).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the host starts the SDK, once the server runs
public class GameHostExample {
    /**
     * Callback names in arrival order. await removes one match per call, so a repeated name is
     * waited for each time.
     */
    private final List<String> callbacks = new ArrayList<>();
    /**
     * Id from the latest redpacket_config reply, written by the bridge and used by the next open,
     * claim or close.
     */
    private String configId;

    private void await(String name) {
        // List.remove returns true only when it removed the name, so waitFor polls for up to 10
        // seconds until that callback has arrived.
        assertTrue(name, waitFor(() -> callbacks.remove(name), 10000));
    }

    @Test
    public void run() throws Exception {
        XSServer server = TestSupport.startServer(new File("stubs/xsserver-settings.json"));
        try {
            XSBusiSdk.init(RuntimeEnvironment.getApplication());
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            XSAdSdk.setHost(activity, container);
            BridgeHelper.setBridge((name, json) -> {
                System.out.println("callback " + name + " " + json);
                callbacks.add(name);
                // Keeping the configId here lets each open, claim or close target the packet just
                // fetched.
                if (name.equals("redpacket_config")) {
                    configId = JSON.parseObject(json).getJSONObject("config").getString("configId");
                }
            });
            RedPacketServiceV3 redPacket = ServiceManager.getService(RedPacketServiceV3.class);
            // No updateConfig is called, so init is expected to load the packet config by itself.
            assertTrue(waitFor(redPacket::isConfigReady, 10000));

            redPacket.getWinRewardConfig(1);
            await("redpacket_config");
            redPacket.onRedPacketOpen(configId);
            redPacket.getRedPacketReward(configId, true);
            await("redpacket_got");

            redPacket.getWinRewardConfig(1);
            await("redpacket_config");
            redPacket.getRedPacketReward(configId, false);
            await("redpacket_got");

            redPacket.getWinRewardConfig(1);
            await("redpacket_config");
            // No callback is awaited after a close.
            redPacket.onRedPacketClosed(configId);

            redPacket.add2048Count();
            await("synthetic_count");

            System.out.println("withdraw info " + JSON.toJSONString(redPacket.getWithdrawInfo()));
            System.out.println("notice list " + JSON.toJSONString(redPacket.getNoticeList()));
            System.out.println("user level " + JSON.toJSONString(redPacket.getUserLevel()));
        } finally {
            server.stop();
        }
    }
}
