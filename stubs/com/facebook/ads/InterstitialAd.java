// Stand-in for Facebook's ad SDK (not rebuilt): see README.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad; the stand-in's ad is dismissed as soon as it is shown. */
public class InterstitialAd implements Ad {
    private boolean loaded;
    private InterstitialAdListener listener;
    private final Context context;

    /**
     * Ignores placementId, which the SDK uses to choose the ad.
     */
    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader.load(context, new AdLoader.Callback() {
            @Override
            public void loaded() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }

            @Override
            public void failed(AdError error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows the loaded ad; false when none is loaded. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed();
            listener.onInterstitialDismissed();
        }
        return true;
    }
}
