/*
 * Opens the Photo Effects editor, PhotoLabFrameActivity, on a theme folder holding a background
 * and one mask, and renders RL_MagicEffect to a bitmap to check which layer each sampled pixel
 * comes from. The mask is opaque only in a centred square, so the red photo should show inside it
 * and the blue background outside. One test checks the composition left in
 * CommonUtilities.FinalBitmap after the next button; another drags the photo and checks that the
 * mask stays put while the photo moves under it.
 */
package com.soltevex.photoeditor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.soltevex.photoeditor.CommonPlace.CommonAdsWithMediumRectangle;
import com.soltevex.photoeditor.PhotoArt.fragment.PhotoArtMainFragment;
import com.soltevex.photoeditor.PhotoLab.activities.PhotoLabFrameActivity;
import com.soltevex.photoeditor.PhotoLab.fragments.filter.PhotoLabFinalImageFragment;
import com.soltevex.photoeditor.Utils.AppPrefs;
import com.soltevex.photoeditor.Utils.BASEKey;
import com.soltevex.photoeditor.Utils.CommonUtilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEffectsEditorTest {
    /**
     * Two solid, distinct colours, so any sampled pixel tells whether the background or the photo
     * shows.
     */
    private static final int BG = Color.BLUE, PHOTO = Color.RED;

    /**
     * A downloaded Photo Effects theme "effect1" (bg.txt, and m1.txt opaque in its middle half),
     * the cropped photo, and the list screen's dialog ad.
     */
    @Before
    public void downloadedThemeAndCroppedPhoto() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        BASEKey.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", context);
        AppPrefs appPrefs = new AppPrefs(context);
        appPrefs.setPipName("PhotoEffects");
        appPrefs.setPipId("effect1.zip");
        File dir = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.frames + "PhotoEffects/effect1");
        dir.mkdirs();
        Bitmap mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Columns and rows 25 to 74 are black, the rest transparent; stretched over a 400 px view
        // the square spans about 100 to 300.
        for (int x = 25; x < 75; x++) for (int y = 25; y < 75; y++) mask.setPixel(x, y, Color.BLACK);
        AppRunner.write(new File(dir, "m1.txt"), AppRunner.themeImage(mask));
        AppRunner.write(new File(dir, "bg.txt"), AppRunner.themeImage(AppRunner.solid(10, 10, BG)));

        // A 320 by 320 photo, red throughout.
        CommonUtilities.bitmap = AppRunner.solid(320, 320, PHOTO);
        // Cleared so the next-button test proves the editor set it.
        CommonUtilities.FinalBitmap = null;
        PhotoArtMainFragment.appPrefs = null; // Photo Art not opened in this run
        CommonAdsWithMediumRectangle.NativeAddForDialog(Robolectric.buildActivity(Activity.class).get());
    }

    @Test
    public void downloadedThemeShowsBackgroundAndPhotoThroughMask() {
        PhotoLabFrameActivity activity = AppRunner.start(PhotoLabFrameActivity.class);
        Bitmap shown = render(activity.findViewById(R.id.RL_MagicEffect));

        // The corner and the middle of the right edge lie outside the mask square; the centre lies
        // inside it.
        assertColour(BG, shown, 5, 5);
        assertColour(BG, shown, shown.getWidth() - 5, shown.getHeight() / 2);
        assertColour(PHOTO, shown, shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void nextOpensFinalEditorWithComposition() {
        PhotoLabFrameActivity activity = AppRunner.start(PhotoLabFrameActivity.class);
        activity.findViewById(R.id.imgButtonImage).performClick();
        AppRunner.idle(100);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.Container) instanceof PhotoLabFinalImageFragment);
        Bitmap composed = CommonUtilities.FinalBitmap;
        assertColour(BG, composed, 5, 5);
        // The composition keeps the same layout: background at the corner, photo at the centre.
        assertColour(PHOTO, composed, composed.getWidth() / 2, composed.getHeight() / 2);
    }

    /** A one-finger drag moves the photo inside the mask, which stays where it is. */
    @Test
    public void draggedPhotoMovesInsideFixedMask() {
        PhotoLabFrameActivity activity = AppRunner.start(PhotoLabFrameActivity.class);
        View photo = activity.findViewById(R.id.imgCroppdImage);
        // The photo view's width is used for both axes, so y w/2 is taken as the middle row.
        int w = photo.getWidth();
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // No ACTION_UP is sent; the move alone shifts the photo by half the view width.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10 + w / 2, 10, 0));
        Bitmap shown = render(activity.findViewById(R.id.RL_MagicEffect));

        // With w 400 the photo now starts at x 200 and the mask spans 100 to 300: x 150 is inside
        // the mask but left of the photo, x 250 is inside both, and x 395 is under the photo but
        // outside the mask.
        assertColour(BG, shown, w * 3 / 8, w / 2);
        assertColour(PHOTO, shown, w * 5 / 8, w / 2);
        assertColour(BG, shown, w - 5, w / 2);
    }

    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void assertColour(int expected, Bitmap bitmap, int x, int y) {
        // Hex strings make a failure message show both colours readably, prefixed with the pixel
        // position.
        assertEquals("pixel " + x + "," + y, Integer.toHexString(expected), Integer.toHexString(bitmap.getPixel(x, y)));
    }
}
