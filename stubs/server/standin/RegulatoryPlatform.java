package standin;

import static standin.FaceHost.check;
import static standin.FaceHost.grey;
import static standin.FaceHost.spread;
import static standin.ZnHosts.parse;
import static standin.ZnHosts.readAll;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;


/**
 * Stand-in (NOT the real one) for the regulatory platform (AiSdkConfig's host, /regulatory and
 * /regulatory-test): the people on record (name, card number and type, the card's photo), each
 * training's check-in with its tries, and the real-name and identity checks. Every request must
 * carry the app's signature (sign over appId, version, timestamp, nonce and idCardNum with the
 * app's secret, as the host's backend issues it); the signed card number is the person asking.
 * Replies are {code (200 ok), message, body}.
 */
public final class RegulatoryPlatform {
    public static final String APP_ID = "hketang";
    private static final String APP_SECRET = "hketang-regulatory-secret";
    public static final int MAX_TRIES = 3;
    private static final int FACE_SPREAD = 20;
    private static final Gson GSON = new Gson();

    static final class Person {
        String name, cardType, cardPhoto, face;
        boolean realName;
    }

    static final class Training {
        String cardNum, token;
        int rest = MAX_TRIES;
        boolean over;
    }

    private static final Map<String, Person> PEOPLE = new ConcurrentHashMap<>();
    private static final Map<String, Training> TRAININGS = new ConcurrentHashMap<>();
    /** While set ("yyyy-MM-dd HH:mm:ss"), every request gets 10016 (maintenance until then). */
    public static volatile String maintenanceUntil;

    private RegulatoryPlatform() {
    }

    interface Endpoint {
        JsonObject handle(Person p, Training t, Map<String, String> q);
    }

    public static void register(HttpServer s) {
        for (String base : new String[]{"/regulatory", "/regulatory-test"}) {
            s.createContext(base + "/realname/checkRealNameAuth", signedHandler(true, RegulatoryPlatform::checkRealNameAuth));
            s.createContext(base + "/realname/checkNameAndIdCardNum", signedHandler(false, RegulatoryPlatform::checkNameAndIdCard));
            s.createContext(base + "/realname/realNameAuth", signedHandler(true, RegulatoryPlatform::realNameAuth));
            s.createContext(base + "/face/postFace", signedHandler(true, RegulatoryPlatform::postFace));
            s.createContext(base + "/face/authentication", signedHandler(true, RegulatoryPlatform::authentication));
            s.createContext(base + "/realname/getRealnameImgBase64", signedHandler(true, RegulatoryPlatform::realNameImage));
            s.createContext(base + "/realname/getComesBackToken", signedHandler(true, RegulatoryPlatform::comesBackToken));
        }
    }

    /** A person on record; cardPhoto (JPEG Base64) is the card's photo, null for cards without one. */
    public static void person(String cardNum, String name, String cardType, String cardPhoto, boolean realName, String face) {
        Person p = new Person();
        p.name = name;
        p.cardType = cardType;
        p.cardPhoto = cardPhoto;
        p.realName = realName;
        p.face = face;
        PEOPLE.put(cardNum, p);
    }

    /** A training check-in of the person with that card, with triesLeft tries. */
    public static void training(String trainsId, String cardNum, int triesLeft, boolean over) {
        Training t = new Training();
        t.cardNum = cardNum;
        t.rest = triesLeft;
        t.over = over;
        TRAININGS.put(trainsId, t);
    }

    /** The signature the host's backend gives the app: MD5 (hex) of the fields and the app's secret. */
    public static String sign(String appId, String version, String timestamp, String nonce, String idCardNum) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((appId + version + timestamp + nonce + idCardNum + APP_SECRET)
                    .getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** body {checkResult: real-name passed, checkTimesRest, checkTimesMax}. */
    private static JsonObject checkRealNameAuth(Person p, Training t, Map<String, String> q) {
        JsonObject b = tries(t);
        b.addProperty("checkResult", p.realName);
        return reply(200, "ok", b);
    }

    /** body {checkResult: the name and card type are those on record for the signed card}. */
    private static JsonObject checkNameAndIdCard(Person p, Training t, Map<String, String> q) {
        JsonObject b = new JsonObject();
        b.addProperty("checkResult", p.name.equals(q.get("userName")) && p.cardType.equals(q.get("idCardType")));
        return reply(200, "ok", b);
    }

    /** Real-name: the face against the card's photo; a pass records the face as the real-name face. */
    private static JsonObject realNameAuth(Person p, Training t, Map<String, String> q) {
        if (t.rest <= 0) return reply(10020, "认证次数已用完", tries(t));
        String why = !p.name.equals(q.get("userName")) ? "姓名与证件不符"
                : p.cardPhoto == null ? "证件无照片，请进行人脸采集" : check(q.get("faceImgBase64"), p.cardPhoto);
        return why == null ? pass(p, t, q.get("faceImgBase64")) : fail(t, why);
    }

    /** Face collection (cards without a photo): a picture with a face becomes the real-name face. */
    private static JsonObject postFace(Person p, Training t, Map<String, String> q) {
        if (t.rest <= 0) return reply(10020, "认证次数已用完", tries(t));
        int[] g = grey(q.get("faceImgBase64"));
        String why = g == null ? "图片无法识别" : spread(g) < FACE_SPREAD ? "未检测到人脸" : null;
        return why == null ? pass(p, t, q.get("faceImgBase64")) : fail(t, why);
    }

    /** Identity: the face against the real-name face. */
    private static JsonObject authentication(Person p, Training t, Map<String, String> q) {
        if (!p.realName || p.face == null) return reply(10023, "尚未完成实名认证", tries(t));
        if (t.rest <= 0) return reply(10020, "认证次数已用完", tries(t));
        String why = check(q.get("faceImgBase64"), p.face);
        return why == null ? pass(p, t, p.face) : fail(t, why);
    }

    private static JsonObject realNameImage(Person p, Training t, Map<String, String> q) {
        JsonObject b = new JsonObject();
        b.addProperty("faceImgBase64", p.face);
        return reply(200, "ok", b);
    }

    private static JsonObject comesBackToken(Person p, Training t, Map<String, String> q) {
        if (t.token == null) return reply(10023, "尚未通过认证", tries(t));
        JsonObject b = tries(t);
        b.addProperty("comesBackToken", t.token);
        return reply(200, "ok", b);
    }

    private static JsonObject pass(Person p, Training t, String face) {
        p.realName = true;
        p.face = face;
        t.token = UUID.randomUUID().toString();
        JsonObject b = tries(t);
        b.addProperty("comesBackToken", t.token);
        return reply(200, "认证通过", b);
    }

    private static JsonObject fail(Training t, String why) {
        t.rest--;
        return reply(10021, why, tries(t));
    }

    private static JsonObject tries(Training t) {
        JsonObject b = new JsonObject();
        b.addProperty("checkTimesRest", t.rest);
        b.addProperty("checkTimesMax", MAX_TRIES);
        return b;
    }

    private static JsonObject reply(int code, String message, JsonObject body) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (body != null) o.add("body", body);
        return o;
    }

    /** Signature, maintenance, the signed card on record and (withTraining) its training, then the endpoint. */
    private static com.sun.net.httpserver.HttpHandler signedHandler(boolean withTraining, Endpoint e) {
        return ex -> {
            try {
                Map<String, String> q = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), q);
                parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), q);
                send(ex, GSON.toJson(answer(withTraining, e, q)));
            } catch (Exception err) {
                byte[] out = String.valueOf(err).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, out.length);
                ex.getResponseBody().write(out);
            } finally {
                ex.close();
            }
        };
    }

    private static JsonObject answer(boolean withTraining, Endpoint e, Map<String, String> q) {
        String card = q.get("idCardNum");
        if (!APP_ID.equals(q.get("appId")) || q.get("sign") == null
                || !q.get("sign").equals(sign(q.get("appId"), q.get("version"), q.get("timestamp"), q.get("nonce"), card))) {
            return reply(403, "签名校验失败", null);
        }
        if (maintenanceUntil != null) return reply(10016, maintenanceUntil, null);
        Person p = card == null ? null : PEOPLE.get(card);
        if (p == null) return reply(10015, "证件号码不存在", null);
        Training t = null;
        if (withTraining) {
            t = TRAININGS.get(String.valueOf(q.get("trainsId")));
            if (t == null || !t.cardNum.equals(card)) return reply(10018, "不在该培训班的学员名单中", null);
            if (t.over) return reply(10017, "培训已结束", null);
        }
        synchronized (RegulatoryPlatform.class) {
            return e.handle(p, t, q);
        }
    }

    private static void send(HttpExchange ex, String text) throws java.io.IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

}
