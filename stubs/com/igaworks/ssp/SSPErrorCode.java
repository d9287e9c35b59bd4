package com.igaworks.ssp;

/**
 * Stand-in for the AdPopcorn SSP error: a code and its message.
 */
public class SSPErrorCode {

    private final int errorCode;
    private final String errorMessage;

    public SSPErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
