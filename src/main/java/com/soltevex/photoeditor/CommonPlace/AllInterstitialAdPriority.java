package com.soltevex.photoeditor.CommonPlace;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.soltevex.photoeditor.Utils.CommonUtilities;

/**
 * Loads the interstitial each screen may show, and changes screens through it: the destination
 * starts after the ad closes when the ad type asks for one and one is loaded, at once otherwise.
 */
public class AllInterstitialAdPriority {
    /**
     * True once the last interstitial request has failed, so a screen change need not wait.
     */
    public static boolean RequestFlag = false;
    private static InterstitialAd interstitialAd;
    private static onInterstitialAdsClose closeListener;

    public static void loadInterstitialAdLoaded(Activity activity, String adType) {
        RequestFlag = false;
        interstitialAd = new InterstitialAd(activity, CommonUtilities.BG_Intertitial_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (closeListener != null) {
                    onInterstitialAdsClose listener = closeListener;
                    closeListener = null;
                    listener.onClick();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                RequestFlag = true;
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * adType "true" asks for the ad; the listener runs when it closes, or at once when it is not
     * asked for or not loaded.
     */
    public static void ShowInterstitialAd(Activity activity, String adType, onInterstitialAdsClose listener) {
        if (adType.equals("true") && interstitialAd != null && interstitialAd.isAdLoaded()) {
            closeListener = listener;
            interstitialAd.show();
        } else {
            listener.onClick();
        }
    }

    /**
     * Starts DestinationClass and finishes SourceActivity 1000 ms later.
     */
    public static void ChangeActivity(final Activity SourceActivity, final Class DestinationClass, String adType) {
        onInterstitialAdsClose change = new onInterstitialAdsClose() {
            @Override
            public void onClick() {
                SourceActivity.startActivity(new Intent(SourceActivity, DestinationClass));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SourceActivity.finish();
                    }
                }, 1000);
            }
        };
        if (!RequestFlag) {
            ShowInterstitialAd(SourceActivity, adType, change);
        } else {
            change.onClick();
        }
    }
}
