/* Stand-in for Google Mobile Ads (not available here): ads never fill. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty view: no ad is ever shown in it. */
public final class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }
}
