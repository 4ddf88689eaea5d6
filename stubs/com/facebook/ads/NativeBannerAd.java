/* Stand-in for the Facebook Audience Network SDK (not available here): ads never fill. */
package com.facebook.ads;

import android.content.Context;

/** Loads like NativeAd: never fills. */
public class NativeBannerAd extends NativeAd {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
