/*
 * Drives the Light Leaks tool's final editor panel by panel with native graphics. Before each test
 * a 200x150 picture is put in CommonUtilities' static fields, LightLeakesFinalImageFragment is
 * placed in the activity's Container, and taps go to the fragment's views. Which panel is open is
 * read from the fragment's statically imported Counter and view fields. The tests see these
 * levels: 0 main menu, 1 filter menu, 12 filter strength, 2 blur, 5 text, 6 colour, 7 text size
 * and 8 font. Back presses go through the activity and close one level at a time.
 */
package com.soltevex.photoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.facebook.ads.NativeAd;
import com.soltevex.photoeditor.CommonPlace.CommonAdsWithMediumRectangle;
import com.soltevex.photoeditor.Dialog.ExitAppDialog;
import com.soltevex.photoeditor.LightLeaks.activity.LightLeakesFrameActivity;
import com.soltevex.photoeditor.LightLeaks.fragment.filter.LightLeakesFinalImageFragment;
import com.soltevex.photoeditor.Utils.CommonUtilities;
import com.soltevex.photoeditor.activities.GalleryView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import static com.soltevex.photoeditor.LightLeaks.fragment.filter.LightLeakesFinalImageFragment.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalEditorTest {
    private LightLeakesFrameActivity activity;
    private View root;

    /**
     * The picture a tool composed (left half red, right half blue), shown in the final editor as
     * the tool's next button opens it.
     */
    @Before
    public void openFinalEditor() {
        // Red over columns 0 to 99 and blue over 100 to 199, so the seam between x=99 and x=100
        // shows whether a blur mixes the halves.
        Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 150; y++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        // Both statics point at the same bitmap and are set before the activity and fragment are
        // created.
        CommonUtilities.bitmap = picture;
        CommonUtilities.FinalBitmap = picture;
        CommonAdsWithMediumRectangle.nativeAd = new NativeAd(RuntimeEnvironment.getApplication(), "");
        activity = AppRunner.start(LightLeakesFrameActivity.class);
        LightLeakesFinalImageFragment fragment = new LightLeakesFinalImageFragment();
        // commit() only schedules the transaction, and the idle runs it, so getView() returns the
        // built view rather than null.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.Container, fragment).commit();
        AppRunner.idle(200);
        root = fragment.getView();
    }

    /**
     * The 800 ms idle lets posted and delayed work from the click finish before anything is
     * checked.
     */
    private void click(int id) {
        root.findViewById(id).performClick();
        AppRunner.idle(800);
    }

    private void tapItem(View list, int position) {
        ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRunner.idle(800);
    }

    private void back() {
        activity.onBackPressed();
        AppRunner.idle(800);
    }

    /**
     * The icon is matched by the drawable resource id it was created from, so any drawable built
     * from the same resource counts.
     */
    private void assertLevel(int counter, int icon, View panel) {
        assertEquals(counter, Counter);
        assertEquals(icon, shadowOf(imgButtonImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void filterTapInstallsItsFilterAndBackWalksOutOfTheFilterPanels() {
        click(R.id.txtFilter);
        assertLevel(1, R.drawable.ic_true, LL_FilterMainMenu);
        assertEquals(View.GONE, LL_MainMenu.getVisibility());

        // The first filter in the list is sepia, and tapping it moves straight to level 12.
        tapItem(LL_FilterMenu, 0);
        GPUImageView gpuImageView = (GPUImageView) root.findViewById(R.id.GPUImageView);
        assertTrue(gpuImageView.getFilter() instanceof GPUImageSepiaFilter);
        assertLevel(12, R.drawable.ic_true, LL_FilterSubMenu);
        ((SeekBar) LL_FilterSubMenu).setProgress(25);
        // Progress 25 leaves the sepia filter's intensity field at 0.5, read by reflection.
        assertEquals(0.5f, (float) ReflectionHelpers.getField(gpuImageView.getFilter(), "intensity"), 0.001f);

        // From level 12, back shows the filter list again at level 1, then the main menu at level
        // 0 with the next icon, and a third back opens the exit dialog.
        back();
        assertLevel(1, R.drawable.ic_true, LL_FilterMenu);
        assertEquals(View.GONE, LL_FilterSubMenu.getVisibility());
        back();
        assertLevel(0, R.drawable.ic_next, LL_MainMenu);
        assertEquals(View.GONE, LL_FilterMainMenu.getVisibility());
        back();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitAppDialog);
    }

    @Test
    public void textIsPlacedWithAColourAndAFontAndTheButtonWalksBack() {
        click(R.id.txtText);
        assertLevel(5, R.drawable.ic_true, LL_TextMainLayout);
        ((EditText) root.findViewById(R.id.edtText)).setText("Hello");
        // Adding puts the typed text on the picture and shows its close control.
        click(R.id.imgAddText);
        assertEquals("Hello", textbubble.getText().toString());
        assertEquals(View.VISIBLE, textbubble.getVisibility());
        assertEquals(View.VISIBLE, imgTextClose.getVisibility());

        click(R.id.txtColour);
        assertLevel(6, R.drawable.ic_true, top_recycler_view);
        // Item 2 of the colour list is red.
        tapItem(top_recycler_view, 2);
        assertEquals(Color.RED, textbubble.getCurrentTextColor());
        back();
        assertLevel(5, R.drawable.ic_true, LL_TextMainLayout);

        // The font list holds two fonts.
        click(R.id.txtFont);
        assertLevel(8, R.drawable.ic_true, Fonts_recycler_view);
        assertEquals(2, Fonts_recycler_view.getAdapter().getItemCount());
        Typeface before = textbubble.getTypeface();
        // The click goes to the item's txtfonts view, not to the row, and nothing is idled, so the
        // typeface must change during the click; the two typefaces are compared by identity.
        Fonts_recycler_view.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtfonts).performClick();
        assertNotSame(before, textbubble.getTypeface());

        // At level 8 the top button returns to the text level, as back does.
        click(R.id.imgButtonImage);
        assertLevel(5, R.drawable.ic_true, LL_TextMainLayout);
        // Leaving the text panel hides the close control but keeps the text on the picture.
        back();
        assertLevel(0, R.drawable.ic_next, LL_MainMenu);
        assertEquals(View.GONE, imgTextClose.getVisibility());
        assertEquals(View.VISIBLE, textbubble.getVisibility());
    }

    @Test
    public void blurPanelBlursThePictureFromTheMenuAndSizesTheTextFromTheTextPanel() throws Exception {
        GPUImageView gpuImageView = (GPUImageView) root.findViewById(R.id.GPUImageView);
        click(R.id.txtBlur);
        assertLevel(2, R.drawable.ic_true, fragment_Blur);
        ((SeekBar) fragment_Blur).setProgress(40);
        // x=99 is the last red column, so a pixel with both red and blue in it shows the blur
        // crossed the seam.
        int edge = gpuImageView.capture().getPixel(99, 75);
        assertTrue(Color.red(edge) > 0 && Color.blue(edge) > 0);
        back();

        float size = textbubble.getTextSize();
        // Text then Size opens level 7, which reuses the blur seek bar.
        click(R.id.txtText);
        click(R.id.txtSize);
        assertLevel(7, R.drawable.ic_true, fragment_Blur);
        // The seek bar now changes only the text size, and the capture is checked to be the same
        // object as before the change.
        Bitmap blurred = gpuImageView.capture();
        ((SeekBar) fragment_Blur).setProgress(80);
        assertTrue(textbubble.getTextSize() > size);
        assertSame(blurred, gpuImageView.capture());
    }

    @Test
    public void saveWritesThePictureWithItsTextIntoMyWorkAndOpensGalleryView() throws Exception {
        // Text is added and the panel left, so level 0 and the next icon are showing when
        // imgButtonImage is clicked to save.
        click(R.id.txtText);
        ((EditText) root.findViewById(R.id.edtText)).setText("WWWW");
        click(R.id.imgAddText);
        back();

        click(R.id.imgButtonImage);
        // The save lands in MyWork under external storage, and exactly one file is expected there.
        File[] saved = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.MyWork).listFiles();
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        // The file keeps the picture's 200x150 size, and two corner pixels keep their colours, so
        // the text did not cover them.
        assertEquals(200, picture.getWidth());
        assertEquals(150, picture.getHeight());
        assertEquals(Color.RED, picture.getPixel(5, 5));
        assertEquals(Color.BLUE, picture.getPixel(195, 5));
        // Any pixel that is neither pure red nor pure blue counts as drawn text.
        int textPixels = 0;
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 150; y++) {
                int pixel = picture.getPixel(x, y);
                textPixels += pixel != Color.RED && pixel != Color.BLUE ? 1 : 0;
            }
        }
        assertTrue(textPixels > 0);

        // Saving also opens GalleryView.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryView.class.getName(), next.getComponent().getClassName());
    }
}
