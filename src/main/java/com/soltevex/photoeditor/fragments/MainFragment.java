/*
 * Builds the home screen. onCreateView inflates the layout and calls FindControls, which sizes the
 * menu pager, fills it with two page fragments, hides the two card views and then calls init to
 * start the image carousel. init wraps five drawables in Data_Model items and starts a Timer whose
 * task posts a page advance to a Handler. onDestroyView cancels that Timer. The Facebook setup and
 * the banner load follow FindControls inside one try block, so any exception there is only printed
 * and the inflated view is still returned. A tap on btn_MyWork opens GalleryView through
 * AllInterstitialAdPriority.
 */
package com.soltevex.photoeditor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.soltevex.photoeditor.CommonPlace.AllInterstitialAdPriority;
import com.soltevex.photoeditor.CommonPlace.CommonAdsWithMediumRectangle;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.TabViewPager.UtilsV4.FragmentPagerItem;
import com.soltevex.photoeditor.TabViewPager.UtilsV4.FragmentPagerItemAdapter;
import com.soltevex.photoeditor.TabViewPager.UtilsV4.FragmentPagerItems;
import com.soltevex.photoeditor.Utils.AppPrefs;
import com.soltevex.photoeditor.Utils.CommonUtilities;
import com.soltevex.photoeditor.activities.GalleryView;
import com.soltevex.photoeditor.adapter.ImagePagerAdapter;
import com.soltevex.photoeditor.bean.Data_Model;
import com.soltevex.photoeditor.pager.FirstPageFragment;
import com.soltevex.photoeditor.pager.SecondPageFragment;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class MainFragment extends Fragment implements View.OnClickListener {
    Display display;
    public static RelativeLayout RL_OptionMenu;
    CardView card_view_trending, card_view;
    int DisplayWdith;
    ImageView btn_MyWork, img_anim1;
    TextView btn_Setting;
    private static Animation animation;
    public static int Counter = 0;
    AppPrefs appPrefs;
    RecyclerView Rcy_App_Ad, TrendingAllApps_recycler_view;
    Context mContext;
    ArrayList<Data_Model> arrayList;
    CircleIndicator indicator1;
    ViewPager Menu_ViewPager, Image_pager;
    /**
     * Static, so every instance shares one carousel position, and a recreated view carries on from
     * where the last one stopped instead of restarting at the first image.
     */
    private static int currentPage;
    int[] drawables = {R.drawable.img1, R.drawable.img2, R.drawable.img3, R.drawable.img4, R.drawable.img5};
    boolean upDownFlag = true;
    public int counter = 0;
    Timer swipeTimer;


    private void FindControls(View v) {
        // A new list on each view creation keeps init's five additions from piling up when the
        // view is rebuilt.
        arrayList = new ArrayList<>();
        display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayWdith = display.getWidth();
        Rcy_App_Ad = (RecyclerView) v.findViewById(R.id.Rcy_App_Ad);
        TrendingAllApps_recycler_view = (RecyclerView) v.findViewById(R.id.TrendingAllApps_recycler_view);
        img_anim1 = (ImageView) v.findViewById(R.id.img_anim1);
        Menu_ViewPager = (ViewPager) v.findViewById(R.id.Menu_ViewPager);
        Image_pager = (ViewPager) v.findViewById(R.id.Image_pager);
        btn_Setting = (TextView) v.findViewById(R.id.btn_Setting);
        btn_MyWork = (ImageView) v.findViewById(R.id.btn_MyWork);
        card_view = (CardView) v.findViewById(R.id.card_view);
        card_view_trending = (CardView) v.findViewById(R.id.card_view_trending);
        // Height is 65% of the screen width. The multiplication comes first so the integer
        // division does not truncate 65/100 to zero: on a 1080 px display, 1080 * 65 / 100 = 702
        // px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayWdith * 65 / 100);
        Menu_ViewPager.setLayoutParams(params);
        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        pages.add(FragmentPagerItem.of("", FirstPageFragment.class));
        pages.add(FragmentPagerItem.of("", SecondPageFragment.class));
        // The child fragment manager is used because the two pages are fragments nested inside
        // this fragment.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        Menu_ViewPager.setAdapter(adapter);
        CircleIndicator indicator = (CircleIndicator) v.findViewById(R.id.indicator);
        indicator1 = (CircleIndicator) v.findViewById(R.id.indicator1);
        // Bound after setAdapter so the indicator can read the pager's page count and draw one dot
        // per page.
        indicator.setViewPager(Menu_ViewPager);
        btn_MyWork.setOnClickListener(this);
        // Must run last: init uses Image_pager, indicator1, img_anim1 and arrayList, and all of
        // them are assigned above.
        AllAppWithoutBanner();
        init();
    }

    private void init() {
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Gives the image carousel the same 65%-of-width height as Menu_ViewPager.
        Image_pager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width * 65 / 100));
        for (int i = 0; i < drawables.length; i++)
            arrayList.add(new Data_Model(drawables[i]));
        // With the five entries in drawables this is always true. The else branch, which hides the
        // indicator, runs only if drawables is emptied.
        if (arrayList.size() > 0) {
            img_anim1.setVisibility(View.GONE);
            // mContext was set in onCreateView before FindControls ran, so the adapter gets the
            // host activity.
            Image_pager.setAdapter(new ImagePagerAdapter(mContext, arrayList));
            indicator1.setViewPager(Image_pager);
            // Created on the thread that runs onCreateView, so every Update posted to it runs on
            // that thread.
            final Handler handler = new Handler();
            // Advances the image pager, wrapping back to the first page
            final Runnable Update = new Runnable() {
                public void run() {
                    try {
                        // The post-increment shows the current page and then steps forward. With
                        // five items, after page 4 is shown currentPage is 5, so the next run
                        // resets it to 0 and the carousel wraps from the last image to the first.
                        if (currentPage == arrayList.size())
                            currentPage = 0;
                        Image_pager.setCurrentItem(currentPage++, true);
                    } catch (EmptyStackException e) {
                        e.printStackTrace();
                    }
                }
            };
            swipeTimer = new Timer();
            // The Timer fires on its own background thread, 2500 ms after scheduling and then
            // every 2500 ms. It only posts Update, so no view is changed off the UI thread. It is
            // cancelled with the view, and the next view starts a new one.
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 2500, 2500);
        } else {
            indicator1.setVisibility(View.GONE);
        }
    }

    private void AllAppWithoutBanner() {
        // Both card views are hidden on every view creation.
        card_view.setVisibility(View.GONE);
        card_view_trending.setVisibility(View.GONE);
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main1, container, false);
        // Setup order matters: appPrefs and mContext are assigned before FindControls, and the SDK
        // is initialised before activateApp and the banner calls.
        try {
            appPrefs = new AppPrefs(getActivity());
            mContext = getActivity();
            FindControls(v);
            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
            RelativeLayout adViewContainer = (RelativeLayout) v.findViewById(R.id.adViewContainer);
            CommonAdsWithMediumRectangle.BannerAds(getActivity(),adViewContainer);
        } catch (Exception er) {
            er.printStackTrace();
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // swipeTimer stays null when init skips the carousel or when an exception stops
        // onCreateView before init runs.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }


    @Override
    public void onClick(View view) {
        // Only btn_MyWork has this listener, so the clicked view is not checked.
        AllInterstitialAdPriority.ChangeActivity(getActivity(), GalleryView.class,"false");
    }
}
