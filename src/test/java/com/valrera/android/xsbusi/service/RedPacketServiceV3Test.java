/*
 * Robolectric tests of RedPacketServiceV3 as a game host uses it. Each test starts a fresh SDK and
 * a local XSServer on chosen settings, then loads the init and red-packet configs. Results come
 * back as named JSON callbacks through BridgeHelper. The bridge set in setUp appends each name and
 * payload to calls, and next takes the oldest unread one of a name, so tests read replies in the
 * order the service sends them. Amounts, counters, tips, levels and insertion ads are checked
 * against what the served settings produce.
 */
package com.valrera.android.xsbusi.service;

import static com.soltavan.android.sansexiaoxiao.TestSupport.idleFor;
import static com.soltavan.android.sansexiaoxiao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soltavan.android.sansexiaoxiao.TestSupport;
import com.sun.net.httpserver.HttpServer;
import com.valrera.android.sdk.R;
import com.valrera.android.sdk.mediation.AdVideoHelper;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.bridge.BridgeHelper;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.NoticeInfo;
import com.valrera.android.xsbusi.gamemodule.UserLevel;
import com.valrera.android.xsbusi.gamemodule.WithdrawInfo;
import com.valrera.server.XSServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RedPacketServiceV3Test {
    /**
     * Every bridge callback as a name and JSON pair, in arrival order. next removes entries as
     * they are read.
     */
    private final List<String[]> calls = new ArrayList<>();
    private XSServer server;
    private RedPacketServiceV3 service;
    private Activity activity;
    private ViewGroup container;

    @Before
    public void setUp() {
        XSBusi.context = RuntimeEnvironment.getApplication();
        // Tests read callbacks after start has reset the SDK, so they rely on this bridge staying
        // set through the reset.
        BridgeHelper.setBridge((name, json) -> calls.add(new String[]{name, json}));
    }

    @After
    public void tearDown() {
        // The null check lets start call this before any server has run, and lets tests stop the
        // server mid-test to provoke network failures.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * A fresh SDK with a host and the server on these settings; the init and packet configs loaded.
     */
    private void start(Object... settings) throws Exception {
        // Stops any earlier server first, since one test may call start again with other settings.
        tearDown();
        TestSupport.resetSdk();
        server = TestSupport.startServer(TestSupport.settings(settings));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // The container is both the content view and the host container, so views the service adds
        // to it can be counted.
        activity.setContentView(container);
        XSAdSdk.setHost(activity, container);
        load(ServiceManager.getService(InitConfigService.class));
        service = ServiceManager.getService(RedPacketServiceV3.class);
        load(service);
    }

    /**
     * Fails the test unless the service's updateConfig callback runs within 5 seconds.
     */
    private static void load(BaseService<?> service) {
        boolean[] done = new boolean[1];
        service.updateConfig(() -> done[0] = true);
        assertTrue(waitFor(() -> done[0], 5000));
    }

    /**
     * The first callback of this name not taken yet.
     */
    private JSONObject next(String name) {
        assertTrue(name, waitFor(() -> index(name) >= 0, 5000));
        // The index is looked up again after the wait, and remove drops the entry, so a second
        // call for the same name gets the next reply.
        return JSON.parseObject(calls.remove(index(name))[1]);
    }

    /**
     * Scans from the front, so the earliest unread callback of that name wins, or -1 when there is
     * none.
     */
    private int index(String name) {
        for (int i = 0; i < calls.size(); i++) {
            if (calls.get(i)[0].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private JSONObject packet(int source) {
        // getWinRewardConfig gives no return value; its answer is the next redpacket_config
        // callback.
        service.getWinRewardConfig(source);
        return next("redpacket_config");
    }

    private String packetId(int source) {
        JSONObject result = packet(source);
        // Code 0 marks a usable packet. The whole result is the assertion message, so a refusal
        // shows its msg.
        assertEquals(result.toString(), 0, result.getIntValue("code"));
        return result.getJSONObject("config").getString("configId");
    }

    private JSONObject claim(String configId, boolean video) {
        service.getRedPacketReward(configId, video);
        return next("redpacket_got");
    }

    @Test
    public void configCarriesTheServersAmount() throws Exception {
        // Both amount entries are 1.5, so the packet must carry 1.5.
        start("redpacket.amount", new double[]{1.5, 1.5});
        JSONObject config = packet(1).getJSONObject("config");
        assertEquals(1.5f, config.getFloatValue("value"), 0.001);
        assertEquals(1, config.getIntValue("times"));
        assertEquals(5, config.getIntValue("nextLevelTitleCount"));
        // Fetching one packet raises the success count to 1.
        assertEquals(1, service.getSUCCCOUNT());

        // With the server stopped, a second fetch gets the failure message and leaves the count at
        // 1.
        tearDown();
        assertEquals("红包配置读取失败，请检查您的网络链接", packet(1).getString("msg"));
        assertEquals(1, service.getSUCCCOUNT());

        // A device the server flags is shown 0.01.
        start("luckdraw.warnDevices", new String[]{UnityNative.getPhoneID()});
        // The warned-device list is under the luckdraw settings, so LuckDrawServiceV3 loads its
        // config before the reduced value is expected.
        load(ServiceManager.getService(LuckDrawServiceV3.class));
        assertEquals(0.01f, packet(1).getJSONObject("config").getFloatValue("value"), 0.001);
    }

    @Test
    public void openClaimAndVideoClaimPayTheServersAmounts() throws Exception {
        start("redpacket.amount", new double[]{1.5, 1.5});
        String id = packetId(1);
        service.onRedPacketOpen(id);
        // Opening a packet is expected to add one view to the container, and the claim removes it
        // again.
        assertTrue(waitFor(() -> container.getChildCount() == 1, 1000));

        JSONObject got = claim(id, false);
        assertEquals(0, got.getIntValue("code"));
        assertEquals(id, got.getString("configId"));
        assertEquals(1.5f, got.getFloatValue("amount"), 0.001);
        assertEquals(0, container.getChildCount());
        assertEquals("1.50", ServiceManager.getService(GameDataService.class).getAmountString());

        // With video the server pays videoMultiple (3) times the amount.
        got = claim(packetId(1), true);
        // Trace: 1.5 × 3 = 4.5 for the video claim, and 1.5 + 4.5 gives the 6.00 balance.
        assertEquals(4.5f, got.getFloatValue("amount"), 0.001);
        assertEquals("6.00", ServiceManager.getService(GameDataService.class).getAmountString());
    }

    @Test
    public void closeDropsThePacketAndPlaysAFullVideo() throws Exception {
        start();
        String id = packetId(1);
        service.onRedPacketClosed(id);
        // Closing should play a full video, counted by AdVideoHelper, and drop the packet, so a
        // later claim of that id is refused.
        assertTrue(waitFor(() -> AdVideoHelper.getInstance().getVideoCount() == 1, 5000));
        assertEquals("未找到红包配置", claim(id, false).getString("msg"));
    }

    @Test
    public void synthesisIsCountedWithItsBear() throws Exception {
        start();
        // One synthesis is expected to send synthetic_count, count one 2048 merge and one daily
        // bear, then send withdraw_update.
        service.add2048Count();
        next("synthetic_count");
        assertEquals(1, service.get2048Count());
        assertEquals(1, service.getDailyBearCount());
        next("withdraw_update");
    }

    @Test
    public void withdrawInfoFollowsTheBalance() throws Exception {
        // Each packet pays 250. After the first claim the balance is 250 and diffAmount is 50,
        // which puts the target at 300. The second claim reaches 500 and the diff drops to 0.
        start("redpacket.amount", new double[]{250, 250});
        claim(packetId(1), false);
        assertEquals(50f, next("withdraw_update").getFloatValue("diffAmount"), 0.001);

        claim(packetId(1), false);
        WithdrawInfo info = service.getWithdrawInfo();
        assertEquals(0f, info.diffAmount, 0);
        // Once the target is reached, bearCount starts at 10 and each onBear takes one away.
        assertEquals(10, info.bearCount);
        service.onBear();
        assertEquals(9, service.getWithdrawInfo().bearCount);
        service.show3maoWithdrawTip();
        assertTrue(waitFor(() -> container.getChildCount() == 1, 1000));
        // The day the balance reached 300 has passed.
        DataCenter.putString("WITHDRAW_300_DATE", "00-01-01");
        // This is read after the stored date changes, so getWithdrawInfo is expected to check that
        // date on each call.
        assertEquals(0, service.getWithdrawInfo().bearCount);
    }

    @Test
    public void combineTipSendsAListedDiff() throws Exception {
        start();
        // With the default settings, the tip diff is 0.
        service.checkNextRedPacketCombineCount();
        assertEquals(0, next("ShowCombineTip").getIntValue("diff"));

        start("init.combineTip", new int[]{5});
        // setSUCCCount sets the success count directly, so the tip is computed from 21 without
        // claiming 21 packets.
        service.setSUCCCount(21);
        service.checkNextRedPacketCombineCount();
        assertEquals(5, next("ShowCombineTip").getIntValue("diff"));
    }

    @Test
    public void noticeListTakesDistinctNames() throws Exception {
        start();
        // Every notice must use a name from the R.array.name resource, no name twice, and an
        // amount ending in 元. All the names must be used.
        List<String> names = Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.name));
        Set<String> seen = new HashSet<>();
        for (NoticeInfo info : service.getNoticeList().noticeInfos) {
            assertTrue(names.contains(info.name) && seen.add(info.name) && info.amount.endsWith("元"));
        }
        assertEquals(names.size(), seen.size());
    }

    @Test
    public void userLevelFromTheServersThresholds() throws Exception {
        start();
        // With 8 successes the expected level is 1 at 0.3 progress; with 60 successes the level
        // reads 0.
        service.setSUCCCount(8);
        UserLevel level = service.getUserLevel();
        assertEquals(1, level.level);
        assertEquals(0.3f, level.progress, 0.001);
        service.setSUCCCount(60);
        assertEquals(0, service.getUserLevel().level);
    }

    @Test
    public void newcomerPacketOnlyBeforeTheFirstAndPaidWithoutVideo() throws Exception {
        start("redpacket.amount", new double[]{1.5, 1.5});
        // A source 7 packet is served once, and a second request is refused. Its claim pays the
        // plain 1.5 even when made with video.
        String id = packetId(7);
        assertEquals("您已领取过新人奖励", packet(7).getString("msg"));
        assertEquals(1.5f, claim(id, true).getFloatValue("amount"), 0.001);
    }

    @Test
    public void extraRewardFollowsTheRateCycle() throws Exception {
        start();
        List<Integer> extra = new ArrayList<>();
        List<Integer> full = new ArrayList<>();
        // Eleven packets in a row, where times counts them from 1. Extra rewards are expected at
        // 3, 8 and 11, and a full video only at 3.
        for (int i = 1; i <= 11; i++) {
            JSONObject config = packet(1).getJSONObject("config");
            if (config.getBooleanValue("hasExtraRewardv2")) {
                extra.add(config.getIntValue("times"));
            }
            if (config.getBooleanValue("isFullVideo")) {
                full.add(config.getIntValue("times"));
            }
        }
        assertEquals(Arrays.asList(3, 8, 11), extra);
        assertEquals(Arrays.asList(3), full);
    }

    @Test
    public void insertionAdFollowsItsSections() throws Exception {
        start("init.forceCfgs", new int[0]);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Each pair is a success count and whether an insertion ad is expected after it: ads at 4
        // and 15, none at 5, 12 and 40.
        int[][] cases = {{4, 1}, {5, 0}, {12, 0}, {15, 1}, {40, 0}};
        for (int[] c : cases) {
            // Setting the count to one less makes the packet fetch in the claim below bring it to
            // c[0].
            service.setSUCCCount(c[0] - 1);
            assertEquals(0, claim(packetId(1), false).getIntValue("code"));
            idleFor(300);
            // The container is the content's one child, so any second child means an ad view sits
            // over it.
            assertEquals("times " + c[0], c[1] == 1, content.getChildCount() > 1);
            // Waits out the ad's display so its view is gone before the next case.
            idleFor(1500);
        }
    }

    @Test
    public void claimRefusals() throws Exception {
        start();
        // An unknown id is refused. A second claim while the first is pending is refused with its
        // own message, and the pending claim then succeeds.
        assertEquals("未找到红包配置", claim("unknown", false).getString("msg"));
        String id = packetId(1);
        service.getRedPacketReward(id, false);
        assertEquals("红包正在领取中", claim(id, false).getString("msg"));
        assertEquals(0, next("redpacket_got").getIntValue("code"));

        // A success without data is a failed claim.
        String shown = packetId(1);
        tearDown();
        // A plain HttpServer on the SDK's configured host and port answers every path with rc 0
        // and no data, which the claim must report as a network failure.
        URI url = URI.create(RuntimeEnvironment.getApplication().getString(R.string.xs_server_url));
        HttpServer bare = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        bare.createContext("/", exchange -> {
            byte[] body = "{\"rc\":\"0\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        bare.start();
        try {
            assertEquals("网络请求失败，请检查您的网络链接", claim(shown, false).getString("msg"));
        } finally {
            bare.stop(0);
        }

        // With redpacket.huanChongFrom at 0, the claim is expected to fail with code -1 and an
        // empty msg.
        start("redpacket.huanChongFrom", 0);
        JSONObject got = claim(packetId(1), false);
        assertEquals(-1, got.getIntValue("code"));
        assertEquals("", got.getString("msg"));
    }

    @Test
    public void dailyCountsStartAgainOnANewDay() throws Exception {
        start();
        packetId(1);
        service.onBear();
        service.setAntiMode(1);
        // One packet and one bear bring the daily counts to 1, and setAntiMode(1) turns anti mode
        // on.
        assertEquals(1, service.getDailySUCCount());
        assertEquals(1, service.getDailyBearCount());
        assertTrue(service.getAntiMode());

        DataCenter.putString("SUC_DAILY_DATE", "00-01-01");
        DataCenter.putString("key_bear_date", "00-01-01");
        // Old dates under the two day keys make all three read as a new day, while the total
        // success count stays at 1.
        assertEquals(0, service.getDailySUCCount());
        assertEquals(0, service.getDailyBearCount());
        assertFalse(service.getAntiMode());
        assertEquals(1, service.getSUCCCOUNT());
    }

    @Test
    public void gdtPopRewardTipAndConfig() throws Exception {
        start("init.gdtPopOpen", true, "redpacket.fullvideo", 0);
        boolean[] finished = new boolean[1];
        service.checkGDTPop(() -> finished[0] = true);
        // No wait is needed here: with gdtPopOpen on, checkGDTPop must run its callback before it
        // returns.
        assertTrue(finished[0]);
        assertEquals(0, JSON.parseObject(service.getConfig()).getJSONObject("data").getIntValue("fullvideo"));

        // The third gate packet has the forced extra reward: claimed without video, a tip comes first.
        packetId(1);
        packetId(1);
        service.getRedPacketReward(packetId(1), false);
        assertTrue(waitFor(() -> ShadowToast.showedToast("再领取20个红包可获得更多奖励"), 5000));
        assertEquals(15, service.getRewardTipNeedTimes(3));
    }
}
