package com.pingan.course.module.ai.http;

/**
 * The regulatory platform's reply: code (200 = ok; 10000, 10015-10017 are the face service's
 * common errors), message and the body of the call.
 */
public class JGSdkGenericResp<T> {
    /**
     * Filled by the JSON converter; the class has no setters.
     */
    private int code;
    private String message;
    private T body;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getBody() {
        return body;
    }
}
