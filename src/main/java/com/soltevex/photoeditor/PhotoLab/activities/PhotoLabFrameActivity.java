/*
 * Hosts the PhotoLab editing screens. It loads ads, stores itself in a static field and places
 * PhotoLabMainFragment in the Container view. Back presses are driven by
 * PhotoLabFinalImageFragment.Counter, where each nonzero value names an open panel. A back press
 * slides that panel out and sets the counter to the value of the panel underneath. With the
 * counter at 0, or on the main fragment, back instead shows an exit dialog that clears the drawing
 * state and switches to MainActivity. Back on any other fragment gets the default behaviour.
 */
package com.soltevex.photoeditor.PhotoLab.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.soltevex.photoeditor.CommonPlace.AllInterstitialAdPriority;
import com.soltevex.photoeditor.CommonPlace.CommonAdsWithMediumRectangle;
import com.soltevex.photoeditor.Dialog.ExitAppDialog;
import com.soltevex.photoeditor.PhotoLab.fragments.PhotoLabMainFragment;
import com.soltevex.photoeditor.PhotoLab.fragments.filter.PhotoLabFinalImageFragment;
import com.soltevex.photoeditor.PhotoLab.fragments.filter.PhotoLabStickerSupplierFragment;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.CommonUtilities;
import com.soltevex.photoeditor.activities.DrawingView;
import com.soltevex.photoeditor.activities.MainActivity;

public class PhotoLabFrameActivity extends AppCompatActivity {
    public static Bitmap bmpBlend;
    /**
     * Set in onCreate so that other classes can reach the running instance through a static
     * reference.
     */
    public static AppCompatActivity activity;


    /**
     * Starts this activity with an explicit intent that carries the given uri as its data.
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, PhotoLabFrameActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pip_activity_main2);

        AllInterstitialAdPriority.loadInterstitialAdLoaded(PhotoLabFrameActivity.this, "Fail");

        /*Common Native */
        if (!CommonAdsWithMediumRectangle.nativeAd.isAdLoaded()) {
            CommonAdsWithMediumRectangle.NativeAddForDialog(PhotoLabFrameActivity.this);
        }
        activity = PhotoLabFrameActivity.this;

        PhotoLabMainFragment mainFragment = new PhotoLabMainFragment();
        // replace swaps out anything already in Container. The transaction is not added to the
        // back stack, so back handling relies entirely on onBackPressed below.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.Container, mainFragment)
                .commit();

    }


    @Override
    public void onBackPressed() {
        // The fragment currently in Container decides which back-press branch runs.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.Container);
        if (currentFragment instanceof PhotoLabMainFragment) {
            // When DialogCounter is 1, the back press is consumed and nothing happens.
            if (PhotoLabMainFragment.DialogCounter != 1) {
                final ExitAppDialog exitappdialog = new ExitAppDialog(this);
                exitappdialog.setCanceledOnTouchOutside(false);
                exitappdialog.setDialogType(4);
                exitappdialog.setAnimationEnable(true);
                exitappdialog.setTitleText("Start Service");
                exitappdialog.setContentText("Application require permission to get news updates about this application");
                // On confirmation, the drawing paths, the undo stack and the bitmap mask are
                // cleared inside a try that ignores any failure, and then the app moves to
                // MainActivity.
                exitappdialog.setPositiveListener("Yes", new ExitAppDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ExitAppDialog dialog) {
                        dialog.dismiss();
                        System.gc();
                        try {
                            DrawingView.paths.clear();
                            DrawingView.undonePaths.clear();
                            CommonUtilities.BitmapMask = null;
                        } catch (Exception ex) {

                        }
                        AllInterstitialAdPriority.ChangeActivity(PhotoLabFrameActivity.this, MainActivity.class, "true");
                    }
                });
                exitappdialog.setNegativeListener("No", new ExitAppDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ExitAppDialog dialog) {
                        dialog.dismiss();
                    }
                });
                exitappdialog.show();
            }
        } else if (currentFragment instanceof PhotoLabFinalImageFragment) {
            // Each case slides out the open panel and sets Counter to the panel it returns to. The
            // icon becomes ic_true on a sub-panel and ic_next when back at the main menu (0). For
            // example, from the sticker list (4) back goes to the categories (3), and a second
            // back goes to the main menu (0). A nonzero value outside 1 to 12 matches no case, so
            // back does nothing.
            if (PhotoLabFinalImageFragment.Counter != 0) {
                switch (PhotoLabFinalImageFragment.Counter) {
                    case 1:
                        PhotoLabFinalImageFragment.flyOut(PhotoLabFinalImageFragment.LL_FilterMainMenu, PhotoLabFinalImageFragment.LL_MainMenu);
                        PhotoLabFinalImageFragment.Counter = 0;
                        PhotoLabFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;
                    case 2:
                        PhotoLabFinalImageFragment.flyOut(PhotoLabFinalImageFragment.fragment_Blur, PhotoLabFinalImageFragment.LL_MainMenu);
                        PhotoLabFinalImageFragment.Counter = 0;
                        PhotoLabFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;

                    case 3:
                        PhotoLabFinalImageFragment.flyOut(PhotoLabFinalImageFragment.StickerCategory, PhotoLabFinalImageFragment.LL_MainMenu);
                        PhotoLabFinalImageFragment.Counter = 0;
                        PhotoLabFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;
                    case 4:
                        PhotoLabFinalImageFragment.flyOut(PhotoLabFinalImageFragment.Sticker_recycler_view, PhotoLabFinalImageFragment.StickerCategory);
                        PhotoLabFinalImageFragment.Counter = 3;
                        PhotoLabFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;

                    case 5:
                        PhotoLabFinalImageFragment.flyOut(PhotoLabFinalImageFragment.LL_TextMainLayout, PhotoLabFinalImageFragment.LL_MainMenu);
                        PhotoLabFinalImageFragment.Counter = 0;
                        PhotoLabFinalImageFragment.imgTextClose.setVisibility(View.GONE);
                        PhotoLabFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;
                    case 6:
                        PhotoLabFinalImageFragment.flyOut(PhotoLabFinalImageFragment.top_recycler_view, PhotoLabFinalImageFragment.LL_TextMainLayout);
                        PhotoLabFinalImageFragment.Counter = 5;
                        PhotoLabFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;
                    case 7:
                        PhotoLabFinalImageFragment.flyOut(PhotoLabFinalImageFragment.fragment_Blur, PhotoLabFinalImageFragment.LL_TextMainLayout);
                        PhotoLabFinalImageFragment.Counter = 5;
                        PhotoLabFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;
                    case 8:
                        PhotoLabFinalImageFragment.flyOut(PhotoLabFinalImageFragment.Fonts_recycler_view, PhotoLabFinalImageFragment.LL_TextMainLayout);
                        PhotoLabFinalImageFragment.Counter = 5;
                        PhotoLabFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;
                    case 9:
                        // Leaving the download view returns to the sticker categories (3) when
                        // CategoryName is "Sticker". Otherwise it returns to the ABC categories,
                        // tracked as 11, and reloads that data.
                        if (PhotoLabFinalImageFragment.CategoryName.equals("Sticker")) {
                            PhotoLabFinalImageFragment.flyOut(PhotoLabFinalImageFragment.DownloadFragment, PhotoLabFinalImageFragment.MainContainerArea);
                            PhotoLabFinalImageFragment.Counter = 3;
                            PhotoLabFinalImageFragment.StickerCategoryData();
                            PhotoLabFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        } else {
                            PhotoLabFinalImageFragment.flyOut(PhotoLabFinalImageFragment.DownloadFragment, PhotoLabFinalImageFragment.MainContainerArea);
                            PhotoLabFinalImageFragment.Counter = 11;
                            PhotoLabFinalImageFragment.ABCCategoryData();
                            PhotoLabFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        }

                        break;

                    // This case leaves the supplier's download container and rebinds the supplier
                    // list, so rows downloaded in the meantime show as done. Full chains are 10,
                    // 9, 3, 0 for stickers and 10, 9, 11, 0 for ABC.
                    case 10:
                        PhotoLabFinalImageFragment.flyOut(PhotoLabStickerSupplierFragment.BackGroundFragment, PhotoLabStickerSupplierFragment.RL_SupplierMainFragment);
                        PhotoLabStickerSupplierFragment.BindData();
                        PhotoLabFinalImageFragment.Counter = 9;
                        PhotoLabFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;

                    case 11:
                        // Case 11 is the ABC counterpart of case 3 and closes the category panel
                        // back to the main menu.
                        PhotoLabFinalImageFragment.flyOut(PhotoLabFinalImageFragment.StickerCategory, PhotoLabFinalImageFragment.LL_MainMenu);
                        PhotoLabFinalImageFragment.Counter = 0;
                        PhotoLabFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;
                    case 12:
                        // This case goes from the filter sub-menu back to the filter menu (1), and
                        // a further back press then returns to the main menu through case 1.
                        PhotoLabFinalImageFragment.flyOut(PhotoLabFinalImageFragment.LL_FilterSubMenu, PhotoLabFinalImageFragment.LL_FilterMenu);
                        PhotoLabFinalImageFragment.Counter = 1;
                        PhotoLabFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;
                }
            } else {
                // With Counter at 0, back shows the same exit confirmation used on the main
                // fragment.
                final ExitAppDialog exitappdialog = new ExitAppDialog(this);
                exitappdialog.setCanceledOnTouchOutside(false);
                exitappdialog.setDialogType(4);
                exitappdialog.setAnimationEnable(true);
                exitappdialog.setTitleText("Start Service");
                exitappdialog.setContentText("Application require permission to get news updates about this application");
                exitappdialog.setPositiveListener("Yes", new ExitAppDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ExitAppDialog dialog) {
                        dialog.dismiss();
                        System.gc();
                        try {
                            DrawingView.paths.clear();
                            DrawingView.undonePaths.clear();
                            CommonUtilities.BitmapMask = null;
                        } catch (Exception ex) {

                        }
                        AllInterstitialAdPriority.ChangeActivity(PhotoLabFrameActivity.this, MainActivity.class, "true");
                    }
                });
                exitappdialog.setNegativeListener("No", new ExitAppDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ExitAppDialog dialog) {
                        dialog.dismiss();
                    }
                });
                exitappdialog.show();
            }

        } else {
            // Back on any other fragment falls through to the default activity behaviour.
            super.onBackPressed();
        }
    }


}
