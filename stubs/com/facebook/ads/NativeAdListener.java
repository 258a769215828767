// Stand-in for Facebook's ad SDK (not rebuilt): see README.
package com.facebook.ads;

public interface NativeAdListener {
    /** A registered view is clicked. */
    void a();

    /** The ad is loaded. */
    void a(Ad ad);

    /** The load failed. */
    void a(AdError adError);

    /** The ad's views are registered: an impression. */
    void b();

    /** The ad's media is downloaded. */
    void c();
}
