// Stand-in for Facebook's ad SDK (not rebuilt): see README.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/** Delivers the stand-in's loads on the main looper: the ad when a network is connected, else a network error. */
final class AdLoader {
    interface Callback {
        void loaded();

        void failed(AdError error);
    }

    static void load(Context context, final Callback callback) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Decides by connectivity alone, whereas the SDK requests an ad from its servers.
        final boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (online) {
                    callback.loaded();
                } else {
                    callback.failed(new AdError(AdError.NETWORK_ERROR_CODE, "Network Error"));
                }
            }
        });
    }
}
