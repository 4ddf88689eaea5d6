/*
 * Hosts the light leak editor: it puts LightLeakesMainFragment into R.id.Container, clears the
 * shared drawing and mask state, and decides what the back key does for whichever fragment holds
 * the container. On the main fragment, back opens an exit dialog. On LightLeakesFinalImageFragment
 * it reads that fragment's static Counter as the current menu state, passes flyOut the views for
 * that state and for the one it returns to, and sets Counter to the parent state. The exit dialog
 * appears there only once Counter is 0. Confirming exit clears the drawing state again and moves
 * to MainActivity through AllInterstitialAdPriority.
 */
package com.soltevex.photoeditor.LightLeaks.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.soltevex.photoeditor.CommonPlace.AllInterstitialAdPriority;
import com.soltevex.photoeditor.CommonPlace.CommonAdsWithMediumRectangle;
import com.soltevex.photoeditor.Dialog.ExitAppDialog;
import com.soltevex.photoeditor.LightLeaks.fragment.LightLeakesMainFragment;
import com.soltevex.photoeditor.LightLeaks.fragment.filter.LightLeakesFinalImageFragment;
import com.soltevex.photoeditor.LightLeaks.fragment.filter.LightLeakesStickerSupplierFragment;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.AppPrefs;
import com.soltevex.photoeditor.Utils.CommonUtilities;
import com.soltevex.photoeditor.activities.DrawingView;
import com.soltevex.photoeditor.activities.MainActivity;

public class LightLeakesFrameActivity extends AppCompatActivity {

    /**
     * Static handle to the latest instance, set in onCreate and never cleared in this class, so
     * each new onCreate replaces it.
     */
    public static AppCompatActivity activity;
    public static Bitmap bmpBlend;
    AppPrefs appPrefs;
    public static int Counter = 0;


    /**
     * Starts this activity with uri as the intent data; onCreate here never reads
     * getIntent().getData(), so the uri only travels on the intent.
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, LightLeakesFrameActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pip_activity_main2);

        activity = this;
        appPrefs = new AppPrefs(this);

        // Starts loading an interstitial, and asks for the dialog native ad only when
        // CommonAdsWithMediumRectangle.nativeAd reports it is not already loaded, so nativeAd must
        // be non-null by this point.
        AllInterstitialAdPriority.loadInterstitialAdLoaded(this, "Fail");
        if (!CommonAdsWithMediumRectangle.nativeAd.isAdLoaded())
            CommonAdsWithMediumRectangle.NativeAddForDialog(this);

        // The main fragment replaces whatever is in R.id.Container; commit() only schedules the
        // transaction, so the fragment is attached after onCreate returns, not at this line.
        Fragment fragment = new LightLeakesMainFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.Container, fragment);
        fragmentTransaction.commit();

        // Clears the static undo and redo path lists and drops the shared mask so a session starts
        // empty. Any exception is swallowed, and because the three steps share one try, a failure
        // in an earlier clear skips the later ones, including nulling BitmapMask.
        try {
            DrawingView.paths.clear();
            DrawingView.undonePaths.clear();
            CommonUtilities.BitmapMask = null;
        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {
        // Back behaviour depends on the fragment now in the container; a null result, when nothing
        // is attached, fails both instanceof tests and falls to the default.
        Fragment fr = getSupportFragmentManager().findFragmentById(R.id.Container);
        if (fr instanceof LightLeakesMainFragment) {
            // While DialogCounter is 1 the key is consumed with no dialog and no super call, so
            // back does nothing.
            if (LightLeakesMainFragment.DialogCounter != 1) {
                ExitAppDialog exitAppDialog = new ExitAppDialog(this);
                exitAppDialog.setCanceledOnTouchOutside(false);
                exitAppDialog.setDialogType(4);
                exitAppDialog.setAnimationEnable(true);
                exitAppDialog.setTitleText("Start Service");
                exitAppDialog.setContentText("Application require permission to get news updates about this application");

                exitAppDialog.setPositiveListener("Yes", new ExitAppDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ExitAppDialog dialog) {
                        // Yes dismisses first, then repeats the onCreate cleanup so the shared
                        // drawing state does not carry into the next editor, then navigates to
                        // MainActivity through the ad helper.
                        dialog.dismiss();
                        System.gc();
                        try {
                            DrawingView.paths.clear();
                            DrawingView.undonePaths.clear();
                            CommonUtilities.BitmapMask = null;
                        } catch (Exception e) {
                        }
                        AllInterstitialAdPriority.ChangeActivity(LightLeakesFrameActivity.this, MainActivity.class, "true");

                    }
                });

                exitAppDialog.setNegativeListener("No", new ExitAppDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ExitAppDialog dialog) {
                        // No only closes the dialog and leaves the editor as it was.
                        dialog.dismiss();
                    }
                });
                exitAppDialog.show();
            }

        } else if (fr instanceof LightLeakesFinalImageFragment) {
            // Counter names the panel now open. Each case calls flyOut for that panel and the one
            // it came from, then writes the parent's value back. For example, 4 (sticker list)
            // returns to 3 (sticker category), and a further back from 3 returns to 0. The icon
            // becomes ic_next on reaching 0 and ic_true for any other state. Values with no case,
            // such as 13, hit default, and back does nothing.
            if (LightLeakesFinalImageFragment.Counter != 0) {
                switch (LightLeakesFinalImageFragment.Counter) {
                    case 1:
                        LightLeakesFinalImageFragment.flyOut(LightLeakesFinalImageFragment.LL_FilterMainMenu, LightLeakesFinalImageFragment.LL_MainMenu);
                        LightLeakesFinalImageFragment.Counter = 0;
                        LightLeakesFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;
                    case 2:
                        LightLeakesFinalImageFragment.flyOut(LightLeakesFinalImageFragment.fragment_Blur, LightLeakesFinalImageFragment.LL_MainMenu);
                        LightLeakesFinalImageFragment.Counter = 0;
                        LightLeakesFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);

                        break;
                    case 3:
                        LightLeakesFinalImageFragment.flyOut(LightLeakesFinalImageFragment.StickerCategory, LightLeakesFinalImageFragment.LL_MainMenu);
                        LightLeakesFinalImageFragment.Counter = 0;
                        LightLeakesFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;
                    case 4:
                        LightLeakesFinalImageFragment.flyOut(LightLeakesFinalImageFragment.Sticker_recycler_view, LightLeakesFinalImageFragment.StickerCategory);
                        LightLeakesFinalImageFragment.Counter = 3;
                        LightLeakesFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);

                        break;
                    case 5:
                        LightLeakesFinalImageFragment.flyOut(LightLeakesFinalImageFragment.LL_TextMainLayout, LightLeakesFinalImageFragment.LL_MainMenu);
                        LightLeakesFinalImageFragment.Counter = 0;
                        // The text panel's close button is hidden only when leaving state 5 for
                        // the main menu, not when stepping back from its sub-states 6 to 8.
                        LightLeakesFinalImageFragment.imgTextClose.setVisibility(View.GONE);
                        LightLeakesFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);

                        break;
                    case 7:
                        LightLeakesFinalImageFragment.flyOut(LightLeakesFinalImageFragment.fragment_Blur, LightLeakesFinalImageFragment.LL_TextMainLayout);
                        LightLeakesFinalImageFragment.Counter = 5;
                        LightLeakesFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);

                        break;
                    case 6:
                        LightLeakesFinalImageFragment.flyOut(LightLeakesFinalImageFragment.top_recycler_view, LightLeakesFinalImageFragment.LL_TextMainLayout);
                        LightLeakesFinalImageFragment.Counter = 5;
                        LightLeakesFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);

                        break;
                    case 8:
                        LightLeakesFinalImageFragment.flyOut(LightLeakesFinalImageFragment.Fonts_recycler_view, LightLeakesFinalImageFragment.LL_TextMainLayout);
                        LightLeakesFinalImageFragment.Counter = 5;
                        LightLeakesFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);

                        break;
                    case 9:
                        // CategoryName must be non-null here since equals is called on it. Both
                        // branches leave DownloadFragment for MainContainerArea: "Sticker" returns
                        // to state 3 and reloads sticker categories, while any other name goes to
                        // 11 and reloads the ABC categories.
                        if (LightLeakesFinalImageFragment.CategoryName.equals("Sticker")) {
                            LightLeakesFinalImageFragment.flyOut(LightLeakesFinalImageFragment.DownloadFragment, LightLeakesFinalImageFragment.MainContainerArea);
                            LightLeakesFinalImageFragment.Counter = 3;
                            LightLeakesFinalImageFragment.StickerCategoryData();
                            LightLeakesFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        } else {
                            LightLeakesFinalImageFragment.flyOut(LightLeakesFinalImageFragment.DownloadFragment, LightLeakesFinalImageFragment.MainContainerArea);
                            LightLeakesFinalImageFragment.Counter = 11;
                            LightLeakesFinalImageFragment.ABCCategoryData();
                            LightLeakesFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        }

                        break;
                    case 10:
                        // State 10 belongs to LightLeakesStickerSupplierFragment: its background
                        // panel is paired with its main layout, its data is rebound, and Counter
                        // drops to 9.
                        LightLeakesFinalImageFragment.flyOut(LightLeakesStickerSupplierFragment.BackGroundFragment, LightLeakesStickerSupplierFragment.RL_SupplierMainFragment);
                        LightLeakesStickerSupplierFragment.BindData();
                        LightLeakesFinalImageFragment.Counter = 9;
                        LightLeakesFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;
                    case 11:
                        LightLeakesFinalImageFragment.flyOut(LightLeakesFinalImageFragment.StickerCategory, LightLeakesFinalImageFragment.LL_MainMenu);
                        LightLeakesFinalImageFragment.Counter = 0;
                        LightLeakesFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;
                    case 12:
                        // 12 is a filter sub-menu: back returns to the filter menu at state 1, and
                        // a further back from 1 reaches the main menu at 0.
                        LightLeakesFinalImageFragment.flyOut(LightLeakesFinalImageFragment.LL_FilterSubMenu, LightLeakesFinalImageFragment.LL_FilterMenu);
                        LightLeakesFinalImageFragment.Counter = 1;
                        LightLeakesFinalImageFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;
                    default:
                        break;
                }
            } else {
                // Counter 0 means no panel is open, so back offers the same exit dialog as the
                // main fragment, but without the DialogCounter check.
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
                        AllInterstitialAdPriority.ChangeActivity(LightLeakesFrameActivity.this, MainActivity.class, "true");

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
            // Any other fragment, or none, gets the default back handling.
            super.onBackPressed();
        }
    }

}
