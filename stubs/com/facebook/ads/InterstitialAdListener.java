// Stand-in for Facebook's ad SDK (not rebuilt): see README.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDisplayed();

    void onAdLoaded(Ad ad);

    void onError(AdError adError);

    void onInterstitialDismissed();
}
