// Stand-in for Facebook's ad SDK (not rebuilt): see README.
package com.facebook.ads;

/** An ad of the stand-in: InterstitialAd or NativeAd. */
public interface Ad {
}
