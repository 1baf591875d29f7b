package com.pingan.common.ui.log;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pingan.base.ZnTest;
import com.pingan.base.module.http.api.user.CheckOptApi;
import com.pingan.common.core.R;
import com.pingan.common.core.debug.DebugPrinter;
import com.pingan.common.core.debug.model.DebugEntry;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.ui.log.store.ServiceLogStore;
import com.pingan.jar.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.List;

import standin.ZnHosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The log viewer in the test environment: a real request to the stand-in is recorded by the store,
 * the service's floating button opens the dialog listing it, HttpLogActivity hosts the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLogViewerTest {

    @Test
    public void requestsShowInTheLogViewer() throws Exception {
        ZnTest.startServer();
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        // the system's side of binding: the service's binder is handed to the store, the service created
        HttpLogService service = new HttpLogService();
        Intent intent = new Intent(app, HttpLogService.class);
        // From here on, bindService for this component hands back this service's binder, so the
        // store binds to the instance the test inspects.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HttpLogService.class), service.onBind(intent));
        ServiceController.of(service, intent).create();

        // what the Application does in the test environment (the store is a process singleton: a
        // fresh one for this test's process)
        Field instance = ServiceLogStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // This is set before getLogStore, which the test then expects to return a ServiceLogStore.
        PrefUtils.putBoolean("KEY_OPEN_API_CONSOLE", true);
        DebugPrinter store = LogManager.getLogStore();
        // The pending bind runs here, yet the store still reads disabled; the check after the
        // request shows a recorded request turns it on.
        ShadowLooper.idleMainLooper();
        assertTrue(store instanceof ServiceLogStore);
        assertFalse(store.isEnabled());

        ZnTest.Probe<CheckOptApi.CheckOptResponse> probe = new ZnTest.Probe<>();
        // The code sent is the one the server issued for this number, so the check succeeds and
        // the log gets a 200 response.
        ZNApiExecutor.execute(new CheckOptApi("13800000001", ZnHosts.issueSmsCode("13800000001")).build(), probe, app);
        probe.await();
        assertNull(probe.error);
        assertTrue(probe.value.isSuccess());
        assertTrue(store.isEnabled());
        // Entries are newest first, so index 0 is the request just made.
        DebugEntry entry = store.getEntries().get(0);
        assertTrue(entry.getValue(), entry.getValue().contains("/learn-login/checkOpt.do"));
        assertTrue(entry.getKey(), entry.getKey().contains("200"));
        // the code travels in the form body, not in the URL the response line names
        assertFalse(entry.getKey(), entry.getKey().contains("credential="));

        // a tap on the floating button opens the list and hides the button
        TextView button = (TextView) service.floatView.findViewById(R.id.zn_sdk_common_http_log_window_float_btn);
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(service.dialog);
        assertTrue(service.dialog.isShowing());
        assertEquals(View.INVISIBLE, button.getVisibility());
        RecyclerView list = (RecyclerView) service.dialog.findViewById(R.id.zn_sdk_common_http_log_dialog_recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        View root = service.dialog.getWindow().getDecorView();
        // Measuring and laying out the dialog is what makes the RecyclerView create its item
        // views; without it getChildAt(0) would be null.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.zn_sdk_common_fragment_http_log_item_tv_api_name);
        assertEquals(entry.getValue(), name.getText().toString());

        // a second tap closes it and brings the button back
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(service.dialog);
        assertEquals(View.VISIBLE, button.getVisibility());

        // dragging the button moves it (the finger stays on the moving button) and opens nothing;
        // a tap then opens the list
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 100, action, 210, 310, 0);
            e.offsetLocation(-200, -300);
            button.dispatchTouchEvent(e);
        }
        ShadowLooper.idleMainLooper();
        assertNull(service.dialog);
        // The button follows the finger's raw movement: 310 - 10 = 300.
        assertEquals(310 - 10, ((WindowManager.LayoutParams) service.floatView.getLayoutParams()).y);
        // A down and up at the same point 50 ms apart counts as a tap, not a drag.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 250, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        assertNotNull(service.dialog);
        // This closes the list again so the store checks start with no dialog showing.
        button.performClick();
        ShadowLooper.idleMainLooper();

        // the store keeps the ten newest entries, newest first
        for (int i = 0; i < 12; i++) {
            store.print(new StringBuilder("request " + i), new StringBuilder("response " + i));
        }
        List<DebugEntry> entries = store.getEntries();
        assertEquals(10, entries.size());
        assertEquals("request 11", entries.get(0).getValue());
        assertEquals("request 2", entries.get(9).getValue());
        // The singleton is still the same object after all this, so the activity below sees these
        // ten entries.
        assertSame(store, LogManager.getLogStore());

        // HttpLogActivity hosts the dialog and finishes with it
        ActivityController<HttpLogActivity> host = Robolectric.buildActivity(HttpLogActivity.class).setup();
        HttpLogDialog dialog = (HttpLogDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(10, dialog.adapter.getItemCount());
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        // Dismissing the dialog must finish its host activity as well.
        assertTrue(host.get().isFinishing());
    }
}
