/*
 * Keeps only a cause or a message. The library's ANError also gives an error code, an error body
 * and an error detail.
 */
package com.androidnetworking.error;

/**
 * Stand-in for Fast Android Networking's request error: the cause of a failed request or of an
 * answer that is not a JSON object.
 */
public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause);
    }

    public ANError(String message) {
        super(message);
    }
}
