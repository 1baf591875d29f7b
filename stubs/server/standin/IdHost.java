package standin;

import static standin.FaceHost.grey;
import static standin.FaceHost.ok;
import static standin.FaceHost.spread;
import static standin.ZnHosts.result;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in (NOT the real servers) for real-name verification on the main host (/zn): ID card image
 * upload (the card is "read" by matching it against the ID cards this stand-in holds, see
 * {@link #addIdCard}), ID/face comparison and manual review. Signed headerMap and the session (sid)
 * are checked as ZnHosts does.
 * <p>idComparison.do answers data {code, message}; the code carries two trailing sub-code digits
 * ("2300000" is 23000): 23000 pass, 23401 ID number (format, ISO 7064 MOD 11-2 check digit) or name
 * wrong, 23402 face not the enrolled face, 23403 card image not one uploaded by this user,
 * 23404 no live face in the picture, 23405 background too dark or too bright.
 */
public final class IdHost {
    private static final int SAME_CARD = 24, FACE_SPREAD = 20;

    /** A real ID card: number, name and its image (32x32 grey). */
    private static final class Card {
        final String nationalId, name;
        final int[] grey;

        Card(String nationalId, String name, int[] grey) {
            this.nationalId = nationalId;
            this.name = name;
            this.grey = grey;
        }
    }

    /** An uploaded card image: whose it is and the card it showed (null if unreadable). */
    private static final class Upload {
        final ZnHosts.User user;
        final Card card;

        Upload(ZnHosts.User user, Card card) {
            this.user = user;
            this.card = card;
        }
    }

    private static final Map<String, Card> CARDS = new ConcurrentHashMap<>();
    private static final Map<String, Upload> UPLOADS = new ConcurrentHashMap<>();
    private static final Map<String, String> REVIEWS = new ConcurrentHashMap<>();
    private static final AtomicInteger SEQ = new AtomicInteger();

    private IdHost() {
    }

    public static void register(HttpServer s) {
        s.createContext("/zn/learn/app/clientapi/user/verify/uploadIdentifyImage.do", userHandler(IdHost::upload));
        s.createContext("/zn/learn/app/clientapi/user/verify/idComparison.do", userHandler(IdHost::compare));
        s.createContext("/zn/learn/app/clientapi/user/verify/applyArtificialVerify.do", userHandler(IdHost::review));
    }

    /** Adds an ID card (number, name, image bytes) to the cards this stand-in can read. */
    public static void addIdCard(String nationalId, String name, byte[] image) {
        CARDS.put(nationalId, new Card(nationalId, name, grey(Base64.getEncoder().encodeToString(image))));
    }

    /** The national ID of the user's pending manual review, or null. */
    public static String pendingReview(String mobile) {
        return REVIEWS.get(mobile);
    }

    /** 18 characters, 17 digits and a check character by ISO 7064 MOD 11-2. */
    static boolean validIdNumber(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    interface Endpoint {
        JsonObject handle(ZnHosts.User u, Map<String, String> p);
    }

    /** {identifyImgBase64} -> data {identifyImage (path), nationalId, name, verifySuccess}. */
    private static JsonObject upload(ZnHosts.User u, Map<String, String> p) {
        int[] sent = grey(p.get("identifyImgBase64"));
        if (sent == null) return result(1, "图片无法识别");
        Card card = null;
        long best = Long.MAX_VALUE;
        for (Card c : CARDS.values()) {
            long d = diff(sent, c.grey);
            if (d < SAME_CARD && d < best) {
                best = d;
                card = c;
            }
        }
        String path = "/identify/" + u.userId + "/" + SEQ.incrementAndGet() + ".jpg";
        UPLOADS.put(path, new Upload(u, card));
        JsonObject data = new JsonObject();
        data.addProperty("identifyImage", path);
        data.addProperty("nationalId", card == null ? "" : card.nationalId);
        data.addProperty("name", card == null ? "" : card.name);
        data.addProperty("verifySuccess", card != null);
        return ok(data);
    }

    /** {nationalId, name, faceImgBase64, phoneModel, faceImgType, identifyImgPath} -> data {code, message}. */
    private static JsonObject compare(ZnHosts.User u, Map<String, String> p) {
        int code;
        String msg;
        Upload up = UPLOADS.get(p.get("identifyImgPath"));
        Card card = CARDS.get(String.valueOf(p.get("nationalId")).toUpperCase());
        if (up == null || up.user != u) {
            code = 23403;
            msg = "身份证照片不存在";
        } else if (!validIdNumber(p.get("nationalId")) || card == null || !card.name.equals(p.get("name"))
                || (up.card != null && up.card != card)) {
            code = 23401;
            msg = "身份信息不一致";
        } else {
            int[] face = grey(p.get("faceImgBase64"));
            String why = FaceHost.check(p.get("faceImgBase64"), u.faceImage);
            if (face == null || spread(face) < FACE_SPREAD) {
                code = 23404;
                msg = "活体检测不通过";
            } else if (mean(face) < 40 || mean(face) > 220) {
                code = 23405;
                msg = "背景光线不合适";
            } else if (why != null) {
                code = 23402;
                msg = why;
            } else {
                code = 23000;
                msg = "认证通过";
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("code", code + "00");
        data.addProperty("message", msg);
        return ok(data);
    }

    /** {faceImgBase64, realName, nationalId, identifyImgPath} -> data {} once the review is filed. */
    private static JsonObject review(ZnHosts.User u, Map<String, String> p) {
        Upload up = UPLOADS.get(p.get("identifyImgPath"));
        if (up == null || up.user != u) return result(1, "身份证照片不存在");
        if (!validIdNumber(p.get("nationalId")) || p.get("realName") == null || p.get("realName").trim().isEmpty()) {
            return result(1, "身份信息有误");
        }
        if (grey(p.get("faceImgBase64")) == null) return result(1, "人脸照片无法识别");
        REVIEWS.put(u.mobile, p.get("nationalId"));
        return ok(new JsonObject());
    }

    private static double mean(int[] g) {
        double sum = 0;
        for (int v : g) sum += v;
        return sum / g.length;
    }

    private static long diff(int[] a, int[] b) {
        if (b == null) return Long.MAX_VALUE;
        long d = 0;
        for (int i = 0; i < a.length; i++) d += Math.abs(a[i] - b[i]);
        return d / a.length;
    }

    /** ZnHosts' signed request, answered for the session's user. */
    private static HttpHandler userHandler(Endpoint e) {
        return ZnHosts.signedHandler(r -> {
            ZnHosts.User u = ZnHosts.bySid(r.header("sid"));
            return u == null ? result(-4, "登录已失效，请重新登录") : e.handle(u, r.params);
        });
    }
}
