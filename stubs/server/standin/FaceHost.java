package standin;

import static standin.ZnHosts.parse;
import static standin.ZnHosts.readAll;
import static standin.ZnHosts.result;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in (NOT the real servers) for the face checks of the login host (/zn-login) and the main
 * host (/zn): verify face (live home, test), training-class face verification and the live-room
 * face check, and whether live home asks for a face first. The user is the session (sid header, ZnHosts' users); the request's headerMap
 * signature is checked as ZnHosts does. A sent image passes when it is a JPEG with a face (enough
 * luminance variation) that matches the user's enrolled face (uploadFaceImg.do): the mean
 * difference of the two pictures, both at 32x32 grey, stays under a bound.
 */
public final class FaceHost {
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();
    private static final int FACE_SPREAD = 20, SAME_FACE = 24;
    /** Per enterprise: 1 when its school asks for a face before the live home, 0 when not. */
    private static final Map<String, Integer> REQUIRE_FACE = new ConcurrentHashMap<>();

    private FaceHost() {
    }

    public static void register(HttpServer s) {
        s.createContext("/zn-login/learn-login/clientapi/user/verifyFace.do", userHandler(FaceHost::verifyFace));
        s.createContext("/zn/learn/app/clientapi/trainingclass/training/verifyFace.do", userHandler(FaceHost::trainingClass));
        s.createContext("/zn/learn/app/clientapi/live/prison/learn/PrisonLearnFaceVerify.do", userHandler(FaceHost::liveRoom));
        s.createContext("/zn/learn/app/clientapi/live/school/homepage/canEnterNewHomePage.do", userHandler(FaceHost::liveHome));
    }

    /** Sets whether the enterprise's school asks for a face before the live home (each does until set). */
    public static void requireFaceLogin(String enterpriseId, boolean require) {
        REQUIRE_FACE.put(enterpriseId, require ? 1 : 0);
    }

    /** canEnterNewHomePage.do -> data {isRequireFaceLogin: 1 if the user's school asks for faces, isCollectFace, isLoginPhone}. */
    private static JsonObject liveHome(ZnHosts.User u, Map<String, String> p, JsonObject json) {
        JsonObject data = new JsonObject();
        data.addProperty("isRequireFaceLogin", REQUIRE_FACE.getOrDefault(u.enterpriseId, 1));
        data.addProperty("isCollectFace", grey(u.faceImage) != null ? 1 : 0);
        data.addProperty("isLoginPhone", u.mobile != null && !u.mobile.isEmpty() ? 1 : 0);
        return ok(data);
    }

    interface Endpoint {
        JsonObject handle(ZnHosts.User u, Map<String, String> params, JsonObject json);
    }

    /** verifyFace.do {faceImgBase64} -> data {code: 1 pass / 0 fail, msg}. */
    private static JsonObject verifyFace(ZnHosts.User u, Map<String, String> p, JsonObject json) {
        String why = check(p.get("faceImgBase64"), u.faceImage);
        JsonObject data = new JsonObject();
        data.addProperty("code", why == null ? 1 : 0);
        data.addProperty("msg", why == null ? "验证通过" : why);
        return ok(data);
    }

    /** trainingclass verifyFace.do, JSON {imgBase64} -> data {isPass, msg, verifyCode (a new sign-up code on a pass)}. */
    private static JsonObject trainingClass(ZnHosts.User u, Map<String, String> p, JsonObject json) {
        String why = check(json != null && json.has("imgBase64") ? json.get("imgBase64").getAsString() : null, u.faceImage);
        JsonObject data = new JsonObject();
        data.addProperty("isPass", why == null);
        data.addProperty("msg", why == null ? "验证通过" : why);
        if (why == null) data.addProperty("verifyCode", String.format("%06d", RANDOM.nextInt(1000000)));
        return ok(data);
    }

    /** PrisonLearnFaceVerify.do {roomId, faceImage} -> data 1 (pass) or 0. */
    private static JsonObject liveRoom(ZnHosts.User u, Map<String, String> p, JsonObject json) {
        String roomId = p.get("roomId");
        if (roomId == null || roomId.isEmpty()) return result(1, "直播间不存在");
        JsonObject o = result(0, "ok");
        o.addProperty("data", check(p.get("faceImage"), u.faceImage) == null ? 1 : 0);
        return o;
    }

    /** Null when the image (base64) is a face matching the face on record (base64, as enrolled), else why not. */
    static String check(String base64, String onRecord) {
        int[] sent = grey(base64);
        if (sent == null) return "图片无法识别";
        if (spread(sent) < FACE_SPREAD) return "未检测到人脸";
        int[] enrolled = grey(onRecord);
        if (enrolled == null) return "未采集人脸";
        long diff = 0;
        for (int i = 0; i < sent.length; i++) diff += Math.abs(sent[i] - enrolled[i]);
        return diff / sent.length < SAME_FACE ? null : "人脸比对不通过";
    }

    /** The JPEG in base64 as 32x32 grey levels, or null. */
    static int[] grey(String base64) {
        if (base64 == null || base64.isEmpty()) return null;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
            if (img == null) return null;
            int[] g = new int[32 * 32];
            for (int y = 0; y < 32; y++) {
                for (int x = 0; x < 32; x++) {
                    int rgb = img.getRGB(x * img.getWidth() / 32, y * img.getHeight() / 32);
                    g[y * 32 + x] = (299 * ((rgb >> 16) & 0xff) + 587 * ((rgb >> 8) & 0xff) + 114 * (rgb & 0xff)) / 1000;
                }
            }
            return g;
        } catch (Exception e) {
            return null;
        }
    }

    static double spread(int[] g) {
        double sum = 0, sq = 0;
        for (int v : g) {
            sum += v;
            sq += v * v;
        }
        double mean = sum / g.length;
        return Math.sqrt(Math.max(0, sq / g.length - mean * mean));
    }

    static JsonObject ok(JsonObject data) {
        JsonObject o = result(0, "ok");
        o.add("data", data);
        return o;
    }

    /** Query and form parameters (signed), a JSON body (not signed), the session's user. */
    private static HttpHandler userHandler(Endpoint e) {
        return ex -> {
            try {
                Map<String, String> params = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), params);
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                JsonObject json = null;
                if (type != null && type.contains("json")) {
                    json = body.isEmpty() ? null : GSON.fromJson(body, JsonObject.class);
                } else {
                    parse(body, params);
                }
                ZnHosts.User u = ZnHosts.bySid(ex.getRequestHeaders().getFirst("sid"));
                JsonObject reply = !ZnHosts.checkSign(ex.getRequestHeaders().getFirst("headerMap"), params)
                        ? result(403, "签名校验失败") : u == null ? result(-4, "登录已失效，请重新登录") : e.handle(u, params, json);
                send(ex, 200, GSON.toJson(reply));
            } catch (Exception err) {
                send(ex, 500, String.valueOf(err));
            } finally {
                ex.close();
            }
        };
    }

    private static void send(HttpExchange ex, int status, String text) throws java.io.IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("timestamp", String.valueOf(System.currentTimeMillis()));
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

}
