/*
 * Hosts the PhotoArt editing screens in R.id.Container, starting with PhotoArtMainFragment, and
 * loads an interstitial ad and a native ad on creation. Back presses are routed by the fragment
 * currently in the container. On the main fragment, back opens an exit dialog unless DialogCounter
 * is 1. On PhotoArtFinalImageFragment, the static Counter acts as a menu-depth code. Each known
 * nonzero value animates the current panel out to its parent with flyOut and sets Counter to the
 * parent's code, while 0 opens the exit dialog. Choosing Yes in the dialog clears the shared
 * drawing paths and mask, then moves to MainActivity.
 */
package com.soltevex.photoeditor.PhotoArt.activity;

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
import com.soltevex.photoeditor.PhotoArt.fragment.PhotoArtMainFragment;
import com.soltevex.photoeditor.PhotoArt.fragment.filter.PhotoArtFinalImageFragment;
import com.soltevex.photoeditor.PhotoArt.fragment.filter.PhotoArtStickerSupplierFragment;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.CommonUtilities;
import com.soltevex.photoeditor.activities.DrawingView;
import com.soltevex.photoeditor.activities.MainActivity;

public class PhotoArtFrameActivity extends AppCompatActivity {

    /**
     * Holds the most recently created instance so static code elsewhere can reach this activity.
     */
    public static AppCompatActivity activity;
    public static Bitmap bmpBlend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pip_activity_main2);
        AllInterstitialAdPriority.loadInterstitialAdLoaded(PhotoArtFrameActivity.this, "Fail");
        // A native ad is requested only if none is loaded yet.
        // CommonAdsWithMediumRectangle.nativeAd must be non-null before this check.
        if (!CommonAdsWithMediumRectangle.nativeAd.isAdLoaded()) {
            CommonAdsWithMediumRectangle.NativeAddForDialog(PhotoArtFrameActivity.this);
        }
        activity = this;
        PhotoArtMainFragment pipMainFragment = new PhotoArtMainFragment();
        // Replaces whatever is in Container with a new PhotoArtMainFragment on every onCreate.
        getSupportFragmentManager().beginTransaction().replace(R.id.Container, pipMainFragment).commit();
    }

    /**
     * Launches this activity with the given Uri attached as the intent's data.
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, PhotoArtFrameActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Decides what back does from the fragment currently in Container.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.Container);
        if (currentFragment instanceof PhotoArtMainFragment) {
            // When DialogCounter is 1, the back press is taken with no action at all.
            if (PhotoArtMainFragment.DialogCounter != 1) {

                ExitAppDialog exitAppDialog = new ExitAppDialog(this);
                exitAppDialog.setCanceledOnTouchOutside(false);
                exitAppDialog.setDialogType(4);
                exitAppDialog.setAnimationEnable(true);
                exitAppDialog.setTitleText("Start Service");
                exitAppDialog.setContentText("Application require permission to get news updates about this application");
                exitAppDialog.setPositiveListener("Yes", new ExitAppDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ExitAppDialog dialog) {
                        dialog.dismiss();
                        // Before leaving, clears the static drawing paths, the undo paths and the
                        // shared mask so the next editing session starts empty. Any exception here
                        // is ignored, so the screen change still happens.
                        System.gc();
                        try {
                            DrawingView.paths.clear();
                            DrawingView.undonePaths.clear();

                            CommonUtilities.BitmapMask = null;
                        } catch (Exception e) {
                        }
                        AllInterstitialAdPriority.ChangeActivity(PhotoArtFrameActivity.this, MainActivity.class, "true");
                    }
                });
                exitAppDialog.setNegativeListener("No", new ExitAppDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ExitAppDialog dialog) {
                        dialog.dismiss();
                    }
                });
                exitAppDialog.show();
            }
        } else if (currentFragment instanceof PhotoArtFinalImageFragment) {
            // Counter records which panel is open. Each case passes flyOut the panel being left
            // and the panel to return to, then sets Counter to that parent's value. For example,
            // from the font list (8), back returns to the text layout (5), the next back returns
            // to the main menu (0), and the next opens the exit dialog. A nonzero value with no
            // case does nothing.
            if (PhotoArtFinalImageFragment.Counter != 0) {
                switch (PhotoArtFinalImageFragment.Counter) {
                    case 1:
                        PhotoArtFinalImageFragment.flyOut(PhotoArtFinalImageFragment.LL_FilterMainMenu, PhotoArtFinalImageFragment.LL_MainMenu);
                        PhotoArtFinalImageFragment.Counter = 0;
                        // The header button shows ic_next when back reaches the top menu and
                        // ic_true when it stays inside a sub-panel.
                        PhotoArtFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;

                    case 2:
                        PhotoArtFinalImageFragment.flyOut(PhotoArtFinalImageFragment.fragment_Blur, PhotoArtFinalImageFragment.LL_MainMenu);
                        PhotoArtFinalImageFragment.Counter = 0;
                        PhotoArtFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;

                    case 3:
                        PhotoArtFinalImageFragment.flyOut(PhotoArtFinalImageFragment.StickerCategory, PhotoArtFinalImageFragment.LL_MainMenu);
                        PhotoArtFinalImageFragment.Counter = 0;
                        PhotoArtFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;

                    case 4:
                        // Goes from the sticker grid back to the category list, so Counter becomes
                        // 3 rather than 0.
                        PhotoArtFinalImageFragment.flyOut(PhotoArtFinalImageFragment.Sticker_recycler_view, PhotoArtFinalImageFragment.StickerCategory);
                        PhotoArtFinalImageFragment.Counter = 3;
                        PhotoArtFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;

                    case 5:
                        PhotoArtFinalImageFragment.flyOut(PhotoArtFinalImageFragment.LL_TextMainLayout, PhotoArtFinalImageFragment.LL_MainMenu);
                        PhotoArtFinalImageFragment.Counter = 0;
                        // Leaving the text layout also hides the text close button, which only
                        // shows while text editing is open.
                        PhotoArtFinalImageFragment.imgTextClose.setVisibility(View.GONE);
                        PhotoArtFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;

                    case 6:
                        PhotoArtFinalImageFragment.flyOut(PhotoArtFinalImageFragment.top_recycler_view, PhotoArtFinalImageFragment.LL_TextMainLayout);
                        PhotoArtFinalImageFragment.Counter = 5;
                        PhotoArtFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;

                    case 7:
                        PhotoArtFinalImageFragment.flyOut(PhotoArtFinalImageFragment.fragment_Blur, PhotoArtFinalImageFragment.LL_TextMainLayout);
                        PhotoArtFinalImageFragment.Counter = 5;
                        PhotoArtFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;

                    case 8:
                        PhotoArtFinalImageFragment.flyOut(PhotoArtFinalImageFragment.Fonts_recycler_view, PhotoArtFinalImageFragment.LL_TextMainLayout);
                        PhotoArtFinalImageFragment.Counter = 5;
                        PhotoArtFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;


                    case 9:
                        // Closing the download view returns to the category list it was opened
                        // from and reloads that list's data. Sticker mode goes back to 3, and ABC
                        // mode goes to 11, which from there returns to the main menu like 3 does.
                        if (PhotoArtFinalImageFragment.CategoryName.equals("Sticker")) {
                            PhotoArtFinalImageFragment.flyOut(PhotoArtFinalImageFragment.DownloadFragment, PhotoArtFinalImageFragment.MainContainerArea);
                            PhotoArtFinalImageFragment.Counter = 3;
                            PhotoArtFinalImageFragment.StickerCategoryData();
                            PhotoArtFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        } else {
                            PhotoArtFinalImageFragment.flyOut(PhotoArtFinalImageFragment.DownloadFragment, PhotoArtFinalImageFragment.MainContainerArea);
                            PhotoArtFinalImageFragment.Counter = 11;
                            PhotoArtFinalImageFragment.ABCCategoryData();
                            PhotoArtFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        }
                        break;

                    case 10:
                        // Goes from one category's download view back to the supplier list and
                        // rebinds it. Counter becomes 9, so the next back closes the whole
                        // download area.
                        PhotoArtFinalImageFragment.flyOut(PhotoArtStickerSupplierFragment.BackGroundFragment, PhotoArtStickerSupplierFragment.RL_SupplierMainFragment);
                        PhotoArtStickerSupplierFragment.BindData();
                        PhotoArtFinalImageFragment.Counter = 9;
                        PhotoArtFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;

                    case 11:
                        PhotoArtFinalImageFragment.flyOut(PhotoArtFinalImageFragment.StickerCategory, PhotoArtFinalImageFragment.LL_MainMenu);
                        PhotoArtFinalImageFragment.Counter = 0;
                        PhotoArtFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;
                    case 12:
                        // Goes from the filter submenu back to the filter menu, setting Counter to
                        // 1, so one more back reaches the main menu.
                        PhotoArtFinalImageFragment.flyOut(PhotoArtFinalImageFragment.LL_FilterSubMenu, PhotoArtFinalImageFragment.LL_FilterMenu);
                        PhotoArtFinalImageFragment.Counter = 1;
                        PhotoArtFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;
                }
            } else {

                // At the top menu (Counter 0), back opens the same exit dialog as on the main
                // fragment.
                ExitAppDialog exitAppDialog = new ExitAppDialog(this);
                exitAppDialog.setCanceledOnTouchOutside(false);
                exitAppDialog.setDialogType(4);
                exitAppDialog.setAnimationEnable(true);
                exitAppDialog.setTitleText("Start Service");
                exitAppDialog.setContentText("Application require permission to get news updates about this application");
                exitAppDialog.setPositiveListener("Yes", new ExitAppDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ExitAppDialog dialog) {
                        dialog.dismiss();
                        System.gc();
                        try {
                            DrawingView.paths.clear();
                            DrawingView.undonePaths.clear();

                            CommonUtilities.BitmapMask = null;
                        } catch (Exception e) {
                        }
                        AllInterstitialAdPriority.ChangeActivity(PhotoArtFrameActivity.this, MainActivity.class, "true");
                    }
                });
                exitAppDialog.setNegativeListener("No", new ExitAppDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ExitAppDialog dialog) {
                        dialog.dismiss();
                    }
                });
                exitAppDialog.show();
            }
        } else {
            // Any other fragment in the container gets the default back behavior.
            super.onBackPressed();
        }

    }



    }
