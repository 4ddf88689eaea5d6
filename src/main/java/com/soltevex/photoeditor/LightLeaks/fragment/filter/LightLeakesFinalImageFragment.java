package com.soltevex.photoeditor.LightLeaks.fragment.filter;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The final editor of the three tools. (Plain compiling form; its panels come with issue 9.)
 */
public class LightLeakesFinalImageFragment extends Fragment {
    public static int Counter = 0;
    public static String CategoryName = "Sticker";
    public static ImageView imgButtonImage, imgTextClose;
    public static TextView textbubble;
    public static View LL_MainMenu, LL_FilterMainMenu, LL_FilterMenu, LL_FilterSubMenu, fragment_Blur,
            LL_TextMainLayout, DownloadFragment, MainContainerArea;
    public static RecyclerView StickerCategory, Sticker_recycler_view, top_recycler_view, Fonts_recycler_view;

    public static void flyOut(final View view, final View viewFlyIn) {
    }

    public static void StickerCategoryData() {
    }

    public static void ABCCategoryData() {
    }

    public static void AddStickers(Bitmap bitmap) {
    }

    public static void displayAds() {
    }
}
