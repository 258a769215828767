/*
 * Checks the ad area of MainsplshActivity and ShareActivity under Robolectric, with Screens.online
 * choosing the online or offline case. Online, each screen must show a native ad with a promoted
 * app's name, hide the banner and the llAd layout, and drop its loading overlay early. Offline, it
 * must show the banner and hide the overlay only after about two seconds. Both tests open screens
 * through open, which also runs 100 ms of queued main-looper work.
 */
package com.valteren.bgchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valteren.bgchanger.Activity.ShareActivity;
import com.valteren.bgchanger.SplashExit.Activity.MainsplshActivity;
import com.valteren.bgchanger.SplashExit.Activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The ad area and the ad-loading overlay of the home and share screens. */
@RunWith(RobolectricTestRunner.class)
public class AdAreaTest {
    private static final Class<?>[] SCREENS = {MainsplshActivity.class, ShareActivity.class};

    private static Activity open(Class<?> screen) {
        // Advancing the main looper's clock by 100 ms lets work the screen posted during creation
        // run before the assertions read its views.
        Activity activity = Screens.open(screen.asSubclass(Activity.class), 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void onlineTheNativeAdFillsTheAreaAndTheShownInterstitialHidesTheOverlay() {
        Screens.online(true);
        // Building StartActivity fills StartActivity.appList from the bundled config when the list
        // is empty, and the screens draw their promoted app from that list.
        Robolectric.buildActivity(StartActivity.class).setup();
        for (Class<?> screen : SCREENS) {
            Activity activity = open(screen);
            assertFalse(((TextView) activity.findViewById(R.id.ad_appname)).getText().toString().isEmpty());
            assertEquals("Sponsored app", ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());
            Button callToAction = activity.findViewById(R.id.native_ad_call_to_action);
            assertEquals(View.VISIBLE, callToAction.getVisibility());
            assertEquals("Install Now", callToAction.getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.llAd).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.banner_layout).getVisibility());
            // The interstitial loaded and was shown: the overlay is gone long before its 5 s timer.
            assertEquals(View.GONE, activity.findViewById(R.id.ll_Ad_Progress).getVisibility());
        }
        // With one promoted app, each screen shows that one, whatever index it draws.
        StartActivity.appList.subList(1, StartActivity.appList.size()).clear();
        // Eight openings alternate the two screens, four each; with entry 0 the only one left,
        // every opening must show that name.
        for (int i = 0; i < 8; i++) {
            TextView name = open(SCREENS[i % 2]).findViewById(R.id.ad_appname);
            assertEquals(StartActivity.appList.get(0).name, name.getText().toString());
        }
    }

    @Test
    public void offlineTheBannerShowsAndTheOverlayHidesTwoSecondsAfterTheAdError() {
        Screens.online(false);
        for (Class<?> screen : SCREENS) {
            Activity activity = open(screen);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_layout).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.native_ad_container).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.llAd).getVisibility());

            // open already ran 100 ms, so the clock is at 1.9 s here and the overlay must still
            // show; the next 200 ms take it to 2.1 s, past the point where it hides.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_Ad_Progress).getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(View.GONE, activity.findViewById(R.id.ll_Ad_Progress).getVisibility());
        }
    }
}
