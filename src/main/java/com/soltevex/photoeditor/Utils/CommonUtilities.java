package com.soltevex.photoeditor.Utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.soltevex.photoeditor.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * State shared by the editing screens (the picked photo and what is made from it), the folders
 * under external storage and on the content server, the ad unit names, and the file helpers.
 */
public class CommonUtilities {
    public static Bitmap bitmap, BitmapMask, mBitmapBrush, Orizanal, FinalBitmap, BlurBitmap;
    public static int canvasWidth, canvasHeight, Vidcounter;

    /**
     * Splash replaces SDCardPath with the stored save folder; the others are relative to it or to
     * a tool's server address.
     */
    public static String SDCardPath = "/PhotoEditor/";
    public static String frames = "frames/";
    public static String Previews = "Previews/";
    public static String PhotoFrames = "PhotoFrames/";
    /**
     * My Work: the folder under SDCardPath the final editors save the finished pictures into.
     */
    public static String MyWork = "MyWork/";
    public static String StickerSDCardPath = "/PhotoEditor/Stickers/";

    public static String TestDeviceFB = "";
    public static String TestDeviceID = "";
    public static String BG_Intertitial_KEY = "";
    public static String AM_INTERTITIAL = "";

    /**
     * dir is relative to external storage, as the callers build it from SDCardPath.
     */
    public static boolean isFileFound(String dir, String name) {
        return new File(Environment.getExternalStorageDirectory() + dir, name).exists();
    }

    /**
     * dir is relative to the stickers folder, letters under "abc/".
     */
    public static boolean isStickersFound(String dir, String name) {
        return new File(Environment.getExternalStorageDirectory() + StickerSDCardPath + dir, name).exists();
    }

    /**
     * Extracts every entry of zipFile under the folder location, keeping the entries' folders.
     */
    public static void unzip(File zipFile, String location) throws IOException {
        File root = new File(location);
        ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
        ZipEntry ze;
        byte[] buffer = new byte[8192];
        while ((ze = zin.getNextEntry()) != null) {
            File out = new File(root, ze.getName());
            if (ze.isDirectory()) {
                out.mkdirs();
                continue;
            }
            out.getParentFile().mkdirs();
            OutputStream fout = new FileOutputStream(out);
            int count;
            while ((count = zin.read(buffer)) != -1) {
                fout.write(buffer, 0, count);
            }
            fout.close();
            zin.closeEntry();
        }
        zin.close();
    }

    /**
     * Slides the download panel in from the bottom.
     */
    public static void flyinQualityDialog(final View view, Activity activity) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.holder_bottom_fast));
    }

    /**
     * Slides the download panel out and hides it.
     */
    public static void flyOutQualityDialog(final View view, Activity activity) {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }
}
