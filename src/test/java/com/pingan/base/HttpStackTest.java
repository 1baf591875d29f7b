/*
 * Sends requests built by real API classes through HttpCore to the local test server and back to a
 * ZnTest.Probe. It also checks that a request bound to an Activity delivers nothing once that
 * Activity is destroyed. Both tests use the server started once in server().
 */
package com.pingan.base;

import android.app.Application;

import com.pingan.base.module.http.api.user.CheckOptApi;
import com.pingan.common.core.http.util.ZNApiExecutor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.ZnHosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A request built by the tree's API classes goes through HttpCore to the stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class HttpStackTest {

    @BeforeClass
    public static void server() {
        ZnTest.startServer();
    }

    @Test
    public void checkOptReachesServerAndSubscriber() {
        Application app = RuntimeEnvironment.getApplication();
        // Confirms that Robolectric built the app's ZNApplication rather than a plain Application.
        assertTrue(app instanceof ZNApplication);
        // A code issued for this number makes the first check succeed. The second check, with the
        // same code, gets code 2 and the server's message.
        String code = ZnHosts.issueSmsCode("13800000001");

        ZnTest.Probe<CheckOptApi.CheckOptResponse> ok = new ZnTest.Probe<>();
        ZNApiExecutor.execute(new CheckOptApi("13800000001", code).build(), ok, app);
        ok.await();
        assertNull(ok.error);
        assertTrue(ok.value.isSuccess());

        // the code was used up: the same check now fails with the server's message
        ZnTest.Probe<CheckOptApi.CheckOptResponse> again = new ZnTest.Probe<>();
        ZNApiExecutor.execute(new CheckOptApi("13800000001", code).build(), again, app);
        again.await();
        assertEquals(2, again.value.getCode());
        assertEquals("验证码错误", again.value.getMessage());
    }

    @Test
    public void requestBoundToScreenIsDroppedWhenScreenCloses() throws Exception {
        ActivityController<BaseScreensTest.Host> c = org.robolectric.Robolectric.buildActivity(BaseScreensTest.Host.class).setup();
        ZnTest.Probe<CheckOptApi.CheckOptResponse> p = new ZnTest.Probe<>();
        // Passing the Activity rather than the Application ties the request to that screen's
        // lifecycle. The screen is destroyed straight after the call, before any reply can be
        // delivered.
        ZNApiExecutor.execute(new CheckOptApi("13800000001", "000000").build(), p, c.get());
        c.pause().stop().destroy();
        // The sleep gives the server time to answer, and idling the main looper delivers anything
        // already posted. Seeing neither a value nor an error shows the subscriber was cut off.
        Thread.sleep(500);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(p.value);
        assertFalse(p.error != null);
    }
}
