package com.telbetia.architecture.retrofit;

/**
 * A failed server call as the screens handle it: a refusal by the server (its key and message),
 * or no connection to it.
 */
public class ApiException extends RuntimeException {
    public static final int TOKEN_INVALID = 401;

    private final int errorCode;
    private final boolean netConnected;

    public ApiException(int errorCode, String message, boolean netConnected) {
        super(message);
        this.errorCode = errorCode;
        this.netConnected = netConnected;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isTokenInvalid() {
        return errorCode == TOKEN_INVALID;
    }

    /**
     * true when the call failed for want of a connection: the screens then offer the network
     * settings.
     */
    public boolean isNetConnected() {
        return netConnected;
    }
}
