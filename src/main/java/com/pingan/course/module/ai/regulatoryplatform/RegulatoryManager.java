package com.pingan.course.module.ai.regulatoryplatform;

/**
 * What the host app hands the regulatory flow before it starts it: the person checked in (name,
 * card number, card type), the signing parameters the platform issued for this request, and the
 * listener that gets the outcome (code, message, come-back token).
 */
public class RegulatoryManager {

    /** The host's listener: code 0 = passed, -2 = cancelled, else the platform's code. */
    public interface RegulatoryListener {
        void callBack(int code, String message, String token);
    }

    /**
     * One shared instance for the whole process, so parameters and listener set for one flow stay
     * in place until the next setParams or setRegulatoryListener call.
     */
    private static final RegulatoryManager INSTANCE = new RegulatoryManager();

    private RegulatoryListener regulatoryListener;
    private String appId, version, timeStamp, nonce, sign, userName, cardId, idCardType;

    public static RegulatoryManager getInstance() {
        return INSTANCE;
    }

    /** The signed request the host got from its server, and the person it was signed for. */
    public RegulatoryManager setParams(String appId, String version, String timeStamp, String nonce, String sign,
                                       String userName, String cardId, String idCardType) {
        // Every field is overwritten on each call; passing null for an argument clears the value
        // left by the previous flow.
        this.appId = appId;
        this.version = version;
        this.timeStamp = timeStamp;
        this.nonce = nonce;
        this.sign = sign;
        this.userName = userName;
        this.cardId = cardId;
        this.idCardType = idCardType;
        return this;
    }

    /**
     * The single instance keeps this listener until another call replaces it.
     */
    public RegulatoryManager setRegulatoryListener(RegulatoryListener listener) {
        this.regulatoryListener = listener;
        return this;
    }

    public RegulatoryListener getRegulatoryListener() {
        return regulatoryListener;
    }

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getNonce() {
        return nonce;
    }

    public String getSign() {
        return sign;
    }

    public String getUserName() {
        return userName;
    }

    public String getCardId() {
        return cardId;
    }

    public String getIDCardType() {
        return idCardType;
    }
}
