/* Stand-in for Google Mobile Ads (not available here): ads never fill. */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
