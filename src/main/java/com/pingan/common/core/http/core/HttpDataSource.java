/*
 * Builds the shared request data for API calls from one process-wide instance. It produces two
 * default-parameter maps, one from the primary session ids and one from the secondary ("other")
 * ids, and two matching signed header strings that differ only in their config key. Both signing
 * paths read one clock offset. setServerTimeStamp stores that offset from a server value, and
 * getServerTime adds it to the local clock, so headers built after that call are stamped with
 * server time. Missing config values, version names and device ids become empty strings rather
 * than null.
 */
package com.pingan.common.core.http.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.blankj.utilcode.util.Utils;
import com.pingan.common.core.config.EnvConfig;
import com.pingan.common.core.http.util.DefaultParam;
import com.pingan.common.core.storage.prefs.CorePrefs;
import com.pingan.jar.utils.DeviceIdUtils;
import com.pingan.jar.utils.encrypt.Md5Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Common request data: default parameters, the signed headerMap header, session ids, version,
 * device id and the server clock offset.
 * <p>
 * headerMap is "timestamp=T&amp;deviceId=D&amp;sign=S" with S = md5 of the parameters sorted by name as
 * "k=v" joined by '&amp;', then "&amp;timestamp=T&amp;key=" and the config's SIGN_KEY.
 */
public class HttpDataSource {
    /**
     * Created eagerly when the class loads; every caller shares it and so shares its clock offset.
     */
    private static final HttpDataSource INSTANCE = new HttpDataSource();
    /**
     * Server time minus local time in ms as of the last setServerTimeStamp call, 0 until then;
     * volatile so a value written on one thread is seen by signing on another.
     */
    private volatile long serverOffset;

    private HttpDataSource() {
    }

    public static HttpDataSource getInstance() {
        return INSTANCE;
    }

    private static Context app() {
        return Utils.getApp();
    }

    public Map<String, String> getDefaultParam() {
        return defaults(getUMID(), getSID());
    }

    /**
     * Secondary session: the umid comes straight from stored prefs, with no in-memory override as
     * getUMID has.
     */
    public Map<String, String> getPrivateDefaultParam() {
        return defaults(CorePrefs.getInstance().getOtherUmid(), getOtherSID());
    }

    /**
     * A fresh HashMap on each call, so callers may add request-specific entries before signing;
     * umid and sid are put as given and may be null, which sign then treats as empty values.
     */
    private Map<String, String> defaults(String umid, String sid) {
        Map<String, String> map = new HashMap<>();
        map.put(DefaultParam.UMID, umid);
        map.put(DefaultParam.SID, sid);
        map.put(DefaultParam.APP_ID, nonNull(EnvConfig.getConfig("APP_ID")));
        map.put(DefaultParam.VER, getVer());
        map.put(DefaultParam.OS, getPlatform());
        return map;
    }

    public String getHeaderMap(Map<String, String> params) {
        // An absent SIGN_KEY is not an error; the string is signed with an empty key.
        return sign(params, nonNull(EnvConfig.getConfig("SIGN_KEY")));
    }

    public String getPrivateHeaderMap(Map<String, String> params) {
        return sign(params, nonNull(EnvConfig.getConfig("OTHER_SIGN_KEY")));
    }

    private String sign(Map<String, String> params, String key) {
        // Read once, so the signed string and the returned header carry the same timestamp.
        long ts = getServerTime();
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in natural, case-sensitive String order (upper-case names before
        // lower-case), and a null key makes it throw NullPointerException. Example: {b=2, a=1}, ts
        // 1000, key K signs "a=1&b=2&timestamp=1000&key=K".
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append('=').append(nonNull(e.getValue())).append('&');
        }
        sb.append("timestamp=").append(ts).append("&key=").append(key);
        return "timestamp=" + ts + "&deviceId=" + getDeviceId() + "&sign=" + Md5Utils.md5(sb.toString());
    }

    /** Local clock corrected by the last server timestamp seen. */
    public long getServerTime() {
        return System.currentTimeMillis() + serverOffset;
    }

    public void setServerTimeStamp(long serverTimeStamp) {
        // Example: a server value of 1,000,500 read while the local clock shows 1,000,000 stores
        // 500, so getServerTime then runs 500 ms ahead of the device clock.
        serverOffset = serverTimeStamp - System.currentTimeMillis();
    }

    public String getSID() {
        String sid = CoreConfig.getSid();
        // An in-memory session id wins; a null or empty one falls back to the id saved in prefs.
        return sid == null || sid.isEmpty() ? CorePrefs.getInstance().getSid() : sid;
    }

    public String getOtherSID() {
        return CorePrefs.getInstance().getOtherSid();
    }

    public String getUMID() {
        String umid = CoreConfig.getUmId();
        // Same precedence as getSID: the in-memory umid, else the stored one.
        return umid == null || umid.isEmpty() ? CorePrefs.getInstance().getUmid() : umid;
    }

    public String getVer() {
        try {
            // Flag 0 asks only for basic package info; any failure here yields an empty version
            // instead of an exception.
            PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
            return nonNull(info.versionName);
        } catch (Exception e) {
            return "";
        }
    }

    public String getV() {
        return getVer();
    }

    public String getPlatform() {
        return "android";
    }

    public String getDeviceId() {
        return nonNull(DeviceIdUtils.getDeviceId(app()));
    }

    public String getChannel() {
        return nonNull(EnvConfig.getConfig("CHANNEL"));
    }

    /** Device fingerprint token sent with login and face uploads. */
    public String getBlackBox() {
        // Joins device id, manufacturer, model and SDK level with '|' and hashes the result, so
        // the token changes when any of those parts changes.
        return Md5Utils.md5(getDeviceId() + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.SDK_INT);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
