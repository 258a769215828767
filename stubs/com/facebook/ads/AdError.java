// Stand-in for Facebook's ad SDK (not rebuilt): see README.
package com.facebook.ads;

/** Why a load failed: code l, message m. */
public class AdError {
    public static final int NETWORK_ERROR_CODE = 1000;

    public final int l;
    public final String m;

    public AdError(int code, String message) {
        l = code;
        m = message;
    }
}
