/*
 * Builds the first pager page from view_blue1 and sends taps on its six tiles to one onClick. Each
 * tap plays anim_alpha on the tile, then runs a delayed task on a Handler. The three editor tiles
 * store a pip name and a frame title in AppPrefs, then call
 * AllInterstitialAdPriority.ChangeActivity with "true". The gallery tile calls it with "false" and
 * stores nothing. The two other tiles open a market details page through getApp.
 */
package com.soltevex.photoeditor.pager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.soltevex.photoeditor.CommonPlace.AllInterstitialAdPriority;
import com.soltevex.photoeditor.LightLeaks.activity.LightLeakesPreviewActivity;
import com.soltevex.photoeditor.PhotoArt.activity.PhotoArtPreviewActivity;
import com.soltevex.photoeditor.PhotoLab.activities.PhotoLabPreviewActivity;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.AppPrefs;
import com.soltevex.photoeditor.activities.GalleryView;

public class FirstPageFragment extends Fragment implements View.OnClickListener {
    /**
     * Looked up in onCreateView, and all share this fragment as their listener, so onClick tells
     * them apart only by view id.
     */
    LinearLayout menu_ColorSplashAd, menu_DslrCameraAd, menu_PhotoArt, menu_PhotoEffect, menu_LightLeakes, menu_MyWrok;
    /**
     * Created in onCreateView; the editor tiles write the chosen feature's names into it before
     * switching screens.
     */
    AppPrefs appPrefs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because a fragment returns its view and the FragmentManager
        // attaches it to container.
        View mView = inflater.inflate(R.layout.view_blue1, container, false);

        appPrefs = new AppPrefs(getActivity());

        menu_PhotoArt = (LinearLayout) mView.findViewById(R.id.menu_PhotoArt);
        menu_PhotoEffect = (LinearLayout) mView.findViewById(R.id.menu_PhotoEffect);
        menu_LightLeakes = (LinearLayout) mView.findViewById(R.id.menu_LightLeakes);
        menu_MyWrok = (LinearLayout) mView.findViewById(R.id.menu_MyWrok);

        menu_ColorSplashAd = (LinearLayout) mView.findViewById(R.id.menu_ColorSplashAd);
        menu_DslrCameraAd = (LinearLayout) mView.findViewById(R.id.menu_DslrCameraAd);

        // Each tile needs this call, or its taps never reach the switch in onClick.
        menu_PhotoArt.setOnClickListener(this);
        menu_PhotoEffect.setOnClickListener(this);
        menu_LightLeakes.setOnClickListener(this);
        menu_MyWrok.setOnClickListener(this);

        menu_ColorSplashAd.setOnClickListener(this);
        menu_DslrCameraAd.setOnClickListener(this);
        return mView;
    }

    public void MenuDesign() {
        getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public void onClick(View view) {
        getFragmentManager();
        // A new Handler bound to the click's thread, the main thread, so the delayed tasks run on
        // the UI thread. Nothing cancels them, so a task can still run after the fragment leaves
        // its activity.
        final Handler handler = new Handler();
        switch (view.getId()) {
            case R.id.menu_PhotoArt:
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha));
                // The 500 ms wait comes after the animation starts, so the tap feedback begins
                // before the screen changes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The pip name is a key without spaces and the frame name a title with
                            // spaces. Both are set before ChangeActivity is called.
                            appPrefs.setPipName("PhotoArt");
                            appPrefs.setFrameName("Photo Art");
                            // Editor previews pass "true" as the third argument, while the gallery
                            // tile passes "false".
                            AllInterstitialAdPriority.ChangeActivity(getActivity(), PhotoArtPreviewActivity.class, "true");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
                break;

            case R.id.menu_PhotoEffect:
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            appPrefs.setPipName("PhotoEffects");
                            appPrefs.setFrameName("Photo Effects");
                            AllInterstitialAdPriority.ChangeActivity(getActivity(), PhotoLabPreviewActivity.class, "true");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
                break;

            case R.id.menu_LightLeakes:
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            appPrefs.setPipName("LightLeaks");
                            appPrefs.setFrameName("Light Leaks");
                            AllInterstitialAdPriority.ChangeActivity(getActivity(), LightLeakesPreviewActivity.class, "true");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
                break;

            case R.id.menu_MyWrok:
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // No prefs are written here, so the names from the last editor tile
                            // tapped stay in AppPrefs.
                            AllInterstitialAdPriority.ChangeActivity(getActivity(), GalleryView.class, "false");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
                break;

            // Store links get the same animation and delay; getApp only logs an exception, as when
            // the fragment is detached during the delay.
            case R.id.menu_ColorSplashAd:
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getApp("com.colorsplash.photoeditoreffects");
                    }
                }, 500);
                break;

            case R.id.menu_DslrCameraAd:
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getApp("com.magiceffects.photeditorpro");
                    }
                }, 500);
                break;
        }
    }

    public void getApp(String pkgName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
