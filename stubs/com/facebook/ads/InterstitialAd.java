// Stand-in for Facebook's ad SDK (not rebuilt): see README.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad; the stand-in's ad is dismissed as soon as it is shown. */
public class InterstitialAd implements Ad {
    /** An ad is loaded. */
    public boolean a;
    public InterstitialAdListener b;
    private final Context context;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    /** Loads an ad. */
    public void a() {
        AdLoader.load(context, new AdLoader.Callback() {
            @Override
            public void loaded() {
                a = true;
                if (b != null) {
                    b.a(InterstitialAd.this);
                }
            }

            @Override
            public void failed(AdError error) {
                if (b != null) {
                    b.a(error);
                }
            }
        });
    }

    /** Shows the loaded ad; false when none is loaded. */
    public boolean b() {
        if (!a) {
            return false;
        }
        a = false;
        if (b != null) {
            b.a();
            b.b();
        }
        return true;
    }
}
