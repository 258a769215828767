// Stand-in for Facebook's ad SDK (not rebuilt): see README.
package com.facebook.ads;

public interface NativeAdListener {
    void onAdClicked();

    void onAdLoaded(Ad ad);

    void onError(AdError adError);

    void onLoggingImpression();

    void onMediaDownloaded();
}
