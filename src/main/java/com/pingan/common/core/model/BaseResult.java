/*
 * Base server-response model holding a message and a numeric code; isSuccess is true only when the
 * code is exactly 0.
 */
package com.pingan.common.core.model;

public class BaseResult {
    private String message;
    /**
     * Starts at -100000, so an object whose code was never set reports failure.
     */
    private int code = -100000;

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }


}
