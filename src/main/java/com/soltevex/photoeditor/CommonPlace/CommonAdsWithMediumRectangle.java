/*
 * Four loaders each create an ad with the same placement key from CommonUtilities, give it a
 * listener from nativeListener and start loading it. The listener acts on one event only: an error
 * hides the container it was given. BannerAds puts its view into the container before loading. The
 * native loaders never add a view, so their container matters only when it must be hidden.
 * NativeAdd and NativeAddForDialog both overwrite the shared nativeAd, so the latest call wins.
 */
package com.soltevex.photoeditor.CommonPlace;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.soltevex.photoeditor.Utils.CommonUtilities;

/**
 * Loads banner and native ads into the containers the screens give; a container whose ad does
 * not load is hidden. nativeAd is the one the editors' dialogs use, made by the home screen
 * before any editor opens and again by the list screens' download dialogs.
 */
public class CommonAdsWithMediumRectangle {
    /**
     * Each NativeAdd or NativeAddForDialog call replaces this, so a reader gets the ad created
     * last, whether or not it has loaded.
     */
    public static NativeAd nativeAd;

    public static void BannerAds(Context context, RelativeLayout container) {
        AdView adView = new AdView(context, CommonUtilities.BG_Intertitial_KEY, AdSize.BANNER_HEIGHT_50);
        // The view goes in before loading, so it shows once filled; a failed load hides the whole
        // container, this view included.
        container.addView(adView);
        adView.setAdListener(nativeListener(container));
        adView.loadAd();
    }

    public static void NativeBannerAdd120(Context context, RelativeLayout container) {
        // Only loaded here; the container is not given the ad and is used only to hide it if
        // loading fails.
        NativeBannerAd nativeBannerAd = new NativeBannerAd(context, CommonUtilities.BG_Intertitial_KEY);
        nativeBannerAd.setAdListener(nativeListener(container));
        nativeBannerAd.loadAd();
    }

    public static void NativeAdd(Activity activity, LinearLayout container) {
        nativeAd = new NativeAd(activity, CommonUtilities.BG_Intertitial_KEY);
        nativeAd.setAdListener(nativeListener(container));
        nativeAd.loadAd();
    }

    public static void NativeAddForDialog(Activity activity) {
        nativeAd = new NativeAd(activity, CommonUtilities.BG_Intertitial_KEY);
        // With a null container a failed load hides nothing.
        nativeAd.setAdListener(nativeListener(null));
        nativeAd.loadAd();
    }

    /**
     * One listener type serves all four loaders; AdView takes it because NativeAdListener extends
     * AdListener.
     */
    private static NativeAdListener nativeListener(final ViewGroup container) {
        return new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The check is for NativeAddForDialog, which passes no container.
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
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
        };
    }
}
