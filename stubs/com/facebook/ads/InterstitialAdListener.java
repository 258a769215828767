// Stand-in for Facebook's ad SDK (not rebuilt): see README.
package com.facebook.ads;

public interface InterstitialAdListener {
    /** The ad is shown. */
    void a();

    /** The ad is loaded. */
    void a(Ad ad);

    /** The load failed. */
    void a(AdError adError);

    /** The shown ad is dismissed. */
    void b();
}
