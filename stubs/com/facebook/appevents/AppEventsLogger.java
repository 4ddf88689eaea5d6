/* Stand-in for the Facebook SDK app events logger (not available here): logs nothing. */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }
}
