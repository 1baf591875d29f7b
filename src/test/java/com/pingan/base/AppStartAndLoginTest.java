/*
 * Checks application start-up and face login against the server that ZnTest.startServer launches
 * once for the class. One test checks the application class, the login host built from the
 * hketang.host property, logging, the crash handler and the saved device id; another calls
 * CrashHandler directly and checks the crash folder. The face test uploads a face, logs in with it
 * and saves the login. It then shows the session authenticates a request and is read back by a new
 * LoginBusiness once in-memory state is cleared. API calls go through ZNApiExecutor with a
 * ZnTest.Probe callback whose await gives the result.
 */
package com.pingan.base;

import android.app.Application;
import android.os.Environment;

import com.pingan.base.module.http.api.user.FaceLoginApi;
import com.pingan.base.module.http.api.user.UploadFaceImageApi;
import com.pingan.base.module.http.api.user.ValidatePasswordApi;
import com.pingan.common.core.http.core.CoreConfig;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.model.DataResult;
import com.pingan.component.data.account.LoginBusiness;
import com.pingan.component.data.account.LoginController;
import com.pingan.component.data.account.LoginEntity;
import com.pingan.course.module.ai.FaceTestKit;
import com.pingan.jar.utils.CrashHandler;
import com.pingan.jar.utils.DeviceIdUtils;
import com.pingan.jar.utils.FileUtils;
import com.pingan.jar.utils.PrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import standin.ZnHosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Application start, device id, crash log, and the face login whose state survives a restart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartAndLoginTest {

    @BeforeClass
    public static void server() {
        ZnTest.startServer();
    }

    @Test
    public void applicationStartWiresLogConfigCrashHandlerAndDeviceId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ZNApplication);
        assertTrue(HttpCore.getInstance().getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/a").startsWith(System.getProperty("hketang.host") + "/zn-login"));
        ZNLog.i("AppStartTest", "hello log");
        assertTrue(ZnTest.logText().contains("hello log"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        // Clears the cached id by reflection so getDeviceId computes it afresh rather than
        // returning one from an earlier test.
        Field cached = DeviceIdUtils.class.getDeclaredField("cachedDeviceId");
        cached.setAccessible(true);
        cached.set(null, null);
        String id = DeviceIdUtils.getDeviceId(app);
        assertEquals(32, id.length());
        // The id reaches preferences asynchronously; polls up to 100 times at 20 ms, about two
        // seconds, for it to appear.
        for (int i = 0; i < 100 && PrefUtils.getString("device_id", "").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(id, PrefUtils.getString("device_id", ""));
    }

    @Test
    public void crashIsWrittenToTheCrashDir() {
        // Marks external storage as mounted before the crash is handled.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File[] logs = new File(FileUtils.getCrashDir()).listFiles();
        // Exactly one log file is expected, named after the package.
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().startsWith("cn.solsalin.hketang-"));
    }

    @Test
    public void faceLoginSavesSessionThatSurvivesRestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String face = FaceTestKit.jpeg(5);
        // Adds an account on the server so the face upload and face login have a user.
        ZnHosts.addUser("13900000002", null, "S3cret!", "U2002", "E02");

        ZnTest.Probe<UploadFaceImageApi.UploadFaceImageResponse> up = new ZnTest.Probe<>();
        ZNApiExecutor.execute(new UploadFaceImageApi("S3cret!", "13900000002", "", face).build(), up, app);
        assertTrue(up.await().value.isSuccess4());

        ZnTest.Probe<DataResult<LoginEntity>> login = new ZnTest.Probe<>();
        ZNApiExecutor.execute(new FaceLoginApi("13900000002", face).build(), login, app);
        LoginEntity entity = login.await().value.getData();
        // LOGIN_CONFIG holds the path of the saved login file; its parent folder is created so
        // saveLoginInfo can write there.
        Field cfg = LoginBusiness.class.getDeclaredField("LOGIN_CONFIG");
        cfg.setAccessible(true);
        new File((String) cfg.get(null)).getParentFile().mkdirs();
        LoginController.saveLoginInfo(entity, "13900000002", 4);

        // the saved session authenticates the next request (sid header)
        ZnTest.Probe<ValidatePasswordApi.ValidatePasswordResponse> check = new ZnTest.Probe<>();
        ZNApiExecutor.execute(new ValidatePasswordApi("S3cret!").build(), check, app);
        assertTrue(check.await().value.isValid());

        // "restart": a fresh LoginBusiness reads the saved file, the in-memory session is gone
        CoreConfig.setSid(null);
        CoreConfig.setUmId(null);
        Constructor<LoginBusiness> c = LoginBusiness.class.getDeclaredConstructor();
        c.setAccessible(true);
        LoginBusiness restarted = c.newInstance();
        // The new instance must take sid, umid and status from the saved file and put the sid back
        // into HttpDataSource.
        assertEquals(entity.getSid(), restarted.getLoginSid());
        assertEquals("U2002", restarted.getLoginUmid());
        assertEquals(1, restarted.getLoginStatus());
        assertEquals(entity.getSid(), HttpDataSource.getInstance().getSID());
    }
}
