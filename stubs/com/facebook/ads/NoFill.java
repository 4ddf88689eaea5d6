/* Stand-in for the Facebook Audience Network SDK (not available here): ads never fill. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Delivers the no-fill error to an ad's listener on the main thread, as the network would. */
class NoFill {
    static void post(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
