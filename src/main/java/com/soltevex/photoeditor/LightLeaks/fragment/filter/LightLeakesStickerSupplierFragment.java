/*
 * Shows a vertical list of sticker categories, or of the ABC categories, and opens the download
 * screen for a category that is not yet on disk. onCreateView stores the views, the context, the
 * database adapter and the prefs in static fields, and the static BindData later reads them.
 * BindData can only run after onCreateView on some instance.
 * LightLeakesFinalImageFragment.CategoryName picks the list: "Sticker" gives sticker categories,
 * and any other value gives ABC categories. For each row the adapter looks for a local banner.jpg
 * to decide whether the category is downloaded. Tapping a row that is not downloaded clears the
 * temp folder, swaps this list for the download container, and hands the category name to
 * LightLeakesStickersDownloadFragment.
 */
package com.soltevex.photoeditor.LightLeaks.fragment.filter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeBannerAd;
import com.soltevex.photoeditor.CommonPlace.CommonAdsWithMediumRectangle;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.AppPrefs;
import com.soltevex.photoeditor.Utils.CommonUtilities;
import com.soltevex.photoeditor.adapter.DatabaseAdapter;
import com.soltevex.photoeditor.bean.StickerCategoryBean;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * These fields are static so BindData and the adapter's click handlers can reach them without an
 * instance. They point at whichever instance last ran onCreateView.
 */
public class LightLeakesStickerSupplierFragment extends Fragment {
    public static StickerCategoryAdapter stickerCategoryAdapter;
    /**
     * Holds the category list. It is hidden when a category row is opened.
     */
    public static RelativeLayout RL_SupplierMainFragment;
    /**
     * Shown in place of RL_SupplierMainFragment while a category's download view is active.
     */
    public static FrameLayout BackGroundFragment;
    static NativeBannerAd nativeAd;
    static Context mContext;
    static RecyclerView background_category_recycler;
    static LinearLayoutManager layoutManager;
    static ArrayList<StickerCategoryBean> backgroundGroupBeans;
    static DatabaseAdapter databaseAdapter;
    /**
     * Supplies the base URL that the adapter joins with category paths to load remote banners.
     */
    public static AppPrefs appPrefs;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photofilter_fragment_sticker_supplier, container, false);
        try {
            getActivity().setTitle("" + "Sticker Supplier");
            TextView textView=(TextView)view.findViewById(R.id.txtHeaderName);
            textView.setText("Sticker Supplier");
            background_category_recycler = (RecyclerView) view.findViewById(R.id.background_category_recycler);
            RL_SupplierMainFragment = (RelativeLayout) view.findViewById(R.id.RL_SupplierMainFragment);
            BackGroundFragment = (FrameLayout) view.findViewById(R.id.BackGroundFragment);
            // This screen has no Done action, so the shared header's Done button is hidden.
            LinearLayout LL_Done=(LinearLayout)view.findViewById(R.id.LL_Done);
            LL_Done.setVisibility(View.GONE);
            // BindData dereferences these static fields, so they must be set here before anything
            // calls it.
            databaseAdapter = new DatabaseAdapter(getActivity());
            appPrefs = new AppPrefs(getActivity());
            mContext = getActivity();
            // A failure inside AddContainer is caught there, so the view is still returned.
            AddContainer(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void AddContainer(View view) {
        try {
            // The ad call is wrapped on its own, so a missing container or an ad failure only
            // prints a trace and does not stop the view from being created.
            RelativeLayout adViewContainer = (RelativeLayout) view.findViewById(R.id.adViewContainer);
            CommonAdsWithMediumRectangle.BannerAds(getActivity(),adViewContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new layout manager, a new list and a new adapter, then replaces the
     * recycler's adapter, so a rebind shows the current database rows. mContext,
     * background_category_recycler and databaseAdapter must already be set by onCreateView.
     */
    public static void BindData() {
        // The comparison is exact. Any other value, such as "sticker" in lower case, takes the ABC
        // branch.
        if (LightLeakesFinalImageFragment.CategoryName.equals("Sticker")) {
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            background_category_recycler.setLayoutManager(layoutManager);
            background_category_recycler.setItemAnimator(new DefaultItemAnimator());
            // A fresh list is built on each call, so the earlier adapter's data is not reused.
            backgroundGroupBeans = new ArrayList<>();
            backgroundGroupBeans.addAll(databaseAdapter.getAllStickerCategory());
            stickerCategoryAdapter = new StickerCategoryAdapter(backgroundGroupBeans, mContext);
            background_category_recycler.setAdapter(stickerCategoryAdapter);
        } else {
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            background_category_recycler.setLayoutManager(layoutManager);
            background_category_recycler.setItemAnimator(new DefaultItemAnimator());
            backgroundGroupBeans = new ArrayList<>();
            backgroundGroupBeans.addAll(databaseAdapter.getAllABCCategory());
            stickerCategoryAdapter = new StickerCategoryAdapter(backgroundGroupBeans, mContext);
            background_category_recycler.setAdapter(stickerCategoryAdapter);
        }

    }

    /**
     * Builds one row per category. Whether a row is downloaded is worked out from the disk on each
     * bind and then stored in the row's labels.
     */
    public static class StickerCategoryAdapter extends RecyclerView.Adapter <StickerCategoryAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView,download_icon;
            TextView txtThemeName, free;
            RelativeLayout RL_TextMore,adViewContainer1;
            TextView txtSimilarThemeMore;

            public MyViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.country_photo);
                download_icon = view.findViewById(R.id.download_icon);
                txtThemeName = view.findViewById(R.id.txtThemeName);
                RL_TextMore = view.findViewById(R.id.RL_TextMore);
                free = view.findViewById(R.id.free);
                adViewContainer1 = (RelativeLayout) view.findViewById(R.id.adViewContainer1);
                txtSimilarThemeMore=view.findViewById(R.id.txtSimilarThemeMore);
            }
        }

        /**
         * Keeps the list passed in, not a copy, so changes to that list show up in dataSet.
         */
        public ArrayList<StickerCategoryBean> dataSet;
        /**
         * This field shadows the outer class's static mContext inside the adapter.
         */
        private Context mContext;

        public StickerCategoryAdapter(ArrayList<StickerCategoryBean> data, Context context) {
            this.dataSet = data;
            this.mContext = context;

        }

        @Override
        public StickerCategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xpro_supplier_list, parent, false);
            return new StickerCategoryAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final StickerCategoryAdapter.MyViewHolder holder, final int listPosition) {

            try {
                // Only the row at index 2 hosts a native banner ad. Every other row hides the
                // container, because a recycled holder may have shown the ad before.
                if (listPosition == 2) {
                    holder.adViewContainer1.setVisibility(View.VISIBLE);
                    CommonAdsWithMediumRectangle.NativeBannerAdd120(mContext, holder.adViewContainer1);
                } else {
                    holder.adViewContainer1.setVisibility(View.GONE);
                }
                // The category name is also stored as a tag on both tappable views, so the click
                // handlers read it back from the clicked view.
                final String CategoryName = dataSet.get(listPosition).getCategoryName();
                holder.imageView.setTag("" + dataSet.get(listPosition).getCategoryName());
                holder.RL_TextMore.setTag("" + dataSet.get(listPosition).getCategoryName());
                holder.txtThemeName.setText("" + CategoryName);
                // The icon and the labels are reset on every bind, because a recycled holder may have
                // shown a downloaded row. They change again below if the banner is on disk.
                holder.download_icon.setVisibility(View.VISIBLE);
                holder.free.setText("Free");
                holder.txtSimilarThemeMore.setText("Download");
                // In sticker mode the local banner is at StickerSDCardPath + name + "/banner.jpg"
                // and the remote one is under "Stickers/". In ABC mode both paths add an "abc/"
                // folder locally and an "ABC/" folder remotely.
                if (LightLeakesFinalImageFragment.CategoryName.equals("Sticker")) {
                    // A banner.jpg on disk is taken to mean the category is downloaded. The labels
                    // switch to "Done" and "Downloaded", and the image is read from local storage
                    // instead of the network.
                    if (CommonUtilities.isStickersFound(CategoryName, "banner.jpg")) {
                        holder.download_icon.setVisibility(View.GONE);
                        holder.free.setText("Done");
                        holder.txtSimilarThemeMore.setText("Downloaded");
                        String root = Environment.getExternalStorageDirectory().toString();
                        Uri imageUri = Uri.fromFile(new File(root + CommonUtilities.StickerSDCardPath + CategoryName + "/banner.jpg"));
                        holder.imageView.setImageURI(imageUri);
                    } else {
                        // Only spaces are encoded. For example, the name "Love Pack" loads base +
                        // "Stickers/Love%20Pack/banner.jpg", and other reserved characters pass
                        // through unchanged.
                        Picasso.with(mContext)
                                .load(LightLeakesStickerSupplierFragment.appPrefs.getStickersURL() + "Stickers/" + CategoryName.replaceAll(" ", "%20") + "/banner.jpg")
                                .into(holder.imageView);

                        Log.e("prSticks","SticksPrs"+LightLeakesStickerSupplierFragment.appPrefs.getStickersURL() + "Stickers/" + CategoryName.replaceAll(" ", "%20") + "/banner.jpg");
                    }
                } else {
                    if (CommonUtilities.isStickersFound("abc/" + CategoryName, "banner.jpg")) {
                        holder.download_icon.setVisibility(View.GONE);
                        holder.free.setText("Done");
                        holder.txtSimilarThemeMore.setText("Downloaded");
                        String root = Environment.getExternalStorageDirectory().toString();
                        Uri imageUri = Uri.fromFile(new File(root + CommonUtilities.StickerSDCardPath + "abc/" + CategoryName + "/banner.jpg"));
                        holder.imageView.setImageURI(imageUri);
                    } else {
                        Picasso.with(mContext)
                                .load(LightLeakesStickerSupplierFragment.appPrefs.getStickersURL() + "ABC/" + CategoryName.replaceAll(" ", "%20") + "/banner.jpg")
                                .into(holder.imageView);
                    }
                }

                // The downloaded state is read from the "Free" label set during bind, not checked
                // again on disk. So the label must stay in step with the banner check above.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        try {

                            if (holder.free.getText().toString().equals("Free")) {
                                final String CategoryName = v.getTag().toString();
                                // Empties the shared temp folder before a new category is opened.
                                // Only direct children are deleted, and a non-empty subfolder
                                // stays because File.delete returns false for it.
                                File dir = new File(Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + "temp");
                                if (dir.isDirectory()) {
                                    String[] children = dir.list();
                                    for (int i = 0; i < children.length; i++) {
                                        new File(dir, children[i]).delete();
                                    }
                                }
                                // Sets the shared screen-state value to 10 and then swaps which
                                // container is visible, so the list is hidden while the download
                                // view shows.
                                LightLeakesFinalImageFragment.Counter = 10;
                                RL_SupplierMainFragment.setVisibility(View.GONE);
                                BackGroundFragment.setVisibility(View.VISIBLE);
                                // Resets the download button's label before binding the chosen
                                // category, so a label left from an earlier category is not kept.
                                LightLeakesStickersDownloadFragment.btnDownload.setText("Download");
                                LightLeakesStickersDownloadFragment.BindStickerDataByCategory(CategoryName);
                            } else {
                                // The toast uses the category at the bound position, not the view
                                // tag, but both come from the same dataSet entry.
                                Toast.makeText(mContext, dataSet.get(listPosition).getCategoryName() + " Downloaded", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The text area does exactly what the image does, so either part of the row opens
                // the category.
                holder.RL_TextMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        try {
                            if (holder.free.getText().toString().equals("Free")) {
                                final String CategoryName = v.getTag().toString();
                                File dir = new File(Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + "temp");
                                if (dir.isDirectory()) {
                                    String[] children = dir.list();
                                    for (int i = 0; i < children.length; i++) {
                                        new File(dir, children[i]).delete();
                                    }
                                }
                                LightLeakesFinalImageFragment.Counter = 10;
                                RL_SupplierMainFragment.setVisibility(View.GONE);
                                BackGroundFragment.setVisibility(View.VISIBLE);
                                LightLeakesStickersDownloadFragment.btnDownload.setText("Download");
                                LightLeakesStickersDownloadFragment.BindStickerDataByCategory(CategoryName);
                            } else {
                                Toast.makeText(mContext, dataSet.get(listPosition).getCategoryName() + " Downloaded", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The ad sits inside row 2 and adds no extra row, so the count equals the category
            // count. With fewer than three categories no ad row is shown.
            return dataSet.size();
        }



    }
}
