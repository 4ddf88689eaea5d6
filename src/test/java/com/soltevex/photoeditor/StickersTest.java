/*
 * Walks the sticker screens of the Light Leaks final editor, LightLeakesFinalImageFragment,
 * against a ContentServer on port 8765 that serves the catalogue and the downloads. The fragment
 * keeps its lists, containers and a Counter in static fields, which the tests read through the
 * static import and compare after each tap or back press. downloadFirstCategory goes from a menu
 * button through the supplier and download lists to Download, then completes or fails the queued
 * download through AppRunner; placeFirstSticker adds a sticker to the picture. tapItem and back
 * idle 800 ms after each action so the next screen is in place before it is read.
 */
package com.soltevex.photoeditor;

import android.app.Application;
import android.app.DownloadManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevex.photoeditor.LightLeaks.activity.LightLeakesFrameActivity;
import com.soltevex.photoeditor.LightLeaks.fragment.filter.LightLeakesFinalImageFragment;
import com.soltevex.photoeditor.LightLeaks.fragment.filter.LightLeakesStickersDownloadFragment;
import com.soltevex.photoeditor.Utils.CommonUtilities;
import com.soltevex.photoeditor.activities.Splash;
import com.soltevex.photoeditor.multiTouchLib.MultiTouchListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import contentserver.ContentServer;

import static com.soltevex.photoeditor.LightLeaks.fragment.filter.LightLeakesFinalImageFragment.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ContentServer server;
    private LightLeakesFrameActivity activity;
    private View root;

    /**
     * A first online launch (addresses, tables, catalogue), then the final editor as the Light
     * Leaks tool opens it.
     */
    @Before
    public void openFinalEditor() throws Exception {
        // Started before Splash so the first launch can reach it; stopServer frees the port for
        // the next test.
        server = ContentServer.start(8765);
        AppRunner.follow(AppRunner.start(Splash.class), 3000);
        // One 200 by 150 bitmap serves as both the input photo and the final image.
        CommonUtilities.bitmap = CommonUtilities.FinalBitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        activity = AppRunner.start(LightLeakesFrameActivity.class);
        // The final fragment is put in Container directly, and root is its view, where the menu
        // buttons are found.
        LightLeakesFinalImageFragment fragment = new LightLeakesFinalImageFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.Container, fragment).commit();
        AppRunner.idle(200);
        root = fragment.getView();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The position must already have a laid-out holder, or findViewHolderForAdapterPosition
     * returns null and this throws. An id of 0 taps the whole row; any other id taps that child
     * view.
     */
    private void tapItem(View list, int position, int id) {
        View item = ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? item : item.findViewById(id)).performClick();
        AppRunner.idle(800);
    }

    private void back() {
        activity.onBackPressed();
        AppRunner.idle(800);
    }

    private RecyclerView suppliers() {
        return (RecyclerView) DownloadFragment.findViewById(R.id.background_category_recycler);
    }

    /**
     * Returns e.g. "Hearts:Done": the category name, a colon, then its status text.
     */
    private String label(int position) {
        View row = suppliers().findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.txtThemeName)).getText() + ":" + ((TextView) row.findViewById(R.id.free)).getText();
    }

    /**
     * From the menu button of a kind, opens the supplier (9) and the first category's download
     * list (10), and presses Download.
     */
    private void downloadFirstCategory(int menuButton, int status) throws Exception {
        root.findViewById(menuButton).performClick();
        AppRunner.idle(800);
        // Tapping the first category entry shows DownloadFragment with the supplier list and hides
        // MainContainerArea.
        tapItem(StickerCategory, 0, 0);
        assertEquals(9, Counter);
        assertEquals(View.VISIBLE, DownloadFragment.getVisibility());
        assertEquals(View.GONE, MainContainerArea.getVisibility());
        tapItem(suppliers(), 0, R.id.RL_TextMore);
        assertEquals(10, Counter);
        // The download list holds two items for the first category.
        assertEquals(2, ((RecyclerView) DownloadFragment.findViewById(R.id.sticker_recycler)).getAdapter().getItemCount());
        LightLeakesStickersDownloadFragment.btnDownload.performClick();
        // Any status other than successful fails the download.
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            AppRunner.completeDownloads(app);
        } else {
            AppRunner.failDownloads(app);
        }
        AppRunner.idle(300);
    }

    /**
     * Taps the first sticker of the category at position in StickerCategory; returns the view
     * placed on the picture.
     */
    private ImageView placeFirstSticker(int position) {
        // The child count before the tap is the index the new sticker takes, e.g. with 2 children
        // it becomes child 2.
        int children = ((ViewGroup) MainContainerArea).getChildCount();
        tapItem(StickerCategory, position, 0);
        // Tapping a category leaves Counter at 4, with its two stickers listed.
        assertEquals(4, Counter);
        assertEquals(2, Sticker_recycler_view.getAdapter().getItemCount());
        tapItem(Sticker_recycler_view, 0, R.id.imgStickerIcon);
        assertEquals(children + 1, ((ViewGroup) MainContainerArea).getChildCount());
        ImageView sticker = (ImageView) ((ViewGroup) MainContainerArea).getChildAt(children);
        assertNotNull(((BitmapDrawable) sticker.getDrawable()).getBitmap());
        return sticker;
    }

    private File stickers(String path) {
        // Paths are relative to StickerSDCardPath on external storage.
        return new File(Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + path);
    }

    @Test
    public void stickerCategoryDownloadsShowsDoneAndItsStickerGoesMovableOnThePicture() throws Exception {
        downloadFirstCategory(R.id.txtSticker, DownloadManager.STATUS_SUCCESSFUL);
        // A successful download unpacks into the category folder, with images under 256, and
        // removes the zip from temp.
        assertTrue(stickers("Hearts/banner.jpg").exists());
        assertTrue(stickers("Hearts/256/heart1.png").exists());
        assertFalse(stickers("temp/Hearts.zip").exists());

        back();
        assertEquals(9, Counter);
        // Back to the supplier list with Counter 9: Hearts now reads Done, Stars still Free.
        assertEquals("Hearts:Done Stars:Free", label(0) + " " + label(1));
        tapItem(suppliers(), 0, R.id.RL_TextMore);
        assertEquals(9, Counter);
        // Tapping a downloaded category stays on the list and only shows a toast.
        assertEquals("Hearts Downloaded", ShadowToast.getTextOfLatestToast());
        // The downloaded row's holder, bound again to a category not downloaded, offers it.
        RecyclerView.ViewHolder holder = suppliers().findViewHolderForAdapterPosition(0);
        // bindViewHolder has to reset the status text, so a reused Done row shows Free for Stars.
        suppliers().getAdapter().bindViewHolder(holder, 1);
        assertEquals("Free", ((TextView) holder.itemView.findViewById(R.id.free)).getText().toString());

        back();
        assertEquals(3, Counter);
        assertEquals(View.VISIBLE, MainContainerArea.getVisibility());
        // Two entries after the download; the failed-download test sees only one.
        assertEquals(2, StickerCategory.getAdapter().getItemCount());
        // Position 1 is the new category; its sticker gets a MultiTouchListener so it can be moved
        // on the picture.
        ImageView sticker = placeFirstSticker(1);
        assertTrue(shadowOf(sticker).getOnTouchListener() instanceof MultiTouchListener);
    }

    @Test
    public void letterCategoryDownloadsUnderAbcAndBackReturnsToTheLetters() throws Exception {
        downloadFirstCategory(R.id.txtABC, DownloadManager.STATUS_SUCCESSFUL);
        assertTrue(stickers("abc/Letters/256/a.png").exists());
        // Letter categories go under abc, not directly under the sticker folder.
        assertFalse(stickers("Letters").exists());

        back();
        assertEquals("Letters:Done", label(0));
        back();
        // Two backs lead to Counter 11, with Letters as the second entry of StickerCategory.
        assertEquals(11, Counter);
        assertEquals("Letters", ((TextView) StickerCategory.findViewHolderForAdapterPosition(1).itemView).getText());
        placeFirstSticker(1);

        back();
        back();
        root.findViewById(R.id.txtSticker).performClick();
        AppRunner.idle(800);
        // Back on the sticker menu the list still has one entry: the letter download does not join
        // it.
        assertEquals(1, StickerCategory.getAdapter().getItemCount());
    }

    @Test
    public void failedDownloadLeavesTheCategoryToDownload() throws Exception {
        downloadFirstCategory(R.id.txtSticker, DownloadManager.STATUS_FAILED);
        // A failed download leaves no category folder, the button still says Download and the row
        // stays Free.
        assertFalse(stickers("Hearts").exists());
        assertEquals("Download", LightLeakesStickersDownloadFragment.btnDownload.getText());
        back();
        assertEquals("Hearts:Free", label(0));
        back();
        assertEquals(1, StickerCategory.getAdapter().getItemCount());
    }
}
