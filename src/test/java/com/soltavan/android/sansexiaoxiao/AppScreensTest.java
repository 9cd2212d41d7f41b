/*
 * Drives the app's screens through Robolectric from the real main screen and checks what each one
 * shows and which activity it starts next. Each test follows one route: the nine-question quiz to
 * its saved result and a retry, the tips list loaded from the bundled JSON asset, the failure
 * toast when that asset cannot be read, the history list built from records in the shared
 * preferences, and the mine-tab entries that open web pages. Started activities are never launched
 * on their own here, so the helper next() reads the pending intent and builds the target activity
 * from it.
 */
package com.soltavan.android.sansexiaoxiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltavan.android.sansexiaoxiao.bean.EyeShieldBean;
import com.soltavan.android.sansexiaoxiao.model.AssetsJsonFileUtils;
import com.soltavan.android.sansexiaoxiao.mvp.presenter.TipPresenter;
import com.soltavan.android.sansexiaoxiao.mvp.view.history.HistoryActivity;
import com.soltavan.android.sansexiaoxiao.mvp.view.main.MainActivity;
import com.soltavan.android.sansexiaoxiao.mvp.view.main.fragment.TipFragment;
import com.soltavan.android.sansexiaoxiao.mvp.view.subject.SubjectActivity;
import com.soltavan.android.sansexiaoxiao.mvp.view.subject.SubjectResultActivity;
import com.soltavan.android.sansexiaoxiao.mvp.view.tip.TipActivity;
import com.soltavan.android.sansexiaoxiao.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/** Quiz, tips, history and the mine-tab links, reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    private MainActivity main;

    /**
     * Clearing the cached singleton first makes SharedPreferencesUtil bind to this test's
     * application, so records or consent from an earlier test are not read back.
     */
    @Before
    public void setUp() throws Exception {
        // SharedPreferencesUtil keeps the first context's file in a static.
        Field instance = SharedPreferencesUtil.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static SharedPreferencesUtil prefs(Context context) {
        return SharedPreferencesUtil.getInstance(context);
    }

    /** Starts the activity the given one asked for, checking its class. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric only records a started intent, so the helper must build the target itself; a
        // null intent means the click started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Drawable.ConstantState art(Context context, int resId) {
        return context.getResources().getDrawable(resId).getConstantState();
    }

    /** Lays the list out and returns each row's two texts joined by "|". */
    private static List<String> rows(RecyclerView list, int firstId, int secondId) {
        // A RecyclerView creates rows only during layout, so it is measured and laid out at a
        // fixed 1080 by 4000 size first; only rows that fit in that area are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A secondId of 0 is expected to find no view, so such rows end in a bare "|".
            TextView second = row.findViewById(secondId);
            rows.add(text(row, firstId) + "|" + (second == null ? "" : second.getText()));
        }
        return rows;
    }

    @Test
    public void quizNineAnswersSaveARecordAndRetryStartsAgain() {
        main.findViewById(R.id.detection_btn).performClick();
        SubjectActivity subject = next(main, SubjectActivity.class);
        // On entry to the quiz a dialog appears, and it has to be dismissed through its agree
        // button before the answers are clicked.
        Dialog light = ShadowDialog.getLatestDialog();
        assertTrue(light.isShowing());
        light.findViewById(R.id.privacy_agree).performClick();
        assertTrue(!light.isShowing());

        ImageView question = subject.findViewById(R.id.subject_iv);
        ProgressBar progress = subject.findViewById(R.id.subject_progress_bar);
        Set<Drawable.ConstantState> shown = new HashSet<>();
        int[] answers = {R.id.answer1_tv, R.id.answer2_tv, R.id.answer3_tv};
        // Each pass checks the title for question n and that the progress bar shows n - 1 finished
        // answers before clicking; a different image must show each time, so the set ends up with
        // nine entries.
        for (int n = 1; n <= 9; n++) {
            assertEquals("第" + n + "道题", text(subject.getWindow().getDecorView(), R.id.subject_title));
            assertEquals(n - 1, progress.getProgress());
            shown.add(question.getDrawable().getConstantState());
            assertTrue(!subject.isFinishing());
            // answers[n % 3] cycles the answer choices: n = 1 clicks the second, n = 2 the third
            // and n = 3 the first, so every choice is used.
            subject.findViewById(answers[n % 3]).performClick();
        }
        assertEquals(9, shown.size());
        // The ninth answer closes the quiz instead of showing a tenth question.
        assertTrue(subject.isFinishing());

        SubjectResultActivity result = next(subject, SubjectResultActivity.class);
        String record = prefs(result).getString(Constant.RECORD_RESULT);
        // The record is a 0 or 1 result type, an underscore and a number, for example
        // "1_1700000100000" as used in the history test; its type decides which name, icon and
        // background the result screen must show.
        assertTrue(record, record.matches("[01]_\\d+"));
        boolean blueYellow = record.startsWith(Constant.BLUE_YELLOW + "_");
        View root = result.findViewById(R.id.subject_result_bg);
        assertEquals(blueYellow ? "蓝黄色盲" : "红绿色弱", text(root, R.id.result_name));
        assertEquals(art(result, blueYellow ? R.mipmap.ss_yellow_green_icon : R.mipmap.ss_red_green_icon),
                ((ImageView) result.findViewById(R.id.result_icon)).getDrawable().getConstantState());
        assertEquals(art(result, blueYellow ? R.mipmap.ss_yellow_green_bg : R.mipmap.ss_red_green_bg),
                root.getBackground().getConstantState());

        // Retry closes the result screen and starts a new quiz.
        result.findViewById(R.id.result_retry_btn).performClick();
        assertTrue(result.isFinishing());
        next(result, SubjectActivity.class);
    }

    @Test
    public void tipsListTheAssetAndATapOpensThatTip() throws Exception {
        // The expected tips come from the same asset the app reads, so the test follows the file's
        // content rather than fixed strings.
        List<EyeShieldBean> tips = new Gson().fromJson(AssetsJsonFileUtils.getJson(main, "eyeshield.json"),
                new TypeToken<List<EyeShieldBean>>() { }.getType());
        RecyclerView list = main.findViewById(R.id.tip_recyclerView);
        // The list fills only after main-looper turns, so the test waits up to 5 s until the
        // adapter holds every tip.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == tips.size(), 5000));
        List<String> rows = rows(list, R.id.item_title, 0);
        assertEquals(tips.size(), rows.size());
        for (int i = 0; i < tips.size(); i++) {
            assertEquals(tips.get(i).name + "|", rows.get(i));
            assertNotNull(tips.get(i).picture, ((ImageView) list.getChildAt(i).findViewById(R.id.item_icon)).getDrawable());
        }

        // The third row is tapped, so the tip screen must show tips.get(2).
        list.getChildAt(2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Sent through a parcel, as between processes.
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a parcel and reading it back makes the EyeShieldBean extra really
        // go through marshalling; without setExtrasClassLoader the bean could not be read back
        // from the extras.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        received.setExtrasClassLoader(EyeShieldBean.class.getClassLoader());
        TipActivity tip = Robolectric.buildActivity(TipActivity.class, received).setup().get();
        assertEquals(tips.get(2).name, text(tip.getWindow().getDecorView(), R.id.tip_name));
        assertEquals(tips.get(2).content, text(tip.getWindow().getDecorView(), R.id.tip_content));
    }

    @Test
    public void aMissingAssetReachesTheFailureToast() {
        TipFragment tipFragment = null;
        // If there is more than one TipFragment, the last one in the list is used.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TipFragment) {
                tipFragment = (TipFragment) fragment;
            }
        }
        // The wrapper gives the presenter the system's assets, which do not hold eyeshield.json,
        // so the load fails.
        Context noAsset = new ContextWrapper(main) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        new TipPresenter(tipFragment).getEyeShieldList(noAsset);
        assertTrue(TestSupport.waitFor(() -> "json文件解析失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void historyListsSavedRecordsWithTitlesAndTimes() {
        TimeZone zone = TimeZone.getDefault();
        // The history formats times in the default zone, so UTC is set to make the expected
        // strings fixed; the finally block puts the host's zone back for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // Records are separated by commas; the second is 100000 ms after the first and the
            // third 3600000 ms after the first, so their times read 1 min 40 s and exactly one
            // hour later.
            prefs(main).putString(Constant.RECORD_RESULT, "0_1700000000000,1_1700000100000,1_1700003600000");
            main.findViewById(R.id.mine_history).performClick();
            HistoryActivity history = next(main, HistoryActivity.class);
            assertEquals(Arrays.asList("蓝黄色盲|2023-11-14 22:13:20", "红绿色弱|2023-11-14 22:15:00",
                    "红绿色弱|2023-11-14 23:13:20"),
                    rows(history.findViewById(R.id.history_rv), R.id.item_title, R.id.item_time));

            prefs(main).putString(Constant.RECORD_RESULT, "0_1700000000000");
            // A new HistoryActivity reads the records again, so after the overwrite only the
            // single remaining record is listed.
            history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
            assertEquals(Arrays.asList("蓝黄色盲|2023-11-14 22:13:20"),
                    rows(history.findViewById(R.id.history_rv), R.id.item_title, R.id.item_time));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void mineEntriesOpenTheirPages() {
        int[] entries = {R.id.mine_feedback, R.id.mine_haoping, R.id.mine_user_agreement, R.id.mine_privacy};
        String[] titles = {"意见反馈", "给个好评", "用户协议", "隐私政策"};
        // The feedback and rating entries are expected to open the same URL.
        String[] urls = {Constant.FEEDBACK_URL, Constant.FEEDBACK_URL, Constant.AGREEMENT_URL, Constant.PRIVACY_URL};
        for (int i = 0; i < entries.length; i++) {
            View entry = main.findViewById(entries[i]);
            assertEquals(titles[i], text(entry, R.id.item_title));
            entry.performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
        }
    }
}
