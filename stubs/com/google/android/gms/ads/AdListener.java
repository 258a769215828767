// Stand-in for AdMob (not rebuilt): see README.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad is loaded. */
    public void a() {
    }

    /** The ad is opened. */
    public void b() {
    }

    /** The ad is closed. */
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
