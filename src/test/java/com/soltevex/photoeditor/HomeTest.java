/*
 * Exercises the home screen MainActivity: the menu rows and the names each stores, the store rows,
 * the privacy policy page, the exit dialog of an editor, and the GalleryView list of saved
 * pictures. Activities start through AppRunner, and the activity a screen opens is read from its
 * shadow's started-activity queue or started with AppRunner.next. Slider timers are counted as
 * live threads named with the Timer- prefix.
 */
package com.soltevex.photoeditor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.soltevex.photoeditor.Dialog.ExitAppDialog;
import com.soltevex.photoeditor.LightLeaks.activity.LightLeakesFrameActivity;
import com.soltevex.photoeditor.LightLeaks.activity.LightLeakesPreviewActivity;
import com.soltevex.photoeditor.PhotoArt.activity.PhotoArtPreviewActivity;
import com.soltevex.photoeditor.PhotoLab.activities.PhotoLabPreviewActivity;
import com.soltevex.photoeditor.Utils.AppPrefs;
import com.soltevex.photoeditor.Utils.CommonUtilities;
import com.soltevex.photoeditor.activities.DrawingView;
import com.soltevex.photoeditor.activities.GalleryView;
import com.soltevex.photoeditor.activities.MainActivity;
import com.soltevex.photoeditor.activities.new_path;
import com.soltevex.photoeditor.adapter.DatabaseAdapter;
import com.soltevex.photoeditor.fragments.MainFragment;
import com.soltevex.photoeditor.fragments.PrivacyPolicyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstPageRowsOpenTheirScreensWithTheNamesStored() throws Exception {
        // The database file is made before any screen reads it.
        new DatabaseAdapter(app).createDatabase();
        // Each row holds the view to tap, the activity it should open, and the pip and frame names
        // AppPrefs should hold afterwards. The My Work row expects the same names as the Light
        // Leaks row before it, which holds whether it stores those names or leaves them as they
        // were.
        Object[][] rows = {
                {R.id.menu_PhotoArt, PhotoArtPreviewActivity.class, "PhotoArt", "Photo Art"},
                {R.id.menu_PhotoEffect, PhotoLabPreviewActivity.class, "PhotoEffects", "Photo Effects"},
                {R.id.menu_LightLeakes, LightLeakesPreviewActivity.class, "LightLeaks", "Light Leaks"},
                {R.id.menu_MyWrok, GalleryView.class, "LightLeaks", "Light Leaks"}};
        for (Object[] row : rows) {
            // A new home for each row, since the tap finishes the one before.
            MainActivity home = AppRunner.start(MainActivity.class);
            home.findViewById((Integer) row[0]).performClick();
            // The 600 ms idle lets the tap's start take place before next() reads it.
            AppRunner.idle(600);
            assertEquals(row[1], AppRunner.next(home).getClass());
            assertEquals(row[2], new AppPrefs(app).getPipName());
            assertEquals(row[3], new AppPrefs(app).getFrameName());
            // Home is checked as finishing only after a further second.
            AppRunner.idle(1000);
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void homeShowsSliderAndBothMenuPagesWhoseStoreRowsOpenTheMarket() throws Exception {
        // Built through a controller rather than AppRunner.start, so the test can later pause,
        // stop and destroy it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity home = controller.get();
        // Five slider pages with one indicator dot each, and two dots for the two menu pages.
        assertEquals(5, ((ViewPager) home.findViewById(R.id.Image_pager)).getAdapter().getCount());
        assertEquals(5, ((ViewGroup) home.findViewById(R.id.indicator1)).getChildCount());
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.indicator)).getChildCount());

        home.findViewById(R.id.menu_ColorSplashAd).performClick();
        AppRunner.idle(600);
        // Each store row starts an ACTION_VIEW intent for its market page.
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.colorsplash.photoeditoreffects", market.getDataString());
        home.findViewById(R.id.menu_KidsWordAd).performClick();
        assertEquals("market://details?id=com.informative.candygame", shadowOf(home).getNextStartedActivity().getDataString());

        // A store row tapped just before home closes opens nothing.
        home.findViewById(R.id.menu_ColorSplashAd).performClick();
        // Home is destroyed before the idle in which the tap's start would run.
        controller.pause().stop().destroy();
        AppRunner.idle(600);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void privacyPolicyLoadsItsPageAndBackShowsTheMenuAgain() throws Exception {
        // Counted before home starts, so the check after start sees exactly one new timer.
        int timers = sliderTimers();
        MainActivity home = AppRunner.start(MainActivity.class);
        assertEquals(timers + 1, sliderTimers());
        home.findViewById(R.id.btnPrivacyPolicy).performClick();
        AppRunner.idle(200);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.Container) instanceof PrivacyPolicyFragment);
        WebView webView = (WebView) home.findViewById(R.id.webView);
        // The page loaded is the one named by the privacy_policy_url string.
        assertEquals(app.getString(R.string.privacy_policy_url), shadowOf(webView).getLastLoadedUrl());

        home.onBackPressed();
        AppRunner.idle(200);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.Container) instanceof MainFragment);
        // The slider's timer went with the menu's first view; the new view runs one again.
        assertEquals(timers + 1, sliderTimers());
        home.findViewById(R.id.menu_MyWrok).performClick();
        AppRunner.idle(600);
        // The menu of the new view still opens My Work.
        assertEquals(GalleryView.class, AppRunner.next(home).getClass());
    }

    @Test
    public void exitDialogYesGoesHomeWithTheDrawingClearedAndNoStays() throws Exception {
        AppRunner.start(MainActivity.class);
        LightLeakesFrameActivity editor = AppRunner.start(LightLeakesFrameActivity.class);
        // Drawing state and a mask are filled in the statics so the test can see which answer
        // clears them.
        DrawingView.paths.add(new new_path(new Path(), null));
        DrawingView.undonePaths.add(new new_path(new Path(), null));
        CommonUtilities.BitmapMask = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

        editor.onBackPressed();
        ExitAppDialog dialog = (ExitAppDialog) ShadowDialog.getLatestDialog();
        assertEquals("No", ((Button) dialog.findViewById(R.id.btnDialogNegative)).getText().toString());
        dialog.findViewById(R.id.btnDialogNegative).performClick();
        // After No and 1.1 s the dialog is gone, the editor stays, nothing is opened and the one
        // stored path is still there.
        AppRunner.idle(1100);
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(1, DrawingView.paths.size());

        editor.onBackPressed();
        dialog = (ExitAppDialog) ShadowDialog.getLatestDialog();
        assertEquals("Yes", ((Button) dialog.findViewById(R.id.btnDialogPositive)).getText().toString());
        dialog.findViewById(R.id.btnDialogPositive).performClick();
        // Yes clears both path lists and the mask during the click, before any idle; MainActivity
        // is opened and the editor finishes once the second has passed.
        assertTrue(DrawingView.paths.isEmpty());
        assertTrue(DrawingView.undonePaths.isEmpty());
        assertNull(CommonUtilities.BitmapMask);
        assertEquals(MainActivity.class, AppRunner.next(editor).getClass());
        AppRunner.idle(1000);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void myWorkListsSavedPicturesNewestFirstOrSaysThereAreNone() throws Exception {
        GalleryView empty = AppRunner.start(GalleryView.class);
        // With no saved files the no-image text shows and the list is hidden, so the MyWork folder
        // must be empty at this point.
        assertTrue(empty.findViewById(R.id.txtNoImage).isShown());
        assertFalse(empty.findViewById(R.id.Gallery_recycler_view).isShown());

        File dir = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.MyWork);
        dir.mkdirs();
        // b.png is one minute (60000 ms) newer than a.png.
        save(new File(dir, "b.png"), Color.BLUE, 1000000000000L);
        save(new File(dir, "a.png"), Color.RED, 1000000000000L - 60000);
        MainActivity home = AppRunner.start(MainActivity.class);
        // My Work opens GalleryView during the click, without an idle.
        home.findViewById(R.id.btn_MyWork).performClick();
        GalleryView gallery = (GalleryView) AppRunner.next(home);
        RecyclerView list = (RecyclerView) gallery.findViewById(R.id.Gallery_recycler_view);
        assertFalse(gallery.findViewById(R.id.txtNoImage).isShown());
        // Newest first: the blue b.png is child 0 and the red a.png is child 1.
        assertEquals(2, list.getChildCount());
        assertEquals(Color.BLUE, pixel((ImageView) list.getChildAt(0)));
        assertEquals(Color.RED, pixel((ImageView) list.getChildAt(1)));

        gallery.onBackPressed();
        // Back from the gallery opens home.
        assertEquals(MainActivity.class, AppRunner.next(gallery).getClass());
    }

    /** The live timer threads, each slider's after a moment to end a cancelled one. */
    private static int sliderTimers() throws InterruptedException {
        // java.util.Timer names its threads "Timer-" and a number; the 100 ms wait lets a
        // cancelled timer's thread end before the count.
        Thread.sleep(100);
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) {
                count++;
            }
        }
        return count;
    }

    private static void save(File file, int color, long modified) throws Exception {
        // A 4x4 PNG of one colour; the modified time set afterwards is what orders the files in
        // the gallery.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
    }

    private static int pixel(ImageView view) {
        // Reads the top-left pixel of the view's bitmap, so the view must hold a BitmapDrawable or
        // the cast fails.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }
}
