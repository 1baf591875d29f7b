package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * Stand-in (NOT the real servers) for the SDK's login host (/zn-login) and main host (/zn): checks the
 * signed headerMap header the app's HttpDataSource builds, the parameters and the RSA-encrypted fields,
 * and answers from its own users, session ids, codes and face images.
 * Body codes: 0 ok; 403 bad signature; -4 unknown session (kicked out); other non-zero codes are
 * business failures the caller checks with isSuccess().
 */
public final class ZnHosts {
    /** Private key matching the app's RsaUtils public key. */
    private static final String PRIVATE_KEY = "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQDCBvfqQHZ1VfLb+aYc7UKC7XO+53CqTUggOF91ZP29irylxAFaqwhOCiODFhKTKMTBP+9Cg9n5BaQRTlMobbz/CaTTYoUp4FnCjbiCI+B6SRR/sHn2y/skBPnaFI50sE1wur9+9wmz2kev36GRnX9rXDX96vKSCTgoRttPSEmZijLQ+kvWAYS8nqxz0rhhclfbyi7APU2KbYYxNqa/6CGjdEDmEKV1Wqr7Nsf2st7yeF/V5vzLNIhSZF2Hbf9tTjOv+Qc5l+F9SfTMRjuWZe2tW3Q0EMj630NFpkskzLwY5oqCBYZarUwrUPrKdHUqyLyKM0HKmHeCcg4wM2iDfkCrAgMBAAECggEAC91jn6S3GbaNyVUOcWP/PNGXnsVSwGp4mwlkQ2HpM+pqxGakZo6UgKEu44wGZFu9df8A4VWXjxpnNAYduhhfBefpdy7l61YKzYWsRYw7Sxilv9rJoOvl8Afvd2rplmOJkl35HW+uqjVFspC/go+mndwS341Uem9FF3Sg+8vB15+rXE2ohUKpANbWGW6m3ivBtknCKErMkS9NplPjCIj9KF+aSJ8oOWYXPT0YaW4bM/94rC5eZCoNjdTX2IuU6GxgucqYfttySdQ+bqLDsuhXSub4V+xHt72l4oX4rTaTaRqyN9otOSsYA0BAfW2hShmsxasyh2PA28yPjtwOSjfGwQKBgQDlv/YLk3yYl/XCvxlHgOkTDhe6ov4IADB1tIdFg7xwvEhA5fpsb08CQ2dgVKCIQ/TsT+Qoz/yHmEUEPwAqZAxzOKjbTv/O1/WwBu9lCwmxM4DK/qjRP73LHcdBK0PBP/Plb00y09MSJUxh7e+vO1pburVFsS0rx2yVjjVNDgZZEQKBgQDYMiSSc4c0iXHq1q906atWGVZwnEdrNDCENSUi3M+soCQwvPkq9dnyPy+aUbRsD8U0E2xEk/zyJQEd0Aqmm92X57TM5mG6doKtzssgfFVgKyoY9vg6hWk3WKh8kvFRVYEcpPoT/yDgrHF2fVTyNSaMZGHkHr3JHVRQHqG3aE4d+wKBgELm3zMHw6R7u6j2FNppg3V1CRvkEq0pwPLFmw53CgyaB0A+t+mTkCJMlnHKsuR7RXr62Km5xwOFJ7PQ1K+DasyylxklrAADixuzKUr3J99d7AcwmOA1+4KGLVugyZ4gjVkmTAic/j2udsudicoxMmK7v8WHjmvNKqVyP7ssdlTBAoGAYiMY0NXaWPHPIS/Ew4hSeynTQBjgnnw5TbomGlYrewvSgcE2RdcF0N33yNAv2yGpfcMXUWXv2ycLA7JtM0XrZ8oJGz20vQSQuz70m9F0m8vcNyrccQwgP7xh9vJo0mfCzPLihfM4xGPiuUuZJL0Vu4LRoNCHi+RhYmEVPYD+fMMCgYAYqNuzGgg6tVG7aOVsJHRrj36CLRxk8PRNHH2MWix45icTzX4nShp7+FLjmYy5i1unIITXirWAW9wKp1DwRh5bJlACc12x6KemVBLFKYHX9OcnjOuO6LNUwrQ/5/DIe+NqjCsgzE/YoyEkHVufSNaGnqGSeqdangLPvYjzwYsGwQ==";
    /** Same value as the app config's SIGN_KEY. */
    static final String SIGN_KEY = "hketang-sign-v1";
    private static final long SIGN_WINDOW_MS = 5 * 60 * 1000;
    private static final Gson GSON = new Gson();

    /** A user account. */
    public static final class User {
        public final String mobile, email, password, userId, enterpriseId;
        volatile String sid;
        volatile String faceImage;

        User(String mobile, String email, String password, String userId, String enterpriseId) {
            this.mobile = mobile;
            this.email = email;
            this.password = password;
            this.userId = userId;
            this.enterpriseId = enterpriseId;
        }
    }

    private static final Map<String, User> USERS = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS_OUTBOX = new ConcurrentHashMap<>();
    private static final Map<String, Long> EMAIL_SENT = new ConcurrentHashMap<>();
    /** When each code in SMS_OUTBOX was issued; codes older than codeTtlMs are refused. */
    private static final Map<String, Long> CODE_ISSUED = new ConcurrentHashMap<>();
    /** Image captchas by userName: code and issue time, one use each. */
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    private static final Map<String, Long> CAPTCHA_ISSUED = new ConcurrentHashMap<>();
    /** How long an SMS/email code and an image captcha stay valid. */
    public static volatile long codeTtlMs = 5 * 60 * 1000;
    private static final Random RANDOM = new Random();

    static {
        addUser("13800000001", "demo@hketang.test", "Passw0rd!", "U1001", "E01");
    }

    private ZnHosts() {
    }

    public static void register(HttpServer s) {
        s.createContext("/zn-login/learn-login/checkOpt.do", signedHandler(ZnHosts::checkOpt));
        s.createContext("/zn-login/learn-login/getSafeImgCaptcha.do", ZnHosts::captchaImage);
        s.createContext("/zn-login/learn-login/sendVerCodeCaptcha.do", signedHandler(ZnHosts::sendSmsCode));
        s.createContext("/zn-login/learn-login/clientapi/user/sendVerCodeByEmail.do", signedHandler(ZnHosts::sendEmailCode));
        s.createContext("/zn-login/learn-login/clientapi/login/loginByFaceCmp.do", signedHandler(ZnHosts::faceLogin));
        s.createContext("/zn-login/learn-login/clientapi/user/uploadFaceImg.do", signedHandler(ZnHosts::uploadFace));
        s.createContext("/zn-login/learn-login/clientapi/user/validatePassword.do", signedHandler(ZnHosts::validatePassword));
        s.createContext("/zn/learn/app/getGlobalTimestamp.do", signedHandler(ZnHosts::timestamp));
    }

    /** Adds (or replaces) an account; returns it. */
    public static User addUser(String mobile, String email, String password, String userId, String enterpriseId) {
        User u = new User(mobile, email, password, userId, enterpriseId);
        USERS.put(mobile, u);
        return u;
    }

    /** Issues an SMS code to the mobile, as the SMS endpoint does; returns the code. */
    public static String issueSmsCode(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS_OUTBOX.put(mobile, code);
        CODE_ISSUED.put(mobile, System.currentTimeMillis());
        return code;
    }

    /** The text of the last captcha image served for userName, or null (what a user reads off the image). */
    public static String lastCaptcha(String userName) {
        return CAPTCHAS.get(userName);
    }

    /** The last code "sent" by SMS to the mobile, or null. */
    public static String lastSmsCode(String mobile) {
        return SMS_OUTBOX.get(mobile);
    }

    // ---- endpoints ----

    private static Object checkOpt(Req r) {
        String code = SMS_OUTBOX.get(r.param("account"));
        if (code == null || !code.equals(r.param("credential"))) {
            return result(2, "验证码错误");
        }
        SMS_OUTBOX.remove(r.param("account"));
        if (System.currentTimeMillis() - CODE_ISSUED.remove(r.param("account")) > codeTtlMs) {
            return result(3, "验证码已过期，请重新获取");
        }
        return result(0, "ok");
    }

    private static Object sendSmsCode(Req r) {
        String mobile = r.param("mobile");
        if (!(mobile + r.param("deviceId")).equals(decrypt(r.param("encryptedMobile")))) {
            return result(1, "参数错误");
        }
        JsonObject o = result(0, "ok");
        if (!captchaOk(mobile, r.param("captcha"))) {
            o.addProperty("code2", "-13");
            return o;
        }
        if (!USERS.containsKey(mobile)) {
            o = result(0, "该手机号未注册");
            o.addProperty("code2", "-1");
            return o;
        }
        issueSmsCode(mobile);
        o.addProperty("code2", "0");
        return o;
    }

    private static Object sendEmailCode(Req r) {
        String email = r.param("email");
        if (!(email + r.param("deviceId")).equals(decrypt(r.param("encryptedEmail")))) {
            return result(1, "参数错误");
        }
        JsonObject o = result(0, "ok");
        if (!captchaOk(email, r.param("captcha"))) {
            o = result(0, "图形验证码错误，请重新获取");
            o.addProperty("code3", "-3");
            return o;
        }
        User owner = null;
        for (User x : USERS.values()) {
            if (email.equalsIgnoreCase(x.email)) {
                owner = x;
            }
        }
        if (owner == null) {
            o.addProperty("code3", "-2");
            return o;
        }
        Long last = EMAIL_SENT.get(email);
        long now = System.currentTimeMillis();
        if (last != null && now - last < 60_000) {
            o.addProperty("code3", "-10");
            return o;
        }
        EMAIL_SENT.put(email, now);
        issueSmsCode(email);
        o.addProperty("code3", "0");
        return o;
    }

    private static Object faceLogin(Req r) {
        User u = null;
        for (User x : USERS.values()) {
            if (x.mobile.equalsIgnoreCase(r.param("account")) || (x.email != null && x.email.equalsIgnoreCase(r.param("account")))) {
                u = x;
            }
        }
        if (u == null) {
            return result(1, "账号不存在");
        }
        if (FaceHost.check(r.param("token"), u.faceImage) != null) {
            return result(2, "人脸比对不通过");
        }
        if (r.param("blackBox").isEmpty() || r.param("deviceId").isEmpty() || r.param("channel").isEmpty()) {
            return result(1, "参数错误");
        }
        u.sid = md5(u.userId + System.nanoTime() + RANDOM.nextLong());
        JsonObject data = new JsonObject();
        data.addProperty("sid", u.sid);
        data.addProperty("userId", u.userId);
        data.addProperty("mobilePhone", u.mobile);
        data.addProperty("enterpriseId", u.enterpriseId);
        data.addProperty("loginStatus", "1");
        JsonObject o = result(0, "ok");
        o.add("data", data);
        return o;
    }

    private static Object uploadFace(Req r) {
        User u = USERS.get(r.param("userName"));
        if (u == null) {
            return result(1, "账号不存在");
        }
        if (!r.param("faceImage").isEmpty() && !u.password.equals(decrypt(r.param("faceImage")))) {
            return result(2, "密码错误");
        }
        JsonObject o = result(0, "ok");
        String face = r.param("faceId");
        boolean ok = !face.isEmpty() && decodeImage(face) != null;
        if (ok) {
            u.faceImage = face;
        }
        o.addProperty("success", ok);
        return o;
    }

    private static Object validatePassword(Req r) {
        User u = bySid(r.header("sid"));
        if (u == null) {
            return result(-4, "登录已失效，请重新登录");
        }
        JsonObject o = result(0, "ok");
        o.addProperty("valid", u.password.equals(decrypt(r.param("password"))));
        return o;
    }

    private static Object timestamp(Req r) {
        JsonObject data = new JsonObject();
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        JsonObject o = result(0, "ok");
        o.add("data", data);
        return o;
    }

    /** A captcha is good once: it must be the one issued to userName, typed right, within codeTtlMs. */
    private static boolean captchaOk(String userName, String typed) {
        String code = CAPTCHAS.remove(userName);
        Long at = CAPTCHA_ISSUED.remove(userName);
        return code != null && code.equalsIgnoreCase(typed) && System.currentTimeMillis() - at <= codeTtlMs;
    }

    /** getSafeImgCaptcha.do?userName=U (signed headerMap over userName): a new 4-digit captcha as a PNG. */
    private static void captchaImage(HttpExchange ex) throws IOException {
        try {
            Map<String, String> params = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            String user = params.get("userName");
            if (!checkSign(ex.getRequestHeaders().getFirst("headerMap"), params) || user == null || user.isEmpty()) {
                ex.sendResponseHeaders(403, -1);
                return;
            }
            String code = String.format("%04d", RANDOM.nextInt(10000));
            CAPTCHAS.put(user, code);
            CAPTCHA_ISSUED.put(user, System.currentTimeMillis());
            byte[] png = drawDigits(code);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(png);
            }
        } finally {
            ex.close();
        }
    }

    /** The digits drawn as seven-segment figures with some noise (no fonts needed). */
    private static byte[] drawDigits(String code) throws IOException {
        final int[] segs = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(120, 44, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 30; i++) {
            g.setColor(new java.awt.Color(RANDOM.nextInt(0xffffff)));
            g.fillRect(RANDOM.nextInt(120), RANDOM.nextInt(44), 2, 2);
        }
        for (int i = 0; i < code.length(); i++) {
            int m = segs[code.charAt(i) - '0'], x = 10 + i * 27, y = 6 + RANDOM.nextInt(4);
            g.setColor(new java.awt.Color(RANDOM.nextInt(160), RANDOM.nextInt(160), RANDOM.nextInt(160)));
            int[][] r = {{x + 3, y, 14, 3}, {x + 17, y + 3, 3, 13}, {x + 17, y + 19, 3, 13}, {x + 3, y + 32, 14, 3},
                    {x, y + 19, 3, 13}, {x, y + 3, 3, 13}, {x + 3, y + 16, 14, 3}};
            for (int b = 0; b < 7; b++) {
                if ((m >> b & 1) != 0) {
                    g.fillRect(r[b][0], r[b][1], r[b][2], r[b][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- plumbing ----

    static User bySid(String sid) {
        if (sid == null || sid.isEmpty()) {
            return null;
        }
        for (User u : USERS.values()) {
            if (sid.equals(u.sid)) {
                return u;
            }
        }
        return null;
    }

    static JsonObject result(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    interface Endpoint {
        Object handle(Req r) throws Exception;
    }

    static final class Req {
        final Map<String, String> params;
        final HttpExchange ex;

        Req(HttpExchange ex, Map<String, String> params) {
            this.ex = ex;
            this.params = params;
        }

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }
    }

    static HttpHandler signedHandler(Endpoint e) {
        return ex -> {
            try {
                Map<String, String> params = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), params);
                if ("POST".equals(ex.getRequestMethod())) {
                    parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
                }
                Object reply = checkSign(ex.getRequestHeaders().getFirst("headerMap"), params)
                        ? e.handle(new Req(ex, params)) : result(403, "签名校验失败");
                byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.getResponseHeaders().set("timestamp", String.valueOf(System.currentTimeMillis()));
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(body);
                }
            } catch (Exception err) {
                byte[] body = String.valueOf(err).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, body.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(body);
                }
            } finally {
                ex.close();
            }
        };
    }

    /** headerMap = "timestamp=T&deviceId=D&sign=S", S = md5(sorted k=v&... + "timestamp=T&key=" + SIGN_KEY). */
    public static boolean checkSign(String headerMap, Map<String, String> params) {
        if (headerMap == null) {
            return false;
        }
        Map<String, String> h = new HashMap<>();
        parse(headerMap, h);
        String ts = h.get("timestamp");
        String sign = h.get("sign");
        if (ts == null || sign == null || Math.abs(System.currentTimeMillis() - Long.parseLong(ts)) > SIGN_WINDOW_MS) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("timestamp=").append(ts).append("&key=").append(SIGN_KEY);
        return md5(sb.toString()).equals(sign);
    }

    static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String decrypt(String base64) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, key);
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] decodeImage(String base64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(base64);
            return b.length > 0 ? b : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
