/*
 * Checked exception that carries only a message, with no cause.
 */
package com.pingan.common.core.http.core.exception;

public class ZNException extends Exception {

    public ZNException(String message) {
        super(message);
    }

}
