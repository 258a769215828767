package com.valteren.bgchanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Test helpers: the device's network, and a screen opened as the app opens it. */
final class Screens {
    /**
     * False leaves no active network at all (null), and the stubs' loaders answer that with a
     * network error. True installs a Wi-Fi network whose state is connected and which is marked
     * available.
     */
    static void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Opens the screen with the extra "from" that home reads. */
    static <T extends Activity> T open(Class<T> screen, int from) {
        // Frames of the ad overlay's spinning progress bar would otherwise advance the clock past
        // its timers; the first frame comes when the clock is advanced.
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("from", from);
        // setup() runs create, start, post-create, resume and visible, so the returned screen has
        // already been through onCreate and onResume, and any work it posted waits for the looper
        // to be idled.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
