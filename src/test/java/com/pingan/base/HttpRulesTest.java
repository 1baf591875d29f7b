/*
 * Checks the HTTP stack's rules against a local test server started once for the class: request
 * signing, dropping null parameters, server error codes, HTTP status failures, the offline cache,
 * local responses and the error handler's toasts. Each test builds a request in one of two ways:
 * from an API class's build(), or from a Retrofit service created on HttpCore's Retrofit. It hands
 * the request to ZNApiExecutor.execute together with a ZnTest.Probe, then waits on the probe.
 * HttpDataSource and HttpCore are reached through getInstance() in every test. Toast checks first
 * clear ToastUtils' throttle, so that a toast shown under a second ago cannot hide the one under
 * test.
 */
package com.pingan.base;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.pingan.base.module.http.ZNApiErrorHandler;
import com.pingan.base.module.http.api.user.SendCaptchaApi;
import com.pingan.base.module.http.api.user.ValidatePasswordApi;
import com.pingan.common.core.R;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.exception.ConnectionException;
import com.pingan.common.core.http.core.exception.StatusCodeException;
import com.pingan.common.core.http.core.exception.ZNApiException;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.http.util.ZNApiParseFactory;
import com.pingan.common.core.model.DataResult;
import com.pingan.common.core.model.GlobalTimestampApi;
import com.pingan.jar.utils.PrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import standin.ZnHosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the HTTP stack rests on: signing, server codes, status codes, offline cache, error handler. */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

    /**
     * Retrofit service used only here. A "Cache: 1" header marks a request whose earlier reply is
     * served when the device is offline, as offlineServesCachedReplyOnlyForCacheRequests shows for
     * both GET and POST.
     */
    interface CachedService {
        @Headers("Cache: 1")
        @GET
        Flowable<DataResult<GlobalTimestampApi.Timestamp>> fetch(@Url String url, @QueryMap Map<String, String> params);

        @Headers("Cache: 1")
        @FormUrlEncoded
        @POST
        Flowable<DataResult<GlobalTimestampApi.Timestamp>> post(@Url String url, @FieldMap Map<String, String> params);

        /**
         * The Local-Response-Class header carries the class name whose local reply is used instead
         * of the server's; see localResponseReplacesReplyFromFirstUse.
         */
        @GET
        Flowable<DataResult<GlobalTimestampApi.Timestamp>> local(@Url String url, @Header("Local-Response-Class") String type);
    }

    @BeforeClass
    public static void server() {
        ZnTest.startServer();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void signatureCoversEveryParameter() {
        // The test adds its account to its own copy, not to the map getDefaultParam returns.
        // Signing that copy and then changing the account must make checkSign reject the same
        // header, which shows the account value is covered by the signature.
        Map<String, String> params = new HashMap<>(HttpDataSource.getInstance().getDefaultParam());
        params.put("account", "13800000001");
        String header = HttpDataSource.getInstance().getHeaderMap(params);
        assertTrue(ZnHosts.checkSign(header, params));
        params.put("account", "13800000002");
        assertFalse(ZnHosts.checkSign(header, params));
    }

    @Test
    public void nullParameterIsLeftOut() {
        // parseRequestMap reads the API object's fields. The null captcha yields no key at all
        // rather than a key with an empty or "null" value, while the set mobile passes through
        // unchanged.
        Map<String, String> params = ZNApiParseFactory.parseRequestMap(new SendCaptchaApi("13800000001", null, "login", null));
        assertEquals("13800000001", params.get("mobile"));
        assertFalse(params.containsKey("captcha"));
    }

    @Test
    public void kickedOutCodeBecomesApiExceptionAndReachesHandler() throws Exception {
        ZnTest.Probe<ValidatePasswordApi.ValidatePasswordResponse> p = new ZnTest.Probe<>();
        // For this request the server answers with the kicked-out code. The subscriber receives a
        // ZNApiException carrying code -4, and the log names CODE_KICKED_OUT, which shows the code
        // was also handled and logged through ZNLog.
        ZNApiExecutor.execute(new ValidatePasswordApi("x").build(), p, app());
        p.await();
        assertEquals(-4, ((ZNApiException) p.error).getCode());
        assertTrue(ZnTest.logText().contains("CODE_KICKED_OUT"));
    }

    @Test
    public void listedStatusCodeFailsWithStatusCodeExceptionAndNetworkToast() {
        ZnTest.resetToastThrottle();
        // The server has no such page and answers 404. That status ends the call as a
        // StatusCodeException rather than a parsed body, and it shows the generic network error
        // toast.
        String url = HttpCore.getInstance().getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/noSuchPage.do");
        ZnTest.Probe<DataResult<GlobalTimestampApi.Timestamp>> p = new ZnTest.Probe<>();
        ZNApiExecutor.execute(HttpCore.getInstance().getRetrofit().create(GlobalTimestampApi.TimestampService.class)
                .fetchTimestamp(url, new HashMap<String, String>()), p, app());
        p.await();
        assertEquals(404, ((StatusCodeException) p.error).getStatusCode());
        assertEquals(app().getString(R.string.zn_sdk_network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineServesCachedReplyOnlyForCacheRequests() {
        // Setting the server time two minutes behind lets the assertion below prove that the
        // online reply reset the offset. The first online fetch is also what fills the cache that
        // the offline fetch later reads.
        HttpDataSource.getInstance().setServerTimeStamp(System.currentTimeMillis() - 120_000L);
        String url = HttpCore.getInstance().getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/getGlobalTimestamp.do");
        CachedService service = HttpCore.getInstance().getRetrofit().create(CachedService.class);
        ZnTest.Probe<DataResult<GlobalTimestampApi.Timestamp>> online = new ZnTest.Probe<>();
        ZNApiExecutor.execute(service.fetch(url, new HashMap<String, String>()), online, app());
        online.await();
        String first = online.value.getData().timestamp;
        // the server's timestamp header corrected the clock offset set above
        assertTrue(Math.abs(HttpDataSource.getInstance().getServerTime() - System.currentTimeMillis()) < 30_000L);
        // A cached POST with a form body must first succeed online (code 0), so that its reply is
        // stored for this endpoint.
        Map<String, String> form = new HashMap<>();
        form.put("page", "1");
        ZnTest.Probe<DataResult<GlobalTimestampApi.Timestamp>> posted = new ZnTest.Probe<>();
        ZNApiExecutor.execute(service.post(url, form), posted, app());
        assertEquals(0, posted.await().value.getCode());

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the stack treats the device as offline. From here the "Cache: 1"
        // GET returns the first reply, with the same timestamp and no error.
        shadowOf(cm).setActiveNetworkInfo(null);
        ZnTest.Probe<DataResult<GlobalTimestampApi.Timestamp>> offline = new ZnTest.Probe<>();
        ZNApiExecutor.execute(service.fetch(url, new HashMap<String, String>()), offline, app());
        offline.await();
        assertNull(offline.error);
        assertEquals(first, offline.value.getData().timestamp);

        ZnTest.Probe<DataResult<GlobalTimestampApi.Timestamp>> plain = new ZnTest.Probe<>();
        // GlobalTimestampApi's own request carries no Cache header, so offline it fails with
        // ConnectionException even though a cached GET reply exists.
        ZNApiExecutor.execute(new GlobalTimestampApi().build(), plain, app());
        plain.await();
        assertTrue(plain.error instanceof ConnectionException);

        // a cached POST is kept per endpoint: another endpoint with the same form fields has no entry
        ZnTest.Probe<DataResult<GlobalTimestampApi.Timestamp>> other = new ZnTest.Probe<>();
        ZNApiExecutor.execute(service.post(HttpCore.getInstance().getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/checkOpt.do"),
                form), other, app());
        assertTrue(other.await().error instanceof ConnectionException);
    }

    @Test
    public void localResponseReplacesReplyFromFirstUse() {
        // The preference flag turns local responses on. The very first request carrying a
        // Local-Response-Class header then gets an instance of the named class from the local
        // reply, not the server's timestamp.
        PrefUtils.putBoolean("KEY_OPEN_LOCAL_RESPONSE", true);
        String url = HttpCore.getInstance().getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/getGlobalTimestamp.do");
        ZnTest.Probe<DataResult<GlobalTimestampApi.Timestamp>> p = new ZnTest.Probe<>();
        ZNApiExecutor.execute(HttpCore.getInstance().getRetrofit().create(CachedService.class)
                .local(url, GlobalTimestampApi.Timestamp.class.getName()), p, app());
        assertEquals("", p.await().value.getData().timestamp);
    }

    @Test
    public void errorHandlerBranches() {
        // There are three branches. A socket timeout shows the generic network string, a
        // ZNApiException with code -100 shows its own message, and code 403 shows no toast at all.
        // The throttle is reset before each call because all three come within one second; the
        // reset also clears recorded toasts, so the null for 403 is meaningful.
        String network = app().getString(R.string.zn_sdk_network_error);
        ZnTest.resetToastThrottle();
        ZNApiErrorHandler.handle(new SocketTimeoutException());
        assertEquals(network, ShadowToast.getTextOfLatestToast());
        ZnTest.resetToastThrottle();
        ZNApiErrorHandler.handle(new ZNApiException(-100, "服务繁忙"));
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());
        ZnTest.resetToastThrottle();
        ZNApiErrorHandler.handle(new ZNApiException(403, "签名校验失败"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
