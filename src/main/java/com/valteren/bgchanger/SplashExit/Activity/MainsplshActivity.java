/*
 * Runs the home screen: the start button picks a gallery image, stores it in
 * ShareData.selectedBitmap and opens CropActivity, and share, rate, privacy and my-creations
 * buttons sit beside it. onCreate wires the views and starts the ad paths. An AdMob interstitial
 * reloads after each close and is shown right after an image is picked. When online, a Facebook
 * native ad and a cross-promotion card from StartActivity.appList fill the ad areas. A Facebook
 * interstitial loads under the adProgressLayout overlay when the "from" extra is 100 or when
 * MyCreationActivity returns, and back either opens BackActivity or asks for a second press.
 */
package com.valteren.bgchanger.SplashExit.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.valteren.bgchanger.Activity.MyCreationActivity;
import com.valteren.bgchanger.R;
import com.valteren.bgchanger.SplashExit.utils.RemoteConfig;
import com.valteren.bgchanger.SplashExit.utils.ShareData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainsplshActivity extends AppCompatActivity {
    String tag;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd googleInterstitialAd;
    ImageView startButton,shareButton,rateButton,privacyButton;
    private ImageView moreButton;
    /**
     * Request code for the gallery pick; onActivityResult matches it to know the result carries an
     * image Uri.
     */
    private static int REQUEST_PICK_IMAGE=110;
    LinearLayout adLayout,bannerLayout;
    LinearLayout nativeAdContainer;
    NativeAd nativeAd;
    LinearLayout nativeAdView;
    private RemoteConfig appConfig;
    private ImageView appIconView;
    private RatingBar ratingBar;
    private ImageView bannerImage;
    private TextView installButtonText;
    private TextView appNameView;

    private long lastBackPressTime = 0;
    private int counter = 0;
    /**
     * Overlay shown while a Facebook interstitial loads. It is assigned near the end of onCreate,
     * so every caller of loadInterstitialAd runs after that assignment.
     */
    private RelativeLayout adProgressLayout;



    /**
     * Builds a new Facebook interstitial on each call, replacing the field, and shows it as soon
     * as it loads. The overlay is hidden on load, or 2 seconds after an error, so the user is
     * never left behind it.
     */
    private void loadInterstitialAd() {


        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed() {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Rechecks the field because loadInterstitialAd may have replaced it with a newer
                // ad since this listener was attached.
                if (MainsplshActivity.this.interstitialAd != null && MainsplshActivity.this.interstitialAd.isAdLoaded()) {



                    adProgressLayout.setVisibility(View.GONE);
                    MainsplshActivity.this.interstitialAd.show();

                }

            }

            @Override
            public void onError(AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());

                // On failure the overlay lingers 2 seconds before hiding, unless the separate
                // 5-second timer posted by the caller hides it first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        adProgressLayout.setVisibility(View.GONE);
                    }
                }, 2000);

            }

            @Override
            public void onInterstitialDismissed() {

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Needs googleInterstitialAd, which onCreate assigns before its first call; onAdClosed calls
     * it again so a fresh ad is ready after each showing.
     */
    final void loadGoogleInterstitial() {
        googleInterstitialAd.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Returns true only when there is an active network that is connected or connecting; with no
     * active network getActiveNetworkInfo gives null and the result is false.
     */
    public final boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) MainsplshActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE) {
            // A null Intent means the picker was closed without choosing an image, so nothing
            // happens.
            if (data != null) {

                try {
                    // The full image is decoded into the shared static field before CropActivity
                    // starts. If reading it throws IOException, a toast is shown and the crop
                    // screen is not opened.
                    ShareData.selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                    Intent intent=new Intent(this,CropActivity.class);
                    startActivityForResult(intent,777);
                    // The AdMob interstitial is shown only if it already finished loading;
                    // otherwise this pick shows no ad and the listener's reload keeps the next one
                    // pending.
                    if (googleInterstitialAd != null ) {
                        if (googleInterstitialAd.isLoaded()) {

                            googleInterstitialAd.show();

                        }
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "This image can't be opened", Toast.LENGTH_SHORT).show();
                }
            }

        }

        // Request code 200 comes from the "more" button's MyCreationActivity launch; this branch
        // runs whatever the resultCode is.
        if (requestCode == 200) {

            // The overlay stays up until the interstitial loads, 2 seconds after a load error, or
            // at most 5 seconds via the timer below, whichever comes first.
            adProgressLayout.setVisibility(View.VISIBLE);


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adProgressLayout.setVisibility(View.GONE);

                }
            }, 5000);



            loadInterstitialAd();
        }
    }

    @Override
    public void onBackPressed() {
        // With a non-empty remote "exit_json" value or a live connection, back opens BackActivity
        // and closes this screen. The double-press path below runs only when offline with no exit
        // JSON.
        String json = RemoteConfig.getValue("exit_json");
        if (!TextUtils.isEmpty(json) || isOnline()) {
            startActivity(new Intent(this, BackActivity.class));

            finish();
            return;
        }


        // A second press while the flag is still set exits through the normal back behaviour.
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }

        backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The flag clears after 2 seconds. For example, presses at 0 s and 1.5 s exit, while
        // presses at 0 s and 2.5 s show the toast twice.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);


    }
     /**
      * True for 2 seconds after a first back press on the offline path.
      */
     boolean backPressedOnce=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainsplash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        appConfig = RemoteConfig.getInstance(this);
        com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new AdListener() {//AdMob callback
            public void onAdLoaded() {
            }

            // Reloading on close keeps an interstitial ready for the next image pick.
            public void onAdClosed() {
                loadGoogleInterstitial();

            }


            public void onAdOpened() {
            }

            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.i(tag, "error testing" + String.valueOf(i));
            }
        });
        googleInterstitialAd = mInterstitialAd;
        loadGoogleInterstitial();


        adLayout=findViewById(R.id.llAd);

        bannerLayout = findViewById(R.id.banner_layout);
        startButton=findViewById(R.id.start);
        moreButton=findViewById(R.id.more);
        shareButton=findViewById(R.id.share);
        rateButton=findViewById(R.id.rate);
        privacyButton=findViewById(R.id.privacy);


        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
            }
        });



        nativeAdContainer = (LinearLayout)findViewById(R.id.native_ad_container);
        // Online: the banner gives way to the native ad container. Offline: the banner is shown
        // and the container removed.
        if (isOnline()) {
            bannerLayout.setVisibility(View.INVISIBLE);
            nativeAdContainer.setVisibility(View.VISIBLE);


        nativeAd = new NativeAd(this, getString(R.string.native_fb));

            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdClicked() {
                    Log.d(tag, "Native ad clicked!");

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores callbacks for any ad other than the current nativeAd instance.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }

                    // The loaded native ad replaces both the cross-promotion card and the banner,
                    // overriding the visibility set further down in onCreate.
                    adLayout.setVisibility(View.GONE);
                    bannerLayout.setVisibility(View.GONE);
                    // Clears any earlier view registration before registerViewForInteraction binds
                    // the new views.
                    nativeAd.unregisterView();


                    nativeAdContainer = (LinearLayout)findViewById(R.id.native_ad_container);
                    LayoutInflater inflater = LayoutInflater.from(MainsplshActivity.this);
                    // Inflated with attachToRoot false and then added explicitly, so the
                    // container's layout params apply without the view being added twice.
                    nativeAdView = (LinearLayout) inflater.inflate(R.layout.ad_unit_native, nativeAdContainer, false);
                    nativeAdContainer.addView(nativeAdView);


                    LinearLayout adChoicesContainer = (LinearLayout)findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(MainsplshActivity.this, nativeAd);
                    // Index 0 places the AdChoices icon first in its container.
                    adChoicesContainer.addView(adChoicesView, 0);

                    AdIconView nativeAdIcon = (AdIconView)nativeAdView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = (TextView)nativeAdView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = (MediaView)nativeAdView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = (TextView)nativeAdView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = (TextView)nativeAdView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = (TextView)nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = (Button)nativeAdView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Register the Title and CTA button to listen for clicks.
                    nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);




                }

                @Override
                public void onError(AdError error) {
                    Log.e(tag, "Fail"+error.getErrorMessage());
                }

                @Override
                public void onLoggingImpression() {
                    Log.d(tag, "Native ad impression logged!");
                }

                @Override
                public void onMediaDownloaded() {
                    Log.e(tag, "Native ad finished downloading all assets.");
                }
            });
           // native ad load
       nativeAd.loadAd();
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
        }



        // A second online check sets up the cross-promotion card. An empty StartActivity.appList
        // falls back to the banner.
        if (isOnline()) {
            bannerLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);

        appIconView = findViewById(R.id.ad_app_icon);
        ratingBar = findViewById(R.id.ad_stars);
        bannerImage = findViewById(R.id.ad_banner);
        installButtonText = findViewById(R.id.ad_call_to_install);
        appNameView = findViewById(R.id.ad_appname);

        // Worked bounds: 5 apps give nextInt(3), so 0 to 2; 2 apps give 0 or 1. An empty list
        // gives nextInt(1), but index is then unused because the empty branch runs.
        Random randomGenerator = new Random();
        // index is 0, 1 or 2, and stays below the size of StartActivity.appList.
        final int index = randomGenerator.nextInt(Math.max(1, Math.min(3, StartActivity.appList.size())));

        if (StartActivity.appList.isEmpty()) {
            adLayout.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            Glide.with(MainsplshActivity.this).asBitmap().load(StartActivity.appList.get(index).iconUrl).apply(new RequestOptions().circleCrop()).into(appIconView);
            Glide.with(MainsplshActivity.this).asBitmap().load(StartActivity.appList.get(index).bannerUrl).into(bannerImage);
            appNameView.setText(StartActivity.appList.get(index).name);


            // Every promoted app shows a fixed 4-star rating.
            ratingBar.setRating(4.0f);

            installButtonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The chosen app's link opens with ACTION_VIEW; if no app can handle it,
                    // ActivityNotFoundException becomes a toast.
                    Uri uri = Uri.parse(StartActivity.appList.get(index).link);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MainsplshActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
        }


        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainsplshActivity.this, MyCreationActivity.class);
                // Request code 200 makes onActivityResult show the overlay and load a Facebook
                // interstitial when this screen is returned to.
                startActivityForResult(intent, 200);

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                shareIntent.setType("image/*");

                shareIntent.putExtra(Intent.EXTRA_TEXT, ShareData.shareText);
                // Each tap decodes the banner drawable and writes a new copy into MediaStore.
                // insertImage returns that entry's URI as a string, which is shared as
                // EXTRA_STREAM with ShareData.shareText.
                Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), imageBitmap, null, null);
                Uri screenshotUri = Uri.parse(path);

                shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));

            }
        });


        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a connection the store link is not opened and a toast is shown instead.
                if (isOnline()) {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MainsplshActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(MainsplshActivity.this, "Chek Your Internet Connection", Toast.LENGTH_SHORT).show();

                }
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), WebActivity.class));
            }
        });



      adProgressLayout = findViewById(R.id.ll_Ad_Progress);


        // Reads the int "from" extra from the launching Intent's extras. A value of 100 shows the
        // overlay for up to 5 seconds while a Facebook interstitial loads, 200 hides it, and any
        // other value leaves the layout's default visibility.
        int from = getIntent().getExtras().getInt("from");
        if (from ==100) {
            adProgressLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adProgressLayout.setVisibility(View.GONE);

                }
            }, 5000);
            loadInterstitialAd();
        } else if (from == 200) {
            adProgressLayout.setVisibility(View.GONE);

        }



    }

}
