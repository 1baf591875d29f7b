/*
 * Reads each request body, then under LOCK re-reads the data file if its modification time changed
 * and routes by path. Query and body fields merge into one map, with body values replacing query
 * ones; a multipart body yields its text parts and the file1 bytes. The named /api/appAction calls
 * each check an MD5 token of a per-call head, today's or yesterday's date and APP_TO_KEY, then
 * read or change the users, SMS codes, sessions, device lists and face photos. Other paths give
 * the APK named by a system property, generated JPEGs for listed image paths, or HTML pages built
 * from that state.
 */
package standin;

import static standin.ZnHosts.readAll;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the app's own backend (not the real one): the /api/appAction calls, the
 * images and APK the init reply names, and the HTML pages the WebViews load. Users, SMS codes,
 * sessions and face photos live in memory; version, ads and courses come from a data file
 * (system property hketang.backend.data, default stubs/server/standin/backend.properties),
 * re-read when it changes, or from {@link #setAds} / {@link #setCourses}.
 */
public final class AppBackend {
    static final String APP_TO_KEY = "hktAppToKey2020";
    private static final Object LOCK = new Object();
    private static final SecureRandom RND = new SecureRandom();
    /** Whole numbers of the data file stay whole (Long), others are Double. */
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    static final class User {
        int id, companyId, isReal, userGroup;
        String phone, pwd, realName = "", idc = "", comName = "", sex = "", overDate = "";
    }

    static final class Face {
        int uid;
        String pg, rtype, vno, vg, time;
        byte[] jpeg;
    }

    private static final class Resp {
        int status = 200;
        String type = "application/json; charset=utf-8", cookie;
        byte[] body;
    }

    // in-memory state
    private static final Map<String, User> usersByPhone = new LinkedHashMap<String, User>();
    private static final Map<String, String[]> smsCodes = new LinkedHashMap<String, String[]>(); // phone -> {code, millis}
    private static final Map<String, Integer> sessions = new LinkedHashMap<String, Integer>();  // cklogin -> uid
    private static final Map<Integer, List<String>> devices = new LinkedHashMap<Integer, List<String>>(); // uid -> appids, latest last
    private static final List<Face> faces = new ArrayList<Face>();
    private static int nextUserId = 1001, nextCompanyId = 1;

    // data shown by the app
    private static String bb = "1.0", appfile = "download/hketang.apk", appmsg = "", viplist = "", adlist = "";
    private static List<Map<String, Object>> courses = new ArrayList<Map<String, Object>>();
    private static long dataStamp = -1;

    private AppBackend() {}

    public static void register(HttpServer server) {
        System.setProperty("java.awt.headless", "true");
        synchronized (LOCK) { reloadIfChanged(); }
        server.createContext("/", AppBackend::handle);
    }

    /** Replaces the ads: comma-separated "imgpath$title" entries, as the init reply sends them. */
    public static void setAds(String list) {
        synchronized (LOCK) { adlist = list == null ? "" : list.trim(); }
    }

    /** Replaces the course list with a JSON array of {Thumimg,Title,Author,ShowGuid,IsLive,CourseLong,CourseNum,nowMoney}. */
    public static void setCourses(String softlistJson) {
        List<Map<String, Object>> list = parseCourses(softlistJson);
        synchronized (LOCK) { courses = list; }
    }

    public static String getAds() { synchronized (LOCK) { return adlist; } }

    public static String getCourses() { synchronized (LOCK) { return GSON.toJson(courses); } }

    /** Forgets users, codes, sessions and photos and re-reads the data file. */
    public static void reset() {
        synchronized (LOCK) {
            usersByPhone.clear(); smsCodes.clear(); sessions.clear(); devices.clear(); faces.clear();
            nextUserId = 1001; nextCompanyId = 1; dataStamp = -1;
            reloadIfChanged();
        }
    }

    // ---------------------------------------------------------------- data file

    private static void reloadIfChanged() {
        File f = new File(System.getProperty("hketang.backend.data", "stubs/server/standin/backend.properties"));
        if (!f.isFile()) {
            if (dataStamp == -1) System.err.println("AppBackend: no data file " + f.getAbsolutePath());
            dataStamp = 0;
            return;
        }
        if (f.lastModified() == dataStamp) return;
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(f)) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            List<Map<String, Object>> list = parseCourses(p.getProperty("softlist", "[]"));
            bb = p.getProperty("bb", "1.0").trim();
            appfile = p.getProperty("appfile", "download/hketang.apk").trim();
            appmsg = p.getProperty("appmsg", "").trim();
            viplist = p.getProperty("viplist", "").trim();
            adlist = p.getProperty("adlist", "").trim();
            courses = list;
            dataStamp = f.lastModified();
        } catch (IOException | RuntimeException e) {
            System.err.println("AppBackend: bad data file " + f + ": " + e);
            dataStamp = f.lastModified();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> parseCourses(String text) {
        Object v = GSON.fromJson(text == null || text.trim().isEmpty() ? "[]" : text, Object.class);
        if (!(v instanceof List)) throw new IllegalArgumentException("softlist is not a JSON array");
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Object o : (List<Object>) v) {
            if (!(o instanceof Map)) throw new IllegalArgumentException("softlist item is not an object");
            Map<String, Object> in = (Map<String, Object>) o, c = new LinkedHashMap<String, Object>();
            c.put("Thumimg", String.valueOf(or(in.get("Thumimg"), "")));
            c.put("Title", String.valueOf(or(in.get("Title"), "")));
            c.put("Author", String.valueOf(or(in.get("Author"), "")));
            c.put("ShowGuid", String.valueOf(or(in.get("ShowGuid"), "")));
            c.put("IsLive", Boolean.TRUE.equals(in.get("IsLive")));
            c.put("CourseLong", toInt(in.get("CourseLong")));
            c.put("CourseNum", toInt(in.get("CourseNum")));
            c.put("nowMoney", in.get("nowMoney") instanceof Number ? in.get("nowMoney") : Long.valueOf(0));
            out.add(c);
        }
        return out;
    }

    private static Object or(Object v, Object def) { return v == null ? def : v; }

    private static int toInt(Object v) { return v instanceof Number ? ((Number) v).intValue() : 0; }

    // ---------------------------------------------------------------- HTTP plumbing

    private static void handle(HttpExchange ex) throws IOException {
        Resp r;
        try {
            byte[] body = readAll(ex.getRequestBody());
            synchronized (LOCK) {
                reloadIfChanged();
                r = route(ex, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = text(500, "text/plain; charset=utf-8", "error: " + e);
        }
        if (r.cookie != null) putExactHeader(ex.getResponseHeaders(), "Set-Cookie", r.cookie);
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        OutputStream os = ex.getResponseBody();
        os.write(r.body);
        os.close();
    }

    /**
     * Headers rewrites every name to "Set-cookie", but the app looks for the exact key "Set-Cookie"
     * (userLoginActivity), so the entry goes into the map under that name.
     */
    @SuppressWarnings("unchecked")
    private static void putExactHeader(Headers h, String name, String value) {
        try {
            Class<?> uc = Class.forName("sun.misc.Unsafe");
            java.lang.reflect.Field f = uc.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            Object u = f.get(null);
            long off = (Long) uc.getMethod("objectFieldOffset", java.lang.reflect.Field.class)
                    .invoke(u, Headers.class.getDeclaredField("map"));
            Map<String, List<String>> m = (Map<String, List<String>>) uc.getMethod("getObject", Object.class, long.class).invoke(u, h, off);
            List<String> l = new ArrayList<String>();
            l.add(value);
            m.put(name, l);
        } catch (Exception e) {
            h.add(name, value);
        }
    }

    private static Resp text(int status, String type, String s) {
        Resp r = new Resp();
        r.status = status;
        r.type = type;
        r.body = s.getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private static Resp jsonResp(Object... kv) { return text(200, "application/json; charset=utf-8", GSON.toJson(obj(kv))); }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (s == null) return m;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                m.put(k, v);
            }
        }
        return m;
    }

    private static Resp route(HttpExchange ex, byte[] body) {
        String path = ex.getRequestURI().getPath(), rawQuery = ex.getRequestURI().getRawQuery();
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> p = parseForm(rawQuery);
        Map<String, String> parts = new LinkedHashMap<String, String>();
        byte[][] file = new byte[1][];
        if (ctype.toLowerCase().startsWith("multipart/")) parseMultipart(ctype, body, parts, file);
        else if (body.length > 0) parts.putAll(parseForm(new String(body, StandardCharsets.ISO_8859_1)));
        p.putAll(parts);
        User me = userByCookie(ex.getRequestHeaders().getFirst("Cookie"));

        if (path.toLowerCase().startsWith("/api/appaction")) {
            String a = path.substring("/api/appAction".length()).replaceAll("^/+", "").toLowerCase();
            if (a.equals("init")) return init(p, parts);
            if (a.equals("checkuser")) return checkUser(p);
            if (a.equals("sendpcode")) return sendPCode(p);
            if (a.equals("loginuser")) return loginUser(p);
            if (a.equals("reguser")) return regUser(p);
            if (a.equals("upsmrz")) return upSMRZ(p, parts);
            if (a.equals("upface")) return upface(p, file[0]);
            return jsonResp("code", 0, "msg", "未知接口");
        }
        if (path.equals("/" + appfile)) {
            String apk = System.getProperty("hketang.apk");
            File f = apk == null ? null : new File(apk);
            if (f == null || !f.isFile()) return text(404, "text/plain", "no apk");
            try (InputStream in = new FileInputStream(f)) {
                Resp r = new Resp();
                r.type = "application/vnd.android.package-archive";
                r.body = readAll(in);
                return r;
            } catch (IOException e) {
                return text(500, "text/plain", e.toString());
            }
        }
        if (path.startsWith("/UploadFiles/") || path.startsWith("/uploadImg/")) return image(path);
        return page(path.toLowerCase().replaceAll("/+$", ""), p, me);
    }

    // ---------------------------------------------------------------- tokens and checks

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** fmt "yyyyMMdd" (getCurDateTime(2)) or "yyyyMMddHH" (7); back = step back one day / one hour. */
    private static String stamp(String fmt, boolean back) {
        long step = fmt.length() == 8 ? 86400000L : 3600000L;
        return new SimpleDateFormat(fmt).format(new Date(System.currentTimeMillis() - (back ? step : 0)));
    }

    /** app token = md5(head + yyyyMMdd + appToKey), today or yesterday. */
    private static boolean tokenOk(String token, String head) {
        return token != null && (token.equalsIgnoreCase(md5(head + stamp("yyyyMMdd", false) + APP_TO_KEY))
                || token.equalsIgnoreCase(md5(head + stamp("yyyyMMdd", true) + APP_TO_KEY)));
    }

    private static boolean phoneOk(String phone) { return phone != null && phone.matches("1[3-9]\\d{9}"); }

    /** True (and the code is used up) if code is the one issued to phone in the last 10 minutes. */
    private static boolean smsOk(String phone, String code) {
        String[] c = smsCodes.get(phone);
        if (c == null || code == null || !c[0].equals(code.trim())) return false;
        if (System.currentTimeMillis() - Long.parseLong(c[1]) > 600000L) return false;
        smsCodes.remove(phone);
        return true;
    }

    static User userById(String id) {
        for (User u : usersByPhone.values()) if (String.valueOf(u.id).equals(id)) return u;
        return null;
    }

    private static User userByCookie(String cookieHeader) {
        if (cookieHeader == null) return null;
        for (String c : cookieHeader.split("[;,]")) {
            c = c.trim();
            if (c.startsWith("cklogin=") && sessions.containsKey(c.substring(8))) return userById(String.valueOf(sessions.get(c.substring(8))));
        }
        return null;
    }

    /** Records appid as the latest device of u; returns a new session cookie. */
    private static String logIn(User u, String appid) {
        List<String> d = devices.get(u.id);
        if (d == null) devices.put(u.id, d = new ArrayList<String>());
        if (appid != null && !appid.isEmpty()) {
            d.remove(appid);
            d.add(appid);
        }
        byte[] b = new byte[16];
        RND.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x & 0xff));
        sessions.put(s.toString(), u.id);
        return "cklogin=" + s + "; path=/";
    }

    // ---------------------------------------------------------------- /api/appAction

    /** Version, ads, courses; auto login by stored name (phone) and password, read from the POST body only. */
    private static Resp init(Map<String, String> p, Map<String, String> body) {
        String name = orEmpty(body.get("name")), pwd = orEmpty(body.get("pwd")), appid = orEmpty(p.get("appid"));
        Map<String, Object> m = obj("bb", bb, "appfile", appfile, "code", "ok", "name", "", "pwd", "", "datestr", "",
                "appmsg", appmsg, "wxopenid", "", "msg", "未登录", "adlist", adlist, "softlist", GSON.toJson(courses),
                "viplist", viplist, "vipgroup", 0, "logintype", 0, "fnum", 0, "userid", 0);
        if (!tokenOk(p.get("app"), name + pwd + appid)) {
            m.put("code", "err");
            m.put("msg", "校验失败");
        } else if (!name.isEmpty()) {
            User u = usersByPhone.get(name);
            if (u != null && u.pwd.equals(pwd)) {
                logIn(u, appid);
                m.put("name", u.phone); m.put("pwd", u.pwd); m.put("datestr", u.overDate);
                m.put("vipgroup", u.userGroup); m.put("fnum", u.companyId); m.put("userid", u.id);
                m.put("msg", "自动登录成功");
            } else {
                m.put("msg", "用户名或密码错误");
            }
        }
        return text(200, "application/json; charset=utf-8", GSON.toJson(m));
    }

    /** 1 = this device holds the user's latest login, 2 = another device logged in after it. */
    private static Resp checkUser(Map<String, String> p) {
        String id = orEmpty(p.get("id")), ckey = orEmpty(p.get("ckey"));
        if (!tokenOk(p.get("app"), id + orEmpty(p.get("comid")))) return jsonResp("code", 0, "msg", "校验失败");
        User u = userById(id);
        if (u == null) return jsonResp("code", 0, "msg", "用户不存在");
        List<String> d = devices.get(u.id);
        if (d == null || d.isEmpty()) return jsonResp("code", 1, "msg", "正常");
        String latest = d.get(d.size() - 1);
        if (ckey.equalsIgnoreCase(md5(latest + id + stamp("yyyyMMddHH", false)))
                || ckey.equalsIgnoreCase(md5(latest + id + stamp("yyyyMMddHH", true)))) return jsonResp("code", 1, "msg", "正常");
        return jsonResp("code", 2, "msg", "已在其他设备登录");
    }

    /** Issues a 6-digit code, "sent" by SMS (see {@link #lastSmsCode}); the reply does not carry it. */
    private static Resp sendPCode(Map<String, String> p) {
        if (!tokenOk(p.get("app"), "sendPCode")) return jsonResp("code", 0, "msg", "校验失败");
        String phone = p.get("phone");
        if (!phoneOk(phone)) return jsonResp("code", 0, "msg", "手机号码不正确");
        String code = String.format("%06d", RND.nextInt(1000000));
        smsCodes.put(phone, new String[] {code, String.valueOf(System.currentTimeMillis())});
        return jsonResp("code", 1, "msg", "验证码已发送");
    }

    /** The last code "sent" by SMS to the phone and not yet used, or null. */
    public static String lastSmsCode(String phone) {
        synchronized (LOCK) { String[] c = smsCodes.get(phone); return c == null ? null : c[0]; }
    }

    /** Login: type 1 = SMS code, 2 = password. */
    private static Resp loginUser(Map<String, String> p) {
        if (!tokenOk(p.get("app"), "loginUser")) return jsonResp("code", 0, "msg", "校验失败");
        User u = usersByPhone.get(orEmpty(p.get("phone")));
        if (u == null) return jsonResp("code", 0, "msg", "用户不存在");
        String type = orEmpty(p.get("type"));
        if (type.equals("1") ? !smsOk(u.phone, p.get("pcode")) : type.equals("2") ? !u.pwd.equals(p.get("pwd")) : true)
            return jsonResp("code", 0, "msg", type.equals("1") ? "验证码错误或已过期" : type.equals("2") ? "密码错误" : "登录方式错误");
        Resp r = jsonResp("code", 1, "msg", "登录成功", "data", obj("weixinOpenID", "", "userIDC", u.idc,
                "realName", u.realName, "userName", u.phone, "id", String.valueOf(u.id), "password", u.pwd,
                "overDate", u.overDate, "isReal", u.isReal, "userGroup", u.userGroup, "companyID", u.companyId));
        r.cookie = logIn(u, p.get("appid"));
        return r;
    }

    /** New user from the form; rtype 2 also makes a new company. */
    private static Resp regUser(Map<String, String> p) {
        if (!tokenOk(p.get("app"), "regUser")) return jsonResp("code", 0, "msg", "校验失败");
        String phone = orEmpty(p.get("phone")), pwd = orEmpty(p.get("pwd")), name = orEmpty(p.get("name")).trim();
        String err = !phoneOk(phone) ? "手机号码不正确" : usersByPhone.containsKey(phone) ? "该手机号已注册"
                : pwd.length() < 8 ? "密码至少8位" : !pwd.equals(p.get("pwd2")) ? "两次密码不一致"
                : name.length() < 2 ? "请填写真实姓名" : "2".equals(p.get("rtype")) && orEmpty(p.get("comname")).trim().isEmpty() ? "请填写企业名称"
                : !smsOk(phone, p.get("pcode")) ? "验证码错误或已过期" : null;
        if (err != null) return jsonResp("code", 0, "msg", err);
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone; u.pwd = pwd; u.realName = name; u.idc = orEmpty(p.get("idc"));
        u.sex = orEmpty(p.get("sex")); u.comName = orEmpty(p.get("comname")).trim();
        u.companyId = "2".equals(p.get("rtype")) ? nextCompanyId++ : 0;
        u.overDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365L * 86400000L));
        usersByPhone.put(phone, u);
        Resp r = jsonResp("code", 1, "msg", "注册成功", "data", obj("WeixinOpenID", "", "userIDC", u.idc,
                "realName", u.realName, "userName", u.phone, "Id", String.valueOf(u.id), "Password", u.pwd,
                "OverDate", u.overDate, "UserGroup", u.userGroup, "CompanyID", u.companyId));
        r.cookie = logIn(u, p.get("appid"));
        return r;
    }

    /** Real-name check of name + ID number; the password is read from the POST body only. */
    private static Resp upSMRZ(Map<String, String> p, Map<String, String> body) {
        String msg;
        User u = userById(p.get("uid"));
        String name = orEmpty(p.get("name")).trim(), idc = orEmpty(p.get("idc")).trim();
        if (!tokenOk(p.get("app"), "upSMRZ")) msg = "校验失败";
        else if (u == null || !u.pwd.equals(body.get("pwd"))) msg = "用户名或密码错误";
        else if (name.length() < 2) msg = "请填写真实姓名";
        else if (!IdHost.validIdNumber(idc)) msg = "身份证号码不正确";
        else {
            u.isReal = 1;
            u.realName = name;
            u.idc = idc.toUpperCase();
            return jsonResp("code", 1, "msg", "实名认证成功");
        }
        return jsonResp("code", 0, "msg", msg);
    }

    /** Face photo for a lesson check-in, kept per user + pg + vno. */
    private static Resp upface(Map<String, String> p, byte[] jpeg) {
        String uid = orEmpty(p.get("uid"));
        if (!tokenOk(p.get("app"), "upface" + uid)) return jsonResp("code", 0, "msg", "校验失败");
        User u = userById(uid);
        if (u == null || !u.pwd.equals(p.get("pwd"))) return jsonResp("code", 0, "msg", "用户名或密码错误");
        if (jpeg == null || jpeg.length < 4 || (jpeg[0] & 0xff) != 0xFF || (jpeg[1] & 0xff) != 0xD8)
            return jsonResp("code", 0, "msg", "请上传人脸照片(JPEG)");
        Face f = new Face();
        f.uid = u.id; f.pg = orEmpty(p.get("pg")); f.rtype = orEmpty(p.get("rtype")); f.vno = orEmpty(p.get("vno"));
        f.vg = orEmpty(p.get("vg")); f.jpeg = jpeg;
        f.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (int i = faces.size() - 1; i >= 0; i--) {
            Face o = faces.get(i);
            if (o.uid == f.uid && o.pg.equals(f.pg) && o.vno.equals(f.vno)) faces.remove(i);
        }
        faces.add(f);
        return jsonResp("code", 1, "msg", "打卡成功");
    }

    private static String orEmpty(String s) { return s == null ? "" : s; }

    /** Splits a multipart/form-data body: text parts into parts, the "file1" bytes into file[0]. */
    private static void parseMultipart(String ctype, byte[] body, Map<String, String> parts, byte[][] file) {
        int bi = ctype.indexOf("boundary=");
        if (bi < 0) return;
        String b = ctype.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            int hdrEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + b).getBytes(StandardCharsets.ISO_8859_1), start);
            if (hdrEnd < 0 || next < 0 || hdrEnd > next) break;
            String hdr = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(hdr);
            if (m.find()) {
                byte[] val = java.util.Arrays.copyOfRange(body, hdrEnd + 4, next);
                if (hdr.contains("filename=") || m.group(1).equals("file1")) {
                    if (m.group(1).equals("file1")) file[0] = val;
                } else {
                    parts.put(m.group(1), new String(val, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static int indexOf(byte[] a, byte[] k, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - k.length; i++) {
            for (int j = 0; j < k.length; j++) if (a[i + j] != k[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- images

    /** A JPEG of one colour taken from the path's hash, with a lighter stripe, for paths the ads/courses name. */
    private static Resp image(String path) {
        boolean known = false;
        for (String e : adlist.split(",")) if (e.split("\\$")[0].trim().equals(path)) known = true;
        for (Map<String, Object> c : courses) if (path.equals(c.get("Thumimg"))) known = true;
        if (!known) return text(404, "text/plain", "not found");
        boolean ad = path.startsWith("/UploadFiles/");
        int w = ad ? 640 : 320, h = ad ? 280 : 240, rgb = path.hashCode() & 0xFFFFFF;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(rgb).brighter());
        g.fillRect(0, h * 2 / 5, w, h / 5);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            return text(500, "text/plain", e.toString());
        }
        Resp r = new Resp();
        r.type = "image/jpeg";
        r.body = out.toByteArray();
        return r;
    }

    // ---------------------------------------------------------------- state for the pages

    static Map<String, Object> course(String guid) {
        for (Map<String, Object> c : courses) if (c.get("ShowGuid").equals(guid)) return c;
        return null;
    }

    static List<Face> faces(int uid, String pg) {
        List<Face> out = new ArrayList<Face>();
        for (Face f : faces) if (f.uid == uid && (pg == null || f.pg.equals(pg))) out.add(f);
        return out;
    }

    // ---------------------------------------------------------------- HTML pages

    private static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Resp html(int status, String title, String body) {
        return text(status, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3>\n" + body + "\n</body></html>");
    }

    private static String courseLink(Map<String, Object> c) {
        String g;
        try { g = java.net.URLEncoder.encode((String) c.get("ShowGuid"), "UTF-8"); } catch (Exception e) { g = ""; }
        return "<a href=\"/course/show?guid=" + esc(g) + "\">" + esc(c.get("Title")) + "</a> " + esc(c.get("Author"))
                + " · " + c.get("CourseNum") + "课时" + (Boolean.TRUE.equals(c.get("IsLive")) ? " · 直播" : "");
    }

    private static String companyName(int companyId) {
        for (User u : usersByPhone.values()) if (u.companyId == companyId && !u.comName.isEmpty()) return u.comName;
        return "";
    }

    private static int done(int uid, Map<String, Object> c) {
        java.util.Set<String> v = new java.util.HashSet<String>();
        for (Face f : faces) if (f.uid == uid && f.pg.equals(c.get("ShowGuid"))) v.add(f.vno);
        return v.size();
    }

    private static Resp page(String path, Map<String, String> p, User me) {
        StringBuilder b = new StringBuilder();
        if (path.equals("/about/laoshi")) return html(200, "师资介绍", "<p>课程讲师均为持证上岗的安全培训讲师，共 " + courses.size() + " 门课程。</p>");
        if (path.equals("/about/gywm")) return html(200, "关于我们", "<p>本平台提供在线安全培训、人脸打卡学习与考试服务。</p><p>版本 " + esc(bb) + "</p>");
        if (path.equals("/about/help")) return html(200, "使用帮助", "<ol><li>注册并登录</li><li>在“我的”中完成实名认证</li><li>进入课程，按课时人脸打卡</li></ol>");
        if (path.equals("/about/v/question")) return html(200, "常见问题", "<p>问：验证码收不到？答：请 2 分钟后重新获取。</p><p>问：打卡失败？答：请正对镜头、光线充足后重拍。</p>");
        if (path.equals("/zn-h5/app/static/concealagreement.html")) return html(200, "隐私保护协议", "<p>实名认证时上传的身份证照片和人脸照片仅用于核验本人身份，不作他用。</p>");
        if (path.equals("/zn-h5/face-help.html")) return html(200, "人脸识别帮助", "<p>请在光线充足处正对镜头，按提示眨眼；开通后可用人脸登录和验证身份。</p>");
        if (path.equals("/about")) return html(200, "文章 " + esc(orEmpty(p.get("id"))), "<p>用户服务协议与隐私政策（第 " + esc(orEmpty(p.get("id"))) + " 号文章）。</p>");
        if (path.equals("/appusercom.aspx")) {
            String id = orEmpty(p.get("id")), n = id.matches("\\d+") ? companyName(Integer.parseInt(id)) : "";
            return html(200, "企业用户", n.isEmpty() ? "<p>企业用户可在注册时选择“企业”，统一管理员工学习。</p>" : "<p>企业：" + esc(n) + "（编号 " + esc(id) + "）</p>");
        }
        if (path.equals("/course/list")) {
            for (Map<String, Object> c : courses) b.append("<li>").append(courseLink(c)).append("</li>\n");
            return html(200, "课程列表", courses.isEmpty() ? "<p>暂无课程</p>" : "<ul>" + b + "</ul>");
        }
        if (path.equals("/course/show")) {
            Map<String, Object> c = course(orEmpty(p.get("guid")));
            if (c == null) return html(404, "课程不存在", "<p>没有这门课程。</p>");
            int n = toInt(c.get("CourseNum")), next = 1;
            b.append("<p>讲师：").append(esc(c.get("Author"))).append("</p><p>课时：").append(n).append(" · 时长：")
                    .append(toInt(c.get("CourseLong"))).append(" 分钟 · 价格：￥").append(c.get("nowMoney"))
                    .append(Boolean.TRUE.equals(c.get("IsLive")) ? " · 直播" : "").append("</p>\n<ol>");
            Map<String, String> doneAt = new LinkedHashMap<String, String>();
            if (me != null) for (Face f : faces(me.id, (String) c.get("ShowGuid"))) {
                doneAt.put(f.vno, f.time);
                if (f.vno.matches("\\d{1,6}")) next = Math.max(next, Integer.parseInt(f.vno) + 1);
            }
            for (int i = 1; i <= n; i++) b.append("<li>第").append(i).append("课 ")
                    .append(me == null ? "" : doneAt.containsKey("" + i) ? "已打卡 " + esc(doneAt.get("" + i)) : "未打卡").append("</li>");
            b.append("</ol>\n");
            String g = esc(c.get("ShowGuid"));
            if (me == null) b.append("<p>请先登录后人脸打卡学习</p>");
            else if (next > n) b.append("<p>全部课时已打卡</p>");
            else b.append("<p><a id=\"upface\" href=\"hketang://upface?pg=").append(g).append("&amp;rtype=1&amp;vg=").append(g)
                    .append("&amp;vno=").append(next).append("\">人脸打卡：第").append(next).append("课</a></p>");
            return html(200, String.valueOf(c.get("Title")), b.toString());
        }
        String[][] titles = {{"/login/loginface/reg", "人脸采集"}, {"/usercenter/course", "我的课程"}, {"/usercenter/course/log", "学习记录"},
                {"/usercenter/live", "直播课程"}, {"/usercenter/tiku/exam", "在线考试"}, {"/usercenter/comuser", "企业员工"},
                {"/usercenter/comuser/adduser", "添加员工"}, {"/usercenter/mycomcourse", "企业课程"}, {"/usercenter/comcourse", "我的企业"},
                {"/usercenter/user", "个人信息"}};
        String title = null;
        for (String[] t : titles) if (t[0].equals(path)) title = t[1];
        if (title == null) return html(404, "页面不存在", "<p>" + esc(path) + "</p>");
        if (me == null) return html(200, title, "<p>请先登录</p>");
        b.append("<p>用户：").append(esc(me.realName)).append("（").append(me.id).append("）</p>\n");
        List<Face> mine = faces(me.id, null);
        if (path.equals("/login/loginface/reg")) {
            b.append("<p>已上传人脸照片 ").append(mine.size()).append(" 张").append(mine.isEmpty() ? "" : "，最近一次 " + esc(mine.get(mine.size() - 1).time)).append("</p>");
        } else if (path.equals("/usercenter/course") || path.equals("/usercenter/live")) {
            b.append("<ul>");
            for (Map<String, Object> c : courses)
                if (path.endsWith("course") || Boolean.TRUE.equals(c.get("IsLive")))
                    b.append("<li>").append(courseLink(c)).append(" · 已打卡 ").append(done(me.id, c)).append("/").append(c.get("CourseNum")).append("</li>\n");
            b.append("</ul>");
        } else if (path.equals("/usercenter/course/log")) {
            if (mine.isEmpty()) b.append("<p>暂无学习记录</p>");
            b.append("<ul>");
            for (Face f : mine) {
                Map<String, Object> c = course(f.pg);
                b.append("<li>").append(esc(c == null ? f.pg : c.get("Title"))).append(" 第").append(esc(f.vno)).append("课 ")
                        .append(esc(f.time)).append(" 照片 ").append(f.jpeg.length).append(" 字节</li>\n");
            }
            b.append("</ul>");
        } else if (path.equals("/usercenter/tiku/exam")) {
            b.append(me.isReal > 0 ? "<p>暂无考试安排</p>" : "<p>请先完成实名认证后参加考试</p>");
        } else if (path.equals("/usercenter/user")) {
            b.append("<p>手机：").append(esc(me.phone)).append("</p><p>实名认证：").append(me.isReal > 0 ? "已认证" : "未认证")
                    .append("</p><p>身份证：").append(me.idc.length() > 8 ? esc(me.idc.substring(0, 4) + "**********" + me.idc.substring(me.idc.length() - 4)) : "")
                    .append("</p><p>有效期至：").append(esc(me.overDate)).append("</p>");
        } else if (me.companyId == 0) {
            b.append("<p>您不是企业用户</p>");
        } else {
            List<User> staff = new ArrayList<User>();
            for (User u : usersByPhone.values()) if (u.companyId == me.companyId) staff.add(u);
            b.append("<p>企业：").append(esc(companyName(me.companyId))).append("（编号 ").append(me.companyId).append("，").append(staff.size()).append(" 人）</p>\n");
            if (path.equals("/usercenter/comuser")) {
                b.append("<ul>");
                for (User u : staff) b.append("<li>").append(esc(u.realName)).append(" ").append(esc(u.phone.substring(0, 3) + "****" + u.phone.substring(7)))
                        .append(u.isReal > 0 ? " 已实名" : " 未实名").append(" 打卡 ").append(faces(u.id, null).size()).append(" 次</li>\n");
                b.append("</ul>");
            } else if (path.equals("/usercenter/comuser/adduser")) {
                b.append("<p>员工注册后，请将企业编号 ").append(me.companyId).append(" 告知平台客服加入本企业。</p>");
            } else if (path.equals("/usercenter/mycomcourse")) {
                b.append("<ul>");
                for (Map<String, Object> c : courses) {
                    int n = 0;
                    for (User u : staff) n += done(u.id, c);
                    b.append("<li>").append(courseLink(c)).append(" · 员工打卡 ").append(n).append(" 次</li>\n");
                }
                b.append("</ul>");
            }
        }
        return html(200, title, b.toString());
    }
}
