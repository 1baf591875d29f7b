/*
 * Central static helper. It builds the server URLs from one base address and keeps settings, the
 * current user and the last server reply in three SharedPreferences files. It also offers small
 * utilities for tokens, parsing, toasts, cookies and image download. The user and back-message
 * records are written field by field with commit and read back with fixed defaults, so a new field
 * must be added to both the save method and the get method.
 */
package cn.solsalin.hketang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.solsalin.hketang.R;
import cn.solsalin.hketang.db.mBackMsg;
import cn.solsalin.hketang.db.muser;

/**
 * 服务器地址、本地存储（SharedPreferences）与常用工具
 */
public class SpUtils {
    /** 服务器根地址：系统属性 hketang.host，默认本机 */
    public static String appHostUrl = System.getProperty("hketang.host", "http://127.0.0.1:5099");
    /**
     * Computed once at class load; reassigning appHostUrl later leaves this field and the URL
     * fields below pointing at the old host.
     */
    public static String appAction = appHostUrl + "/api/appAction/";
    public static String appSTARTUrl = appHostUrl + "/api/appAction";
    public static String apploginUrl = appAction + "loginUser";
    public static String appRegUrl = appAction + "regUser";
    public static String appLaoshi = appHostUrl + "/about/laoshi";
    public static String appGYWMUrl = appHostUrl + "/about/gywm";
    public static String appHelpUrl = appHostUrl + "/about/help";
    /** 接口校验串的密钥 */
    public static String appToKey = "hktAppToKey2020";
    /**
     * Base name of the preference files: settings go in this file, the user in the one with the
     * _user suffix, and the server reply in the one with the _back suffix.
     */
    private static final String PREFS = "hketang";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        SharedPreferences p = sp(context);
        return p.contains(key) ? p.getString(key, def) : def;
    }

    public static void pubString(Context context, String key, String value) {
        // commit writes synchronously, so the value is on disk when this returns, but the calling
        // thread is blocked until then.
        sp(context).edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    public static void pubInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).commit();
    }

    public static int getCurSetNum(Context context) {
        return getInt(context, "setnum", 0);
    }

    public static int getCurUpNum(Context context) {
        return getInt(context, "upnum", 0);
    }

    /** 当前用户，未登录时为 uid 为 0 的用户 */
    public static muser getCurUser(Context context) {
        // Every field has a default, so before any login this yields the name 未登录, uid "0" and
        // islogin 0.
        SharedPreferences p = context.getSharedPreferences(PREFS + "_user", Context.MODE_PRIVATE);
        muser mu = new muser();
        mu.setName(p.getString("name", "未登录"));
        mu.setFace(p.getString("face", ""));
        mu.setPwd(p.getString("pwd", ""));
        mu.setIsVip(p.getInt("isvip", 0));
        mu.setIsLogin(p.getInt("islogin", 0));
        mu.setOverDate(p.getString("overdate", ""));
        mu.setUid(p.getString("uid", "0"));
        mu.setLoginType(p.getInt("logintype", 0));
        mu.setWxOpenID(p.getString("wxopenid", ""));
        mu.setFnum(p.getInt("fnum", 0));
        mu.setIsReal(p.getInt("isreal", 0));
        mu.setRealname(p.getString("realname", ""));
        mu.setUseridc(p.getString("useridc", ""));
        return mu;
    }

    public static boolean saveUser(Context context, muser mu) {
        // Returns commit's result, which is true only if the whole record was written.
        return context.getSharedPreferences(PREFS + "_user", Context.MODE_PRIVATE).edit()
                .putString("name", mu.getName()).putString("face", mu.getFace()).putString("pwd", mu.getPwd())
                .putInt("isvip", mu.getIsVip()).putInt("islogin", mu.getIsLogin())
                .putString("overdate", mu.getOverDate()).putString("uid", mu.getUid())
                .putInt("logintype", mu.getLoginType()).putString("wxopenid", mu.getWxOpenID())
                .putInt("fnum", mu.getFnum()).putInt("isreal", mu.getIsReal())
                .putString("realname", mu.getRealname()).putString("useridc", mu.getUseridc()).commit();
    }

    public static boolean IsLogin(Context context) {
        // Any islogin value above 0 counts as logged in.
        return getCurUser(context).getIsLogin() > 0;
    }

    public static boolean saveBackmsg(Context context, mBackMsg mb) {
        return context.getSharedPreferences(PREFS + "_back", Context.MODE_PRIVATE).edit()
                .putString("banben", mb.getBanben()).putString("appfile", mb.getAppfile())
                .putString("code", mb.getCode()).putString("name", mb.getName()).putString("pwd", mb.getPwd())
                .putInt("vipgroup", mb.getVipGroup()).putString("datestr", mb.getDatestr())
                .putString("appmsg", mb.getAppmsg()).putString("wxopenid", mb.getWxopenid())
                .putInt("logintype", mb.getLogintype()).putInt("fnum", mb.getFnum())
                .putString("msg", mb.getMsg()).putString("adlist", mb.getAdlist())
                .putString("softlist", mb.getSoftlist()).putString("viplist", mb.getViplist()).commit();
    }

    public static mBackMsg getBackmsg(Context context) {
        SharedPreferences p = context.getSharedPreferences(PREFS + "_back", Context.MODE_PRIVATE);
        mBackMsg mb = new mBackMsg();
        mb.setBanben(p.getString("banben", ""));
        mb.setAppfile(p.getString("appfile", ""));
        mb.setCode(p.getString("code", ""));
        mb.setName(p.getString("name", ""));
        mb.setPwd(p.getString("pwd", ""));
        mb.setVipGroup(p.getInt("vipgroup", 0));
        mb.setDatestr(p.getString("datestr", ""));
        mb.setAppmsg(p.getString("appmsg", ""));
        mb.setWxopenid(p.getString("wxopenid", ""));
        mb.setLogintype(p.getInt("logintype", 0));
        mb.setFnum(p.getInt("fnum", 0));
        mb.setMsg(p.getString("msg", ""));
        mb.setAdlist(p.getString("adlist", ""));
        mb.setSoftlist(p.getString("softlist", ""));
        mb.setViplist(p.getString("viplist", ""));
        return mb;
    }

    /** 2：yyyyMMdd（接口校验串）；7：yyyyMMddHH（设备校验串）；其它：完整时间 */
    public static String getCurDateTime(int type) {
        // Type 2 gives eight digits, type 7 gives ten, and any other type gives the full date and
        // time with seconds; the default locale and time zone are used.
        String fmt = type == 2 ? "yyyyMMdd" : type == 7 ? "yyyyMMddHH" : "yyyy-MM-dd HH:mm:ss";
        return new SimpleDateFormat(fmt).format(new Date());
    }

    public static String getToken(String action, int uid) {
        // MD5 of action, uid, today's yyyyMMdd date and the key joined in that order, so the token
        // changes at local midnight and client and server must agree on the day.
        return org.xutils.common.util.MD5.md5(action + uid + getCurDateTime(2) + appToKey);
    }

    public static float ToFloat(String str) {
        try {
            // A null str throws on trim and, like non-numeric text, yields 0; " 3.5 " yields 3.5.
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // "0" is returned if the package cannot be found.
            return "0";
        }
    }

    public static String getChannel(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        // null when the manifest has no meta-data or no CHANNEL entry.
        return ai.metaData == null ? null : ai.metaData.getString("CHANNEL");
    }

    /** 可在子线程调用 */
    public static void ToastShow(final Context context, final String msg) {
        // Posting to the main looper lets background threads call this; the toast appears once the
        // main thread reaches the posted task.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The application context keeps the toast independent of an activity that may
                // close before the post runs.
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean isChinaPhoneLegal(String phone) {
        // Eleven digits, starting with 1 and then a digit from 3 to 9; 13800000000 passes and
        // 12000000000 fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static String streamToString(InputStream in) throws IOException {
        // Copies in 4 KB chunks until read returns no more bytes, closes the stream, and decodes
        // everything as UTF-8.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    /** 把登录时保存的 cookie（$#$ 分隔）写入 WebView */
    public static void syncCookie(Context context, String url, String cookie) {
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        // The cookies are stored joined by $#$, so "a=1$#$b=2" sets a=1 and b=2 for url; blank
        // pieces are skipped.
        for (String c : cookie.split("\\$#\\$")) {
            if (!c.trim().isEmpty()) cm.setCookie(url, c.trim());
        }
        // flush persists the cookie store so the next WebView load sees these cookies.
        cm.flush();
    }

    private static File imgFile(Context context, String localName) {
        File dir = new File(context.getFilesDir(), "img");
        // mkdirs returns false when the folder already exists, and that result is ignored.
        dir.mkdirs();
        return new File(dir, localName);
    }

    /** 下载服务器图片到本地（阻塞，子线程调用） */
    public static boolean downImg(Context context, String remotePath, String localName) {
        try {
            // A path without an http prefix has appHostUrl put in front, so "/upload/x.jpg" is
            // fetched from the configured host.
            HttpURLConnection conn = (HttpURLConnection) new URL(remotePath.startsWith("http") ? remotePath : appHostUrl + remotePath).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            // Any status other than 200 returns false before any file is created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            // The body goes to name.part and is renamed only after all of it is written, so the
            // final name never holds a partial download.
            File tmp = imgFile(context, localName + ".part");
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            out.close();
            in.close();
            // The result is renameTo's, which is false when the move fails.
            return tmp.renameTo(imgFile(context, localName));
        } catch (IOException e) {
            return false;
        }
    }

    /** 显示本地图片，没有时显示默认图 */
    public static void getImgFace(Context context, ImageView iv, String localName) {
        // A null or empty name goes straight to the default image.
        File f = localName == null || localName.isEmpty() ? null : imgFile(context, localName);
        if (f != null && f.exists()) {
            iv.setImageBitmap(BitmapFactory.decodeFile(f.getAbsolutePath()));
        } else {
            iv.setImageResource(R.drawable.img_default);
        }
    }
}
