/*
 * Follows each tool's theme list from home against a ContentServer on port 8765: a failed
 * download, two downloads that complete, then a photo pick and a uCrop crop into the tool's next
 * screen. Each test runs followList with that tool's menu row, grid, storage folder, theme name
 * prefix, expected crop ratio and expected next activity; the server is started before and stopped
 * after each test. Downloads are settled by AppRunner's failDownloads and completeDownloads, whose
 * return values are asserted as counts.
 */
package com.soltevex.photoeditor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevex.photoeditor.PhotoArt.activity.PhotoArtFrameActivity;
import com.soltevex.photoeditor.PhotoLab.activities.PhotoLabFrameActivity;
import com.soltevex.photoeditor.Utils.CommonUtilities;
import com.soltevex.photoeditor.activities.MainActivity;
import com.soltevex.photoeditor.activities.Splash;
import com.soltevex.photoeditor.activities.cropimage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppRunner.LegacyStorageRequest.class)
public class ThemeListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start(8765);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void photoArtList() throws Exception {
        followList(R.id.menu_PhotoArt, R.id.mainPip, "PhotoArt", "art", "1:1", PhotoArtFrameActivity.class);
    }

    @Test
    public void photoEffectsList() throws Exception {
        followList(R.id.menu_PhotoEffect, R.id.mainPip, "PhotoEffects", "effect", "1:1", PhotoLabFrameActivity.class);
    }

    @Test
    public void lightLeaksList() throws Exception {
        // Light Leaks has its own grid and a 3:4 crop, and goes to the masking screen instead of
        // an editor.
        followList(R.id.menu_LightLeakes, R.id.AppAddRecyclerView, "LightLeaks", "leak", "3:4", cropimage.class);
    }

    /**
     * From home on the imported catalogue: a failed download, two queued downloads, then a pick
     * and a crop with the tool's preset into the tool's next screen.
     */
    private void followList(int menuRow, int grid, String folder, String theme, String ratio, Class<?> next) throws Exception {
        // Splash is followed to home as on a first launch, so the catalogue comes from the server.
        Activity home = AppRunner.follow(AppRunner.start(Splash.class), 3000);

        // A failed download shows the error and frees the queue for the next tap; back waits
        // until the panel is closed, then goes home.
        Activity list = open(home, menuRow);
        tap(list, grid, 0);
        // The first tap on a theme not on storage shows the progress panel and queues a download.
        assertEquals(View.VISIBLE, list.findViewById(R.id.progress_dialog).getVisibility());
        assertEquals(1, AppRunner.failDownloads(app));
        assertEquals("Error", ((TextView) list.findViewById(R.id.AppName)).getText().toString());
        // After the failure the same row queues a new download.
        tap(list, grid, 0);
        assertEquals(1, AppRunner.failDownloads(app));
        list.onBackPressed();
        AppRunner.idle(100);
        // Back with the panel open starts nothing.
        assertNull(shadowOf(list).getNextStartedActivity());
        // Closing the panel first lets the next back return home.
        list.findViewById(R.id.imgClose).performClick();
        list.onBackPressed();
        home = AppRunner.next(list);
        assertEquals(MainActivity.class, home.getClass());

        // Two taps queue two downloads; each lands in the theme's folder and its row turns downloaded.
        list = open(home, menuRow);
        // Theme 1 is still not downloaded, so its row shows the download icon.
        assertEquals(View.VISIBLE, row(list, grid, 0).findViewById(R.id.download_icon).getVisibility());
        // Polls at most 25 times, 200 ms each, until row 1's preview arrives from the server.
        for (int t = 0; t < 5000 && preview(list, grid, 1) == null; t += 200) {
            AppRunner.idle(200);
        }
        assertNotNull("preview from the server", preview(list, grid, 1));
        tap(list, grid, 0);
        tap(list, grid, 1);
        // Each call settles one download: the two queued taps give 1, then 1, then 0 once the
        // queue is empty.
        assertEquals(1, AppRunner.completeDownloads(app));
        assertEquals(1, AppRunner.completeDownloads(app));
        assertEquals(0, AppRunner.completeDownloads(app));
        assertEquals("Completed", ((TextView) list.findViewById(R.id.AppName)).getText().toString());
        for (int i = 0; i < 2; i++) {
            String name = theme + (i + 1);
            // E.g. PhotoArt theme 1 lands as PhotoArt/art1/art1.jpg under the frames folder.
            assertTrue(new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.frames + folder + "/" + name, name + ".jpg").exists());
            assertEquals(View.GONE, row(list, grid, i).findViewById(R.id.download_icon).getVisibility());
            // Once downloaded, the preview comes from that folder as a BitmapDrawable.
            assertEquals("preview from the folder", BitmapDrawable.class, preview(list, grid, i).getClass());
        }

        // A downloaded theme sends the pick; its result goes to uCrop with the tool's preset, and
        // the crop opens the next screen with the photo fitted to the screen.
        list.findViewById(R.id.imgClose).performClick();
        // A downloaded theme opens a chooser for a picture instead of downloading.
        tap(list, grid, 0);
        IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // The picked picture is a 200 by 100 navy JPEG.
        shadowOf(list).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(jpeg(new File(app.getCacheDir(), "picked.jpg"), 200, 100)));
        IntentForResult crop = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(ratio, ratio(crop.intent.getExtras()));
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop result is written at the preset ratio: 300 by 300 for 1:1, 300 by 400 for 3:4.
        jpeg(new File(output.getPath()), 300, ratio.equals("1:1") ? 300 : 400);
        shadowOf(list).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        assertEquals(next, AppRunner.next(list).getClass());
        Display display = list.getWindowManager().getDefaultDisplay();
        // The photo is scaled to the screen height and is at least screen-wide, and BlurBitmap is
        // half of it each way by integer division; with height 1280 BlurBitmap is 640 high.
        assertEquals(display.getHeight(), CommonUtilities.bitmap.getHeight());
        assertTrue(CommonUtilities.bitmap.getWidth() >= display.getWidth());
        assertEquals(CommonUtilities.bitmap.getWidth() / 2, CommonUtilities.BlurBitmap.getWidth());
        assertEquals(CommonUtilities.bitmap.getHeight() / 2, CommonUtilities.BlurBitmap.getHeight());
    }

    /**
     * Clicks the home menu row, idles 600 ms and returns the activity home started.
     */
    private Activity open(Activity home, int menuRow) throws Exception {
        home.findViewById(menuRow).performClick();
        AppRunner.idle(600);
        return AppRunner.next(home);
    }

    private static View row(Activity list, int grid, int position) {
        return ((RecyclerView) list.findViewById(grid)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Can be null until the image has loaded.
     */
    private static Drawable preview(Activity list, int grid, int position) {
        return ((ImageView) row(list, grid, position).findViewById(R.id.ThemePreviewImage)).getDrawable();
    }

    private static void tap(Activity list, int grid, int position) {
        row(list, grid, position).findViewById(R.id.ThemePreviewImage).performClick();
        AppRunner.idle(100);
    }

    /** The preselected aspect ratio of a uCrop intent as "x:y". */
    private static String ratio(Bundle extras) {
        // Explicit X and Y extras are read first; otherwise the default entry of the option list
        // is used, and both floats are cast to int, e.g. 3.0 and 4.0 give "3:4".
        if (extras.containsKey(UCrop.EXTRA_ASPECT_RATIO_X)) {
            return (int) extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_X) + ":" + (int) extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y);
        }
        ArrayList<AspectRatio> options = extras.getParcelableArrayList(UCrop.Options.EXTRA_ASPECT_RATIO_OPTIONS);
        AspectRatio selected = options.get(extras.getInt(UCrop.Options.EXTRA_ASPECT_RATIO_SELECTED_BY_DEFAULT));
        return (int) selected.getAspectRatioX() + ":" + (int) selected.getAspectRatioY();
    }

    /**
     * Writes a solid navy JPEG at quality 90, closing the stream through try-with-resources, and
     * returns its file Uri.
     */
    private static Uri jpeg(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(0, 0, 128));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
