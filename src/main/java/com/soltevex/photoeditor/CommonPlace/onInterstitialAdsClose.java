package com.soltevex.photoeditor.CommonPlace;

/**
 * Called when an interstitial closes, or at once when none can be shown.
 */
public interface onInterstitialAdsClose {
    void onClick();
}
