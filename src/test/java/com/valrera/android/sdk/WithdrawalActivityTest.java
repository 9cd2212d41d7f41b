/*
 * Opens the SDK's withdrawal screen through XSBusiSdk.openWithdraw and checks what it shows once
 * the withdraw config has loaded or failed to load. open() checks that the loading view is visible
 * after create and hidden after resume, then returns the activity. One test starts the server with
 * four withdraw options and a reward already granted; the other starts no server.
 */
package com.valrera.android.sdk;

import static com.soltavan.android.sansexiaoxiao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soltavan.android.sansexiaoxiao.TestSupport;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.service.GameDataService;
import com.valrera.server.XSServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clearing the SDK's statics drops any service, and so any cached config, left over from
        // an earlier test.
        TestSupport.resetSdk();
        // openWithdraw starts the activity from this context, which is why the intent is read from
        // the application.
        XSBusi.context = RuntimeEnvironment.getApplication();
    }

    private WithdrawalActivity open() {
        XSBusiSdk.openWithdraw();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The flag is required because the start comes from a non-activity context.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ActivityController<WithdrawalActivity> controller = Robolectric.buildActivity(WithdrawalActivity.class, intent).create();
        View loading = controller.get().findViewById(R.id.qdp_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        WithdrawalActivity activity = controller.start().resume().visible().get();
        // The loading view hides only after the config request ends, whether it succeeded or
        // failed.
        assertTrue(waitFor(() -> loading.getVisibility() == View.GONE, 5000));
        return activity;
    }

    @Test
    public void showsBalanceUserIdAndTheServersOptions() throws Exception {
        XSServer server = TestSupport.startServer(TestSupport.settings("withdraw.options", new String[]{"0.3", "5", "300", "500"}));
        try {
            // After this reward the shown balance is 12.5, which the screen prints as "12.5元".
            ServiceManager.getService(GameDataService.class).onReward(1001, "2.5", "12.5");
            WithdrawalActivity activity = open();
            assertEquals("12.5元", ((TextView) activity.findViewById(R.id.tv_amount)).getText().toString());
            assertEquals(UnityNative.getPhoneID(), ((TextView) activity.findViewById(R.id.userId)).getText().toString());
            RecyclerView grid = activity.findViewById(R.id.rv_withdrawal);
            assertEquals(4, grid.getAdapter().getItemCount());
            // The adapter already holds four items, but rows exist only after layout, so the test
            // waits for them.
            assertTrue(waitFor(() -> grid.getChildCount() == 4, 5000));
            // Index 2 is the third option, "300", which shows with the same suffix as the balance.
            assertEquals("300元", ((TextView) grid.getChildAt(2).findViewById(R.id.tv_withdrawal_amount)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void serverFailureHidesLoadingAndLeavesTheGridEmpty() {
        // With no server running the config request fails, and the grid is left with no options.
        WithdrawalActivity activity = open();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_withdrawal)).getAdapter().getItemCount());
    }
}
