package com.pingan.common.core.bean;

/**
 * Outcome of a verification-code request, handed back to whoever opened the code popup.
 */
public class VerifyResult {
    /**
     * Both fields stay null until they are set, because no defaults are applied.
     */
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
