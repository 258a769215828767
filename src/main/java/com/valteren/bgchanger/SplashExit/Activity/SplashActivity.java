/*
 * Plays a looping Lottie animation for SPLASH_DELAY (5000 ms) while an AdMob interstitial loads,
 * then opens StartActivity, shows the interstitial if it is ready, and finishes. The delayed step
 * is posted on the handler field so that onDestroy can cancel it.
 */
package com.valteren.bgchanger.SplashExit.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valteren.bgchanger.R;

public class SplashActivity extends AppCompatActivity {
    private static int SPLASH_DELAY = 5000;
    private LottieAnimationView lottieView;
    private InterstitialAd interstitialAd;
    /**
     * Kept as a field because onCreate posts the delayed transition on it and onDestroy removes
     * that callback.
     */
    private Handler handler = new Handler();



    final void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            // Reloads after each close so the instance always has a request pending.
            public void onAdClosed() {
                loadInterstitialAd();
            }

            public void onAdOpened() {
            }

            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.i("", "error testing" + String.valueOf(i));
            }
        });
        interstitialAd = mInterstitialAd;
        loadInterstitialAd();


        lottieView = findViewById(R.id.av_from_code);

        lottieView.setAnimation("anim1.json");
        lottieView.playAnimation();
        // The animation repeats until the activity finishes after the delay.
        lottieView.setRepeatCount(LottieDrawable.INFINITE);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                Intent i = new Intent(SplashActivity.this, StartActivity.class);
                startActivity(i);

                // Nothing waits for the ad: if it has not loaded within 5 seconds it is skipped.
                if (interstitialAd != null) {

                    if (interstitialAd.isLoaded()) {

                        interstitialAd.show();

                    }
                }

                // Finishing removes the splash from the back stack, so back from StartActivity
                // does not return here.
                finish();
            }

        }, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        // A splash left early opens nothing later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
