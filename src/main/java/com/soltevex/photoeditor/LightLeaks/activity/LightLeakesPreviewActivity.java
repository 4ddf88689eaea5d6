/*
 * Runs the pick-and-crop flow for the light leak screens. pickFromGallery sends a chooser through
 * the static activity field, and onActivityResult passes the chosen uri to startCropActivity,
 * which configures UCrop by the static counter. The crop result reaches handleCropResult or
 * handleCropError. handleCropResult loads the image into CommonUtilities.bitmap, rescales it
 * against the display and keeps a half-size copy in CommonUtilities.BlurBitmap. Because these
 * values are read from static fields, counter and Cat must be set and onCreate must have run
 * before pickFromGallery is called.
 */
package com.soltevex.photoeditor.LightLeaks.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.soltevex.photoeditor.CommonPlace.AllInterstitialAdPriority;
import com.soltevex.photoeditor.CommonPlace.onInterstitialAdsClose;
import com.soltevex.photoeditor.LightLeaks.fragment.LightLeakesPreviewFragment;
import com.soltevex.photoeditor.PhotoArt.fragment.PhotoArtFrameFragment;
import com.soltevex.photoeditor.PhotoLab.fragments.PhotoLabFrameFragment;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.AppPrefs;
import com.soltevex.photoeditor.Utils.CommonUtilities;
import com.soltevex.photoeditor.activities.MainActivity;
import com.soltevex.photoeditor.activities.cropimage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;

/**
 * Shows the preview, picks a photo from the gallery, crops it with UCrop and fits the result to
 * the screen. When Cat is 1 it then opens nextActivity(), cropimage here.
 */
public class LightLeakesPreviewActivity extends AppCompatActivity {

    /**
     * Set in onCreate; pickFromGallery launches the chooser from it, so results return to the most
     * recently created instance.
     */
    public static AppCompatActivity activity;
    public static Bitmap bmpBlend;
    AppPrefs appPrefs;
    /**
     * Used only by handleCropError's log line.
     */
    private String TAG = "BokehFrameActivity";
    /**
     * Request code for the gallery chooser; onActivityResult tells it apart from
     * UCrop.REQUEST_CROP.
     */
    private static final int REQUEST_SELECT_PICTURE = 1;
    /**
     * Selects the crop setup in startCropActivity: 1 square, 2 fixed 3:4, 3 a list of landscape
     * ratios, 4 free-style. Any other value never calls withOptions, so UCrop keeps its defaults.
     */
    public static int counter;
    /**
     * Only the value 1 leads on to nextActivity() after a crop.
     */
    public static int Cat;
    /**
     * Every crop writes to the same cache file, SampleCropImage.jpg, replacing the previous
     * result.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    public static boolean flag;

    /**
     * Starts this screen with uri as data; nothing in this class reads the intent data back.
     */
    public static void startWithUri(@NonNull Context context, @NonNull Uri uri) {
        Intent intent = new Intent(context, LightLeakesPreviewActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pip_activity_main2);

        activity = this;
        appPrefs = new AppPrefs(this);

        AllInterstitialAdPriority.loadInterstitialAdLoaded(this, "Fail");

        // listFragment() is called here, so overriding it changes the hosted fragment without
        // touching onCreate.
        Fragment fragment = listFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.Container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * The theme list this screen hosts.
     */
    protected Fragment listFragment() {
        return new LightLeakesPreviewFragment();
    }

    /**
     * The list's DialogCounter: 1 while its download panel is shown.
     */
    protected int dialogCounter() {
        return LightLeakesPreviewFragment.DialogCounter;
    }

    /**
     * The screen a crop leads to when Cat is 1.
     */
    protected Class nextActivity() {
        return cropimage.class;
    }

    @Override
    public void onBackPressed() {
        Fragment fr = getSupportFragmentManager().findFragmentById(R.id.Container);
        // Only these three fragment types take the ad-helper route below; any other fragment, or
        // none, falls to super.
        if (fr instanceof LightLeakesPreviewFragment || fr instanceof PhotoArtFrameFragment || fr instanceof PhotoLabFrameFragment) {
            // Back goes to MainActivity through the ad helper instead of the default behaviour.
            // While the list's DialogCounter is 1 it is ignored.
            if (dialogCounter() != 1)
                AllInterstitialAdPriority.ChangeActivity(LightLeakesPreviewActivity.this, MainActivity.class, "true");
        } else {
            super.onBackPressed();
        }
    }

    private void handleCropResult(@NonNull Intent result) {
        // UCrop.getOutput gives the uri of the cache file named in startCropActivity; a null uri
        // only shows a toast and never navigates.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            try {
                CommonUtilities.bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                WindowManager wm = getWindowManager();
                Display d = wm.getDefaultDisplay();
                // Display size in pixels, the bounds the scaling below compares against.
                int width = d.getWidth();
                int height = d.getHeight();

                // Fit the cropped image to the screen size
                if (CommonUtilities.bitmap.getHeight() > CommonUtilities.bitmap.getWidth()) {
                    if (CommonUtilities.bitmap.getHeight() > height) {
                        CommonUtilities.bitmap = scaleBitmap(CommonUtilities.bitmap, CommonUtilities.bitmap.getWidth() * height / CommonUtilities.bitmap.getHeight(), height);
                    }
                    if (CommonUtilities.bitmap.getWidth() > width) {
                        CommonUtilities.bitmap = scaleBitmap(CommonUtilities.bitmap, width, CommonUtilities.bitmap.getHeight() * width / CommonUtilities.bitmap.getWidth());
                    }
                    if (CommonUtilities.bitmap.getWidth() < width) {
                        CommonUtilities.bitmap = scaleBitmap(CommonUtilities.bitmap, width, CommonUtilities.bitmap.getHeight() * width / CommonUtilities.bitmap.getWidth());
                    }
                    if (CommonUtilities.bitmap.getHeight() < height) {
                        CommonUtilities.bitmap = scaleBitmap(CommonUtilities.bitmap, CommonUtilities.bitmap.getWidth() * height / CommonUtilities.bitmap.getHeight(), height);
                    }
                } else {
                    if (CommonUtilities.bitmap.getWidth() > width) {
                        CommonUtilities.bitmap = scaleBitmap(CommonUtilities.bitmap, width, CommonUtilities.bitmap.getHeight() * width / CommonUtilities.bitmap.getWidth());
                    }
                    if (CommonUtilities.bitmap.getHeight() > height) {
                        CommonUtilities.bitmap = scaleBitmap(CommonUtilities.bitmap, CommonUtilities.bitmap.getWidth() * height / CommonUtilities.bitmap.getHeight(), height);
                    }
                    if (CommonUtilities.bitmap.getWidth() < width) {
                        CommonUtilities.bitmap = scaleBitmap(CommonUtilities.bitmap, width, CommonUtilities.bitmap.getHeight() * width / CommonUtilities.bitmap.getWidth());
                    }
                    if (CommonUtilities.bitmap.getHeight() < height) {
                        CommonUtilities.bitmap = scaleBitmap(CommonUtilities.bitmap, CommonUtilities.bitmap.getWidth() * height / CommonUtilities.bitmap.getHeight(), height);
                    }
                }
                // Half of each side, e.g. 2560x1920 gives a 1280x960 BlurBitmap.
                CommonUtilities.BlurBitmap = scaleBitmap(CommonUtilities.bitmap, CommonUtilities.bitmap.getWidth() * 50 / 100, CommonUtilities.bitmap.getHeight() * 50 / 100);

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Cat == 1) {
                // Orizanal gets the same Bitmap reference as bitmap, not a copy.
                CommonUtilities.Orizanal = CommonUtilities.bitmap;
                // For any Cat other than 1, the result stays in CommonUtilities and this screen
                // remains open.
                ChangeActivity(LightLeakesPreviewActivity.this, nextActivity(), "true");
            }
        } else {
            Toast.makeText(this, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Navigates from SourceActivity to DestinationClass. While RequestFlag is false, an
     * interstitial is shown and navigation runs in its close callback; otherwise it runs at once.
     * Either way this activity, not SourceActivity, finishes 1000 ms after the new screen starts,
     * via a Handler on the calling thread's looper.
     */
    public void ChangeActivity(Activity SourceActivity, final Class DestinationClass, String adType) {
        if (!AllInterstitialAdPriority.RequestFlag) {
            AllInterstitialAdPriority.ShowInterstitialAd(SourceActivity, adType, new onInterstitialAdsClose() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(SourceActivity, DestinationClass);
                    SourceActivity.startActivity(intent);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            });
        } else {
            Intent intent = new Intent(SourceActivity, DestinationClass);
            SourceActivity.startActivity(intent);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    /**
     * Draws bitmap into a new ARGB_8888 bitmap through a scale matrix anchored at the origin, with
     * bitmap filtering on. Each axis is scaled on its own, so a target with another aspect ratio
     * stretches the image, and a zero or negative size makes createBitmap throw. The source bitmap
     * is left as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        Bitmap output = Bitmap.createBitmap(wantedWidth, wantedHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Matrix m = new Matrix();
        m.setScale((float) wantedWidth / bitmap.getWidth(), (float) wantedHeight / bitmap.getHeight(), 0, 0);
        canvas.setMatrix(m);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return output;
    }

    private void startCropActivity(@NonNull Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
        destinationFileName += ".jpg";
        // UCrop reads uri and writes its result to the cache file; each with... call returns a
        // UCrop, hence the reassignments below.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        UCrop.Options options = new UCrop.Options();

        switch (counter) {
            case 1:
                // The square ratio is set on the builder itself; these options only fix JPEG at
                // quality 100, keep the bottom controls and lock the frame.
                uCrop = uCrop.withAspectRatio(1, 1);
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);
                uCrop = uCrop.withOptions(options);
                break;
            case 2:
                options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);
                // The first argument is the index of the ratio preselected when the crop screen
                // opens; with one ratio it has to be 0.
                options.setAspectRatioOptions(0,
                        new AspectRatio("3:4", 3, 4));
                uCrop = uCrop.withOptions(options);
                break;

            case 3:
                options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);
                // Index 2 preselects 2:1 among the five landscape ratios.
                options.setAspectRatioOptions(2,
                        new AspectRatio("4:3", 4, 3),
                        new AspectRatio("16:9", 16, 9),
                        new AspectRatio("2:1", 2, 1),
                        new AspectRatio("7:3", 7, 3),
                        new AspectRatio("24:9", 24, 9));
                uCrop = uCrop.withOptions(options);
                break;

            case 4:
                options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                // Free-style lets the user drag the crop frame to any ratio.
                options.setFreeStyleCropEnabled(true);
                uCrop = uCrop.withOptions(options);
                break;
        }
        // The result arrives in onActivityResult with UCrop.REQUEST_CROP.
        uCrop.start(LightLeakesPreviewActivity.this);
    }

    /**
     * Static so it can be called without an instance. It uses the activity field, so it throws
     * NullPointerException if no instance has run onCreate, and the result returns to that
     * instance.
     */
    public static void pickFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_SELECT_PICTURE);
    }

    private void handleCropError(@NonNull Intent result) {
        // UCrop.getError reads the Throwable UCrop put in the result intent; its message is shown
        // as a long toast, and a missing error gets a generic short one.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Unexpected error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are routed, so a cancelled pick or crop does nothing here; data must be
        // non-null then, since getData and UCrop read it.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_PICTURE) {
                final Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    // data.getData() is read a second time; it is the same uri as selectedUri.
                    startCropActivity(data.getData());

                } else {
                    Toast.makeText(this, "Cannot Retrieve Selected Image", Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);

            }
        }

        // Checked apart from RESULT_OK, so a UCrop error under any request code reaches
        // handleCropError.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);

        }
        // super runs for every result, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
