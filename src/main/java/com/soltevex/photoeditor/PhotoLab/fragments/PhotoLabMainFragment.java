package com.soltevex.photoeditor.PhotoLab.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.soltevex.photoeditor.MaskableFrameLayout.MaskableFrameLayout;
import com.soltevex.photoeditor.PhotoArt.fragment.PhotoArtMainFragment;
import com.soltevex.photoeditor.PhotoLab.fragments.filter.PhotoLabFinalImageFragment;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.AppPrefs;
import com.soltevex.photoeditor.Utils.CommonUtilities;
import com.soltevex.photoeditor.multiTouchLib.MultiTouchListener;

/**
 * Sets CommonUtilities.bitmap into the chosen Photo Effects theme: the theme's bg.txt behind, and
 * the photo showing through the theme's m1.txt mask, where the user can move and scale it. The
 * next button hands the composition to the final editor.
 */
public class PhotoLabMainFragment extends Fragment implements View.OnClickListener {
    /**
     * Read by PhotoLabFrameActivity's back handling; while it is 1, back does nothing.
     */
    public static int DialogCounter = 0;

    /**
     * Root of external storage, read once when the class loads.
     */
    private static String path = Environment.getExternalStorageDirectory().toString();

    AppPrefs appPrefs;
    RelativeLayout RL_MagicEffect;
    ImageView imgBgMain;
    ImageView imgCroppdImage;
    ImageView imgButtonImage;
    MaskableFrameLayout imgMaskableFrameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.photolab_fragment_main, container, false);

        try {
            HeaderControls(v);
            FindControls(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    private void HeaderControls(View v) {
        imgButtonImage = (ImageView) v.findViewById(R.id.imgButtonImage);
        imgButtonImage.setOnClickListener(this);
    }

    private void FindControls(View v) {
        appPrefs = new AppPrefs(getActivity());
        // readFileAsBase64String strips the marker through PhotoArtMainFragment's static appPrefs,
        // which only that fragment sets; it is set here so the reader also works when Photo Art
        // has not been opened.
        PhotoArtMainFragment.appPrefs = appPrefs;

        // The composition is a square as wide as the display.
        int Screen_Width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        RL_MagicEffect = (RelativeLayout) v.findViewById(R.id.RL_MagicEffect);
        RL_MagicEffect.setLayoutParams(new LinearLayout.LayoutParams(Screen_Width, Screen_Width));

        imgBgMain = (ImageView) v.findViewById(R.id.imgBgMain);
        imgMaskableFrameLayout = (MaskableFrameLayout) v.findViewById(R.id.imgMaskableFrameLayout);
        imgCroppdImage = (ImageView) v.findViewById(R.id.imgCroppdImage);
        imgCroppdImage.setImageBitmap(CommonUtilities.bitmap);
        // The photo moves and scales inside the mask; the mask and the background stay in place.
        imgCroppdImage.setOnTouchListener(new MultiTouchListener());

        // Folder of the selected theme: external storage root + SDCardPath + frames + pip name
        // + "/" + pip id without ".zip", where the theme list unzipped it.
        String themeDir = path + CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipName() + "/" + appPrefs.getPipId().replaceAll(".zip", "");
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

        try {
            byte[] BG_Row_Byte = Base64.decode(PhotoArtMainFragment.readFileAsBase64String(themeDir + "/bg.txt"), Base64.DEFAULT);
            imgBgMain.setImageBitmap(BitmapFactory.decodeByteArray(BG_Row_Byte, 0, BG_Row_Byte.length, opt));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            byte[] MaskByte = Base64.decode(PhotoArtMainFragment.readFileAsBase64String(themeDir + "/m1.txt"), Base64.DEFAULT);
            Bitmap mask = BitmapFactory.decodeByteArray(MaskByte, 0, MaskByte.length, opt);
            imgMaskableFrameLayout.setMask(new BitmapDrawable(getResources(), mask));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgButtonImage) {
            try {
                // The background and the masked photo, as they show now, become the final
                // editor's image.
                Bitmap bitmap = Bitmap.createBitmap(RL_MagicEffect.getWidth(), RL_MagicEffect.getHeight(), Bitmap.Config.ARGB_8888);
                RL_MagicEffect.draw(new Canvas(bitmap));
                CommonUtilities.FinalBitmap = bitmap;
                PhotoLabFinalImageFragment photoLabFinalImageFragment = new PhotoLabFinalImageFragment();
                getFragmentManager().beginTransaction().replace(R.id.Container, photoLabFinalImageFragment).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
