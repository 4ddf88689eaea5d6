/*
 * Lets the user paint a mask over the shared bitmap in CommonUtilities, then turns the strokes
 * into a blurred brush bitmap. onCreate sizes the editing area to the screen width and 140% of
 * that in height, binds the views, places a DrawingView inside fl_editor and wires the toolbar:
 * brush, eraser, move, undo, redo, help and confirm. On confirm, the drawing cache of fl_editor is
 * copied into CommonUtilities.BitmapMask and blurred into CommonUtilities.mBitmapBrush, and then
 * the activity finishes. Stroke history lives in static lists on DrawingView, which outlive the
 * activity and are cleared only when leaving by back. A three-step tutorial dialog opens on first
 * launch and on demand.
 */
package com.soltevex.photoeditor.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soltevex.photoeditor.CommonPlace.AllInterstitialAdPriority;
import com.soltevex.photoeditor.CommonPlace.CommonAdsWithMediumRectangle;
import com.soltevex.photoeditor.Dialog.ExitAppDialog;
import com.soltevex.photoeditor.LightLeaks.activity.LightLeakesFrameActivity;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.AppPrefs;
import com.soltevex.photoeditor.Utils.CommonUtilities;

public class cropimage extends AppCompatActivity {
    ImageView ic_brush,ic_Bmove;
    DrawingView drawingView;
    SeekBar seek_Bsize,seek_Bmove;
    ImageView ic_close,ic_ok,ic_eraser,ic_redo,ic_undo;
    ImageView main_image;
    FrameLayout fl_editor;
    /**
     * Static and shared by every instance; onCreate sets them before bindID uses them to size
     * fl_editor.
     */
    static int  DisplayWidth, DisplayHeight;
    public static ImageView main_mageview1,main_mageview2,ic_Help;
    AppPrefs objPrefs;
    ImageView imgCropedImage;
    TextView txt_Header;
    private Animation animation;
    AppPrefs appPrefs;

    /**
     * Static context set in onCreate; the static blur method builds its RenderScript from it, so
     * blur depends on an instance having been created first.
     */
    static Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropimage);
        // mContext and appPrefs must be set before bindID, which loads an animation from mContext
        // and reads the frame name from appPrefs.
        mContext = this;
        appPrefs=new AppPrefs(this);

        AllInterstitialAdPriority.loadInterstitialAdLoaded(this,"Fail");
        // A native ad for dialogs is requested only when the shared one has not loaded yet.
        if (!CommonAdsWithMediumRectangle.nativeAd.isAdLoaded()) {
            CommonAdsWithMediumRectangle.NativeAddForDialog(cropimage.this);
        }
        DisplayWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Height is 140% of width using integer math: a 1080 px wide display gives 1080 * 140 /
        // 100 = 1512.
        DisplayHeight = (DisplayWidth * 140) / 100;

        // Runs only after the size is known, because it sizes fl_editor from DisplayWidth and
        // DisplayHeight.
        bindID();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayWidth, DisplayHeight);
        imgCropedImage.setLayoutParams(layoutParams);
        imgCropedImage.setImageBitmap(CommonUtilities.bitmap);
        drawingView = new DrawingView(cropimage.this);
        // The drawing view gets the same size as the image view, so the strokes cover the same
        // area as the picture.
        drawingView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(DisplayWidth, DisplayHeight));

        drawingView.reset();
        drawingView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        drawingView.setTouchable(true);

        fl_editor.setDrawingCacheEnabled(true);
        fl_editor.buildDrawingCache();
        fl_editor.removeView(drawingView);
        // fl_editor is emptied so it holds only the drawing view, and its drawing cache later
        // captures just that view's content.
        fl_editor.removeAllViews();
        fl_editor.addView(drawingView);

        // Turning the cache off discards the one built before the view was added; turning it back
        // on and building again makes a fresh cache.
        fl_editor.setDrawingCacheEnabled(false);
        fl_editor.setDrawingCacheEnabled(true);
        fl_editor.buildDrawingCache();


        ic_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commits any stroke still in progress first, so that stroke counts in the paths
                // check below.
                drawingView.finishStroke();
                // paths is static on DrawingView; with no strokes there is nothing to mask, so the
                // tutorial opens again instead of leaving.
                if (DrawingView.paths.size() != 0) {
                    main_mageview1.setVisibility(View.GONE);
                    main_mageview2.setVisibility(View.GONE);

                    imgCropedImage.setImageBitmap(CommonUtilities.bitmap);

                    // Stores the canvas size the mask is captured at, alongside the mask, in
                    // CommonUtilities.
                    CommonUtilities.canvasHeight = DisplayHeight;
                    CommonUtilities.canvasWidth = DisplayWidth;

                    // Copies the cached frame into a mutable bitmap so it no longer depends on the
                    // drawing cache, which the view can rebuild or discard.
                    CommonUtilities.BitmapMask = Bitmap.createBitmap(fl_editor.getDrawingCache().copy(fl_editor.getDrawingCache().getConfig(), true));
                    // Radius 25 is the largest ScriptIntrinsicBlur accepts; it softens the mask
                    // edges into mBitmapBrush.
                    CommonUtilities.mBitmapBrush=blur(CommonUtilities.BitmapMask,25);

                    // Only the LightLeaks choice opens a follow-up screen; for any other name the
                    // activity just finishes and leaves the results in CommonUtilities.
                    if(appPrefs.getPipName().equals("LightLeaks")){
                        startActivity(new Intent(cropimage.this, LightLeakesFrameActivity.class));
                    }
                    finish();


                } else {
                    dialog();
                }
            }
        });

        ic_brush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation startAnimation = AnimationUtils.loadAnimation(mContext, R.anim.blink_animation);

                // The selected tool blinks: all three buttons are cleared first so that only the
                // tapped one animates.
                ic_brush.clearAnimation();
                ic_eraser.clearAnimation();
                ic_Bmove.clearAnimation();

                ic_brush.setAnimation(startAnimation);
                main_mageview1.setVisibility(View.GONE);
                main_mageview2.setVisibility(View.GONE);
                seek_Bsize.setVisibility(View.VISIBLE);
                seek_Bmove.setVisibility(View.GONE);
                drawingView.setTouchable(true);
                // The size listener is attached here, so seek bar changes reach the drawing view
                // only after this button has been tapped; the progress value becomes the brush
                // size unchanged.
                seek_Bsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        drawingView.setBrushSize(i);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        });
        ic_Bmove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation startAnimation = AnimationUtils.loadAnimation(mContext, R.anim.blink_animation);

                ic_brush.clearAnimation();
                ic_eraser.clearAnimation();
                ic_Bmove.clearAnimation();

                ic_Bmove.setAnimation(startAnimation);

                // Move mode stops drawing and shows the two guide images that seek_Bmove
                // positions.
                drawingView.setTouchable(false);
                seek_Bsize.setVisibility(View.GONE);
                seek_Bmove.setVisibility(View.VISIBLE);
                main_mageview1.setVisibility(View.VISIBLE);
                main_mageview2.setVisibility(View.VISIBLE);

                seek_Bmove.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                        // Progress goes to the drawing view as brushMove and also places
                        // main_mageview1 at 9 px per step: progress 10 puts its top at y = 90.
                        drawingView.brushMove = i;

                        main_mageview2.getX();

                        Log.e("V : ", "" + (main_mageview1.getY() - i));
                        int option = 9;
                        main_mageview1.setY(i * option);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

            }
        });
        ic_eraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation startAnimation = AnimationUtils.loadAnimation(mContext, R.anim.blink_animation);

                ic_brush.clearAnimation();
                ic_eraser.clearAnimation();
                ic_Bmove.clearAnimation();

                ic_eraser.setAnimation(startAnimation);

                // Eraser mode keeps drawing enabled and switches the drawing view to erasing; the
                // size seek bar keeps whatever listener the brush button attached.
                drawingView.setTouchable(true);
                main_mageview1.setVisibility(View.GONE);
                main_mageview2.setVisibility(View.GONE);
                seek_Bsize.setVisibility(View.VISIBLE);
                seek_Bmove.setVisibility(View.GONE);
                drawingView.setTouchableeraser(true);
            }
        });
        ic_redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawingView.onClickRedo();
            }
        });
        ic_undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawingView.onClickUndo();
            }
        });

        ic_Help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog();
            }
        });


    }

    /**
     * Looks up the views and applies their starting state, with the brush as the blinking tool; it
     * needs DisplayWidth, DisplayHeight, mContext and appPrefs from onCreate.
     */
    private void bindID() {
        main_mageview1 = (ImageView) findViewById(R.id.main_mageview1);
        main_mageview2 = (ImageView) findViewById(R.id.main_mageview2);
        main_image = (ImageView) findViewById(R.id.main_mageview);
        ic_Help = (ImageView) findViewById(R.id.ic_Help);
        ic_ok = (ImageView) findViewById(R.id.ic_ok);
        seek_Bsize = (SeekBar) findViewById(R.id.seek_Bsize);
        seek_Bmove = (SeekBar) findViewById(R.id.seek_Bmove);

        ic_brush = (ImageView) findViewById(R.id.ic_brush);
        ic_Bmove = (ImageView) findViewById(R.id.ic_brush_move);
        ic_redo=(ImageView)findViewById(R.id.ic_redo);
        ic_undo=(ImageView)findViewById(R.id.ic_undo);
        ic_eraser = (ImageView) findViewById(R.id.ic_eraser);

        // Shows whatever mask CommonUtilities.BitmapMask holds from an earlier confirm; leaving by
        // back sets it to null.
        main_image.setImageBitmap(CommonUtilities.BitmapMask);
        fl_editor = (FrameLayout) findViewById(R.id.fl_Editor);
        imgCropedImage = (ImageView) findViewById(R.id.imgCropedImage);

        fl_editor.setLayoutParams(new android.widget.FrameLayout.LayoutParams(DisplayWidth, DisplayHeight));

        adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        txt_Header=(TextView)findViewById(R.id.txt_Header);
        txt_Header.setText(appPrefs.getFrameName());
        Animation startAnimation = AnimationUtils.loadAnimation(mContext, R.anim.blink_animation);
        ic_brush.setAnimation(startAnimation);
        ic_Bmove.clearAnimation();
        ic_eraser.clearAnimation();

        // Wrapped so that a failure in the banner call still lets the tutorial check below run.
        try {
            CommonAdsWithMediumRectangle.BannerAds(cropimage.this, adViewContainer);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        objPrefs = new AppPrefs(cropimage.this);
        // The tutorial opens by itself on first use: a stored flag of "false", empty or a single
        // space counts as not seen, and it is set to "true" straight away.
        if (objPrefs.getisTutorialDialog().equals("false") || objPrefs.getisTutorialDialog().equals("") || objPrefs.getisTutorialDialog().equals(" ")) {
            dialog();
            objPrefs.setisTutorialDialog("true");
        }

    }

    static RelativeLayout adViewContainer;

    /**
     * Starts this screen with the Uri as intent data; onCreate takes its image from
     * CommonUtilities.bitmap rather than from the intent.
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, cropimage.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Current tutorial step, held on the activity so it carries over between dialog instances; it
     * returns to 1 only when step 3 closes the dialog.
     */
    int dialogCounter = 1;
    ImageView ThemePreviewImage;

    /**
     * Builds a new non-cancelable tutorial dialog on each call, so the GetStarted button is the
     * only way out. Steps 1 and 2 swap the preview image with a slide and rewrite the text; step 2
     * also turns the button into the done image, and step 3 dismisses.
     */
    public void dialog() {
        final Dialog tutorialDialog = new Dialog(cropimage.this);
        tutorialDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tutorialDialog.setContentView(R.layout.information_dialog);

        CardView cardView = (CardView) tutorialDialog.findViewById(R.id.card_view);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(30, 50, 30, 50);
        FrameLayout GetStarted = (FrameLayout) tutorialDialog.findViewById(R.id.GetStarted);
        final TextView txtDescription = (TextView) tutorialDialog.findViewById(R.id.txtThemeName);
        final ImageView txtStepButton = (ImageView) tutorialDialog.findViewById(R.id.txtStepButton);
        // Kept in a field because the animation callbacks change its image after this method has
        // returned.
        ThemePreviewImage = (ImageView) tutorialDialog.findViewById(R.id.ThemePreviewImage);

        GetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (dialogCounter) {

                    case 1:

                        dialogCounter = 2;
                        animateThemePreviewImage(1);
                        txtDescription.setText("Brush the Area that Remains in Focus. Draw Brush on those places which you want to Expose and Display. Rest of area will be Blast with Shimmer Color Spots.");
                        break;
                    case 2:

                        dialogCounter = 3;
                        animateThemePreviewImage(2);
                        txtDescription.setTextSize(20.0f);
                        txtStepButton.setImageResource(R.drawable.dialog_done);
                        txtDescription.setText("GET THE RESULT");
                        break;

                    case 3:

                        tutorialDialog.dismiss();
                        dialogCounter = 1;
                        break;
                }
            }
        });

        tutorialDialog.setCancelable(false);
        tutorialDialog.show();
    }

    /**
     * step is the tutorial step number (1 or 2), not a drawable resource id.
     */
    private void animateThemePreviewImage(int step) {
        flyRightToLeft(ThemePreviewImage, step);

    }

    /**
     * Plays the outgoing slide, swaps the preview image for the given step when that slide ends,
     * then plays the return slide so the new picture slides back in. The listener is removed on
     * end so it cannot fire again on the shared animation field.
     */
    public void flyRightToLeft(final View v, final int step) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.tutorial_dialog_left_to_right);
        v.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cropimage.this.animation.setAnimationListener(null);
                v.clearAnimation();
                if (step == 1) {
                    ThemePreviewImage.setImageResource(R.drawable.imgstep1);
                } else if (step == 2) {
                    ThemePreviewImage.setImageResource(R.drawable.img_privacy_dialog);
                }
                flyLeftToRight(v);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    // Blurs a copy of the bitmap with RenderScript; the source stays untouched.
    @SuppressLint("NewApi")
    public static Bitmap blur(Bitmap original, int radius) {
        Bitmap blurred = Bitmap.createBitmap(original);

        RenderScript rs = RenderScript.create(mContext);

        // The intrinsic reads from an allocation over original and writes into one over blurred;
        // the result is then copied back into blurred.
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, original);
        Allocation outputAlloc = Allocation.createFromBitmap(rs, blurred);

        // Element.U8_4 means 8-bit, four-channel pixels such as ARGB_8888.
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs,

                Element.U8_4(rs));

        blur.setRadius(radius);

        blur.setInput(overlayAlloc);

        blur.forEach(outputAlloc);

        outputAlloc.copyTo(blurred);
        // Every RenderScript object made here is destroyed before returning, so each call creates
        // and releases its own context.
        blur.destroy();
        overlayAlloc.destroy();
        outputAlloc.destroy();
        rs.destroy();

        return blurred;


    }


    /**
     * Return half of the tutorial slide; when it ends, it only clears its listener and the view's
     * animation.
     */
    public void flyLeftToRight(final View v) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.tutorial_dialog_right_to_left);
        v.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cropimage.this.animation.setAnimationListener(null);
                v.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back never closes the screen directly; it asks for confirmation first.
        ExitAppDialog exitAppDialog = new ExitAppDialog(cropimage.this);
        exitAppDialog.setCanceledOnTouchOutside(false);
        exitAppDialog.setDialogType(4);
        exitAppDialog.setAnimationEnable(true);
        exitAppDialog.setTitleText("Start Service");
        exitAppDialog.setContentText("Application require permission to get news updates about this application");
        exitAppDialog.setPositiveListener("Yes",
                new ExitAppDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ExitAppDialog dialog) {
                        dialog.dismiss();
                        System.gc();
                        try {
                            // Leaving clears the static stroke history and the mask, because
                            // DrawingView's lists and CommonUtilities.BitmapMask outlive this
                            // activity; any exception while clearing is ignored so that navigation
                            // still happens.
                            DrawingView.paths.clear();
                            DrawingView.undonePaths.clear();
                            CommonUtilities.BitmapMask=null;
                        } catch (Exception e) {
                        }
                        AllInterstitialAdPriority.ChangeActivity(cropimage.this, MainActivity.class, "true");
                    }
                });
        exitAppDialog.setNegativeListener("No",
                new ExitAppDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ExitAppDialog dialog) {
                        // No only closes the dialog; the drawing and its history stay as they
                        // were.
                        dialog.dismiss();
                    }
                });
        exitAppDialog.show();


    }

}
