/*
 * Drives the Light Leaks masking screen, cropimage, with synthetic touch strokes and checks the
 * mask it leaves in CommonUtilities.BitmapMask, then the result the Light Leaks editor leaves in
 * CommonUtilities.FinalBitmap. setUp writes a one-theme folder to external storage, points
 * AppPrefs at it and puts a solid navy photo in CommonUtilities.bitmap; the screens read that
 * shared static state, so each test relies on setUp having run just before it. DrawingView's
 * static path lists outlive a test, which is why setUp empties them before any path count is
 * asserted. The stroke helper turns a straight line into DOWN, ten MOVE events and an optional UP.
 */
package com.soltevex.photoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.soltevex.photoeditor.CommonPlace.CommonAdsWithMediumRectangle;
import com.soltevex.photoeditor.LightLeaks.activity.LightLeakesFrameActivity;
import com.soltevex.photoeditor.LightLeaks.fragment.filter.LightLeakesFinalImageFragment;
import com.soltevex.photoeditor.Utils.AppPrefs;
import com.soltevex.photoeditor.Utils.BASEKey;
import com.soltevex.photoeditor.Utils.CommonUtilities;
import com.soltevex.photoeditor.activities.DrawingView;
import com.soltevex.photoeditor.activities.cropimage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics makes getPixel read really drawn pixels, which the mask and result assertions
 * below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LightLeaksTest {
    /**
     * Opaque navy; the result checks compare pixels to it exactly, so it has to differ from the
     * orange frame for the assertNotEquals checks to mean anything.
     */
    private static final int PHOTO = Color.rgb(0, 0, 128);

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BASEKey.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", context);
        AppPrefs prefs = new AppPrefs(context);
        // The category name and theme id line up with the folder written below: "leak1.zip" pairs
        // with the folder leak1 under LightLeaks.
        prefs.setPipName("LightLeaks");
        prefs.setPipId("leak1.zip");
        // Stored as "true"; the tutorial test expects the dialog to appear when OK is pressed
        // without strokes.
        prefs.setisTutorialDialog("true");
        File theme = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.frames + "LightLeaks/leak1");
        theme.mkdirs();
        // One theme with no background, no masks and leak.txt as its frame, so the editor's output
        // is the photo plus that frame.
        AppRunner.write(new File(theme, "def.json"), "{\"THEMES\":[{\"BG\":\"\",\"flag\":\"1\",\"Frame\":\"leak.txt\",\"Masks\":[]}]}");
        // An 8 by 8 solid orange frame image in the encoded form themeImage produces.
        AppRunner.write(new File(theme, "leak.txt"), AppRunner.themeImage(AppRunner.solid(8, 8, Color.rgb(255, 128, 0))));

        // The photo has cropimage's canvas size, so mask and photo pixels line up.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // For a 480 px wide display this gives a 480 by 672 photo.
        CommonUtilities.bitmap = AppRunner.solid(width, width * 140 / 100, PHOTO);
        // The dialog ad is prepared on a bare Activity before any screen starts.
        CommonAdsWithMediumRectangle.NativeAddForDialog(Robolectric.buildActivity(Activity.class).get());
        DrawingView.paths.clear();
        DrawingView.undonePaths.clear();
    }

    @Test
    public void strokesMakeTheMaskAndTheEditorKeepsThePhotoThere() throws Exception {
        Activity crop = AppRunner.start(cropimage.class);
        DrawingView drawing = drawingView(crop);
        crop.findViewById(R.id.ic_brush).performClick();
        ((SeekBar) crop.findViewById(R.id.seek_Bsize)).setProgress(40);
        stroke(drawing, 60, 100, 60, 300, true);
        stroke(drawing, 250, 100, 250, 300, true);
        // Undo drops the second stroke and redo restores it, so the mask after OK must still hold
        // both strokes.
        crop.findViewById(R.id.ic_undo).performClick();
        assertEquals(1, DrawingView.paths.size());
        crop.findViewById(R.id.ic_redo).performClick();
        assertEquals(2, DrawingView.paths.size());
        crop.findViewById(R.id.ic_ok).performClick();

        Bitmap mask = CommonUtilities.BitmapMask;
        // Inside each stroke the mask is opaque; between them and below their end at y 300 it is
        // transparent.
        assertEquals(255, Color.alpha(mask.getPixel(60, 200)));
        assertEquals(255, Color.alpha(mask.getPixel(250, 200)));
        assertEquals(0, Color.alpha(mask.getPixel(155, 200)));
        assertEquals(0, Color.alpha(mask.getPixel(60, 400)));

        Activity editor = AppRunner.next(crop);
        assertEquals(LightLeakesFrameActivity.class, editor.getClass());
        // Gives the editor time to load the theme and draw before its next button is pressed.
        AppRunner.idle(200);
        editor.findViewById(R.id.imgButtonImage).performClick();
        AppRunner.idle(200);
        assertTrue(((LightLeakesFrameActivity) editor).getSupportFragmentManager().findFragmentById(R.id.Container) instanceof LightLeakesFinalImageFragment);
        Bitmap result = CommonUtilities.FinalBitmap;
        // Where the mask is opaque the photo shows unchanged; elsewhere the pixel is no longer the
        // photo colour.
        assertEquals(PHOTO, result.getPixel(60, 200));
        assertEquals(PHOTO, result.getPixel(250, 200));
        assertNotEquals(PHOTO, result.getPixel(155, 200));
        assertNotEquals(PHOTO, result.getPixel(60, 400));
    }

    @Test
    public void okWithoutStrokesShowsTheThreeStepTutorial() throws Exception {
        Activity crop = AppRunner.start(cropimage.class);
        crop.findViewById(R.id.ic_ok).performClick();
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial.isShowing());
        View next = tutorial.findViewById(R.id.GetStarted);
        next.performClick();
        next.performClick();
        assertTrue(tutorial.isShowing());
        next.performClick();
        assertFalse(tutorial.isShowing());
        assertNull(shadowOf(crop).getNextStartedActivity());
    }

    @Test
    public void eraserOffsetUnfinishedStrokesAndMoveMode() throws Exception {
        Activity crop = AppRunner.start(cropimage.class);
        DrawingView drawing = drawingView(crop);
        crop.findViewById(R.id.ic_brush_move).performClick();
        ((SeekBar) crop.findViewById(R.id.seek_Bmove)).setProgress(50);
        // Move mode ignores touches.
        stroke(drawing, 150, 100, 150, 300, true);
        assertEquals(0, DrawingView.paths.size());
        crop.findViewById(R.id.ic_brush).performClick();
        stroke(drawing, 60, 150, 60, 350, true);
        crop.findViewById(R.id.ic_eraser).performClick();
        stroke(drawing, 20, 250, 100, 250, true);
        crop.findViewById(R.id.ic_brush).performClick();
        // Left unfinished: OK finishes it.
        stroke(drawing, 250, 150, 250, 350, false);
        crop.findViewById(R.id.ic_ok).performClick();

        Bitmap mask = CommonUtilities.BitmapMask;
        // Three paths: the brush stroke, the eraser stroke and the unfinished stroke OK completed;
        // the move-mode stroke added none.
        assertEquals(3, DrawingView.paths.size());
        assertEquals(255, Color.alpha(mask.getPixel(60, 150)));
        assertEquals(0, Color.alpha(mask.getPixel(60, 200)));
        assertEquals(255, Color.alpha(mask.getPixel(60, 280)));
        assertEquals(0, Color.alpha(mask.getPixel(60, 330)));
        assertEquals(255, Color.alpha(mask.getPixel(250, 250)));
        // x 150 was only touched in move mode, so it stays clear.
        assertEquals(0, Color.alpha(mask.getPixel(150, 150)));
    }

    /**
     * The DrawingView must be the first child of fl_Editor; the cast fails if the layout puts
     * another view before it.
     */
    private static DrawingView drawingView(Activity crop) {
        return (DrawingView) ((FrameLayout) crop.findViewById(R.id.fl_Editor)).getChildAt(0);
    }

    /**
     * Events share one down time and advance 1 ms each; the ten MOVE steps are equal, e.g.
     * (60,100) to (60,300) moves 20 px per step. With lift false no ACTION_UP is sent, so the path
     * stays in progress.
     */
    private static void stroke(View view, float x1, float y1, float x2, float y2, boolean lift) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        if (lift) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x2, y2, 0));
        }
    }
}
