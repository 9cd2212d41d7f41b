/*
 * Robolectric tests of the ad-mediation path through XSAdSdk. A reward video must report play and
 * then over, and it must raise AdVideoHelper's video count; a second show right after gets only
 * the cooldown callback unless the data sets cdIgnor. Other cases start a local XSServer on
 * generated settings and load the init config through InitConfigService. They then check which
 * mediation's ad label appears and which placement ids the layer switch picks. Tests that load
 * config wait for its callback before they show an ad or read ids.
 */
package com.valrera.android.sdk.mediation;

import static com.soltavan.android.sansexiaoxiao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltavan.android.sansexiaoxiao.TestSupport;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.mediation.msdk.GMADRewardManager;
import com.valrera.android.sdk.mediation.msdk.GMAdID;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.service.InitConfigService;
import com.valrera.server.XSServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdMediationTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from TestSupport.resetSdk, and the first test's count of 1 after one
        // show relies on starting fresh.
        TestSupport.resetSdk();
        // XSBusi.context is a static field, so it is set again after every reset.
        XSBusi.context = RuntimeEnvironment.getApplication();
    }

    private static AdData rewardVideo() {
        AdData data = new AdData();
        data.setType("reward_video");
        return data;
    }

    /**
     * Records the callbacks in the order they arrive and returns once over, cd or error is seen,
     * or after 5 seconds. A missing end callback then shows as a mismatched list rather than a
     * hang.
     */
    private static List<String> showRewardVideo(boolean cdIgnor) {
        final List<String> events = new ArrayList<>();
        AdData data = rewardVideo();
        // cdIgnor set to true lets a show bypass the cooldown, as the third show in the first test
        // expects.
        data.setCdIgnor(cdIgnor);
        XSAdSdk.showAd(data, new XSAdSdk.VideoRewardCallback() {
            @Override
            public void onAdPlay() {
                events.add("play");
            }

            @Override
            public void onAdCD() {
                events.add("cd");
            }

            @Override
            public void onAdOver() {
                events.add("over");
            }

            @Override
            public void onAdError() {
                events.add("error");
            }
        });
        waitFor(() -> events.contains("over") || events.contains("cd") || events.contains("error"), 5000);
        return events;
    }

    @Test
    public void rewardVideoPlaysCountsAndCoolsDown() {
        // setup() takes the activity through create, start and resume before it becomes the host.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XSAdSdk.setHost(activity, new FrameLayout(activity));

        // Trace: the first show plays and ends, so the count is 1. An immediate second show gets
        // only cd and the count stays at 1. The third show, with cdIgnor true, plays again and the
        // count reaches 2.
        assertEquals("[play, over]", showRewardVideo(false).toString());
        assertEquals(1, AdVideoHelper.getInstance().getVideoCount());
        assertEquals("[cd]", showRewardVideo(false).toString());
        assertEquals("[play, over]", showRewardVideo(true).toString());
        assertEquals(2, AdVideoHelper.getInstance().getVideoCount());
    }

    @Test
    public void hostStartedAtOnceGetsTheConfiguredMediation() throws Exception {
        // The served settings put init.mediation at 1, which is expected to route reward videos to
        // the mediation whose label reads GroMore reward video.
        XSServer server = TestSupport.startServer(TestSupport.settings("init.mediation", 1));
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // Init comes before setHost and the config load, the order a host uses at start.
            XSBusiSdk.init(RuntimeEnvironment.getApplication());
            XSAdSdk.setHost(activity, new FrameLayout(activity));
            // The mediation choice arrives with the init config, so it must finish loading before
            // showAd.
            loadInitConfig();

            ViewGroup content = activity.findViewById(android.R.id.content);
            List<String> shown = new ArrayList<>();
            XSAdSdk.showAd(rewardVideo(), new XSAdSdk.VideoRewardCallback() {
                @Override
                public void onAdPlay() {
                    // On play, this reads the text of the content view's last child, where the
                    // shown ad's label view is expected to have been added.
                    shown.add(((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
                }

                @Override
                public void onAdCD() {
                }

                @Override
                public void onAdOver() {
                    shown.add("over");
                }

                @Override
                public void onAdError() {
                }
            });
            assertTrue(waitFor(() -> shown.contains("over"), 5000));
            assertEquals("[GroMore reward video, over]", shown.toString());
        } finally {
            // Stops the server even when an assertion fails, so the next test can start its own.
            server.stop();
        }
    }

    /**
     * Calls InitConfigService.updateConfig and fails unless its callback runs within 5 seconds.
     * The one-element array lets the lambda set the flag.
     */
    private static void loadInitConfig() {
        boolean[] done = new boolean[1];
        ServiceManager.getService(InitConfigService.class).updateConfig(() -> done[0] = true);
        assertTrue(waitFor(() -> done[0], 5000));
    }

    @Test
    public void layerSwitchPicksPlacementsAndUserFlagNamesTheGroup() throws Exception {
        // The settings file is kept so that later in the test it can be overwritten with the layer
        // switch off.
        File settings = TestSupport.settings("init.layerOpen", true);
        XSServer server = TestSupport.startServer(settings);
        try {
            MediationManger.initMediation(RuntimeEnvironment.getApplication());
            // No user flag exists before any reward ad has loaded.
            assertNull(MediationManger.getUserFlag());

            loadInitConfig();
            assertEquals("102141233", GMAdID.getRewardAdId());
            assertEquals("102141323", GMAdID.getReward2AdId());
            // With the layer switch on, loading a reward ad is what sets the user flag, and the
            // flag is expected to equal the first reward placement id.
            GMADRewardManager.getInstance().loadRewardAd(null, null, false);
            assertTrue(waitFor(() -> MediationManger.getUserFlag() != null, 5000));
            assertEquals("102141233", MediationManger.getUserFlag());

            // Replaces the served settings in place, then resets the SDK and reloads config. The
            // same server then answers with layerOpen false and the other pair of placement ids.
            Files.copy(TestSupport.settings("init.layerOpen", false).toPath(), settings.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            TestSupport.resetSdk();
            loadInitConfig();
            assertEquals("102073832", GMAdID.getRewardAdId());
            assertEquals("102073831", GMAdID.getReward2AdId());
        } finally {
            server.stop();
        }
    }
}
