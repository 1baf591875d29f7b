/*
 * An IOException that carries a request URL and a status code, plus an optional server message set
 * after construction. The exception message embeds the URL and the code, and getLogMessage returns
 * null until setLogMessage is called.
 */
package com.pingan.course.module.ai.http;

import java.io.IOException;

public class OtherStatusCodeException extends IOException {

    private int statusCode;
    private String url;
    private String logMessage;

    public OtherStatusCodeException(String url, int statusCode) {
        super(String.format("execute http failed: url=%s | statusCode=%s", url, statusCode));
        this.statusCode = statusCode;
        this.url = url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getUrl() {
        return url;
    }

    public String getLogMessage() {
        return logMessage;
    }

    public void setLogMessage(String logMessage) {
        this.logMessage = logMessage;
    }
}
