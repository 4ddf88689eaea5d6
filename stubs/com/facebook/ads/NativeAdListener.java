/* Stand-in for the Facebook Audience Network SDK (not available here): ads never fill. */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
