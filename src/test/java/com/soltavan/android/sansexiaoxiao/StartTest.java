/*
 * Checks the launch path from SplashActivity to MainActivity against a local XSServer. Each test
 * starts with empty SDK services, a preference singleton that rereads its file, and a server built
 * from the stub settings; the server is stopped after each test. The first test goes through the
 * privacy dialog, its links, the splash ad and the tab bar, then starts the splash again to check
 * that the stored consent skips the dialog. The second starts the server with mediation switched
 * on and checks that the splash still leads to the main screen.
 */
package com.soltavan.android.sansexiaoxiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.android.sansexiaoxiao.mvp.view.main.MainActivity;
import com.soltavan.android.sansexiaoxiao.mvp.view.splash.SplashActivity;
import com.soltavan.android.sansexiaoxiao.utils.SharedPreferencesUtil;
import com.soltavan.android.sansexiaoxiao.widget.PrivacyDialog;
import com.valrera.android.sdk.mediation.MediationManger;
import com.valrera.server.XSServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The launcher: privacy consent on the first run, the splash ad, then the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private XSServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        freshPrefs();
        server = TestSupport.startServer(TestSupport.settings());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** As in a new process: SharedPreferencesUtil reads the file again. */
    private static void freshPrefs() throws Exception {
        Field instance = SharedPreferencesUtil.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The splash ad fills the container, and its end opens the main screen. */
    private static MainActivity throughSplash(SplashActivity splash) {
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // The splash first has to put an ad view into its container, then finish; each wait gets
        // up to 10 s.
        assertTrue(TestSupport.waitFor(() -> container.getChildCount() > 0, 10000));
        assertTrue(TestSupport.waitFor(splash::isFinishing, 10000));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Collects every view with the id, in depth-first order; a match that is not an ImageView
     * would fail the cast.
     */
    private static void find(View view, int id, List<ImageView> found) {
        if (view.getId() == id) {
            found.add((ImageView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Each tab's icon and label art, as resource ids to compare. */
    private static void assertTabs(MainActivity main, int... art) {
        List<ImageView> images = new ArrayList<>();
        // Icons are collected before labels, so the expected ids list the three icons first and
        // then the three label images, tab by tab.
        find(main.findViewById(R.id.magic_indicator), R.id.main_tab_iv, images);
        find(main.findViewById(R.id.magic_indicator), R.id.main_tab_tv, images);
        assertEquals(art.length, images.size());
        for (int i = 0; i < art.length; i++) {
            assertEquals("tab image " + i, main.getResources().getDrawable(art[i]).getConstantState(),
                    images.get(i).getDrawable().getConstantState());
        }
    }

    @Test
    public void firstRunAsksConsentThenShowsTheTabs_laterRunsSkipTheDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());

        // The two links in the text open the agreement and the privacy policy.
        TextView content = dialog.findViewById(R.id.privacy_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // getSpans gives no fixed order, so the spans are sorted by start offset to line them up
        // with the agreement link first and the privacy link second.
        Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        String[] urls = {Constant.AGREEMENT_URL, Constant.PRIVACY_URL};
        assertEquals(urls.length, spans.length);
        for (int i = 0; i < urls.length; i++) {
            assertTrue(text.getSpanEnd(spans[i]) > text.getSpanStart(spans[i]));
            spans[i].onClick(content);
            // The spans start their page from the application, so the intent is read there and not
            // from the splash.
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }

        // Nothing goes on before the consent.
        TestSupport.idleFor(3000);
        assertFalse(splash.isFinishing());
        dialog.findViewById(R.id.privacy_agree).performClick();
        assertFalse(dialog.isShowing());
        // The agree click both closes the dialog and stores the consent flag that a later start
        // reads.
        assertTrue(SharedPreferencesUtil.getInstance(app).getBoolean(Constant.AGREE_PRIVACY, false));

        MainActivity main = throughSplash(splash);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTabs(main, R.mipmap.ss_bottom_tab_detection_selected, R.mipmap.ss_bottom_tab_tip_unselected,
                R.mipmap.ss_bottom_tab_mine_unselected, R.mipmap.ss_bottom_tab_tv_detection_selected,
                R.mipmap.ss_bottom_tab_tv_tip_unselected, R.mipmap.ss_bottom_tab_tv_mine_unselected);

        // A tab click: the tab's title view holds the tab layout.
        List<ImageView> icons = new ArrayList<>();
        find(main.findViewById(R.id.magic_indicator), R.id.main_tab_iv, icons);
        ((View) icons.get(2).getParent().getParent()).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTabs(main, R.mipmap.ss_bottom_tab_detection_unselected, R.mipmap.ss_bottom_tab_tip_unselected,
                R.mipmap.ss_bottom_tab_mine_selected, R.mipmap.ss_bottom_tab_tv_detection_unselected,
                R.mipmap.ss_bottom_tab_tv_tip_unselected, R.mipmap.ss_bottom_tab_tv_mine_selected);

        // A later start goes straight to the ad.
        freshPrefs();
        int dialogs = ShadowDialog.getShownDialogs().size();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        throughSplash(again);
    }

    @Test
    public void groMoreSplashAlsoLeadsToTheMainScreen() throws Exception {
        // The default server is replaced by one whose settings set init.mediation to 1.
        server.stop();
        server = TestSupport.startServer(TestSupport.settings("init.mediation", 1));
        // Consent is stored up front, so this start goes straight to the ad.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean(Constant.AGREE_PRIVACY, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        throughSplash(splash);
        // The SDK takes the mediation choice of 1 from the server.
        assertEquals(1, MediationManger.getMediationSupport());
    }
}
