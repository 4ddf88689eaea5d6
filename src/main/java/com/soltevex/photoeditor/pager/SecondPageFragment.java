/*
 * Builds the second pager page from view_blue2, with six tiles that share this fragment as click
 * listener. onClick maps each tile's view id to one fixed package name and at once opens its
 * market details page through getApp. There is no animation or delay here, unlike the first page.
 */
package com.soltevex.photoeditor.pager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.AppPrefs;

public class SecondPageFragment extends Fragment implements View.OnClickListener {
    /**
     * Each tile gets this fragment as listener in onCreateView, and onClick matches them by view
     * id.
     */
    LinearLayout menu_PhotoArtAd, menu_TdEffectAd, menu_TatooAd, menu_CreativeAd, menu_KiadMemoryAd, menu_KidsWordAd;
    AppPrefs appPrefs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.view_blue2, container, false);

        appPrefs = new AppPrefs(getActivity());

        menu_PhotoArtAd = (LinearLayout) mView.findViewById(R.id.menu_PhotoArtAd);
        menu_TdEffectAd = (LinearLayout) mView.findViewById(R.id.menu_TdEffectAd);
        menu_TatooAd = (LinearLayout) mView.findViewById(R.id.menu_TatooAd);
        menu_CreativeAd = (LinearLayout) mView.findViewById(R.id.menu_CreativeAd);

        menu_KiadMemoryAd = (LinearLayout) mView.findViewById(R.id.menu_KiadMemoryAd);
        menu_KidsWordAd = (LinearLayout) mView.findViewById(R.id.menu_KidsWordAd);

        menu_PhotoArtAd.setOnClickListener(this);
        menu_TdEffectAd.setOnClickListener(this);
        menu_TatooAd.setOnClickListener(this);
        menu_CreativeAd.setOnClickListener(this);
        menu_KiadMemoryAd.setOnClickListener(this);
        menu_KidsWordAd.setOnClickListener(this);

        return mView;
    }

    public void MenuDesign() {
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams page_1 = new LinearLayout.LayoutParams(height * 12 / 100, LinearLayout.LayoutParams.MATCH_PARENT);
        page_1.setMargins(height * 3 / 100, 0, height * 4 / 100, 0);
    }

    @Override
    public void onClick(View view) {
        getFragmentManager();
        // An id with no matching case does nothing, so a tile added to the layout needs both a
        // listener and a case here.
        switch (view.getId()) {

            case R.id.menu_PhotoArtAd:
                getApp("com.informativeapps.photoeffectsphotoeditor");
                break;

            case R.id.menu_TdEffectAd:
                getApp("com.photoeffects.threedeffects");
                break;

            case R.id.menu_TatooAd:
                getApp("com.thpography.photoart");
                break;

            case R.id.menu_CreativeAd:
                getApp("com.informativeapps.creativebokeheffects");
                break;

            case R.id.menu_KiadMemoryAd:
                getApp("com.memorygame.childgame");
                break;

            case R.id.menu_KidsWordAd:
                getApp("com.informative.candygame");
                break;

        }
    }

    public void getApp(String pkgName) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName)));

    }
}
