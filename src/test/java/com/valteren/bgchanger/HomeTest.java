/*
 * Checks the start screen and the home screen's actions under Robolectric, mostly by reading the
 * intent a click starts through getNextStartedActivity. Home is opened through Screens.open, and
 * Screens.online chooses the online or offline case. The tests cover filling the promoted-app
 * list, sharing the app, rating online and offline, and the privacy page. They also cover the two
 * back-press paths: online leads to the exit screen, and offline needs a second press.
 */
package com.valteren.bgchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.valteren.bgchanger.SplashExit.Activity.BackActivity;
import com.valteren.bgchanger.SplashExit.Activity.MainsplshActivity;
import com.valteren.bgchanger.SplashExit.Activity.StartActivity;
import com.valteren.bgchanger.SplashExit.Activity.WebActivity;
import com.valteren.bgchanger.SplashExit.utils.RemoteConfig;
import com.valteren.bgchanger.SplashExit.utils.ShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start screen, and home's share, rate, privacy and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startScreenFillsTheAppListFromTheBundledConfigAndOpensHome() {
        // The list is static and StartActivity fills it only when empty, so clearing it makes this
        // run actually read the bundled config, which holds three apps.
        StartActivity.appList.clear();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(3, StartActivity.appList.size());
        assertEquals("Promo App One", StartActivity.appList.get(0).name);
        assertTrue(StartActivity.appList.get(2).link.startsWith("https://play.google.com/store/apps/details?id="));
        // exit_json isn't in the bundled config, and getValue gives an empty string for an absent
        // key.
        assertEquals("", RemoteConfig.getValue("exit_json"));

        start.findViewById(R.id.start).performClick();
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(MainsplshActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(100, home.getIntExtra("from", 0));
    }

    @Test
    public void shareAppSendsTheBannerWithTheShareText() {
        MainsplshActivity home = Screens.open(MainsplshActivity.class, 200);
        home.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT; its stream must be a content URI
        // rather than a file path.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ShareData.shareText, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void rateOpensTheStoreListingOnlineAndToastsOffline() {
        Screens.online(true);
        MainsplshActivity home = Screens.open(MainsplshActivity.class, 200);
        home.findViewById(R.id.rate).performClick();
        // Online, the click opens this package's store listing through a market URI.
        assertEquals("market://details?id=com.valteren.bgchanger", shadowOf(home).getNextStartedActivity().getDataString());

        Screens.online(false);
        home.findViewById(R.id.rate).performClick();
        assertEquals("Chek Your Internet Connection", ShadowToast.getTextOfLatestToast());
        // Offline, the toast is the only effect and no activity is started.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void privacyOpensThePolicyPage() {
        MainsplshActivity home = Screens.open(MainsplshActivity.class, 200);
        home.findViewById(R.id.privacy).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        // The intent home started is fed to a fresh WebActivity, whose WebView must have loaded
        // the URL from the string resource.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        assertEquals(page.getString(R.string.privacy_policy_url), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backOnlineOpensTheExitScreenWhoseNoReturnsHomeAndYesLeaves() {
        Screens.online(true);
        MainsplshActivity home = Screens.open(MainsplshActivity.class, 200);
        home.onBackPressed();
        // Online, back finishes home and starts the exit screen.
        assertTrue(home.isFinishing());
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), exit.getComponent().getClassName());

        BackActivity back = Robolectric.buildActivity(BackActivity.class, exit).setup().get();
        back.findViewById(R.id.no).performClick();
        Intent again = shadowOf(back).getNextStartedActivity();
        assertEquals(MainsplshActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(200, again.getIntExtra("from", 0));
        assertTrue(back.isFinishing());

        // A second exit screen from the same intent checks Yes, which finishes it through
        // finishAffinity.
        back = Robolectric.buildActivity(BackActivity.class, exit).setup().get();
        back.findViewById(R.id.yes).performClick();
        assertTrue(back.isFinishing());
    }

    @Test
    public void backOfflineAsksForASecondPress() {
        Screens.online(false);
        MainsplshActivity home = Screens.open(MainsplshActivity.class, 200);
        // The first offline press only shows a toast; the second, right after, finishes home.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
