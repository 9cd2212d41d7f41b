package com.soltavan.android.sansexiaoxiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.soltavan.android.sansexiaoxiao.mvp.view.main.MainActivity;
import com.valrera.server.XSServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** WeChat sign-in on the mine tab, shown on vivo devices only. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private XSServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        server = TestSupport.startServer(TestSupport.settings());
    }

    @After
    public void tearDown() {
        // Stopped after each test so the next test's setUp can start its own server.
        server.stop();
    }

    private MainActivity mainOn(String brand) {
        // Set before the activity is built, so the mine tab sees this brand when it sets up.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @Test
    public void signInShowsTheName_logoutResetsTheHeader() {
        MainActivity main = mainOn("vivo");
        TextView name = main.findViewById(R.id.userName);
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginSpan).getVisibility());
        assertEquals("点击登录", name.getText().toString());

        // Both exit and cancel give the same toast before any sign-in.
        for (int entry : new int[]{R.id.mine_exit, R.id.mine_cancel}) {
            main.findViewById(entry).performClick();
            assertEquals("您还未进行登录", ShadowToast.getTextOfLatestToast());
        }

        main.findViewById(R.id.loginSpan).performClick();
        // The name arrives asynchronously. This waits up to 5 s of real time while the looper
        // runs.
        assertTrue(TestSupport.waitFor(() -> !"点击登录".equals(name.getText().toString()), 5000));
        assertTrue(Arrays.asList("小明", "小红", "阿强", "大宝").contains(name.getText().toString()));

        main.findViewById(R.id.mine_exit).performClick();
        // The toast and the header reset come from delayed posts, so the looper clock is moved on
        // 1000 ms.
        TestSupport.idleFor(1000);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals("点击登录", name.getText().toString());

        // Closing the screen within the second after a cancel: the toast still comes.
        main.findViewById(R.id.loginSpan).performClick();
        assertTrue(TestSupport.waitFor(() -> !"点击登录".equals(name.getText().toString()), 5000));
        main.findViewById(R.id.mine_cancel).performClick();
        // The screen is destroyed before the cancel's delayed work has run, and the toast must
        // still appear.
        controller.pause().stop().destroy();
        TestSupport.idleFor(1000);
        assertEquals("已注销用户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherBrandsHaveNoAccountControls() {
        MainActivity main = mainOn("google");
        for (int id : new int[]{R.id.loginSpan, R.id.mine_exit, R.id.mine_cancel}) {
            assertNotEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
    }
}
