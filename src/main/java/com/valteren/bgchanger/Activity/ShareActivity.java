/*
 * Shows the finished image from BackgroundActivity.resultBitmap with a bounce animation. It lets
 * the user send the saved file at ShareData.savedImagePath to WhatsApp, Instagram, Facebook or a
 * system chooser as a FileProvider content URI, or return to the splash screen. onCreate wires
 * every button to the single onClick switch, shows a progress overlay and loads an interstitial
 * that is shown as soon as it arrives. With a network it also loads a native ad and fills a promo
 * card from a random StartActivity.appList entry; offline, only the banner layout stays visible.
 */
package com.valteren.bgchanger.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.valteren.bgchanger.R;
import com.valteren.bgchanger.SplashExit.Activity.MainsplshActivity;
import com.valteren.bgchanger.SplashExit.Activity.StartActivity;
import com.valteren.bgchanger.SplashExit.utils.ShareData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Loaded from R.anim.bounce and run once on the final image in onCreate.
     */
    private Animation bounceAnimation;
    private ImageView backButton, whatsappButton, instagramButton, facebookButton, shareMoreButton, finalImage, homeButton;
    /**
     * Set only by the share-more branch; the app-specific branches build their URIs inline.
     */
    private Uri shareUri;

    InterstitialAd interstitialAd;
    /**
     * Overlay that is visible at start and is hidden by the 5-second timer, by an interstitial
     * error after 2 seconds, or when the interstitial loads.
     */
    RelativeLayout adProgress;
    /**
     * adLayout is the promo card and bannerLayout is the fallback shown offline or when appList is
     * empty; nativeAdContainer receives the inflated native ad unit.
     */
    LinearLayout nativeAdContainer, adLayout, bannerLayout, nativeAdView;
    NativeAd nativeAd;
    String logTag;

    /**
     * Promo card views, looked up only when a network is available.
     */
    private ImageView adAppIcon;
    private RatingBar adStars;
    private TextView adAppName;
    private ImageView adBanner;
    private TextView adCallToInstall;
    private boolean adShown = false;

    /**
     * A null active network, meaning no connection, yields false, as does a network that is
     * neither connected nor connecting.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Base ACTION_SEND intent with the shared text, used only by the Facebook, Instagram and
        // WhatsApp branches.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, ShareData.shareMessage + " Created By : " + ShareData.createdBy);
        // Any view id not listed here leaves the switch with no action.
        switch (v.getId()) {
            case R.id.home:
                Intent intent1 = new Intent(this, MainsplshActivity.class);
                // CLEAR_TASK with NEW_TASK empties the current task, so the splash activity starts
                // as its new root; the extras ToHome=true and from=200 go with it.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.putExtra("ToHome", true);
                intent1.putExtra("from", 200);
                startActivity(intent1);
                finish();

                break;
            case R.id.iv_Share_More:
                Intent share2 = new Intent(Intent.ACTION_SEND);
                share2.setType("image/*");
                share2.putExtra(Intent.EXTRA_TEXT, ShareData.shareMessage + " Create By : " + ShareData.createdBy);
                // getUriForFile throws IllegalArgumentException if the file lies outside the paths
                // configured for this provider authority; nothing here catches it.
                shareUri = FileProvider.getUriForFile(this, "com.valteren.bgchanger.provider", new File(ShareData.savedImagePath));
                share2.putExtra(Intent.EXTRA_STREAM, shareUri);
                startActivity(Intent.createChooser(share2, "Share Image using"));
                break;

            case R.id.iv_facebook:
                try {
                    // setPackage limits the intent to that one app; if it is absent, startActivity
                    // throws ActivityNotFoundException. The broad catch also catches getUriForFile
                    // failures, which show the same toast.
                    share.setPackage("com.facebook.katana");
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.valteren.bgchanger.provider", new File(ShareData.savedImagePath)));
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_instagram:
                try {
                    // Same pattern as the Facebook branch, aimed at the Instagram package.
                    share.setPackage("com.instagram.android");
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.valteren.bgchanger.provider", new File(ShareData.savedImagePath)));
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_whatsapp:
                try {
                    // Same pattern again, aimed at the WhatsApp package.
                    share.setPackage("com.whatsapp");
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.valteren.bgchanger.provider", new File(ShareData.savedImagePath)));
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ic_back:
                // The back icon closes the screen just as onBackPressed does.
                finish();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_share1);
        adLayout = (LinearLayout) findViewById(R.id.llAd);
        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
        backButton = (ImageView) findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);
        finalImage = (ImageView) findViewById(R.id.finalimg);
        bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        finalImage.startAnimation(bounceAnimation);
        // Shows whatever BackgroundActivity.resultBitmap holds at this moment; the animation runs
        // on the ImageView, not on the bitmap.
        finalImage.setImageBitmap(BackgroundActivity.resultBitmap);
        homeButton = (ImageView) findViewById(R.id.home);
        homeButton.setOnClickListener(this);
        whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);
        instagramButton = (ImageView) findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);
        facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);
        shareMoreButton = (ImageView) findViewById(R.id.iv_Share_More);
        shareMoreButton.setOnClickListener(this);

        adProgress = (RelativeLayout) findViewById(R.id.ll_Ad_Progress);
        adProgress.setVisibility(View.VISIBLE);

        // Hides the overlay after 5000 ms whatever the ad outcome, so the overlay never outlasts
        // this timer by much.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                adProgress.setVisibility(View.GONE);
            }
        }, 5000);

        // The placement ID comes from the fb_interstitial string resource.
        this.interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        // The listener is set before loadAd() is called, so keep that order.
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public final void onInterstitialDismissed() {
            }

            @Override
            public final void onInterstitialDisplayed() {
            }

            @Override
            public final void onError(com.facebook.ads.AdError error) {
                Log.i("hr", "onError:n " + error.getErrorCode() + " " + error.getErrorMessage());
                // On failure, the overlay goes away 2 seconds later, sooner than the 5-second
                // timer.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        adProgress.setVisibility(View.GONE);
                    }
                }, 2000);

            }

            // Acts only when an ad is loaded. The overlay is hidden before show() is called.
            @Override
            public final void onAdLoaded(com.facebook.ads.Ad ad) {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    adProgress.setVisibility(View.GONE);
                    interstitialAd.show();
                }
            }
        });
        // Loading is asynchronous; the listener above receives the result later on the UI thread.
        this.interstitialAd.loadAd();

        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        // There are two separate network checks. The second block overwrites bannerLayout's
        // visibility, so it decides the final state. Online with an empty appList: banner
        // visible, promo hidden. Online with entries: banner gone, promo visible until a native ad
        // loads.
        if (isNetworkAvailable()) {
            // Whatever this sets, the second network block below overrides bannerLayout.
            bannerLayout.setVisibility(View.INVISIBLE);
            nativeAdContainer.setVisibility(View.VISIBLE);
            nativeAd = new NativeAd(this, (getString(R.string.native_fb)));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdClicked() {
                    Log.d(logTag, "Native ad clicked!");
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    // Ignores callbacks for any ad other than the current nativeAd instance.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Once a native ad arrives, it hides both the promo card and the banner,
                    // overriding the second block.
                    adLayout.setVisibility(View.GONE);
                    bannerLayout.setVisibility(View.GONE);
                    // Clears any earlier registration before the new view is registered below.
                    nativeAd.unregisterView();
                    nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                    // The unit is inflated without attaching and then added explicitly; each
                    // successful load adds one more unit to the container.
                    nativeAdView = (LinearLayout) LayoutInflater.from(ShareActivity.this).inflate(R.layout.ad_unit_native, nativeAdContainer, false);
                    nativeAdContainer.addView(nativeAdView);

                    // Looked up through the activity after addView, so it can find the container
                    // inside the just-added ad unit.
                    LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                    com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(ShareActivity.this, nativeAd);
                    // Index 0 puts the AdChoices icon first in its container.
                    adChoicesContainer.addView(adChoicesView, 0);

                    AdIconView nativeAdIcon = (AdIconView) nativeAdView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = (TextView) nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // INVISIBLE rather than GONE keeps the button's space in the layout when
                    // hasCallToAction() is false.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    // Only the title and the call-to-action button react to clicks; the media,
                    // icon and body do not.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
                }

                @Override
                public void onError(com.facebook.ads.AdError adError) {
                    // A failed load only logs the error; the container stays visible but empty.
                    Log.e(logTag, "Fail" + adError.getErrorMessage());
                }

                @Override
                public void onLoggingImpression() {
                    Log.d(logTag, "Native ad impression logged!");
                }

                @Override
                public void onMediaDownloaded() {
                    Log.e(logTag, "Native ad finished downloading all assets.");
                }
            });
            nativeAd.loadAd();
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
        }
        // The second check decides the promo card and the final banner visibility.
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
            adAppIcon = (ImageView) findViewById(R.id.ad_app_icon);
            adStars = (RatingBar) findViewById(R.id.ad_stars);
            adBanner = (ImageView) findViewById(R.id.ad_banner);
            adCallToInstall = (TextView) findViewById(R.id.ad_call_to_install);
            adAppName = (TextView) findViewById(R.id.ad_appname);
            // Final so the click listener opens the same entry whose icon and name are shown; the
            // value ranges from 0 to 2, and stays below the list's size.
            final int randomIndex = new Random().nextInt(Math.max(1, Math.min(3, StartActivity.appList.size())));
            // An empty list shows the banner instead of the card.
            if (StartActivity.appList.isEmpty()) {
                adLayout.setVisibility(View.GONE);
                bannerLayout.setVisibility(View.VISIBLE);
            } else {
                // Glide loads the icon cropped to a circle and the banner uncropped, both
                // asynchronously into their views.
                Glide.with(this).asBitmap().load(StartActivity.appList.get(randomIndex).iconUrl).apply(new RequestOptions().circleCrop()).into(adAppIcon);
                Glide.with(this).asBitmap().load(StartActivity.appList.get(randomIndex).bannerUrl).into(adBanner);
                adAppName.setText(StartActivity.appList.get(randomIndex).name);
                // Every entry shows the same fixed 4-star rating.
                adStars.setRating(4.0f);
                adCallToInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The entry's link is opened with ACTION_VIEW; with no matching handler,
                        // startActivity throws ActivityNotFoundException and the toast appears.
                        Uri uri1 = Uri.parse(StartActivity.appList.get(randomIndex).link);
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
                        try {
                            startActivity(intent1);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ShareActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }


        } else {
            // Offline, only the banner is shown.
            bannerLayout.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);

        }
    }

}
