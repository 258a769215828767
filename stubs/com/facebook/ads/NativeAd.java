// Stand-in for Facebook's ad SDK (not rebuilt): see README.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** An ad whose parts the app lays out itself; the stand-in's parts are placeholder texts. */
public class NativeAd implements Ad {
    /** The loaded ad, null until a load succeeds. */
    public Content a;
    private final Context context;
    private NativeAdListener listener;
    private final List<View> registeredViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void b() {
        AdLoader.load(context, new AdLoader.Callback() {
            @Override
            public void loaded() {
                a = new Content();
                if (listener != null) {
                    listener.a(NativeAd.this);
                    listener.c();
                }
            }

            @Override
            public void failed(AdError error) {
                if (listener != null) {
                    listener.a(error);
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
                        listener.a();
                    }
                }
            });
            registeredViews.add(view);
        }
        if (listener != null) {
            listener.b();
        }
    }

    public class Content {
        /** Unregisters the views of an earlier registration. */
        public void u() {
            for (View view : registeredViews) {
                view.setOnClickListener(null);
            }
            registeredViews.clear();
        }

        /** Title. */
        public String g() {
            return "Sponsored app";
        }

        /** Body. */
        public String h() {
            return "An ad of the stand-in ad service.";
        }

        /** Social context. */
        public String j() {
            return "Placeholder ad";
        }

        /** Has a call to action. */
        public boolean d() {
            return true;
        }

        /** Call-to-action text. */
        public String i() {
            return "Install Now";
        }

        /** Sponsored label. */
        public String k() {
            return "Sponsored";
        }
    }
}
