/*
 * Singleton over the "core" preference store: it reads and writes sid and umid, and reads
 * other_sid and other_umid, where a missing key reads as an empty string.
 */
package com.pingan.common.core.storage.prefs;

public class CorePrefs extends PrefsStore {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private final static CorePrefs instance = new CorePrefs();

    private CorePrefs() { super("core"); }

    public static CorePrefs getInstance() {
        return instance;
    }

    public void setUmid(String umid) {
        prefs.put("umid", umid);
    }

    public String getOtherUmid() {
        return prefs.getString("other_umid", "");
    }

    public String getSid() {
        return prefs.getString("sid", "");
    }

    public String getUmid() {
        return prefs.getString("umid", "");
    }

    public void setSid(String sid) {
        prefs.put("sid", sid);
    }

    public String getOtherSid() {
        return prefs.getString("other_sid", "");
    }
}
