/*
 * Robolectric tests of the splash screen's timing. One waits for the Lottie composition, checks
 * that it loops forever, and checks that StartActivity opens exactly five seconds after creation
 * and not earlier. The other checks that destroying the splash before then cancels that launch.
 */
package com.valteren.bgchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.airbnb.lottie.LottieAnimationView;
import com.valteren.bgchanger.SplashExit.Activity.SplashActivity;
import com.valteren.bgchanger.SplashExit.Activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashRepeatsAnimationThenOpensStartAfterFiveSeconds() throws Exception {
        // Frames of the repeating animation would otherwise advance the clock at once.
        ShadowChoreographer.setPaused(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Recorded before the polling loop, because every idle in that loop advances the looper
        // clock and counts toward the splash's five seconds.
        long started = SystemClock.uptimeMillis();
        LottieAnimationView lottie = splash.findViewById(R.id.av_from_code);
        // Lottie parses the asset on a background thread and posts the result to the main looper.
        for (int i = 0; i < 400 && lottie.getComposition() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(200, lottie.getComposition().getBounds().width());
        assertTrue(lottie.isAnimating());
        // Reaches the animator through private fields by name, and getField fails if Lottie has no
        // field by that name.
        ValueAnimator animator = ReflectionHelpers.getField(ReflectionHelpers.getField(lottie, "lottieDrawable"), "animator");
        assertEquals(ValueAnimator.INFINITE, shadowOf(animator).getActualRepeatCount());

        // Idles up to 4900 ms after creation, however long polling took. For example, if polling
        // used 300 ms, this idles 4600 ms, leaving 100 ms before the launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(started + 4900 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The last 100 ms brings the clock to exactly five seconds after creation, which has to
        // fire the delayed launch and finish the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftEarlyOpensNothingLater() {
        ShadowChoreographer.setPaused(true);
        // Destroyed before any delay elapses, so idling the full 5000 ms afterwards shows that the
        // pending launch was removed and was not merely not yet due.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
