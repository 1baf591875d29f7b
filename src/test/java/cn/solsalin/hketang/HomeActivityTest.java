/*
 * Robolectric tests of HomeActivity against a local HTTP server whose data AppBackend holds. They
 * cover the course grid, the ad pager, the start counter, and logging out when the same account
 * logs in elsewhere. Each test resets the backend and opens screens through startHome, which waits
 * for the grid to fill; destroyHomes tears them down afterward. waitFor drives the main looper
 * while polling, and post and app send raw form requests whose app value is built from the action,
 * the current date-time and SpUtils.appToKey.
 */
package cn.solsalin.hketang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import cn.solsalin.hketang.db.muser;
import cn.solsalin.hketang.utils.SpUtils;
import standin.AppBackend;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Context ctx;

    @Before
    public void setUp() {
        StandInServer.start();
        AppBackend.reset();
        ctx = RuntimeEnvironment.getApplication();
    }

    /**
     * Polls cond, then idles the main looper so posted callbacks run, and pauses 50 ms before the
     * next poll. It throws AssertionError once 15 s have passed, and returns at once if cond is
     * already true.
     */
    static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.call()) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }

    /**
     * Holds every controller that startHome builds, so destroyHomes can tear all of them down.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<HomeActivity>> homes = new java.util.ArrayList<>();

    /** The home screens a test opened are destroyed, so their timers cannot reach the next test. */
    @After
    public void destroyHomes() {
        for (org.robolectric.android.controller.ActivityController<HomeActivity> c : homes) c.destroy();
    }

    private HomeActivity startHome() throws Exception {
        homes.add(Robolectric.buildActivity(HomeActivity.class).setup());
        final HomeActivity home = homes.get(homes.size() - 1).get();
        // The grid's adapter count becomes nonzero once the course list has loaded, so the
        // returned screen already shows its data.
        waitFor(() -> ((GridView) home.findViewById(R.id.homeBtnALL)).getAdapter().getCount() > 0);
        return home;
    }

    @Test
    public void homeShowsServedAdsAndCoursesAndCountsStarts() throws Exception {
        HomeActivity home = startHome();
        GridView grid = (GridView) home.findViewById(R.id.homeBtnALL);
        // After reset the server data gives three course tiles and three ads, which is why the
        // third dot is visible.
        assertEquals(3, grid.getAdapter().getCount());
        View tile = grid.getAdapter().getView(0, null, grid);
        assertEquals("安全生产法律法规", ((TextView) tile.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals("2课时", ((TextView) tile.findViewById(R.id.tv_video_time)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ad_view_pager_layout).getVisibility());
        assertEquals(3, ((ViewPager) home.findViewById(R.id.ad_view_pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivdot3).getVisibility());
        // The first start stores a 32-hex-digit app user id and sets startnum to 1; the second
        // startHome raises it to 2.
        assertTrue(SpUtils.getString(ctx, "appuserid", "").matches("[0-9a-f]{32}"));
        assertEquals(1, SpUtils.getInt(ctx, "startnum", 0));
        startHome();
        assertEquals(2, SpUtils.getInt(ctx, "startnum", 0));
    }

    @Test
    public void changedAdsAndCoursesOnTheServerChangeWhatShows() throws Exception {
        startHome();
        // The data is changed after one start, so the next start must reload it rather than reuse
        // the first load: one course, one ad, ad1 stored and ad2 cleared.
        AppBackend.setAds("/UploadFiles/2026/new.jpg$新广告");
        AppBackend.setCourses("[{\"Thumimg\":\"/uploadImg/n1.jpg\",\"Title\":\"新课程\",\"Author\":\"赵\",\"ShowGuid\":\"g-new\","
                + "\"IsLive\":false,\"CourseLong\":900,\"CourseNum\":1,\"nowMoney\":0}]");
        HomeActivity home = startHome();
        GridView grid = (GridView) home.findViewById(R.id.homeBtnALL);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("新课程", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals(1, ((ViewPager) home.findViewById(R.id.ad_view_pager)).getAdapter().getCount());
        assertEquals("/UploadFiles/2026/new.jpg$新广告", SpUtils.getString(ctx, "ad1", ""));
        assertEquals("", SpUtils.getString(ctx, "ad2", ""));
    }

    @Test
    public void initLogsInTheStoredUserAndCheckUserLogsOutWhenAnotherDeviceLogsIn() throws Exception {
        startHome();
        String appid = SpUtils.getString(ctx, "appuserid", "");
        String phone = "13800138000";
        // sendPCode must not echo the SMS code, so the test reads the code from AppBackend and
        // registers with it through regUser.
        String sent = post("sendPCode", "phone=" + phone + "&app=" + app("sendPCode")), code = AppBackend.lastSmsCode(phone);
        assertFalse("the reply carries the SMS code: " + sent, sent.contains(code));
        post("regUser", "name=" + java.net.URLEncoder.encode("张三", "UTF-8") + "&pwd=password1&pwd2=password1&phone=" + phone + "&toid=x&pcode=" + code
                + "&app=" + app("regUser") + "&appid=other&comname=&sex=1&rtype=1&idc=");
        // The stored user gets the phone number and password so the home screen's init logs in
        // with them; a uid of 1001 confirms the login.
        muser mu = SpUtils.getCurUser(ctx);
        mu.setName(phone);
        mu.setPwd("password1");
        SpUtils.saveUser(ctx, mu);
        final HomeActivity home = startHome();
        assertTrue(SpUtils.IsLogin(ctx));
        assertEquals("1001", SpUtils.getCurUser(ctx).getUid());
        // xcheckUser is private, so it is called by reflection. The first call, made while this
        // device holds the latest login, must leave the user logged in after a 500 ms wait and a
        // looper idle.
        Method check = HomeActivity.class.getDeclaredMethod("xcheckUser");
        check.setAccessible(true);
        check.invoke(home);
        Thread.sleep(500);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("this device holds the latest login", SpUtils.IsLogin(ctx));
        // A second loginUser for the same phone with appid other makes this device's login stale,
        // so the next check logs out, resets the uid to 0 and shows the toast.
        post("loginUser", "phone=" + phone + "&pcode=&pwd=password1&type=2&app=" + app("loginUser") + "&appid=other");
        check.invoke(home);
        waitFor(() -> !SpUtils.IsLogin(ctx));
        assertEquals("0", SpUtils.getCurUser(ctx).getUid());
        waitFor(() -> "当前登录用户，在其他设备登录，已被登出！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SpUtils.IsLogin(ctx));
    }

    /**
     * MD5 of the action, SpUtils.getCurDateTime(2) and appToKey, so the value changes whenever
     * that time value changes.
     */
    static String app(String action) {
        return org.xutils.common.util.MD5.md5(action + SpUtils.getCurDateTime(2) + SpUtils.appToKey);
    }

    /**
     * POSTs the form to SpUtils.appAction plus the action and returns the body as a string;
     * getInputStream throws IOException when the server answers with an HTTP error status.
     */
    static String post(String action, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SpUtils.appAction + action).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        return SpUtils.streamToString(in);
    }
}
