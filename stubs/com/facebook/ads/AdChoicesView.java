// Stand-in for Facebook's ad SDK (not rebuilt): see README.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A plain, small view beside a native ad. */
public class AdChoicesView extends View {
    /**
     * Ignores nativeAd; the SDK's view shows its AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }
}
