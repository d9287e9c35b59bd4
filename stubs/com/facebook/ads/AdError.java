package com.facebook.ads;

/**
 * Stand-in for Audience Network's AdError: the message of a failed request.
 */
public class AdError {

    private final String errorMessage;

    /**
     * Takes only a message. Audience Network's AdError is built from an error code and a message,
     * and it also offers getErrorCode.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
