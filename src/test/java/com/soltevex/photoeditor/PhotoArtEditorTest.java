/*
 * Opens the Photo Art editor, PhotoArtFrameActivity, on a theme written to external storage and
 * checks what it renders into RL_MagicEffect and imgBgMain, its theme strip, a failed strip
 * download, edit mode and the next button. setUp inserts two PhotoArt catalogue rows into the app
 * database, writes only art1 to storage, selects it in AppPrefs and puts a 320 by 320 red photo in
 * both CommonUtilities.bitmap and CommonUtilities.Orizanal. Theme images are 2 by 1 pictures whose
 * left and right pixels stretch over the halves of a view, so a sampled pixel tells which layer
 * drew it. open starts MainActivity, prepares the dialog ad on it, then starts the editor and
 * waits.
 */
package com.soltevex.photoeditor;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevex.photoeditor.CommonPlace.CommonAdsWithMediumRectangle;
import com.soltevex.photoeditor.Encreypt.DHKeyAgreement;
import com.soltevex.photoeditor.PhotoArt.activity.PhotoArtFrameActivity;
import com.soltevex.photoeditor.PhotoArt.fragment.filter.PhotoArtFinalImageFragment;
import com.soltevex.photoeditor.Utils.AppPrefs;
import com.soltevex.photoeditor.Utils.BASEKey;
import com.soltevex.photoeditor.Utils.CommonUtilities;
import com.soltevex.photoeditor.activities.MainActivity;
import com.soltevex.photoeditor.adapter.DatabaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoArtEditorTest {

    @Before
    public void setUp() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        BASEKey.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", app);
        DHKeyAgreement.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", app);
        // The database is created first so the PhotoEditorEffect table exists for the inserts;
        // both rows carry LockFlag "0".
        new DatabaseAdapter(app).createDatabase();
        SQLiteDatabase db = app.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        for (String dir : new String[]{"art1.zip", "art2.zip"}) {
            db.execSQL("INSERT INTO PhotoEditorEffect(CategoryName,DirName,LockFlag) VALUES (?,?,?);", new Object[]{"PhotoArt", dir, "0"});
        }
        db.close();
        AppPrefs prefs = new AppPrefs(app);
        prefs.setPipName("PhotoArt");
        prefs.setPipId("art1.zip");
        // Only art1 exists on storage, so the strip marks art2 as not downloaded.
        writeTheme("art1", "frame.txt");
        Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        CommonUtilities.bitmap = photo;
        // The very object held in bitmap; edit mode asserts that imgMain shows this exact
        // instance.
        CommonUtilities.Orizanal = photo;
        // Cleared so the next-button test proves the editor set it.
        CommonUtilities.FinalBitmap = null;
    }

    /**
     * A downloaded theme as its zip unpacks: def.json naming two masks (mask1 keeps the left half,
     * mask2 the right), the given frame name, and bg.txt; every .txt is marker + Base64 PNG.
     */
    private File writeTheme(String id, String frame) throws IOException {
        // The folder is named by the theme id without ".zip", matching the pip id "art1.zip" set
        // in setUp.
        File dir = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.frames + "PhotoArt/" + id);
        dir.mkdirs();
        // The frame name is spliced in as given, so a name such as "../frame.txt" goes into
        // def.json unchanged.
        AppRunner.write(new File(dir, "def.json"), "{\"THEMES\":[{\"BG\":\"bg.txt\",\"flag\":\"1\",\"Frame\":\"" + frame + "\",\"Masks\":["
                + "{\"MaskName\":\"mask1\",\"Sepia\":{\"Status\":\"ON\"}},{\"MaskName\":\"mask2\",\"Grayscale\":{\"Status\":\"ON\"}}]}]}");
        AppRunner.write(new File(dir, "mask1.txt"), png(Color.BLACK, Color.TRANSPARENT));
        AppRunner.write(new File(dir, "mask2.txt"), png(Color.TRANSPARENT, Color.BLACK));
        AppRunner.write(new File(dir, "frame.txt"), png(Color.BLUE, Color.BLUE));
        AppRunner.write(new File(dir, "bg.txt"), png(Color.GREEN, Color.GREEN));
        return dir;
    }

    /**
     * Builds a 2 by 1 ARGB picture, left pixel then right; e.g. png(BLACK, TRANSPARENT) is a mask
     * opaque over the left half once stretched over a view.
     */
    private static String png(int left, int right) {
        return AppRunner.themeImage(Bitmap.createBitmap(new int[]{left, right}, 2, 1, Bitmap.Config.ARGB_8888));
    }

    private static PhotoArtFrameActivity open() {
        Activity home = AppRunner.start(MainActivity.class);
        CommonAdsWithMediumRectangle.NativeAddForDialog(home);
        PhotoArtFrameActivity editor = AppRunner.start(PhotoArtFrameActivity.class);
        // Gives the editor 2500 ms through AppRunner.idle to load the theme and draw its layers
        // before any assertion.
        AppRunner.idle(2500);
        return editor;
    }

    /**
     * Renders the view at its laid-out size, so it must already be measured; a zero width or
     * height makes createBitmap throw.
     */
    private static Bitmap draw(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /**
     * Reads only the top-left pixel, which is enough for the solid frame and background images.
     */
    private static int colour(View imageView) {
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void twoMaskThemeRendersEachMaskTheFrameAndTheBackgroundFromItsFiles() {
        PhotoArtFrameActivity editor = open();

        ViewGroup effect = editor.findViewById(R.id.RL_MagicEffect);
        // Two mask layers followed by the frame.
        assertEquals(3, effect.getChildCount());
        Bitmap first = draw(effect.getChildAt(0));
        Bitmap second = draw(effect.getChildAt(1));
        // Sample points are a quarter and three quarters across, half the width down; with w 320
        // that is x 80 and x 240 at y 160.
        int w = first.getWidth();
        // The first layer shows the red photo only on the left, where mask1 is black; the second
        // only on the right, where mask2 is.
        assertEquals(Color.RED, first.getPixel(w / 4, w / 2));
        assertEquals(0, Color.alpha(first.getPixel(3 * w / 4, w / 2)));
        assertEquals(0, Color.alpha(second.getPixel(w / 4, w / 2)));
        assertEquals(Color.RED, second.getPixel(3 * w / 4, w / 2));
        assertEquals(Color.BLUE, colour(effect.getChildAt(2)));
        assertEquals(Color.GREEN, colour(editor.findViewById(R.id.imgBgMain)));

        // The strip lists the catalogue rows; only the theme on storage is marked downloaded.
        RecyclerView strip = editor.findViewById(R.id.recycler_view);
        // One strip entry per catalogue row; art1, on storage, hides its download icon while art2
        // shows it.
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(View.GONE, strip.getChildAt(0).findViewById(R.id.download_icon).getVisibility());
        assertEquals(View.VISIBLE, strip.getChildAt(1).findViewById(R.id.download_icon).getVisibility());
    }

    @Test
    public void switchingToThemeWhoseFrameLiesOutsideItsFolderRendersTheRestWithoutIt() throws IOException {
        // art2's frame points one folder up, and a real frame.txt is put there, so the file exists
        // but lies outside the theme folder. The editor is expected to render the masks and
        // background and leave that frame out, giving two children instead of three.
        File art2 = writeTheme("art2", "../frame.txt");
        AppRunner.write(new File(art2.getParentFile(), "frame.txt"), png(Color.BLUE, Color.BLUE));
        PhotoArtFrameActivity editor = open();

        RecyclerView strip = editor.findViewById(R.id.recycler_view);
        strip.getChildAt(1).findViewById(R.id.ThemePreviewImage).performClick();
        AppRunner.idle(2500);

        // Selecting the second entry stores its id as the current theme.
        assertEquals("art2.zip", new AppPrefs(editor).getPipId());
        ViewGroup effect = editor.findViewById(R.id.RL_MagicEffect);
        assertEquals(2, effect.getChildCount());
        // The right half of the second mask layer, sampled at y 10, still shows the photo.
        assertEquals(Color.RED, draw(effect.getChildAt(1)).getPixel(3 * effect.getWidth() / 4, 10));
        assertEquals(Color.GREEN, colour(editor.findViewById(R.id.imgBgMain)));
    }

    @Test
    @Config(shadows = AppRunner.LegacyStorageRequest.class)
    public void failedStripDownloadShowsTheErrorAndTheNextTapDownloadsAgain() throws IOException {
        PhotoArtFrameActivity editor = open();
        View row = ((RecyclerView) editor.findViewById(R.id.recycler_view)).getChildAt(1);
        row.findViewById(R.id.ThemePreviewImage).performClick();
        assertEquals(1, AppRunner.failDownloads(editor));
        assertEquals("Error", ((TextView) editor.findViewById(R.id.AppName)).getText().toString());
        row.findViewById(R.id.ThemePreviewImage).performClick();
        assertEquals(1, AppRunner.failDownloads(editor));
    }

    @Test
    public void editModeShowsTheOriginalAndItsSecondTapRendersAgain() {
        PhotoArtFrameActivity editor = open();
        Object shown = editor.getSupportFragmentManager().findFragmentById(R.id.Container);
        ImageView edit = editor.findViewById(R.id.imgEdit);

        edit.performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.RL_EditView).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.RL_MagicEffect).getVisibility());
        ImageView original = editor.findViewById(R.id.imgMain);
        assertSame(CommonUtilities.Orizanal, ((BitmapDrawable) original.getDrawable()).getBitmap());
        AppRunner.idle(100);
        // Drag the photo 100 px to the right; the new base picture is the edit area as left.
        original.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Raw event times 0, 10 and 20 are enough here; only the 100 px horizontal move matters.
        original.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
        original.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 100, 0));

        edit.performClick();
        AppRunner.idle(2500);
        // A new fragment replaces the one shown before edit mode.
        assertNotSame(shown, editor.getSupportFragmentManager().findFragmentById(R.id.Container));
        // With the photo 100 px to the right, the first 100 columns of the new base picture are
        // empty: x 50 is transparent and x 150 is red.
        assertEquals(0, Color.alpha(CommonUtilities.bitmap.getPixel(50, 160)));
        assertEquals(Color.RED, CommonUtilities.bitmap.getPixel(150, 160));
        assertEquals(3, ((ViewGroup) editor.findViewById(R.id.RL_MagicEffect)).getChildCount());
    }

    @Test
    public void nextButtonOpensTheFinalEditorWithTheResult() {
        PhotoArtFrameActivity editor = open();

        editor.findViewById(R.id.imgButtonImage).performClick();
        AppRunner.idle(100);

        // Next swaps in the final image fragment and leaves the composed result in FinalBitmap.
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.Container) instanceof PhotoArtFinalImageFragment);
        assertNotNull(CommonUtilities.FinalBitmap);
    }
}
