/*
 * Tests that BaseService.postRequest routes each server answer to the matching RequestHandler
 * callback. A normal answer goes to success with its rc, an unknown action goes to the
 * server-error callback with rc 404, and no server at all goes to the fail callback with code -1.
 * The test also checks the mediation and insertion settings InitConfigService reads from the
 * served config.
 */
package com.valrera.android.xsbusi.service;

import static com.soltavan.android.sansexiaoxiao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltavan.android.sansexiaoxiao.TestSupport;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.module.BaseRespBean;
import com.valrera.server.XSServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class BaseServiceTest {
    /**
     * A one-element array lets the anonymous handler store the outcome that the test then reads.
     */
    private final String[] answer = new String[1];

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        XSBusi.context = RuntimeEnvironment.getApplication();
    }

    private void post(String action) {
        // Cleared first so that waitFor sees only this request's answer.
        answer[0] = null;
        // postRequest is called on a bare anonymous BaseService with an empty parameter map.
        new BaseService<Object>() {
        }.postRequest(action, new HashMap<>(), new RequestHandler<BaseRespBean>() {
            @Override
            public void onPostRequestSuccess(String action, BaseRespBean value, String msg) {
                answer[0] = "success " + value.rc;
            }

            @Override
            public void onPostRequestFail(String action, int code, String e) {
                answer[0] = "fail " + code;
            }

            @Override
            public void onPostRequestServerError(String action, String rc, String msg) {
                answer[0] = "error " + rc;
            }
        });
        assertTrue(waitFor(() -> answer[0] != null, 5000));
    }

    @Test
    public void answersReachTheirCallbacks() throws Exception {
        XSServer server = TestSupport.startServer(TestSupport.settings("init.mediation", 1));
        try {
            InitConfigService initConfig = ServiceManager.getService(InitConfigService.class);
            boolean[] done = new boolean[1];
            initConfig.updateConfig(() -> done[0] = true);
            assertTrue(waitFor(() -> done[0], 5000));
            // Both values are expected to come from the settings the server was started with.
            assertEquals(1, initConfig.getMediation());
            assertEquals("10_2,30_5", initConfig.getInsertionConfig());

            post("base/account");
            assertEquals("success 0", answer[0]);
            post("no/such/action");
            assertEquals("error 404", answer[0]);
        } finally {
            server.stop();
        }
        // Nothing listens after stop, so the same request must end in the fail callback.
        post("base/account");
        assertEquals("fail -1", answer[0]);
    }
}
