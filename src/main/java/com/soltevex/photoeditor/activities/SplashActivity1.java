package com.soltevex.photoeditor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.CommonUtilities;
import com.soltevex.photoeditor.Utils.ConnectionDetector;

/* It checks for an internet connection, if available, it loads an interstitial ad
   from Facebook Ad Network, if not available 
   it switches to the next activity */
public class SplashActivity1 extends AppCompatActivity {


    /*
     * The onCreate() method is used to set the content view, initialize the Facebook SDK
     * and display an ad if it's available. The code also checks for internet connection using the
     *  ConnectionDetector class, and if no connection is found, it switches to the next activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The application id is set before sdkInitialize so initialization picks it up.
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        // This registers the configured device so Audience Network serves it test ads.
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        appCompatActivity = this;

        int width = getWindowManager().getDefaultDisplay().getWidth();
        final ProgressBar progressBar01 = (ProgressBar) findViewById(R.id.Progress_status_text);
        progressBar01.setVisibility(View.VISIBLE);
        // This is the same square as in Splash, 8% of width, but positioned from the top at 115%
        // of width. On a 1080 px screen that gives 86 px with a 1242 px top margin.
        int progresswidth_01 = width * 8 / 100;
        RelativeLayout.LayoutParams text_progress_layoutParams_01 = new RelativeLayout.LayoutParams(progresswidth_01, progresswidth_01);
        text_progress_layoutParams_01.addRule(RelativeLayout.CENTER_HORIZONTAL);
        text_progress_layoutParams_01.topMargin = width * 115 / 100;
        progressBar01.setLayoutParams(text_progress_layoutParams_01);

        try {
            cd = new ConnectionDetector(this);
            // Offline launches go straight to MainActivity. Online launches go through the ad
            // chain, which ends in callHome after an ad is closed or after both ad networks fail.
            if (cd.isConnectingToInternet()) {
                loadInterstitialAd();
            } else {
                callHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * callHome() is a method that is used to switch from the current activity to the main activity of the app. 
     * It uses a Handler object to execute the code with a delay of 100 milliseconds. 
     * The overridePendingTransition() method is used to create a custom animation for the 
     * transition between the two activities.
     */
    public void callHome() {
        // This delay is 100 ms, shorter than the 500 ms used in Splash.
        new Handler()
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {

                                Intent obj_Intent = new Intent(SplashActivity1.this, MainActivity.class);
                                startActivity(obj_Intent);
                                finish();
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);

                            }
                        }, 100);
    }

    /**
     * Its purpose is to load an interstitial ad using the Facebook Audience Network SDK through the interstitialAd object. 
     * It sets an AdListener for the interstitialAd object and handles various ad events such as ad loaded, displayed, and dismissed.
     *  If the ad fails to load, the displayAdMobInAd() method is called to load an AdMob interstitial ad as a backup option.
     */
    public void loadInterstitialAd() {
        // Navigation from here happens only in onInterstitialDismissed or, after an error, through
        // the AdMob fallback. A loaded ad is shown immediately, so this screen stays up until
        // then.
        interstitialAd = new com.facebook.ads.InterstitialAd(this,
                CommonUtilities.BG_Intertitial_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDismissed(Ad ad) {
                callHome();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Any Audience Network error falls back to AdMob rather than navigating directly.
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * It creates an AdMob Interstitial Ad object, loads the ad, and sets an AdListener to handle events such as when the ad is closed, 
     * failed to load, when an ad is left due to user action, when the ad is loaded successfully, and when the ad is opened. 
     * If the ad fails to load, it calls the callHome() method to proceed to the next activity.
     */
    private void displayAdMobInAd() {

        try {
            // AMInterstitial is static, so a new instance replaces the one left by any earlier
            // activity instance.
            AMInterstitial = new InterstitialAd(this);
            AMInterstitial.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(CommonUtilities.TestDeviceID)
                .build();

        try {
            AMInterstitial.loadAd(adRequest);
            AMInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    callHome();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.e("AM", "Add Error");
                    callHome();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    // The ad is shown as soon as it loads, and onAdClosed then navigates.
                    AMInterstitial.show();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static InterstitialAd AMInterstitial;
    com.facebook.ads.InterstitialAd interstitialAd;
    ConnectionDetector cd;
    AppCompatActivity appCompatActivity;
}
