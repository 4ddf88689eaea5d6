/*
 * onCreateView finds the chosen theme's folder from the pip name and id in AppPrefs. It reads
 * def.json there and takes the first theme's Frame file. That file's Base64 text is decoded into
 * the leak bitmap, which lightLeak blends with CommonUtilities.bitmap using mBitmapBrush as the
 * mask. Any failure on the way leaves the plain photo in place. Everything is passed through
 * static CommonUtilities fields, so cropimage must have filled bitmap, mBitmapBrush and the canvas
 * size first.
 */
package com.soltevex.photoeditor.LightLeaks.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltevex.photoeditor.LightLeaks.fragment.filter.LightLeakesFinalImageFragment;
import com.soltevex.photoeditor.PhotoArt.fragment.PhotoArtMainFragment;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.AppPrefs;
import com.soltevex.photoeditor.Utils.CommonUtilities;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;

/**
 * Lays the chosen light leak over the photo, except where the user brushed in cropimage; the
 * next button hands the result to the final editor.
 */
public class LightLeakesMainFragment extends Fragment {
    public static int DialogCounter = 0;
    AppPrefs appPrefs;
    Bitmap FinalImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lightleakes_fragment_main, container, false);
        appPrefs = new AppPrefs(getActivity());
        // readFileAsBase64String strips the marker it reads through PhotoArtMainFragment's prefs.
        PhotoArtMainFragment.appPrefs = appPrefs;

        // The fallback: if any step in the try throws, this unedited photo is what is shown and
        // passed on.
        FinalImage = CommonUtilities.bitmap;
        try {
            // The folder is the pip id without its ".zip", under the pip name; for example id
            // "Leak1.zip" gives folder "Leak1".
            String themeDir = Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipName() + "/" + appPrefs.getPipId().replaceAll(".zip", "");
            FileInputStream is = new FileInputStream(new File(themeDir, "def.json"));
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // Only the first THEMES entry is used; its Frame value is a file name inside the theme
            // folder.
            String frame = new JSONObject(new String(buffer, "UTF-8")).getJSONArray("THEMES").getJSONObject(0).getString("Frame");
            byte[] leakBytes = Base64.decode(PhotoArtMainFragment.readFileAsBase64String(PhotoArtMainFragment.themeFile(themeDir, frame)), Base64.DEFAULT);
            Bitmap leak = BitmapFactory.decodeByteArray(leakBytes, 0, leakBytes.length);
            // BitmapMask is cleared when the editor opens; mBitmapBrush is its softened copy.
            FinalImage = lightLeak(CommonUtilities.bitmap, leak, CommonUtilities.mBitmapBrush);
        } catch (Exception e) {
            // The error is only printed; the screen still opens.
            e.printStackTrace();
        }
        ((ImageView) v.findViewById(R.id.imgLightLeak)).setImageBitmap(FinalImage);

        v.findViewById(R.id.imgButtonImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The final editor reads this static field when it builds its view, so it must be
                // set before the swap.
                CommonUtilities.FinalBitmap = FinalImage;
                LightLeakesFinalImageFragment LightLeakesFinalImageFragment = new LightLeakesFinalImageFragment();
                // No back stack entry is added by this transaction.
                getFragmentManager().beginTransaction().replace(R.id.Container, LightLeakesFinalImageFragment).commit();
            }
        });
        return v;
    }

    /**
     * Screens the leak over the whole photo, then puts the photo back where the mask is opaque.
     * The mask has cropimage's canvas size, in which the photo was shown fitted to the centre.
     */
    private static Bitmap lightLeak(Bitmap photo, Bitmap leak, Bitmap mask) {
        int w = photo.getWidth(), h = photo.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(photo, 0, 0, null);
        Paint screen = new Paint(Paint.FILTER_BITMAP_FLAG);
        // SCREEN brightens and never darkens: black leak pixels leave the photo as it is.
        screen.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        // The leak is stretched to the photo's full size, ignoring its own aspect ratio.
        canvas.drawBitmap(leak, null, new Rect(0, 0, w, h), screen);

        // A mutable copy, so DST_IN can change its alpha without touching the photo.
        Bitmap kept = photo.copy(Bitmap.Config.ARGB_8888, true);
        Matrix toPhoto = new Matrix();
        // Forward, this maps the photo into the canvas as cropimage fitted it; inverted, it takes
        // mask pixels back to photo pixels. Example: photo 2000x1000 on a 1000x1000 canvas is
        // shown at half scale, 250 px down, so the inverse maps mask point (0,250) to photo (0,0),
        // at double scale.
        toPhoto.setRectToRect(new RectF(0, 0, w, h), new RectF(0, 0, CommonUtilities.canvasWidth, CommonUtilities.canvasHeight), Matrix.ScaleToFit.CENTER);
        toPhoto.invert(toPhoto);
        Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // DST_IN keeps the copy only where the mask is opaque, scaled by its alpha; elsewhere the
        // copy turns transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        new Canvas(kept).drawBitmap(mask, toPhoto, maskPaint);
        // Drawn last, the kept photo covers the leak in the brushed areas only.
        canvas.drawBitmap(kept, 0, 0, null);
        return result;
    }
}
