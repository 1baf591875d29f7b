/*
 * IOException signalling no network connection, with a fixed English message.
 */
package com.pingan.common.core.http.core.exception;

import java.io.IOException;

public class ConnectionException extends IOException {

    public ConnectionException() {
        super("you are not connected to the Internet");
    }

}
