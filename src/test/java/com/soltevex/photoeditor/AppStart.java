package com.soltevex.photoeditor;

import android.app.Activity;

import com.soltevex.photoeditor.activities.MainActivity;
import com.soltevex.photoeditor.activities.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;

/**
 * Starts the app (mvn -B test -Dtest=AppStart): the content server stand-in on 8765, then the
 * launcher activity Splash, following each started activity as the system would, and writes a
 * screenshot of the screen it reaches to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void startsAtHome() throws Exception {
        ContentServer server = ContentServer.start(8765);
        try {
            Activity home = AppRunner.follow(AppRunner.start(Splash.class), 3000);
            assertEquals(MainActivity.class, home.getClass());
            AppRunner.screenshot(home, "target/screenshot.png");
        } finally {
            server.stop();
        }
    }
}
