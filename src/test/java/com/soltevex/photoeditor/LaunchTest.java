/*
 * Checks two launches that both end at home. With no active network, Splash opens SplashActivity1,
 * which opens MainActivity showing MainFragment; online, a failed catalogue request still ends the
 * followed chain at MainActivity.
 */
package com.soltevex.photoeditor;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.soltevex.photoeditor.activities.MainActivity;
import com.soltevex.photoeditor.activities.Splash;
import com.soltevex.photoeditor.activities.SplashActivity1;
import com.soltevex.photoeditor.fragments.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void offlineLaunchGoesThroughSplashActivity1ToHome() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        Activity splash = AppRunner.start(Splash.class);
        // Lets Splash's delayed start of SplashActivity1 run before next() reads it.
        AppRunner.idle(600);
        Activity second = AppRunner.next(splash);
        assertEquals(SplashActivity1.class, second.getClass());
        AppRunner.idle(200);
        Activity home = AppRunner.next(second);
        assertEquals(MainActivity.class, home.getClass());
        assertTrue(((MainActivity) home).getSupportFragmentManager().findFragmentById(R.id.Container) instanceof MainFragment);
    }

    @Test
    public void firstOnlineLaunchWhoseCatalogueRequestFailsGoesHome() throws Exception {
        // Online, with no content server listening: the settings request fails.
        Activity home = AppRunner.follow(AppRunner.start(Splash.class), 3000);
        assertEquals(MainActivity.class, home.getClass());
    }
}
