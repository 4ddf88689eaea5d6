/*
 * Checks how the launch path fills the theme catalogue in the app's database from the content
 * server on port 8765, which is started before and stopped after each test. The first test follows
 * Splash to MainActivity and reads back the stored rows of each tool. The second seeds the
 * database as an earlier launch would leave it, then builds by hand the DownloadService that
 * Splash asks for and lets it run. Rows are read through DatabaseAdapter, so each expected string
 * also fixes their order.
 */
package com.soltevex.photoeditor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.soltevex.photoeditor.Encreypt.DHKeyAgreement;
import com.soltevex.photoeditor.activities.MainActivity;
import com.soltevex.photoeditor.activities.Splash;
import com.soltevex.photoeditor.adapter.DatabaseAdapter;
import com.soltevex.photoeditor.bean.PhotoFrameBeans1;
import com.soltevex.photoeditor.services.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private ContentServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start(8765);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The stored themes of a tool as "name:LockFlag" in row order. */
    private String rows(String category) {
        // Each bean adds "dirName:flag " and trim drops the last space, so leak1.zip with flag 0
        // and leak2.zip with flag 1 give "leak1.zip:0 leak2.zip:1", and an empty category gives an
        // empty string.
        StringBuilder out = new StringBuilder();
        for (PhotoFrameBeans1 bean : new DatabaseAdapter(app).getAllcategorydata(category)) {
            out.append(bean.getDirName()).append(':').append(bean.getFlag()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void firstOnlineLaunchImportsCatalogueAndGoesHome() throws Exception {
        Activity home = AppRunner.follow(AppRunner.start(Splash.class), 3000);

        assertEquals(MainActivity.class, home.getClass());
        // Seven Photo Art themes arrive, and only the last is stored locked.
        assertEquals("art1.zip:0 art2.zip:0 art3.zip:0 art4.zip:0 art5.zip:0 art6.zip:0 art7.zip:1", rows("PhotoArt"));
        assertEquals("leak1.zip:0 leak2.zip:0", rows("LightLeaks"));
        assertEquals("effect1.zip:0 effect2.zip:0", rows("PhotoEffects"));
        DatabaseAdapter db = new DatabaseAdapter(app);
        assertEquals(2, db.getStickersByCategory("Stars").size());
        assertEquals(2, db.getABCByCategory("Letters").size());
        // The import path does not start the refresh service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void laterLaunchRefreshRewritesOnlyCategoriesWhoseSizeChanged() throws Exception {
        // What an earlier launch left: the addresses, and a catalogue where Light Leaks has the
        // server's size (leak2 stored locked, unlike the server's) and Photo Art has one theme.
        DHKeyAgreement.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("", "", app);
        new DatabaseAdapter(app).createDatabase();
        // Opens the adapter's database file by name to insert raw rows, so no app code chooses
        // what the earlier launch left.
        SQLiteDatabase db = app.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, 0, null);
        db.execSQL("INSERT INTO PhotoEditorEffect(CategoryName,DirName,LockFlag) VALUES"
                + " ('LightLeaks','leak1.zip','0'), ('LightLeaks','leak2.zip','1'), ('PhotoArt','art1.zip','0')");
        db.close();

        // Splash is started but not followed. Robolectric only records a started service, so the
        // intent is taken from the queue and the service is built from it.
        AppRunner.start(Splash.class);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        DownloadService service = Robolectric.buildService(DownloadService.class, started).create().get();
        // Gives the service's requests and their responses time to arrive and be stored.
        AppRunner.idle(3000);

        // Light Leaks already had the server's two themes, so it is kept as stored, and leak2
        // stays locked (1) although the first launch stores it unlocked (0).
        assertEquals("leak1.zip:0 leak2.zip:1", rows("LightLeaks"));
        // Photo Art held one theme against the server's seven, so it is rewritten in full.
        assertEquals("art1.zip:0 art2.zip:0 art3.zip:0 art4.zip:0 art5.zip:0 art6.zip:0 art7.zip:1", rows("PhotoArt"));
        assertEquals(2, new DatabaseAdapter(app).getABCByCategory("Letters").size());
        // The service stops itself once the refresh is done.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
