// Stand-in for Facebook's ad SDK (not rebuilt): see README.
package com.facebook.ads;

/** Why a load failed. */
public class AdError {
    public static final int NETWORK_ERROR_CODE = 1000;

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
