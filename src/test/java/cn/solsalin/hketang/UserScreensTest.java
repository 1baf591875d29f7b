/*
 * Drives the app's screens under Robolectric against the server that StandInServer.start() brings
 * up, with AppBackend reset before each test. Activities are opened only through open or next,
 * which keep their controllers in screens so destroyScreens can end them after the test.
 * Robolectric does not launch activities on its own, so next reads the intent the previous screen
 * started, checks its target class and builds that activity from it. Results between screens are
 * passed by hand with receiveResult. Server replies arrive asynchronously, so until polls a
 * condition while idling the main looper, and expect pairs a click with waiting for a toast.
 */
package cn.solsalin.hketang;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.solsalin.hketang.user.*;
import cn.solsalin.hketang.utils.CodeUtils;
import cn.solsalin.hketang.utils.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.AppBackend;
import standin.StandInServer;

/** The app's own screens from its start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserScreensTest {
    /**
     * Account values shared by the registration and login flows; IDC is typed as the identity
     * number and later compared with the stored user.
     */
    static final String PHONE = "13800138000", PWD = "hkt12345", IDC = "11010519491231002X";
    /**
     * Login screen opened by openLogin; submitRegister hands the register screen's result back to
     * it.
     */
    userLoginActivity login;
    /**
     * Intent most recently read by next, kept so a test can inspect its extras or reuse it as the
     * request passed to receiveResult.
     */
    Intent lastIntent;
    /**
     * Controllers of every activity opened through open, each destroyed by destroyScreens after
     * the test.
     */
    java.util.List<org.robolectric.android.controller.ActivityController<?>> screens = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Resets AppBackend's state after the server is running, so values such as the last SMS
        // code come from this test only.
        AppBackend.reset();
        // Clears FileProvider's static cache, which would otherwise keep path settings resolved
        // against an earlier test's temporary storage folder.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
        java.nio.file.Path sd = Files.createTempDirectory("sdcard"); // one external storage, as on a device
        ShadowEnvironment.setExternalStorageDirectory(sd);
        ShadowEnvironment.setExternalStoragePublicDirectory(sd);
        // External storage is reported as mounted so code that checks the storage state before
        // writing goes ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Grants storage, camera and audio permissions up front so no runtime permission request
        // interrupts the screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
    }

    /** The launcher; like every screen a test opens, it is destroyed after the test, so its timers cannot reach the next one. */
    HomeActivity home() {
        return open(HomeActivity.class, null);
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs the activity through create, start, resume and becoming visible, so the
        // returned screen is laid out and can be clicked at once.
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c.get();
    }

    @After
    public void destroyScreens() {
        for (org.robolectric.android.controller.ActivityController<?> c : screens) c.destroy();
    }

    /**
     * Polls ok every 50 ms for up to 20 s, idling the main looper between checks so posted
     * callbacks and toasts run. On timeout the failure names what was awaited and the latest toast
     * text. The final idle lets work posted alongside the condition finish before the caller goes
     * on.
     */
    static void until(String what, BooleanSupplier ok) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!ok.getAsBoolean()) {
            assertTrue("timed out: " + what + ", last toast " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String s) { ((EditText) a.findViewById(id)).setText(s); }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    static void click(Activity a, int id) {
        // Resetting toasts first means a later showedToast check sees only toasts caused by this
        // click.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and waits for the toast msg. */
    static void expect(Activity a, int id, String msg) throws InterruptedException {
        click(a, id);
        until("toast " + msg, () -> ShadowToast.showedToast(msg));
    }

    <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each started screen is opened
        // once; null means the screen started nothing.
        lastIntent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), lastIntent);
        assertEquals(cls.getName(), lastIntent.getComponent().getClassName());
        // Builds the target from the started intent itself, so its extras reach the new screen.
        return open(cls, lastIntent);
    }

    public static String page(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Sends the cookie the WebView CookieManager holds for this URL, so the server sees the
        // same session as the app's web screens.
        String ck = CookieManager.getInstance().getCookie(url);
        if (ck != null) c.setRequestProperty("Cookie", ck);
        // HttpURLConnection throws from getInputStream for status 400 and above, so those bodies
        // are read from the error stream; either way the body is returned for assertions.
        return SpUtils.streamToString(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream());
    }

    static WebView web(Activity a) { return (WebView) a.findViewById(R.id.web_show); }

    /** Home, then the login chooser (shown at first start, else by the user button), then "账号登录". */
    userLoginActivity openLogin(boolean firstStart) throws Exception {
        HomeActivity home = home();
        // At first start the chooser shows by itself; otherwise the user button brings it up.
        if (!firstStart) click(home, R.id.btnUser);
        // The login screen must not start before an option in the chooser is picked.
        assertNull("login screen opened without the chooser", shadowOf(home).peekNextStartedActivity());
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(chooser.isShowing());
        chooser.findViewById(R.id.login_user).performClick();
        // Kept in the login field so submitRegister can deliver the register result to this
        // screen.
        return login = next(home, userLoginActivity.class);
    }

    userRegisterActivity openRegister() throws Exception {
        click(openLogin(true), R.id.btnreg);
        return next(login, userRegisterActivity.class);
    }

    /** Asks for an SMS code for the phone typed in a; returns the code the stand-in "sent" by SMS. */
    static String smsCode(Activity a) throws InterruptedException {
        // expect clicks the code button and waits for the sent toast; AppBackend then gives back
        // the code recorded for the phone number now in the field.
        expect(a, R.id.btnGetPCode, "验证码短信已发送");
        return AppBackend.lastSmsCode(text(a, R.id.txtphone));
    }

    /**
     * Fills every field with valid values, checks the account kind radio button whose id is kind,
     * and submits.
     */
    UserCenter submitRegister(userRegisterActivity reg, int kind) throws Exception {
        type(reg, R.id.txtphone, PHONE);
        type(reg, R.id.txtpcode, smsCode(reg));
        type(reg, R.id.txtpwd1, PWD);
        type(reg, R.id.txtpwd2, PWD);
        type(reg, R.id.txtRealName, "张三");
        type(reg, R.id.txtComname, "安全科技有限公司");
        type(reg, R.id.txtUserIDC, IDC);
        ((RadioButton) reg.findViewById(kind)).setChecked(true);
        click(reg, R.id.btnreg);
        // The register screen closes itself on success; waiting on isFinishing covers the
        // asynchronous server reply.
        until("registered", reg::isFinishing);
        assertTrue(ShadowToast.showedToast("注册成功"));
        // lastIntent still holds the intent that opened the register screen, because the next call
        // below overwrites it; it is the request the login screen is answered for.
        Intent request = lastIntent;
        UserCenter uc = next(reg, UserCenter.class);
        // Delivers the register screen's result to the login screen as the framework would; the
        // assertion after it expects the login screen to close in response.
        shadowOf(login).receiveResult(request, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertTrue("login screen stays after registering", login.isFinishing());
        return uc;
    }

    UserCenter register(int kind) throws Exception { return submitRegister(openRegister(), kind); }

    @Test
    public void loginChooserAtFirstStart() throws Exception {
        HomeActivity home = home();
        // At first start home shows the chooser itself without starting another screen.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(shadowOf(home).peekNextStartedActivity());
        // This option only shows a toast and closes the chooser.
        chooser.findViewById(R.id.login_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("正在跳转到微信……"));
        assertFalse(chooser.isShowing());
        home.findViewById(R.id.homeBtnOpenvip).performClick(); // needs login: the chooser again
        chooser = ShadowAlertDialog.getLatestAlertDialog();
        // login_user_xymsg opens toContentShowActivity and closes the chooser.
        chooser.findViewById(R.id.login_user_xymsg).performClick();
        assertFalse(chooser.isShowing());
        next(home, toContentShowActivity.class);
    }

    @Test
    public void registerChecksEachFieldThenOpensUserCentre() throws Exception {
        userRegisterActivity reg = openRegister();
        // ids, vals and msgs run in step: before click i, field ids[i] gets vals[i], and toast
        // msgs[i] is expected. Entry 0 types nothing so the empty phone is rejected first; each
        // later entry fixes the field the previous message named, until only the server's check of
        // the typed code "1234" fails.
        int[] ids = {0, R.id.txtphone, R.id.txtpcode, R.id.txtpwd1, R.id.txtpwd2, R.id.txtRealName, R.id.txtComname, R.id.txtUserIDC};
        String[] vals = {"", PHONE, "1234", PWD, PWD, "张三", "安全科技有限公司", IDC};
        String[] msgs = {"请输入正确的手机号码", "请输入4个字符串", "请输入正确的登录密码，最低8个字符", "两次输入的密码不同。",
                "请输入真实姓名", "请输入公司名称", "请输入身份证号码", "验证码错误或已过期"};
        for (int i = 0; i < ids.length; i++) {
            // 0 marks the step that types nothing.
            if (ids[i] != 0) type(reg, ids[i], vals[i]);
            expect(reg, R.id.btnreg, msgs[i]);
        }
        // Every failed check leaves the register screen open.
        assertFalse(reg.isFinishing());
        // submitRegister asks for a fresh SMS code, replacing the wrong one typed above.
        UserCenter uc = submitRegister(reg, R.id.rbGeren);
        assertFalse("user centre logged the new user out", uc.isFinishing());
        assertEquals(PHONE, text(uc, R.id.user_name));
        // The test expects the first account registered after the reset to get uid 1001.
        assertEquals("1001", text(uc, R.id.user_uid));
        // Login state is kept in preferences under mycookie as a cookie string.
        assertTrue(SpUtils.getString(uc, "mycookie", "").startsWith("cklogin="));
    }

    @Test
    public void loginByCodeAndByPasswordWithEachCheck() throws Exception {
        // Registering logs the user in; user_back logs out. The default "x" below tells an emptied
        // value apart from a missing key: getString returns "" only if the key holds an empty
        // string.
        click(register(R.id.rbGeren), R.id.user_back);
        assertFalse(SpUtils.IsLogin(RuntimeEnvironment.getApplication()));
        assertEquals("", SpUtils.getString(RuntimeEnvironment.getApplication(), "mycookie", "x"));

        userLoginActivity a = openLogin(false);
        // The picture code is checked before the phone number.
        type(a, R.id.txtPicCode, "????");
        expect(a, R.id.btnlogin, "图像验证码错误！");
        // CodeUtils holds the code drawn in the picture, so typing it passes that check.
        type(a, R.id.txtPicCode, CodeUtils.getInstance().getCode());
        type(a, R.id.txtphone, "1380013");
        expect(a, R.id.btnlogin, "请输入正确的手机号！");
        // A number of full length but starting 12 is refused too, so the check covers the prefix
        // and not only the length.
        type(a, R.id.txtphone, "12800138000");
        expect(a, R.id.btnlogin, "请输入正确的手机号！");
        type(a, R.id.txtphone, PHONE);
        type(a, R.id.txtpcode, "12");
        expect(a, R.id.btnlogin, "请输入手机验证码,不能少于4个字符串。");
        String code = smsCode(a);
        // Changes only the first digit, so the code keeps its length and passes the local length
        // check, leaving rejection to the server; a code starting 1 gets a 2, any other gets a 1.
        type(a, R.id.txtpcode, (code.startsWith("1") ? "2" : "1") + code.substring(1));
        expect(a, R.id.btnlogin, "验证码错误或已过期"); // checked by the server
        type(a, R.id.txtpcode, code);
        expect(a, R.id.btnlogin, "登录成功");
        until("login closes", a::isFinishing);
        String cookie = SpUtils.getString(a, "mycookie", "");
        // The stored cookie joins the session cookie and the app key with the $#$ separator.
        assertTrue(cookie, cookie.startsWith("cklogin=") && cookie.contains("$#$hktAppKey=andapx"));
        UserCenter uc = next(a, UserCenter.class);
        assertEquals(PHONE, text(uc, R.id.user_name));
        click(uc, R.id.user_back);

        a = openLogin(false);
        ((RadioButton) a.findViewById(R.id.rbLoginType2)).setChecked(true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.linePhonePwd).getVisibility());
        type(a, R.id.txtPicCode, CodeUtils.getInstance().getCode());
        type(a, R.id.txtphone, PHONE);
        type(a, R.id.txtPassword, "short");
        // A short password is refused locally; the well-formed wrong one is refused by the server,
        // and the screen stays open.
        expect(a, R.id.btnlogin, "请输入正确的登录密码。");
        type(a, R.id.txtPassword, "wrongpass1");
        expect(a, R.id.btnlogin, "密码错误");
        assertFalse(a.isFinishing());
        type(a, R.id.txtPassword, PWD);
        expect(a, R.id.btnlogin, "登录成功");
        until("login closes", a::isFinishing);
        assertEquals("1001", text(next(a, UserCenter.class), R.id.user_uid));
    }

    @Test
    public void userCentreOpensEveryPageWithTheCookie() throws Exception {
        // A company account, picked by rbCom, shows the company label and all company items.
        UserCenter uc = register(R.id.rbCom);
        assertEquals("企业认证", text(uc, R.id.txtShiming));
        // items and paths run in step: item i must open ShowCourse with action tourl at appHostUrl
        // plus paths[i].
        int[] items = {R.id.itemface, R.id.itemCourse, R.id.itemKCLog, R.id.itemLive, R.id.itemExam, R.id.itemComUser,
                R.id.itemComKC, R.id.itemUser, R.id.itemMyCom, R.id.itemInputUser};
        String[] paths = {"/login/loginFace/reg", "/usercenter/course", "/usercenter/course/log", "/usercenter/live",
                "/usercenter/tiku/exam", "/usercenter/comuser", "/usercenter/myComCourse", "/usercenter/user",
                "/usercenter/ComCourse", "/usercenter/comuser/AddUser"};
        for (int i = 0; i < items.length; i++) {
            assertEquals(View.VISIBLE, uc.findViewById(items[i]).getVisibility());
            click(uc, items[i]);
            ShowCourse sc = next(uc, ShowCourse.class);
            assertEquals("tourl", lastIntent.getStringExtra("action"));
            String url = shadowOf(web(sc)).getLastLoadedUrl();
            assertEquals(SpUtils.appHostUrl + paths[i], url);
            // Fetching each page with the app's cookie checks that the server sees the logged-in
            // user on every one.
            String html = page(url);
            assertTrue(paths[i] + ": " + html, html.contains("用户：张三（1001）"));
        }
        // The company page also carries the company name given at registration.
        assertTrue(page(SpUtils.appHostUrl + "/usercenter/comuser").contains("企业：安全科技有限公司"));
        click(uc, R.id.itemRenzheng);
        next(uc, RenZhengActivity.class);
        // Back from the user centre closes it and logs out.
        click(uc, R.id.user_back);
        assertTrue(uc.isFinishing());
        assertFalse(SpUtils.IsLogin(uc));
    }

    @Test
    public void realNameVerification() throws Exception {
        UserCenter uc = register(R.id.rbGeren);
        // A personal account starts unverified and hides itemMyCom.
        assertEquals("尚未实名认证", text(uc, R.id.txtShiming));
        assertEquals(View.GONE, uc.findViewById(R.id.itemMyCom).getVisibility());
        click(uc, R.id.itemRenzheng);
        RenZhengActivity rz = next(uc, RenZhengActivity.class);
        assertEquals("张三", text(rz, R.id.txtUserName));
        type(rz, R.id.txtUserName, "张三丰");
        // A different identity number from the one registered is refused, and the stored user
        // stays unverified.
        type(rz, R.id.txtUserIDC, "110105194912310021");
        expect(rz, R.id.btnRenZheng, "身份证号码不正确");
        assertEquals(0, SpUtils.getCurUser(rz).getIsReal());
        type(rz, R.id.txtUserIDC, IDC);
        // Success updates the stored current user with the new name, number and verified flag.
        expect(rz, R.id.btnRenZheng, "实名认证成功");
        assertEquals(1, SpUtils.getCurUser(rz).getIsReal());
        assertEquals("张三丰", SpUtils.getCurUser(rz).getRealname());
        assertEquals(IDC, SpUtils.getCurUser(rz).getUseridc());
        // Once verified, a second attempt is refused.
        expect(rz, R.id.btnRenZheng, "已实名过，无需再次实名认证。如需修改请联系客服！");
        click(uc, R.id.itemUser);
        // The user page fetched with the cookie shows the verified status.
        assertTrue(page(shadowOf(web(next(uc, ShowCourse.class))).getLastLoadedUrl()).contains("实名认证：已认证"));
    }

    @Test
    public void courseFromHomeWithFacePhotoUpload() throws Exception {
        // Registering leaves the user logged in for the home screen opened next.
        register(R.id.rbGeren);
        HomeActivity home = home();
        android.widget.GridView grid = (android.widget.GridView) home.findViewById(R.id.homeBtnALL);
        // The course tiles load asynchronously; three are expected.
        until("course tiles", () -> grid.getAdapter().getCount() == 3);
        // getView builds tile 0 directly, so its start button can be clicked without laying out
        // the grid.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.btnStartVideo).performClick();
        ShowCourse sc = next(home, ShowCourse.class);
        String url = shadowOf(web(sc)).getLastLoadedUrl();
        assertEquals(SpUtils.appHostUrl + "/course/show?guid=c1a2b3c4-0001", url);
        // The course page carries an app-scheme link for the face upload; its &amp; entities are
        // unescaped before the WebView client gets it, and the client must claim it by returning
        // true and start RZUpfaceActivity.
        Matcher m = Pattern.compile("href=\"(hketang://upface[^\"]+)\"").matcher(page(url));
        assertTrue(m.find());
        assertTrue(shadowOf(web(sc)).getWebViewClient().shouldOverrideUrlLoading(web(sc), m.group(1).replace("&amp;", "&")));
        RZUpfaceActivity up = next(sc, RZUpfaceActivity.class);
        Intent upRequest = lastIntent;
        // vno carries the lesson number from the link.
        assertEquals("1", upRequest.getStringExtra("vno"));

        // Declaring a camera feature lets the face button start the capture intent.
        shadowOf(up.getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
        click(up, R.id.btnFaceDK);
        Intent camera = shadowOf(up).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told to write to a content URI rather than a file path.
        assertEquals("content", ((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        // A cancelled capture must leave the upload button disabled.
        shadowOf(up).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertFalse("cancelled camera enabled the upload", up.findViewById(R.id.btnDKOK).isEnabled());

        click(up, R.id.btnFaceDK);
        camera = shadowOf(up).getNextStartedActivity();
        // The file the app named for the camera; the test writes a JPEG there itself, as the
        // camera app would.
        File photo = ReflectionHelpers.getField(up, "mFileFromCamera");
        // A 1200 by 1600 image in one flat colour, saved as JPEG at quality 95.
        Bitmap bm = Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xFF8899AA);
        FileOutputStream out = new FileOutputStream(photo);
        bm.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        // RESULT_OK with no data: the app reads the photo from the file it named.
        shadowOf(up).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(up.findViewById(R.id.btnDKOK).isEnabled());
        click(up, R.id.btnDKOK);
        until("upload", up::isFinishing);
        // 777 is the code the upload screen finishes with; passing it and the original request on
        // to ShowCourse leads to the check-in toast awaited below.
        assertEquals(777, shadowOf(up).getResultCode());
        shadowOf(sc).receiveResult(upRequest, 777, shadowOf(up).getResultIntent());
        until("toast", () -> ShadowToast.showedToast("打卡成功"));
        // The course page now marks lesson 1 as checked in.
        assertTrue(page(url).contains("第1课 已打卡"));
    }

    @Test
    public void webPagesAndCourseList() throws Exception {
        register(R.id.rbGeren);
        HomeActivity home = home();
        // homeBtnShare opens SpUtils.appLaoshi in userHelpShowActivity, with the session cookie
        // already set for that URL.
        click(home, R.id.homeBtnShare);
        userHelpShowActivity help = next(home, userHelpShowActivity.class);
        assertEquals(SpUtils.appLaoshi, shadowOf(web(help)).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(SpUtils.appLaoshi).contains("cklogin="));
        assertTrue(page(SpUtils.appLaoshi).contains("师资介绍"));
        click(home, R.id.homeBtnHelp);
        assertEquals(SpUtils.appHostUrl + "/about/v/question", shadowOf(web(next(home, ShowCourse.class))).getLastLoadedUrl());

        click(home, R.id.btnCourse);
        listCourse list = next(home, listCourse.class);
        String url = shadowOf(web(list)).getLastLoadedUrl();
        assertEquals(SpUtils.appHostUrl + "/course/list?action=home", url);
        // Links on the list page are relative, so appHostUrl is prefixed before the WebView client
        // sees one.
        Matcher m = Pattern.compile("href=\"(/course/show[^\"]+)\"").matcher(page(url));
        assertTrue(m.find());
        // The client must claim the course link and open ShowCourse with the guid taken from it.
        assertTrue(shadowOf(web(list)).getWebViewClient().shouldOverrideUrlLoading(web(list), SpUtils.appHostUrl + m.group(1)));
        ShowCourse sc = next(list, ShowCourse.class);
        assertEquals("c1a2b3c4-0001", lastIntent.getStringExtra("guid"));
        assertTrue(page(shadowOf(web(sc)).getLastLoadedUrl()).contains("安全生产法律法规"));
    }

    @Test
    public void updatePromptAloneThenApkCheckedBeforeInstall() throws Exception {
        // Copies the backend data with its bb= line changed to bb=2.0, so home offers an update.
        String props = new String(Files.readAllBytes(Paths.get("stubs/server/standin/backend.properties")), "UTF-8");
        File data = File.createTempFile("backend", ".properties"), apk = File.createTempFile("update", ".apk");
        Files.write(data.toPath(), props.replaceFirst("(?m)^bb=.*$", "bb=2.0").getBytes("UTF-8"));
        // The first download is a file that is not an Android package.
        Files.write(apk.toPath(), "PK not an android package".getBytes("UTF-8"));
        // These properties point the backend data and the served package at the temporary files;
        // finally clears them.
        System.setProperty("hketang.backend.data", data.getPath());
        System.setProperty("hketang.apk", apk.getPath());
        try {
            // startnum is set to 1 before home opens; the checks below expect the update prompt
            // and no login screen.
            SpUtils.pubInt(RuntimeEnvironment.getApplication(), "startnum", 1);
            HomeActivity home = home();
            until("update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog up = ShadowAlertDialog.getLatestAlertDialog();
            assertNull("update prompt opened the login screen", shadowOf(home).peekNextStartedActivity());
            assertTrue(((TextView) up.findViewById(R.id.updata_content_text)).getText().toString().startsWith("新版本"));

            PackageManager pm = home.getPackageManager();
            PackageInfo installed = shadowOf(pm).getInternalMutablePackageInfo(home.getPackageName());
            // Gives the installed package a known signature that a downloaded package must match.
            installed.signatures = new Signature[] {new Signature("a1b2c3d4")};
            File saved = new File(Environment.getExternalStorageDirectory(), "wsztsqapp.apk");
            ShadowToast.reset();
            up.findViewById(R.id.updata_down).performClick(); // not an APK: no package info
            until("refused", () -> ShadowToast.showedToast("安装包校验失败"));
            // A refused download is deleted.
            assertFalse(saved.exists());

            System.setProperty("hketang.apk", "target/resources.ap_"); // a real APK of this package, without the app's signature
            ShadowToast.reset();
            home.downloadApk();
            until("refused", () -> ShadowToast.showedToast("安装包校验失败"));
            assertFalse(saved.exists());

            PackageInfo archive = new PackageInfo(); // what the parser reports for an APK signed by another key
            archive.packageName = home.getPackageName();
            archive.signatures = new Signature[] {new Signature("e5f6a7b8")};
            // The package parser now reports archive for the saved file, here with a signature
            // unlike the installed one.
            shadowOf(pm).setPackageArchiveInfo(saved.getAbsolutePath(), archive);
            ShadowToast.reset();
            home.downloadApk();
            until("refused", () -> ShadowToast.showedToast("安装包校验失败"));
            assertFalse(saved.exists());
            // A refused package starts no installer.
            assertNull(shadowOf(home).peekNextStartedActivity());

            // With matching signatures the check passes and the install intent starts.
            archive.signatures = installed.signatures;
            home.downloadApk();
            until("install", () -> shadowOf(home).peekNextStartedActivity() != null);
            Intent install = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The package is offered through the FileProvider content URI, with read permission
            // granted to the installer.
            assertEquals("content://cn.solsalin.hketang.ZpFileProvider/apk/wsztsqapp.apk", install.getData().toString());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertTrue(saved.exists());
            // After starting the install the app kills its own process.
            assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        } finally {
            System.clearProperty("hketang.backend.data");
            System.clearProperty("hketang.apk");
        }
    }
}
