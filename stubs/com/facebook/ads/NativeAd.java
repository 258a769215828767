// Stand-in for Facebook's ad SDK (not rebuilt): see README.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** An ad whose parts the app lays out itself; the stand-in's parts are placeholder texts. */
public class NativeAd implements Ad {
    private final Context context;
    private NativeAdListener listener;
    private final List<View> registeredViews = new ArrayList<>();

    /**
     * Ignores placementId, which the SDK uses to choose the ad.
     */
    public NativeAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader.load(context, new AdLoader.Callback() {
            @Override
            public void loaded() {
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                    listener.onMediaDownloaded();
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

    /** The listed views report clicks to the listener; the registration is the impression. */
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
            registeredViews.add(view);
        }
        if (listener != null) {
            // Logged on registration, whereas the SDK logs the impression once the ad is on
            // screen.
            listener.onLoggingImpression();
        }
    }

    /** Unregisters the views of an earlier registration. */
    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    public String getAdvertiserName() {
        // Fixed texts; the SDK returns those of the loaded ad.
        return "Sponsored app";
    }

    public String getAdBodyText() {
        return "An ad of the stand-in ad service.";
    }

    public String getAdSocialContext() {
        return "Placeholder ad";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install Now";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }
}
