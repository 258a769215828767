// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): see README.
package com.facebook.ads;

/** An ad of the stand-in: InterstitialAd or NativeAd. */
public interface Ad {
}
