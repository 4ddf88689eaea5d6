/*
 * Builds a theme-based photo effect screen. It reads a theme definition (def.json) from a theme
 * folder under external storage and parses its masks into themes. For each mask of the first
 * theme, it runs a GPUImage filter group over the shared source bitmap, captures the result and
 * clips it through a mask image into a stacked layer inside RL_MagicEffect, then adds a frame on
 * top and sets a background. A horizontal list, filled from the database, shows theme folders:
 * tapping one that is already on disk decodes it again, and tapping one that is not queues a
 * DownloadManager download that is unzipped when it completes. Views, prefs and the context live
 * in static fields, so the static helpers and the render task act on the views of the instance
 * that last ran FindControls. Setup runs in a fixed order: FindControls binds views, creates
 * appPrefs, shows progress and calls decodeThemes, then doMasking starts the task after a delay,
 * and the task finally dismisses the progress dialog.
 */
package com.soltevex.photoeditor.PhotoArt.fragment;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.soltevex.photoeditor.CommonPlace.CommonAdsWithMediumRectangle;
import com.soltevex.photoeditor.MaskableFrameLayout.MaskableFrameLayout;
import com.soltevex.photoeditor.PhotoArt.fragment.filter.PhotoArtFinalImageFragment;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.AppPrefs;
import com.soltevex.photoeditor.Utils.CommonUtilities;
import com.soltevex.photoeditor.activities.MainActivity;
import com.soltevex.photoeditor.adapter.DatabaseAdapter;
import com.soltevex.photoeditor.bean.PhotoFrameBeans1;
import com.soltevex.photoeditor.bean.PosterizeBeans;
import com.soltevex.photoeditor.bean.ThemeBeen;
import com.soltevex.photoeditor.multiTouchLib.MultiTouchListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instance fields belong to the visible screen, while the static ones are shared with the static
 * task and helpers. Creating a new instance overwrites them, so the latest onCreateView wins for
 * every static reader.
 */
public class PhotoArtMainFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in FindControls from the default display; RL_EditView is sized DisplayWidth by
     * DisplayWidth, so a 1080-wide screen gives a 1080x1080 edit area.
     */
    int DisplayWidth, DisplayHeight;
    /**
     * External storage root, read once when the class loads; it prefixes every theme folder path
     * built below.
     */
    private static String path = Environment.getExternalStorageDirectory().toString();
    /**
     * Receives CommonUtilities.bitmap in doMasking; it is hidden while edit mode is active.
     */
    private static ImageView imgBackMain;
    private static ImageView imgCroppdImage;
    /**
     * Shows the theme background decoded from the BG file named in def.json.
     */
    private static ImageView imgBgMain;

    /**
     * Created in FindControls and read by static code, including readFileAsBase64String, so
     * FindControls must run before any decoding or rendering.
     */
    public static AppPrefs appPrefs;
    /**
     * Activity captured by FindControls; the task uses it for the window width and the layout
     * inflater, and showProgress and the fly animations use it as their context.
     */
    private static Activity mContext;
    /**
     * Holds the theme object currently being parsed inside the decodeThemes loop.
     */
    JSONObject jsonObject;
    public static int counter = 0;
    /**
     * Set to 0 when the download dialog is closed and to 1 when a download dialog is opened from
     * the grid.
     */
    public static int DialogCounter = 0;

    /**
     * Rebuilt by every decodeThemes call; the render task reads only index 0.
     */
    public static ArrayList<ThemeBeen> themes;

    /**
     * A new group is created for each mask pass in the task, and the single-filter fields below
     * are reassigned whenever their effect is ON.
     */
    public static GPUImageFilterGroup filterGroup;
    public static GPUImageGaussianBlurFilter blurFilter;
    public static GPUImagePixelationFilter pixelationFilter;
    public static GPUImageSepiaFilter sepiaFilter;
    public static GPUImageSketchFilter sketchFilter;
    public static GPUImagePosterizeFilter posterizeFilter;
    /**
     * Square container shown only in edit mode; its drawing cache becomes the new
     * CommonUtilities.bitmap when edit mode is left.
     */
    private static RelativeLayout RL_EditView;
    /**
     * Database rows for the current pip name; the GridAdapter shows this same list.
     */
    private static ArrayList<PhotoFrameBeans1> photoFrameBeans;
    RecyclerView recycler_view;
    GridAdapter gridAdapter;
    LinearLayoutManager gridLayoutManager;
    DatabaseAdapter databaseAdapter;
    /**
     * Set by Download to the row's directory name with spaces as %20 and appended to the download
     * URL.
     */
    String categoryName;
    /**
     * Set by Download to the trimmed directory name; it is the temp zip file name the completion
     * receiver unzips.
     */
    String pipname;

    private static RelativeLayout RL_GPU;
    /**
     * Container for the rendered layers: one per mask of the first theme, then the frame. Its
     * drawing cache is what the done button saves.
     */
    public static RelativeLayout RL_MagicEffect;
    /**
     * Used only to render filter groups through capture(); the task hides it when all layers are
     * built.
     */
    private static GPUImageView GPUImageViewCroppedImage;

    ImageView imgEdit;
    ImageView imgMain;
    /**
     * Static because the task writes the frame bitmap into it; it is visible only in edit mode.
     */
    static ImageView imgframe;
    LinearLayout toolbar_area;
    /**
     * Download dialog panel that CommonUtilities flies in and out; its text and progress views are
     * updated by the grid and the download receiver.
     */
    RelativeLayout progress_dialog;

    ImageView imgClose;
    ImageView fl_adplaceholder1;
    ImageView imgButtonImage;
    ImageView imgReset;
    TextView txtMessage, txtClose;
    TextView AppName;
    TextView AddAppName;
    LinearLayout LL_MainAddArea;
    ImageView imageview;
    ProgressBar progressBar2;
    RelativeLayout RL_BannerAd;
    AdView adView;

    /**
     * 0 means the composite view is shown and 1 means edit mode is active; imgEdit toggles it.
     */
    int Counter = 0;

    /**
     * Reset to an empty list on each FindControls run.
     */
    public static ArrayList<PhotoFrameBeans1> arrayList;

    /**
     * The source bitmap is placed into both image views and the render task is started one second
     * later on the thread that created the Handler. Both callers, FindControls and the grid click,
     * run on the main thread, so the task is started from there after the current setup has
     * returned.
     */
    public static void doMasking(final String Pip_Name) throws IOException {

        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // A Handler created without arguments binds to the current thread's looper, which is
            // the main looper for every call path here.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        imgBackMain.setImageBitmap(CommonUtilities.bitmap);
                        imgCroppdImage.setImageBitmap(CommonUtilities.bitmap);
                        // A new task is started on every call; it reads themes and appPrefs when
                        // it runs, so a decode that finishes within the delay is what gets
                        // rendered.
                        new finalGPUAssignAsyncTask().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);

        } catch (Exception e) {
            // Errors are only logged, so a failure here leaves the progress dialog open until some
            // later task dismisses it.
            e.printStackTrace();
        }
    }

    /**
     * Applies the filters described by the first theme in themes and builds the layered result
     * in RL_MagicEffect. doInBackground returns at once, so all the work runs in onPostExecute on
     * the UI thread; it touches views and has to stay there. It reads only static fields, so it
     * acts on the views of whichever fragment instance last ran FindControls.
     */
    public static class finalGPUAssignAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Mask being rendered in the current loop pass; the mask file lookup after the filters
         * reads its MaskName.
         */
        PosterizeBeans currentBean;
        /**
         * Theme folder for this run, recomputed on each onPostExecute from the current pip name
         * and id.
         */
        String themeFolder;


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Every overlay, mask and layer is forced to a Screen_Width square; a 1080-pixel wide
            // screen gives 1080x1080 bitmaps whatever the source aspect ratio.
            int Screen_Width = mContext.getWindowManager().getDefaultDisplay().getWidth();
            // Folder of the selected theme: external storage root + SDCardPath + frames + pip name
            // + "/" + pip id. This is the same layout loadDefJson reads def.json from.
            themeFolder = path + CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipName().trim().replaceAll(".zip", "").replace(" ", "%20") + "/" + appPrefs.getPipId().trim().replaceAll(".zip", "");
            // The pass count is the size of the first theme's mask list. Only themes.get(0) is
            // rendered here.
            for (int j = 0; j < themes.get(0).getArrayList().size(); j++) {
                // Each pass starts again from CommonUtilities.bitmap, so one mask's filters are
                // never stacked on top of another's output.
                GPUImageViewCroppedImage.setImage(Bitmap.createBitmap(CommonUtilities.bitmap));
                // Becomes true when any effect is ON, even when building that filter failed in its
                // inner catch; setFilter is called only when it is true.
                boolean filterChanged = false;
                // Filters run in the order they are added below: blur, grayscale, screen,
                // pixelation, sepia, sketch, posterize, then the blend modes in a fixed order. The
                // order of sections in def.json has no effect.
                filterGroup = new GPUImageFilterGroup();
                currentBean = themes.get(0).getArrayList().get(j);
                try {
                    // Statuses are compared exactly against "ON". If the getter returns null
                    // because the section was missing from def.json, equals throws and the outer
                    // catch skips this effect.
                    if (currentBean.getBlurStatus().equals("ON")) {
                        try {
                            // The value is parsed as an integer and widened to float, so "5"
                            // becomes 5.0f, while "2.5" throws NumberFormatException and the blur
                            // is skipped.
                            float blur = Integer.parseInt(currentBean.getBlurValue());
                            blurFilter = new GPUImageGaussianBlurFilter(blur);
                            filterGroup.addFilter(blurFilter);
                        } catch (Exception ex) {

                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }

                try {
                    if (currentBean.getGrayscaleStatus().equals("ON")) {
                        try {
                            // Saturation 0.0 removes all colour, which gives the grayscale effect.
                            GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter(0.0f);
                            filterGroup.addFilter(saturationFilter);
                        } catch (Exception ex) {

                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }
                try {
                    if (currentBean.getBlendScreenStatus().equals("ON")) {
                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            // The overlay is stored as text: DefaultFile plus ".txt" is resolved
                            // inside the theme folder by themeFile, read by readFileAsBase64String
                            // and Base64-decoded into image bytes.
                            byte[] blenScreen = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.getBlendScreenDefaultFile() + ".txt")), Base64.DEFAULT);
                            Bitmap defaultScreenBitmap = BitmapFactory.decodeByteArray(blenScreen, 0, blenScreen.length, opt);
                            // Scaled to Screen_Width in both directions without filtering, to
                            // match the square size used for every layer.
                            defaultScreenBitmap = Bitmap.createScaledBitmap(defaultScreenBitmap, Screen_Width, Screen_Width, false);
                            GPUImageScreenBlendFilter blendFilter = new GPUImageScreenBlendFilter();
                            // The opacity string is parsed as an int, so "128" halves the
                            // overlay's alpha through adjustOpacity before it is used as the blend
                            // input.
                            blendFilter.setBitmap(adjustOpacity(defaultScreenBitmap, Integer.parseInt(currentBean.getBlendScreenOpacity())));
                            filterGroup.addFilter(blendFilter);
                        } catch (Exception e) {

                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }
                try {

                    if (currentBean.getPixelationStatus().equals("ON")) {
                        try {
                            pixelationFilter = new GPUImagePixelationFilter();
                            // The pixel size is parsed as a float, so "10" and "10.5" are both
                            // accepted.
                            pixelationFilter.setPixel(Float.parseFloat(currentBean.getPixelationValue()));
                            filterGroup.addFilter(pixelationFilter);
                        } catch (Exception e) {

                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }
                try {

                    if (currentBean.getSepiaStatus().equals("ON")) {
                        try {
                            // An intensity of 1.0 applies the full sepia tone.
                            sepiaFilter = new GPUImageSepiaFilter(1.0f);
                            filterGroup.addFilter(sepiaFilter);
                        } catch (Exception e) {


                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }
                try {

                    if (currentBean.getSketchStatus().equals("ON")) {
                        try {
                            sketchFilter = new GPUImageSketchFilter();
                            filterGroup.addFilter(sketchFilter);
                        } catch (Exception e) {


                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }
                try {

                    if (currentBean.getPosterizeStatus().equals("ON")) {
                        try {
                            // The value is the number of colour levels and must parse as an
                            // integer, for example "4".
                            posterizeFilter = new GPUImagePosterizeFilter(Integer.parseInt(currentBean.getPosterizeValue()));
                            filterGroup.addFilter(posterizeFilter);
                        } catch (Exception e) {


                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }
                try {
                    // Same pattern as the screen blend, using the BlendDifference fields that
                    // decodeThemes filled.
                    if (currentBean.getBlendDifferenceStatus().equals("ON")) {
                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] DifferenceBG = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.getBlendDifferenceDefaultFile() + ".txt")), Base64.DEFAULT);
                            Bitmap defaultDiffereneBitmap = BitmapFactory.decodeByteArray(DifferenceBG, 0, DifferenceBG.length, opt);
                            defaultDiffereneBitmap = Bitmap.createScaledBitmap(defaultDiffereneBitmap, Screen_Width, Screen_Width, false);
                            GPUImageDifferenceBlendFilter blendFilter = new GPUImageDifferenceBlendFilter();
                            blendFilter.setBitmap(adjustOpacity(defaultDiffereneBitmap, Integer.parseInt(currentBean.getBlendDifferenceOpacity())));
                            filterGroup.addFilter(blendFilter);
                        } catch (Exception e) {

                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }
                try {
                    // Uses the BlendColorBurn fields; the overlay is read, scaled and faded the
                    // same way as the other blends.
                    if (currentBean.getBlendColorBurnStatus().equals("ON")) {
                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] blenColorBurn = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.getBlendColorBurnDefaultFile() + ".txt")), Base64.DEFAULT);
                            Bitmap defaultColorBurnBitmap = BitmapFactory.decodeByteArray(blenColorBurn, 0, blenColorBurn.length, opt);
                            defaultColorBurnBitmap = Bitmap.createScaledBitmap(defaultColorBurnBitmap, Screen_Width, Screen_Width, false);
                            GPUImageColorBurnBlendFilter blendFilter = new GPUImageColorBurnBlendFilter();
                            blendFilter.setBitmap(adjustOpacity(defaultColorBurnBitmap, Integer.parseInt(currentBean.getBlendColorBurnOpacity())));
                            filterGroup.addFilter(blendFilter);
                        } catch (Exception e) {

                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }
                try {
                    // Uses the BlendDodge fields and the library's colour-dodge blend filter.
                    if (currentBean.getBlendDodgeStatus().equals("ON")) {
                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] blenDodge = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.getBlendDodgeDefaultFile() + ".txt")), Base64.DEFAULT);
                            Bitmap defaultDodgeBitmap = BitmapFactory.decodeByteArray(blenDodge, 0, blenDodge.length, opt);
                            defaultDodgeBitmap = Bitmap.createScaledBitmap(defaultDodgeBitmap, Screen_Width, Screen_Width, false);
                            GPUImageColorDodgeBlendFilter blendFilter = new GPUImageColorDodgeBlendFilter();
                            blendFilter.setBitmap(adjustOpacity(defaultDodgeBitmap, Integer.parseInt(currentBean.getBlendDodgeOpacity())));
                            filterGroup.addFilter(blendFilter);
                        } catch (Exception e) {

                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }
                try {
                    // Uses the BlendDarken fields.
                    if (currentBean.getBlendDarkenStatus().equals("ON")) {

                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] blenDarken = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.getBlendDarkenDefaultFile() + ".txt")), Base64.DEFAULT);
                            Bitmap defaultDarkenBitmap = BitmapFactory.decodeByteArray(blenDarken, 0, blenDarken.length, opt);
                            defaultDarkenBitmap = Bitmap.createScaledBitmap(defaultDarkenBitmap, Screen_Width, Screen_Width, false);
                            GPUImageDarkenBlendFilter blendFilter = new GPUImageDarkenBlendFilter();
                            blendFilter.setBitmap(adjustOpacity(defaultDarkenBitmap, Integer.parseInt(currentBean.getBlendDarkenOpacity())));
                            filterGroup.addFilter(blendFilter);

                        } catch (Exception ex) {

                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }
                try {
                    // Reads the fields that decodeThemes filled from the JSON section spelled
                    // "BlendDisolve".
                    if (currentBean.getBlendDisolveStatus().equals("ON")) {
                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] blenDissolve = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.getBlendDisolveDefaultFile() + ".txt")), Base64.DEFAULT);
                            Bitmap defaultDissolveBitmap = BitmapFactory.decodeByteArray(blenDissolve, 0, blenDissolve.length, opt);
                            defaultDissolveBitmap = Bitmap.createScaledBitmap(defaultDissolveBitmap, Screen_Width, Screen_Width, false);
                            GPUImageDissolveBlendFilter blendFilter = new GPUImageDissolveBlendFilter();
                            blendFilter.setBitmap(adjustOpacity(defaultDissolveBitmap, Integer.parseInt(currentBean.getBlendDisolveOpacity())));
                            filterGroup.addFilter(blendFilter);

                        } catch (Exception e) {

                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }
                try {
                    // Uses the BlendExclusion fields.
                    if (currentBean.getBlendExclusionStatus().equals("ON")) {
                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] blenExclusion = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.getBlendExclusionDefaultFile() + ".txt")), Base64.DEFAULT);
                            Bitmap defaultExclusionBitmap = BitmapFactory.decodeByteArray(blenExclusion, 0, blenExclusion.length, opt);
                            defaultExclusionBitmap = Bitmap.createScaledBitmap(defaultExclusionBitmap, Screen_Width, Screen_Width, false);
                            GPUImageExclusionBlendFilter blendFilter = new GPUImageExclusionBlendFilter();
                            blendFilter.setBitmap(adjustOpacity(defaultExclusionBitmap, Integer.parseInt(currentBean.getBlendExclusionOpacity())));
                            filterGroup.addFilter(blendFilter);
                        } catch (Exception e) {

                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }

                try {
                    // The getBlendHeardLight getters hold what decodeThemes read from the
                    // "BlendHardLight" JSON section.
                    if (currentBean.getBlendHeardLightStatus().equals("ON")) {
                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] blenHardLight = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.getBlendHeardLightDefaultFile() + ".txt")), Base64.DEFAULT);
                            Bitmap defaultHardLightBitmap = BitmapFactory.decodeByteArray(blenHardLight, 0, blenHardLight.length, opt);
                            defaultHardLightBitmap = Bitmap.createScaledBitmap(defaultHardLightBitmap, Screen_Width, Screen_Width, false);
                            GPUImageHardLightBlendFilter blendFilter = new GPUImageHardLightBlendFilter();
                            blendFilter.setBitmap(adjustOpacity(defaultHardLightBitmap, Integer.parseInt(currentBean.getBlendHeardLightOpacity())));
                            filterGroup.addFilter(blendFilter);

                        } catch (Exception e) {


                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }
                try {
                    // Uses the BlendLighten fields.
                    if (currentBean.getBlendLightenStatus().equals("ON")) {
                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] blenLighten = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.getBlendLightenDefaultFile() + ".txt")), Base64.DEFAULT);
                            Bitmap defaultLightenBitmap = BitmapFactory.decodeByteArray(blenLighten, 0, blenLighten.length, opt);
                            defaultLightenBitmap = Bitmap.createScaledBitmap(defaultLightenBitmap, Screen_Width, Screen_Width, false);
                            GPUImageLightenBlendFilter blendFilter = new GPUImageLightenBlendFilter();
                            blendFilter.setBitmap(adjustOpacity(defaultLightenBitmap, Integer.parseInt(currentBean.getBlendLightenOpacity())));
                            filterGroup.addFilter(blendFilter);
                        } catch (Exception e) {

                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }

                try {
                    // Uses the BlendAdd fields.
                    if (currentBean.getBlendAddStatus().equals("ON")) {
                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] blenAdd = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.getBlendAddDefaultFile() + ".txt")), Base64.DEFAULT);
                            Bitmap defaultAddBitmap = BitmapFactory.decodeByteArray(blenAdd, 0, blenAdd.length, opt);
                            defaultAddBitmap = Bitmap.createScaledBitmap(defaultAddBitmap, Screen_Width, Screen_Width, false);
                            GPUImageAddBlendFilter blendFilter = new GPUImageAddBlendFilter();
                            blendFilter.setBitmap(adjustOpacity(defaultAddBitmap, Integer.parseInt(currentBean.getBlendAddOpacity())));
                            filterGroup.addFilter(blendFilter);
                        } catch (Exception e) {


                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }
                try {
                    // Uses the BlendDivide fields.
                    if (currentBean.getBlendDivideStatus().equals("ON")) {
                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] blenDivide = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.getBlendDivideDefaultFile() + ".txt")), Base64.DEFAULT);
                            Bitmap defaultDivideBitmap = BitmapFactory.decodeByteArray(blenDivide, 0, blenDivide.length, opt);
                            defaultDivideBitmap = Bitmap.createScaledBitmap(defaultDivideBitmap, Screen_Width, Screen_Width, false);
                            GPUImageDivideBlendFilter blendFilter = new GPUImageDivideBlendFilter();
                            blendFilter.setBitmap(adjustOpacity(defaultDivideBitmap, Integer.parseInt(currentBean.getBlendDivideOpacity())));
                            filterGroup.addFilter(blendFilter);

                        } catch (Exception e) {

                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }

                try {
                    // Uses the BlendMultiply fields.
                    if (currentBean.getBlendMultiplyStatus().equals("ON")) {
                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] MultiPly = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.getBlendMultiplyDefaultFile() + ".txt")), Base64.DEFAULT);
                            Bitmap defaultMultiPlyBitmap = BitmapFactory.decodeByteArray(MultiPly, 0, MultiPly.length, opt);
                            defaultMultiPlyBitmap = Bitmap.createScaledBitmap(defaultMultiPlyBitmap, Screen_Width, Screen_Width, false);
                            GPUImageMultiplyBlendFilter blendFilter = new GPUImageMultiplyBlendFilter();
                            blendFilter.setBitmap(adjustOpacity(defaultMultiPlyBitmap, Integer.parseInt(currentBean.getBlendMultiplyOpacity())));
                            filterGroup.addFilter(blendFilter);
                        } catch (Exception e) {

                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }

                try {
                    // Uses the BlendOverlay fields.
                    if (currentBean.getBlendOverlayStatus().equals("ON")) {
                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] OverLay = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.getBlendOverlayDefaultFile() + ".txt")), Base64.DEFAULT);
                            Bitmap defaultOverlayBitmap = BitmapFactory.decodeByteArray(OverLay, 0, OverLay.length, opt);
                            defaultOverlayBitmap = Bitmap.createScaledBitmap(defaultOverlayBitmap, Screen_Width, Screen_Width, false);
                            GPUImageOverlayBlendFilter blendFilter = new GPUImageOverlayBlendFilter();
                            blendFilter.setBitmap(adjustOpacity(defaultOverlayBitmap, Integer.parseInt(currentBean.getBlendOverlayOpacity())));
                            filterGroup.addFilter(blendFilter);
                        } catch (Exception e) {

                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }

                try {

                    // Uses the BlendColor fields.
                    if (currentBean.getBlendColorStatus().equals("ON")) {
                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] BlenColor = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.getBlendColorDefaultFile() + ".txt")), Base64.DEFAULT);
                            Bitmap defaultColorBitmap = BitmapFactory.decodeByteArray(BlenColor, 0, BlenColor.length, opt);
                            defaultColorBitmap = Bitmap.createScaledBitmap(defaultColorBitmap, Screen_Width, Screen_Width, false);
                            GPUImageColorBlendFilter blendFilter = new GPUImageColorBlendFilter();
                            blendFilter.setBitmap(adjustOpacity(defaultColorBitmap, Integer.parseInt(currentBean.getBlendColorOpacity())));
                            filterGroup.addFilter(blendFilter);
                        } catch (Exception e) {

                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }

                try {
                    // Uses the BlendHue fields.
                    if (currentBean.getBlendHueStatus().equals("ON")) {

                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] BlenHue = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.getBlendHueDefaultFile() + ".txt")), Base64.DEFAULT);
                            Bitmap defaultHueBitmap = BitmapFactory.decodeByteArray(BlenHue, 0, BlenHue.length, opt);
                            defaultHueBitmap = Bitmap.createScaledBitmap(defaultHueBitmap, Screen_Width, Screen_Width, false);
                            GPUImageHueBlendFilter blendFilter = new GPUImageHueBlendFilter();
                            blendFilter.setBitmap(adjustOpacity(defaultHueBitmap, Integer.parseInt(currentBean.getBlendHueOpacity())));
                            filterGroup.addFilter(blendFilter);
                        } catch (Exception e) {

                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }
                try {
                    // Uses the BlendSaturation fields, which give a blend filter distinct from the
                    // grayscale saturation filter above.
                    if (currentBean.getBlendSaturationStatus().equals("ON")) {
                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] BlenSaturation = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.getBlendSaturationDefaultFile() + ".txt")), Base64.DEFAULT);
                            Bitmap defaultSaturationBitmap = BitmapFactory.decodeByteArray(BlenSaturation, 0, BlenSaturation.length, opt);
                            defaultSaturationBitmap = Bitmap.createScaledBitmap(defaultSaturationBitmap, Screen_Width, Screen_Width, false);
                            GPUImageSaturationBlendFilter blendFilter = new GPUImageSaturationBlendFilter();
                            blendFilter.setBitmap(adjustOpacity(defaultSaturationBitmap, Integer.parseInt(currentBean.getBlendSaturationOpacity())));
                            filterGroup.addFilter(blendFilter);
                        } catch (Exception e) {

                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }
                try {

                    // Uses the BlendLuminosity fields.
                    if (currentBean.getBlendLuminosityStatus().equals("ON")) {
                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] BlenLuminosity = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.getBlendLuminosityDefaultFile() + ".txt")), Base64.DEFAULT);
                            Bitmap defaultLuminosityBitmap = BitmapFactory.decodeByteArray(BlenLuminosity, 0, BlenLuminosity.length, opt);
                            defaultLuminosityBitmap = Bitmap.createScaledBitmap(defaultLuminosityBitmap, Screen_Width, Screen_Width, false);
                            GPUImageLuminosityBlendFilter blendFilter = new GPUImageLuminosityBlendFilter();
                            blendFilter.setBitmap(adjustOpacity(defaultLuminosityBitmap, Integer.parseInt(currentBean.getBlendLuminosityOpacity())));
                            filterGroup.addFilter(blendFilter);
                        } catch (Exception e) {

                        }
                        filterChanged = true;

                    }
                } catch (Exception e) {

                }
                try {
                    // Uses the BlendLinearBurn fields.
                    if (currentBean.getBlendLinearBurnStatus().equals("ON")) {
                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] BlenLinearBurn = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.getBlendLinearBurnDefaultFile() + ".txt")), Base64.DEFAULT);
                            Bitmap defaultLinearBurnBitmap = BitmapFactory.decodeByteArray(BlenLinearBurn, 0, BlenLinearBurn.length, opt);
                            defaultLinearBurnBitmap = Bitmap.createScaledBitmap(defaultLinearBurnBitmap, Screen_Width, Screen_Width, false);
                            GPUImageLinearBurnBlendFilter blendFilter = new GPUImageLinearBurnBlendFilter();
                            blendFilter.setBitmap(adjustOpacity(defaultLinearBurnBitmap, Integer.parseInt(currentBean.getBlendLinearBurnOpacity())));
                            filterGroup.addFilter(blendFilter);
                        } catch (Exception e) {

                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }
                try {

                    // Uses the BlendSoftLight fields.
                    if (currentBean.getBlendSoftLightStatus().equals("ON")) {

                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] BlenSoftLight = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.getBlendSoftLightDefaultFile() + ".txt")), Base64.DEFAULT);
                            Bitmap defaultSoftLightBitmap = BitmapFactory.decodeByteArray(BlenSoftLight, 0, BlenSoftLight.length, opt);
                            defaultSoftLightBitmap = Bitmap.createScaledBitmap(defaultSoftLightBitmap, Screen_Width, Screen_Width, false);
                            GPUImageSoftLightBlendFilter blendFilter = new GPUImageSoftLightBlendFilter();
                            blendFilter.setBitmap(adjustOpacity(defaultSoftLightBitmap, Integer.parseInt(currentBean.getBlendSoftLightOpacity())));
                            filterGroup.addFilter(blendFilter);
                        } catch (Exception e) {

                        }
                        filterChanged = true;
                    }

                } catch (Exception e) {

                }
                try {
                    // Uses the BlendSubtract fields; it is the last filter added to the group.
                    if (currentBean.getBlendSubtractStatus().equals("ON")) {
                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] BlenSubtract = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.getBlendSubtractDefaultFile() + ".txt")), Base64.DEFAULT);
                            Bitmap defaultSubtractBitmap = BitmapFactory.decodeByteArray(BlenSubtract, 0, BlenSubtract.length, opt);
                            defaultSubtractBitmap = Bitmap.createScaledBitmap(defaultSubtractBitmap, Screen_Width, Screen_Width, false);
                            GPUImageSubtractBlendFilter blendFilter = new GPUImageSubtractBlendFilter();
                            blendFilter.setBitmap(adjustOpacity(defaultSubtractBitmap, Integer.parseInt(currentBean.getBlendSubtractOpacity())));
                            filterGroup.addFilter(blendFilter);
                        } catch (Exception e) {

                        }
                        filterChanged = true;
                    }
                } catch (Exception e) {

                }


                try {
                    if (filterChanged)
                        GPUImageViewCroppedImage.setFilter(filterGroup);

                    // capture() returns the GPU view's current rendering with the filter group
                    // applied, and that bitmap becomes this mask's layer content.
                    Bitmap bitmap = GPUImageViewCroppedImage.capture();
                    bitmap = Bitmap.createBitmap(bitmap);

                    // A fresh mask layout is inflated for every pass, so each mask gets its own
                    // image and MaskableFrameLayout. The local imgCroppdImage hides the static
                    // field of the same name.
                    View layout = mContext.getLayoutInflater().inflate(R.layout.clg_layout_mask_raw, null, false);

                    ImageView imgCroppdImage = (ImageView) layout.findViewById(R.id.imgCroppdImage);
                    imgCroppdImage.setLayoutParams(new FrameLayout.LayoutParams(Screen_Width, Screen_Width));
                    imgCroppdImage.setAdjustViewBounds(true);
                    MaskableFrameLayout imgMaskableFrameLayout = (MaskableFrameLayout) layout.findViewById(R.id.imgMaskableFrameLayout);
                    imgMaskableFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(Screen_Width, Screen_Width));
                    imgMaskableFrameLayout.setDrawingCacheEnabled(true);
                    imgMaskableFrameLayout.buildDrawingCache();
                    imgCroppdImage.setImageBitmap(bitmap);

                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // The mask image is named MaskName plus ".txt" in the theme folder and decoded
                    // the same way as the blend overlays. The MaskableFrameLayout then clips the
                    // filtered image to it.
                    byte[] BrushByte = Base64.decode(readFileAsBase64String(themeFile(themeFolder, currentBean.MaskName + ".txt")), Base64.DEFAULT);
                    CommonUtilities.mBitmapBrush = BitmapFactory.decodeByteArray(BrushByte, 0, BrushByte.length, opt);
                    CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(CommonUtilities.mBitmapBrush, Screen_Width, Screen_Width, false);
                    BitmapDrawable mDrawableBrush = new BitmapDrawable(mContext.getResources(), CommonUtilities.mBitmapBrush);

                    imgMaskableFrameLayout.setMask(mDrawableBrush);
                    // The shared static is cleared once the drawable has been built from it; the
                    // drawable keeps its own reference to the bitmap.
                    CommonUtilities.mBitmapBrush = null;
                    // Layers are added in mask order, so later masks are drawn above earlier ones.
                    RL_MagicEffect.addView(layout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // One square size is shared by the frame layer and, later, by RL_MagicEffect itself.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Screen_Width, Screen_Width);

            try {
                // Frame and background are looked up under the pip name as stored in prefs and the
                // pip id without ".zip".
                String themeDir = path + CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipName() + "/" + appPrefs.getPipId().replaceAll(".zip", "");
                File Frame = new File(themeFile(themeDir, themes.get(0).getFrame()));

                // If the frame file is absent, no frame layer is added and imgframe keeps whatever
                // it showed before.
                if (Frame.exists()) {
                    byte[] frameBytes = Base64.decode(readFileAsBase64String(Frame.getPath()), Base64.DEFAULT);
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    ImageView Frame_Image = new ImageView(mContext);
                    Frame_Image.setLayoutParams(layoutParams);
                    Frame_Image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Bitmap bgFrame = BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length, opt);
                    Frame_Image.setImageBitmap(bgFrame);
                    // The same frame bitmap is also put into imgframe, so edit mode can show it
                    // over the movable image.
                    imgframe.setImageBitmap(bgFrame);
                    // Added after all mask layers, so the frame sits on top of the composite.
                    RL_MagicEffect.addView(Frame_Image);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                String themeDir = path + CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipName() + "/" + appPrefs.getPipId().replaceAll(".zip", "");
                // The background goes into imgBgMain, a view separate from RL_MagicEffect, not
                // into the layer stack.
                File BG = new File(themeFile(themeDir, themes.get(0).getBG()));

                if (BG.exists()) {
                    byte[] BG_Row_Byte = Base64.decode(readFileAsBase64String(BG.getPath()), Base64.DEFAULT);
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bgFrame = BitmapFactory.decodeByteArray(BG_Row_Byte, 0, BG_Row_Byte.length, opt);
                    imgBgMain.setImageBitmap(bgFrame);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            layoutParams = new RelativeLayout.LayoutParams(Screen_Width, Screen_Width);
            // The layer container is sized to the same square as its children.
            RL_MagicEffect.setLayoutParams(layoutParams);
            imgBackMain.setAdjustViewBounds(true);

            // The GPU view serves only as the renderer for capture(), so it is
            // hidden once all layers are built.
            GPUImageViewCroppedImage.setVisibility(View.GONE);
            // Closes the dialog opened by showProgress in FindControls or in the grid click, one
            // second from now.
            dismissProgress();
        }

        /**
         * No background work is done, so onPostExecute follows almost immediately on the UI
         * thread.
         */
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }


    }

    /**
     * Loads the native ad into the ad area of the download dialog; the grid calls it when a
     * download starts.
     */
    public void NativeAddView() {
        CommonAdsWithMediumRectangle.NativeAdd(getActivity(), LL_MainAddArea);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // FindControls runs before the dialog views are bound, so decoding and the render task are
        // already scheduled when the rest of the setup runs.
        View v = inflater.inflate(R.layout.photoart_fragment_main, container, false);


        try {
            FindControls(v);
            HeaderControls(v);
            progress_dialog = (RelativeLayout) v.findViewById(R.id.progress_dialog);
            LL_MainAddArea = (LinearLayout) v.findViewById(R.id.LL_MainAddArea);
            imgClose = (ImageView) v.findViewById(R.id.imgClose);
            fl_adplaceholder1 = (ImageView) v.findViewById(R.id.fl_adplaceholder1);
            imageview = (ImageView) v.findViewById(R.id.imageview);
            progressBar2 = (ProgressBar) v.findViewById(R.id.progressBar2);
            txtMessage = (TextView) v.findViewById(R.id.txtMessage);
            txtClose = (TextView) v.findViewById(R.id.txtClose);
            AppName = (TextView) v.findViewById(R.id.AppName);
            AddAppName = (TextView) v.findViewById(R.id.AddAppName);
            // Both listeners route to onClick. progress_dialog has no case there, but being
            // clickable keeps taps from reaching the views underneath it.
            imgClose.setOnClickListener(this);
            progress_dialog.setOnClickListener(this);

        } catch (Exception e) {
            // Any failure is logged and the inflated view is still returned, so the screen appears
            // with whatever was bound before the failure.
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Shows the done button and the done area; a tap on the done button saves the composite and
     * moves on to the final image fragment.
     */
    private void HeaderControls(View v) {
        imgButtonImage = (ImageView) v.findViewById(R.id.imgButtonImage);
        imgBgMain = (ImageView) v.findViewById(R.id.imgBgMain);
        imgButtonImage.setVisibility(View.VISIBLE);
        imgReset = (ImageView) v.findViewById(R.id.imgReset);
        LinearLayout LL_Done = (LinearLayout) v.findViewById(R.id.LL_Done);
        LL_Done.setVisibility(View.VISIBLE);
        imgButtonImage.setOnClickListener(this);
    }

    /**
     * The order of the steps matters: mContext first for showProgress, views before decodeThemes
     * fills them, appPrefs before decoding, and databaseAdapter before BindThemeData.
     */
    private void FindControls(View v) {
        try {
            mContext = getActivity();// static helpers such as showProgress() use this context
            imgCroppdImage = (ImageView) v.findViewById(R.id.imgCroppdImage);
            imgBackMain = (ImageView) v.findViewById(R.id.imgBackMain);
            imgEdit = (ImageView) v.findViewById(R.id.imgEdit);
            imgMain = (ImageView) v.findViewById(R.id.imgMain);
            imgframe = (ImageView) v.findViewById(R.id.imgframe);
            imgEdit.setOnClickListener(this);

            RL_MagicEffect = (RelativeLayout) v.findViewById(R.id.RL_MagicEffect);
            RL_MagicEffect.setDrawingCacheEnabled(true);
            RL_MagicEffect.buildDrawingCache();

            RL_GPU = (RelativeLayout) v.findViewById(R.id.RL_GPU);
            RL_GPU.setDrawingCacheEnabled(true);
            RL_GPU.buildDrawingCache();

            arrayList = new ArrayList<PhotoFrameBeans1>();
            GPUImageViewCroppedImage = (GPUImageView) v.findViewById(R.id.GPUImageViewCroppedImage);

            FL_ImageFinal = (RelativeLayout) v.findViewById(R.id.FL_ImageFinal);

            RL_EditView = (RelativeLayout) v.findViewById(R.id.RL_EditView);
            // FL_ImageFinal takes the source bitmap's own size. If CommonUtilities.bitmap is null,
            // the exception ends FindControls here, before appPrefs, decoding and the list are set
            // up.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtilities.bitmap.getWidth(), CommonUtilities.bitmap.getHeight());
            FL_ImageFinal.setLayoutParams(layoutParams);
            FL_ImageFinal.setDrawingCacheEnabled(true);
            FL_ImageFinal.buildDrawingCache();

            // appPrefs must be set before decodeThemes and BindThemeData, which
            // both read the pip name and id from it.
            appPrefs = new AppPrefs(getActivity());
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth();
            DisplayHeight = display.getHeight();

            // Shown before decoding, so the dialog covers the parse and the delayed render; the
            // task's dismissProgress closes it.
            showProgress();

            decodeThemes();
            layoutParams = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
            RL_EditView.setLayoutParams(layoutParams);
            // Hidden until the edit button is tapped.
            RL_EditView.setVisibility(View.GONE);
            recycler_view = (RecyclerView) v.findViewById(R.id.recycler_view);

            databaseAdapter = new DatabaseAdapter(getActivity());
            // Fills the theme list for the current pip name from the database.
            BindThemeData();
            // Queue of adapter positions waiting to download; the head entry is the download in
            // flight.
            stack = new ArrayList<>();
            BannerAdd(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a banner ad into the adViewContainer view of this screen.
     */
    private void BannerAdd(View v) {
        RL_BannerAd = (RelativeLayout) v.findViewById(R.id.adViewContainer);
        CommonAdsWithMediumRectangle.BannerAds(getActivity(), RL_BannerAd);
    }

    /**
     * Builds a horizontal, non-reversed list backed by a fresh copy of the database rows for the
     * current pip name.
     */
    public void BindThemeData() {
        gridLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycler_view.setLayoutManager(gridLayoutManager);
        photoFrameBeans = new ArrayList<>();
        photoFrameBeans.addAll(databaseAdapter.getAllcategorydata(appPrefs.getPipName()));

        gridAdapter = new GridAdapter(getActivity(), photoFrameBeans);
        recycler_view.setAdapter(gridAdapter);
    }

    /**
     * Path example: pip name "Art Pack.zip" and id "P1.zip" give root + SDCardPath + frames +
     * "Art%20Pack/P1/def.json". replaceAll treats ".zip" as a pattern whose dot matches any
     * character. The folder name keeps %20 literally, the same form the download receiver unzips
     * into.
     */
    public String loadDefJson() {
        String json = null;
        try {
            File file = new File(path + CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipName().replaceAll(".zip", "").replace(" ", "%20") + "/" + appPrefs.getPipId().replaceAll(".zip", "") + "/def.json");
            FileInputStream is = new FileInputStream(file);

            // The buffer is sized by available(), and a single read fills it; the bytes are
            // decoded as UTF-8.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // Returns null on any I/O failure; decodeThemes then fails to build its JSONObject and
            // adds no themes.
            return null;
        }
        return json;
    }

    /**
     * Parses def.json into themes. THEMES is an array of themes, each with BG, flag, Frame and
     * a Masks array, and each mask object may carry any of the effect sections below. If a section
     * is missing or lacks a field, the fields read before the failure keep their values and the
     * rest of the mask is unaffected. The method always ends by calling doMasking, even when
     * parsing failed.
     */
    public void decodeThemes() {
        // Reused for each mask object; a new PosterizeBeans is created per entry of the Masks
        // array.
        PosterizeBeans mask;
        ThemeBeen theme;
        themes = new ArrayList<>();
        try {
            if (themes.size() > 0) {
                themes.clear();
            }
            // If loadDefJson returned null or the text is not valid JSON, this throws into
            // the outer catch and no theme is added.
            JSONObject defJson = new JSONObject(loadDefJson());
            JSONArray themesArray = defJson.getJSONArray("THEMES");
            JSONArray jsonArray = null;
            for (int i = 0; i < themesArray.length(); i++) {
                jsonObject = themesArray.getJSONObject(i);
                // A theme starts with empty BG, flag and Frame strings and an empty mask list; the
                // fields are filled right after.
                theme = new ThemeBeen("", "", "", new ArrayList<PosterizeBeans>());
                // If BG, flag, Frame or Masks is missing, the rest of this theme's masks are
                // skipped, but the theme is still added below with the masks parsed so far.
                try {
                    theme.setBG(jsonObject.getString("BG"));
                    theme.setSflag(jsonObject.getString("flag"));
                    theme.setFrame(jsonObject.getString("Frame"));

                    jsonArray = jsonObject.getJSONArray("Masks");
                    for (int k = 0; k < jsonArray.length(); k++) {

                        JSONObject maskJson = jsonArray.getJSONObject(k);
                        // Each section below has its own try, so a missing section leaves that
                        // effect's fields at their PosterizeBeans defaults without affecting the
                        // others.
                        mask = new PosterizeBeans();


                        try {
                            // Status strings are kept as written; the task treats only the exact
                            // value "ON" as enabled.
                            mask.setBlurStatus(maskJson.getJSONObject("Blur").getString("Status"));
                            mask.setBlurValue(maskJson.getJSONObject("Blur").getString("Value"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setPixelationStatus(maskJson.getJSONObject("Pixelation").getString("Status"));
                            mask.setPixelationValue(maskJson.getJSONObject("Pixelation").getString("Value"));
                        } catch (Exception ex) {

                        }

                        try {
                            mask.setSepiaStatus(maskJson.getJSONObject("Sepia").getString("Status"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setGrayscaleStatus(maskJson.getJSONObject("Grayscale").getString("Status"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setMonochromeStatus(maskJson.getJSONObject("Monochrome").getString("Status"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setSketchStatus(maskJson.getJSONObject("Sketch").getString("Status"));
                        } catch (Exception ex) {

                        }

                        try {
                            // MaskName names the mask image file, MaskName plus ".txt", inside the
                            // theme folder.
                            mask.setMaskName(maskJson.getString("MaskName"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setPosterizeStatus(maskJson.getJSONObject("Posterize").getString("Status"));
                            mask.setPosterizeValue(maskJson.getJSONObject("Posterize").getString("Value"));
                        } catch (Exception ex) {

                        }


                        try {
                            mask.setCurveStatus(maskJson.getJSONObject("Curve").getString("Status"));
                            mask.setCurveDefaultFile(maskJson.getJSONObject("Curve").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setBlendDifferenceStatus(maskJson.getJSONObject("BlendDifference").getString("Status"));
                            mask.setBlendDifferenceOpacity(maskJson.getJSONObject("BlendDifference").getString("Opacity"));
                            mask.setBlendDifferenceDefaultFile(maskJson.getJSONObject("BlendDifference").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setBlendColorBurnStatus(maskJson.getJSONObject("BlendColorBurn").getString("Status"));
                            mask.setBlendColorBurnOpacity(maskJson.getJSONObject("BlendColorBurn").getString("Opacity"));
                            mask.setBlendColorBurnDefaultFile(maskJson.getJSONObject("BlendColorBurn").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setBlendDodgeStatus(maskJson.getJSONObject("BlendDodge").getString("Status"));
                            mask.setBlendDodgeOpacity(maskJson.getJSONObject("BlendDodge").getString("Opacity"));
                            mask.setBlendDodgeDefaultFile(maskJson.getJSONObject("BlendDodge").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }

                        try {
                            mask.setBlendDarkenStatus(maskJson.getJSONObject("BlendDarken").getString("Status"));
                            mask.setBlendDarkenOpacity(maskJson.getJSONObject("BlendDarken").getString("Opacity"));
                            mask.setBlendDarkenDefaultFile(maskJson.getJSONObject("BlendDarken").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }
                        try {
                            // The JSON key is spelled "BlendDisolve", matching the bean's setter
                            // names; a key spelled "BlendDissolve" would not be read.
                            mask.setBlendDisolveStatus(maskJson.getJSONObject("BlendDisolve").getString("Status"));
                            mask.setBlendDisolveOpacity(maskJson.getJSONObject("BlendDisolve").getString("Opacity"));
                            mask.setBlendDisolveDefaultFile(maskJson.getJSONObject("BlendDisolve").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setBlendExclusionStatus(maskJson.getJSONObject("BlendExclusion").getString("Status"));
                            mask.setBlendExclusionOpacity(maskJson.getJSONObject("BlendExclusion").getString("Opacity"));
                            mask.setBlendExclusionDefaultFile(maskJson.getJSONObject("BlendExclusion").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }
                        try {
                            // The "BlendHardLight" section is stored through the BlendHeardLight
                            // setters, which is what the task reads back.
                            mask.setBlendHeardLightStatus(maskJson.getJSONObject("BlendHardLight").getString("Status"));
                            mask.setBlendHeardLightOpacity(maskJson.getJSONObject("BlendHardLight").getString("Opacity"));
                            mask.setBlendHeardLightDefaultFile(maskJson.getJSONObject("BlendHardLight").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setBlendLightenStatus(maskJson.getJSONObject("BlendLighten").getString("Status"));
                            mask.setBlendLightenOpacity(maskJson.getJSONObject("BlendLighten").getString("Opacity"));
                            mask.setBlendLightenDefaultFile(maskJson.getJSONObject("BlendLighten").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setBlendAddStatus(maskJson.getJSONObject("BlendAdd").getString("Status"));
                            mask.setBlendAddOpacity(maskJson.getJSONObject("BlendAdd").getString("Opacity"));
                            mask.setBlendAddDefaultFile(maskJson.getJSONObject("BlendAdd").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setBlendDivideStatus(maskJson.getJSONObject("BlendDivide").getString("Status"));
                            mask.setBlendDivideOpacity(maskJson.getJSONObject("BlendDivide").getString("Opacity"));
                            mask.setBlendDivideDefaultFile(maskJson.getJSONObject("BlendDivide").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setBlendMultiplyStatus(maskJson.getJSONObject("BlendMultiply").getString("Status"));
                            mask.setBlendMultiplyOpacity(maskJson.getJSONObject("BlendMultiply").getString("Opacity"));
                            mask.setBlendMultiplyDefaultFile(maskJson.getJSONObject("BlendMultiply").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setBlendOverlayStatus(maskJson.getJSONObject("BlendOverlay").getString("Status"));
                            mask.setBlendOverlayOpacity(maskJson.getJSONObject("BlendOverlay").getString("Opacity"));
                            mask.setBlendOverlayDefaultFile(maskJson.getJSONObject("BlendOverlay").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setBlendScreenStatus(maskJson.getJSONObject("BlendScreen").getString("Status"));
                            mask.setBlendScreenOpacity(maskJson.getJSONObject("BlendScreen").getString("Opacity"));
                            mask.setBlendScreenDefaultFile(maskJson.getJSONObject("BlendScreen").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setBlendAlphaStatus(maskJson.getJSONObject("BlendAlpha").getString("Status"));
                            mask.setBlendAlphaOpacity(maskJson.getJSONObject("BlendAlpha").getString("Opacity"));
                            mask.setBlendAlphaDefaultFile(maskJson.getJSONObject("BlendAlpha").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setBlendColorStatus(maskJson.getJSONObject("BlendColor").getString("Status"));
                            mask.setBlendColorOpacity(maskJson.getJSONObject("BlendColor").getString("Opacity"));
                            mask.setBlendColorDefaultFile(maskJson.getJSONObject("BlendColor").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setBlendHueStatus(maskJson.getJSONObject("BlendHue").getString("Status"));
                            mask.setBlendHueOpacity(maskJson.getJSONObject("BlendHue").getString("Opacity"));
                            mask.setBlendHueDefaultFile(maskJson.getJSONObject("BlendHue").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setBlendSaturationStatus(maskJson.getJSONObject("BlendSaturation").getString("Status"));
                            mask.setBlendSaturationOpacity(maskJson.getJSONObject("BlendSaturation").getString("Opacity"));
                            mask.setBlendSaturationDefaultFile(maskJson.getJSONObject("BlendSaturation").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setBlendLuminosityStatus(maskJson.getJSONObject("BlendLuminosity").getString("Status"));
                            mask.setBlendLuminosityOpacity(maskJson.getJSONObject("BlendLuminosity").getString("Opacity"));
                            mask.setBlendLuminosityDefaultFile(maskJson.getJSONObject("BlendLuminosity").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setBlendLinearBurnStatus(maskJson.getJSONObject("BlendLinearBurn").getString("Status"));
                            mask.setBlendLinearBurnOpacity(maskJson.getJSONObject("BlendLinearBurn").getString("Opacity"));
                            mask.setBlendLinearBurnDefaultFile(maskJson.getJSONObject("BlendLinearBurn").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }

                        try {
                            mask.setBlendSoftLightStatus(maskJson.getJSONObject("BlendSoftLight").getString("Status"));
                            mask.setBlendSoftLightOpacity(maskJson.getJSONObject("BlendSoftLight").getString("Opacity"));
                            mask.setBlendSoftLightDefaultFile(maskJson.getJSONObject("BlendSoftLight").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }
                        try {
                            mask.setBlendSubtractStatus(maskJson.getJSONObject("BlendSubtract").getString("Status"));
                            mask.setBlendSubtractOpacity(maskJson.getJSONObject("BlendSubtract").getString("Opacity"));
                            mask.setBlendSubtractDefaultFile(maskJson.getJSONObject("BlendSubtract").getString("DefaultFile"));
                        } catch (Exception ex) {

                        }
                        // Each mask is added even when none of its sections were present; it then
                        // renders with no filter, clipped by its MaskName file.
                        theme.arrayList.add(mask);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Themes are appended in def.json order, and only the first one is rendered.
                themes.add(theme);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The pip name argument is passed on, and doMasking schedules the render of whatever
            // themes now holds.
            doMasking(appPrefs.getPipName());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Resets DialogCounter and flies the download dialog out.
            case R.id.imgClose:
                DialogCounter = 0;
                CommonUtilities.flyOutQualityDialog(progress_dialog, getActivity());
                break;

            case R.id.imgEdit:
                // Entering edit mode hides the composite, background and source views and shows
                // the original image, which the MultiTouchListener can move, under the frame. The
                // edit icon switches to a check mark.
                if (Counter == 0) {
                    Counter = 1;
                    RL_EditView.setVisibility(View.VISIBLE);
                    RL_MagicEffect.setVisibility(View.GONE);
                    imgBgMain.setVisibility(View.GONE);
                    imgBackMain.setVisibility(View.GONE);
                    imgMain.setVisibility(View.VISIBLE);
                    imgframe.setVisibility(View.VISIBLE);
                    imgButtonImage.setVisibility(View.GONE);
                    imgEdit.setImageResource(R.drawable.ic_true);
                    imgMain.setOnTouchListener(new MultiTouchListener());
                    imgMain.setImageBitmap(CommonUtilities.Orizanal);
                } else {
                    // Leaving edit mode: the frame is hidden before the snapshot of RL_EditView is
                    // taken.
                    Counter = 0;

                    imgframe.setVisibility(View.GONE);

                    RL_EditView.setDrawingCacheEnabled(true);
                    RL_EditView.buildDrawingCache();

                    // The edited snapshot replaces the shared source bitmap, so the next fragment
                    // instance renders its effects from the user's adjusted image.
                    CommonUtilities.bitmap = Bitmap.createBitmap(RL_EditView.getDrawingCache());
                    RL_MagicEffect.setVisibility(View.VISIBLE);
                    imgBgMain.setVisibility(View.VISIBLE);
                    imgBackMain.setVisibility(View.VISIBLE);

                    imgMain.setVisibility(View.GONE);
                    imgMain.setOnTouchListener(null);

                    // The cache is released only after createBitmap has been called on it.
                    RL_EditView.destroyDrawingCache();
                    try {
                        // Old layers are cleared, since the replacement fragment builds its own.
                        RL_MagicEffect.removeAllViews();
                    } catch (Exception e) {

                    }
                    Handler handler = new Handler();
                    // After 200 ms the screen is replaced by a new instance of this fragment,
                    // which reruns FindControls, decoding and rendering with the new bitmap.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                FragmentManager FM = getActivity().getSupportFragmentManager();
                                PhotoArtMainFragment fragment = new PhotoArtMainFragment();
                                FM.beginTransaction().replace(R.id.Container, fragment).commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 200);

                }
                break;
            case R.id.imgButtonImage:

                try {

                    // Saves a snapshot of the layer container's drawing cache, enabled in
                    // FindControls, as the final bitmap before the final image fragment takes over
                    // the container.
                    CommonUtilities.FinalBitmap = Bitmap.createBitmap(RL_MagicEffect.getDrawingCache());
                    PhotoArtFinalImageFragment PhotoArtFinalImageFragment = new PhotoArtFinalImageFragment();
                    getFragmentManager().beginTransaction().replace(R.id.Container, PhotoArtFinalImageFragment).commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reads a theme resource file as UTF-8 text and strips the pref text from it before the caller
     * Base64-decodes it. A read failure surfaces as a NullPointerException from the return line,
     * and every caller's catch then skips that layer.
     */
    public static String readFileAsBase64String(String path) {
        String base64 = null;
        try {
            FileInputStream is = new FileInputStream(path);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            base64 = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The trimmed pref text is treated as a regular expression, and every match is deleted
        // from the file contents.
        String text = appPrefs.getText().trim();
        return base64.replaceAll(text, "");
    }

    /**
     * Resolves name inside themeDir and rejects anything that leaves it. With dir /sd/F/A/P1,
     * "m1.txt" gives /sd/F/A/P1/m1.txt, while "../../def.json" resolves to /sd/F/def.json and
     * throws IOException. Canonical paths also resolve symlinks before the prefix check.
     */
    public static String themeFile(String themeDir, String name) throws IOException {
        File dir = new File(themeDir).getCanonicalFile();
        File file = new File(dir, name).getCanonicalFile();
        // Adding the separator keeps a sibling such as /sd/F/A/P10 from passing as a child of
        // /sd/F/A/P1.
        if (!file.getPath().startsWith(dir.getPath() + File.separator)) {
            throw new IOException("Theme file outside theme folder: " + name);
        }
        return file.getPath();
    }

    /**
     * Multiplies every pixel's alpha by opacity/255: DST_IN keeps the destination colour and
     * scales it by the alpha of the drawn black. An immutable input is first copied into a mutable
     * ARGB_8888 bitmap; a mutable one is changed in place.
     */
    public static Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
        Bitmap mutableBitmap = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutableBitmap);
        // Only the low byte is used: 255 keeps the bitmap unchanged, 128 gives about half alpha, 0
        // makes it fully transparent, and 300 wraps to 44.
        int colour = (opacity & 0xFF) << 24;
        canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
        return mutableBitmap;
    }

    /**
     * Holds the most recently shown dialog; dismissProgress closes only that one.
     */
    private static ProgressDialog progress;

    /**
     * The dialog cannot be cancelled by the user, so it closes only through dismissProgress.
     */
    public static void showProgress() {
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait ...");
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    /**
     * The dismiss runs one second after the call; any exception, such as a null dialog or a window
     * already gone, is swallowed.
     */
    public static void dismissProgress() {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        progress.dismiss();
                    } catch (Exception e) {

                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sized in FindControls to the source bitmap's width and height, with its drawing cache
     * enabled.
     */
    private static RelativeLayout FL_ImageFinal;

    /**
     * One animation field is shared by all four helpers. Each end listener clears the listener
     * through the field, so it acts on whichever animation was loaded last.
     */
    private static Animation animation;

    /**
     * Plays the slide-out on view, then hides it, starts the slide-in on viewFlyIn and makes that
     * view visible.
     */
    public static void flyOut(final View view, final View viewFlyIn) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);

        view.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // The listener is cleared through the static field before flyIn replaces that
                // field with a new animation.
                PhotoArtMainFragment.animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
                flyIn(viewFlyIn);
                viewFlyIn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Plays the slide-out animation and hides the view when it ends, with no follow-up view.
     */
    public static void SingleflyOut(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);

        view.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                PhotoArtMainFragment.animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Plays the slide-in animation; the caller sets the view's visibility itself.
     */
    private static void flyIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                PhotoArtMainFragment.animation.setAnimationListener(null);
                view.clearAnimation();
            }
        });
    }

    /**
     * Plays the slide-in animation and makes the view visible only once it ends.
     */
    private static void SingleflyIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                PhotoArtMainFragment.animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shared by Download and the completion receiver; only one download is in flight at a time, so
     * these always describe the current one.
     */
    DownloadManager downloadManager;
    DownloadManager.Request request;
    /**
     * Id returned by enqueue; the receiver queries only this id, whichever download the broadcast
     * was about.
     */
    long downloadvalue;
    ArrayList<Integer> stack;

    /**
     * Shows one cell per theme folder row. A cell either opens a theme already on disk or queues
     * its download, and the receiver then drains the queue one download at a time.
     */
    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {
        private Context mContext;
        private ArrayList<PhotoFrameBeans1> arrayList;
        private Activity activity;
        public ProgressDialog progressDialog;
        public boolean AddLoadedFlag = false;
        String CategoryName = "";
        Display display;
        int height;
        int width;
        RewardedVideoAd mRewardedVideoAd;
        int w;
        boolean rewardFlag = false;

        /**
         * The context must be an Activity, since it is cast to one for the window manager and for
         * receiver registration.
         */
        public GridAdapter(Context applicationContext, ArrayList<PhotoFrameBeans1> photoFrameBeans) {
            this.mContext = applicationContext;
            this.arrayList = photoFrameBeans;

            activity = (Activity) mContext;
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading Video AD...");
            progressDialog.setTitle("Advertisement");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);

            display = activity.getWindowManager().getDefaultDisplay();
            height = display.getHeight();  // deprecated
            width = display.getWidth();
            // 28 percent of the display width with integer division, for example 1080 gives 302.
            w = (width * 28) / 100;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.magicpip_buttom_sub_adapter_layout, parent, false);
            // Replaced with the parent's context, which Picasso uses to load remote previews.
            mContext = parent.getContext();
            return new GridAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                // Incremented on every bind, including rebinds after scrolling and after
                // notifyDataSetChanged.
                CommonUtilities.Vidcounter = CommonUtilities.Vidcounter + 1;
                holder.lock.setVisibility(View.GONE);
                holder.download_icon.setVisibility(View.VISIBLE);
                // Rows whose category name is the text "null", in any case, get no preview or
                // click listener, and their card is not made visible.
                if (!arrayList.get(position).getCategoryName().equalsIgnoreCase("null")) {
                    holder.card_view.setVisibility(View.VISIBLE);

                    // Relative theme folder; a def.json found by CommonUtilities.isFileFound marks
                    // the theme as already downloaded.
                    String Frame = CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipName().replace(" ", "%20") + "/" + (arrayList.get(position).getDirName().replaceAll(".zip", ""));
                    try {

                        String filepath = arrayList.get(position).getDirName().trim().replaceAll(" ", "%20");
                        String filename = arrayList.get(position).getDirName().trim();

                        boolean flag = CommonUtilities.isFileFound(Frame, "def.json");

                        if (flag) {
                            holder.download_icon.setVisibility(View.GONE);
                            String FolderPath = Environment.getExternalStorageDirectory().toString();
                            // The local preview is a jpg named after the folder inside that
                            // folder, so "Pack1.zip" gives .../Pack1/Pack1.jpg.
                            Uri previewUri = Uri.fromFile(new File(FolderPath + CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipName().replace(" ", "%20") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "") + "/" + (arrayList.get(position).getDirName().replaceAll(".zip", "")) + ".jpg"));
                            holder.imageView.setImageURI(previewUri);
                        } else {

                            // The remote preview URL is the download base plus Previews plus the
                            // directory name with .zip changed to .jpg.
                            Picasso.with(mContext).load(appPrefs.getDownloadURL() + CommonUtilities.Previews + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg")).into(holder.imageView);
                            Log.e("PhotoLabs", appPrefs.getDownloadURL() + CommonUtilities.Previews + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg"));
                        }

                        // The spinner stays visible while this position is queued or downloading.
                        if (stack.contains(position)) {
                            holder.LL_Progress.setVisibility(View.VISIBLE);
                        } else {
                            holder.LL_Progress.setVisibility(View.GONE);
                        }

                        // The position is stored in the tag and read back on click.
                        holder.imageView.setTag("" + position);
                        holder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    final int pos = Integer.parseInt(v.getTag().toString());
                                    // Stored with spaces as %20 and possibly with ".zip"; the
                                    // readers strip ".zip" when they build paths.
                                    String PipID = arrayList.get(pos).getDirName().trim().replaceAll(" ", "%20");

                                    // The pip id is stored before decoding, because
                                    // loadDefJson and the filter task build the theme folder
                                    // from it.
                                    appPrefs.setPipId(PipID);
                                    String Frame = CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipName().replace(" ", "%20") + "/" + (arrayList.get(position).getDirName().replaceAll(".zip", ""));
                                    boolean DefFlag = CommonUtilities.isFileFound(Frame, "def.json");
                                    // On disk: the old layers are cleared and the theme is decoded
                                    // again, which schedules a new render covered by a fresh
                                    // progress dialog.
                                    if (DefFlag) {
                                        showProgress();
                                        RL_MagicEffect.removeAllViews();
                                        appPrefs.setPipName(appPrefs.getPipName());
                                        decodeThemes();
                                    } else {
                                        // A position is queued at most once, however often it is
                                        // tapped.
                                        if (!stack.contains(pos)) {
                                            stack.add(pos);
                                        }
                                        // A download starts right away only when none is in
                                        // flight; otherwise the receiver starts this one after the
                                        // current one finishes.
                                        if (!currentDownloadingFlag) {
                                            currentDownloadingFlag = true;
                                            try {
                                                DialogCounter = 1;
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            CommonUtilities.flyinQualityDialog(progress_dialog, getActivity());
                                            imgClose.setVisibility(View.INVISIBLE);
                                            NativeAddView();
                                            progressBar2.setVisibility(View.VISIBLE);
                                            AppName.setText("Downloading...");
                                            Download(pos);
                                        }
                                        holder.LL_Progress.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }


        /**
         * Handles each download-complete broadcast by checking the status of downloadvalue. On
         * success it unzips into the theme folder. On success or failure it dequeues the head and
         * starts the next download or clears the busy flag.
         */
        private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadvalue);

                Cursor c = downloadManager.query(query);
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);

                    int status = c.getInt(columnIndex);
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {

                        try {
                            request.setDescription("Please Wait ...");
                            // The zip lives in frames + "temp/" + pipname, the destination
                            // Download gave the request.
                            File file = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.frames + "temp/" + pipname);
                            // Unzipped into frames + pip name with spaces as %20, the folder that
                            // isFileFound and loadDefJson look in; "Art Pack" becomes frames +
                            // "Art%20Pack".
                            CommonUtilities.unzip(file, Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipName().replace(" ", "%20"));

                            // delete the downloaded zip
                            if (!file.delete()) {
                                request.setDescription("Download Complete");
                            }


                            progressBar2.setVisibility(View.GONE);
                            AppName.setText("Completed");
                            imgClose.setVisibility(View.VISIBLE);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // An unzip failure is handled like a failed download.
                            status = DownloadManager.STATUS_FAILED;
                        }

                    }
                    if (status == DownloadManager.STATUS_FAILED) {
                        // On failure, or a failed unzip, the dialog shows "Error" and the queue
                        // moves on as after a success.
                        progressBar2.setVisibility(View.GONE);
                        AppName.setText("Error");
                        imgClose.setVisibility(View.VISIBLE);
                        request.setDescription("Download failed");
                    }
                    // Any other status leaves the queue and the receiver registration unchanged.
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        try {

                            // remove(0) with an int argument removes by index, so this drops
                            // the head of the queue, not the value 0. The receiver is released
                            // here; Download registers it again for the next one.
                            stack.remove(0);
                            activity.unregisterReceiver(downloadReceiver);
                            if (stack.size() != 0) {
                                GridAdapter.this.Download(stack.get(0));
                            } else {
                                currentDownloadingFlag = false;
                            }
                        } catch (Exception e) {

                        } finally {
                            // Rebinds every cell so finished themes show their local preview and
                            // the spinners follow the queue.
                            gridAdapter.notifyDataSetChanged();
                        }
                    }
                }
                c.close();
            }
        };
        /**
         * True while a download is in flight; cleared only when the queue is empty.
         */
        boolean currentDownloadingFlag = false;

        /**
         * Ensures the temp folder exists, records the row's names for the receiver, enqueues the
         * download and registers the receiver for its completion.
         */
        private void Download(int pos) {
            File f = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.frames + "temp/");
            if (!f.exists())
                f.mkdirs();

            // The system download service is taken from the MainActivity.activity static.
            downloadManager = (DownloadManager) MainActivity.activity.getSystemService(Context.DOWNLOAD_SERVICE);

            categoryName = arrayList.get(pos).getDirName().trim().replaceAll(" ", "%20");
            pipname = arrayList.get(pos).getDirName();
            pipname = pipname.trim();
            // The category name is kept with its spaces removed.
            CategoryName = arrayList.get(pos).getCategoryName().replace(" ", "");
            // The URL is the download base + PhotoFrames + the row's directory name, spaces as %20.
            Uri uri = Uri.parse(appPrefs.getDownloadURL() + CommonUtilities.PhotoFrames + categoryName);
            request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("Themes Downloading")
                    .setDescription("Themes Downloading, Please Wait ...")
                    .setDestinationInExternalPublicDir(CommonUtilities.SDCardPath + CommonUtilities.frames + "temp/", pipname);

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

            downloadvalue = downloadManager.enqueue(request);
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // Registered for each download; the receiver unregisters itself when that download
            // succeeds or fails.
            activity.registerReceiver(downloadReceiver, filter);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id.
            return i;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position has its own view type, so holders are never recycled across positions
            // and onCreateViewHolder runs for each position shown.
            return position;
        }

        /**
         * Holds a cell's preview, download icon, lock and spinner frame, and sizes the icons from
         * the display width.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            protected ImageView imageView;
            protected ImageView download_icon;
            protected ImageView lock;
            FrameLayout LL_Progress, card_view;

            public ViewHolder(View itemView) {
                super(itemView);

                imageView = (ImageView) itemView.findViewById(R.id.ThemePreviewImage);
                download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
                LL_Progress = (FrameLayout) itemView.findViewById(R.id.LL_Progress);
                lock = (ImageView) itemView.findViewById(R.id.lock);
                card_view = (FrameLayout) itemView.findViewById(R.id.card_view);
                // The download icon is 3 percent of the display width square, with 1 percent
                // margins: 32 px and 10 px on a 1080-wide screen.
                FrameLayout.LayoutParams downloadIconParams = new FrameLayout.LayoutParams((width * 3) / 100, (width * 3) / 100);
                downloadIconParams.setMargins((width * 1) / 100, (width * 1) / 100, (width * 1) / 100, 0);
                download_icon.setLayoutParams(downloadIconParams);
                // The lock icon is 4 percent square, 43 px on a 1080-wide screen, with the same
                // margins.
                FrameLayout.LayoutParams lockParams = new FrameLayout.LayoutParams((width * 4) / 100, (width * 4) / 100);
                lockParams.setMargins((width * 1) / 100, (width * 1) / 100, (width * 1) / 100, 0);
                lock.setLayoutParams(lockParams);

            }
        }
    }
}
