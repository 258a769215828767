// Stand-in for Facebook's ad SDK (not rebuilt): see README.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A plain view beside a native ad. */
public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd) {
        super(context);
    }
}
