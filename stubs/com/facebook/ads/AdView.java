/* Stand-in for the Facebook Audience Network SDK (not available here): ads never fill. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty view: no ad is ever shown in it. */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Always ends in onError(NO_FILL), posted to the main thread. */
    public void loadAd() {
        NoFill.post(this, listener);
    }
}
