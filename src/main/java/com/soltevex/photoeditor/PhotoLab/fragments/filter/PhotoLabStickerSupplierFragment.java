/*
 * Shows a vertical list of sticker or ABC categories read from the database, and lets the user
 * open one to download it. The list is chosen by PhotoLabFinalImageFragment.CategoryName:
 * "Sticker" gives sticker categories, and any other value gives ABC categories. Each row shows the
 * category's banner.jpg from external storage when that file exists and marks the row as
 * downloaded; otherwise the banner is fetched from the remote base URL with Picasso. Tapping a row
 * that is not downloaded clears the temp folder, swaps this list for the download container and
 * hands the category name to PhotoLabStickersDownloadFragment. The views, context and database
 * adapter live in static fields set by onCreateView, so BindData works only after that has run.
 */
package com.soltevex.photoeditor.PhotoLab.fragments.filter;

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
 * Most state is static so that BindData and the row click listeners can reach the views and the
 * database without a fragment instance. Each new onCreateView overwrites these fields.
 */
public class PhotoLabStickerSupplierFragment extends Fragment {
    //Sticker Supplers Fragment
    static RecyclerView background_category_recycler;
    /**
     * Replaced by a new adapter on every BindData call.
     */
    public static StickerCategoryAdapter stickerCategoryAdapter;
    public static AppPrefs appPrefs;
   /**
    * Container that holds the download screen, made visible when a category row is opened.
    */
   public static FrameLayout BackGroundFragment;
    /**
     * Root of this category list, hidden when a category row is opened.
     */
    public static RelativeLayout RL_SupplierMainFragment;
    static LinearLayoutManager layoutManager;
    static DatabaseAdapter databaseAdapter;
    /**
     * The hosting activity, captured in onCreateView and used as the context for the layout
     * manager, the adapter and Picasso.
     */
    static Context mContext;
    static NativeBannerAd nativeAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.photolab_fragment_sticker_supplier, container, false);
        // Any failure during setup is only printed, and the view is still returned, so some static
        // fields may be left unset or left from an earlier instance.
        try {

            getActivity().setTitle("Sticker Supplier");

            TextView txtHeaderName = (TextView) view.findViewById(R.id.txtHeaderName);
            txtHeaderName.setText("Sticker Supplier");

            background_category_recycler = (RecyclerView) view.findViewById(R.id.background_category_recycler);
            RL_SupplierMainFragment = (RelativeLayout) view.findViewById(R.id.RL_SupplierMainFragment);
            BackGroundFragment = (FrameLayout) view.findViewById(R.id.BackGroundFragment);

            LinearLayout LL_Done = (LinearLayout) view.findViewById(R.id.LL_Done);
            // The Done button in the shared header layout is not used on this screen.
            LL_Done.setVisibility(View.GONE);
            // These three fields must be set before BindData or onBindViewHolder run: the database
            // feeds BindData, and appPrefs gives the remote base URL for banners.
            databaseAdapter = new DatabaseAdapter(getActivity());
            appPrefs = new AppPrefs(getActivity());
            mContext = getActivity();
            BannerAdd(view);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }


    /**
     * Places the medium rectangle ad in this layout's adViewContainer through the shared ad
     * helper.
     */
    private void BannerAdd(View view) {
        RelativeLayout adViewContainer = (RelativeLayout) view.findViewById(R.id.adViewContainer);
        CommonAdsWithMediumRectangle.BannerAds(getActivity(), adViewContainer);
    }


    /**
     * Both branches are identical except for the query, e.g. CategoryName "Sticker" loads
     * getAllStickerCategory() and "ABC" loads getAllABCCategory(). CategoryName must be non-null,
     * because equals is called on it and nothing here catches the exception.
     */
    public static void BindData() {
        if (PhotoLabFinalImageFragment.CategoryName.equals("Sticker")) {
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            background_category_recycler.setLayoutManager(layoutManager);
            background_category_recycler.setItemAnimator(new DefaultItemAnimator());
            // A new list is built on each call, so binding again replaces the rows instead of
            // appending duplicates.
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
     * The same list object is handed to the adapter as its dataSet, so a change to it is a change
     * to the adapter's rows.
     */
    static ArrayList<StickerCategoryBean> backgroundGroupBeans;

    /**
     * Uses a single row type. The ad is a container inside the row at position 2, so getItemCount
     * is simply the number of categories.
     */
    public static class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.MyViewHolder> {
        public ArrayList<StickerCategoryBean> dataSet;
        private Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ImageView download_icon;
            TextView txtThemeName;
            RelativeLayout RL_TextMore;
            TextView txtSimilarThemeMore;
            TextView free;
            RelativeLayout adViewContainer1;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.imageView = (ImageView) itemView.findViewById(R.id.country_photo);
                download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
                this.txtThemeName = (TextView) itemView.findViewById(R.id.txtThemeName);
                RL_TextMore = (RelativeLayout) itemView.findViewById(R.id.RL_TextMore);
                adViewContainer1 = (RelativeLayout) itemView.findViewById(R.id.adViewContainer1);
                free = (TextView) itemView.findViewById(R.id.free);
                txtSimilarThemeMore = (TextView) itemView.findViewById(R.id.txtSimilarThemeMore);

            }
        }

        /**
         * Keeps the given list by reference, not as a copy.
         */
        public StickerCategoryAdapter(ArrayList<StickerCategoryBean> data, Context context) {
            this.dataSet = data;
            this.mContext = context;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xpro_supplier_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
            try {

                // Only the third row (index 2) shows the native banner ad; every other row hides
                // the container, which matters because holders are recycled.
                if (listPosition == 2) {
                    holder.adViewContainer1.setVisibility(View.VISIBLE);
                    CommonAdsWithMediumRectangle.NativeBannerAdd120(mContext, holder.adViewContainer1);
                } else {
                    holder.adViewContainer1.setVisibility(View.GONE);
                }
                final String categoryName = dataSet.get(listPosition).getCategoryName();
                // The category name is stored as the tag on both clickable views, and the click
                // listeners read it back from there.
                holder.imageView.setTag("" + dataSet.get(listPosition).getCategoryName());
                holder.RL_TextMore.setTag("" + dataSet.get(listPosition).getCategoryName());
                holder.txtThemeName.setText("" + categoryName);
                // Holders are reused, so the download icon and the labels are reset on every bind and
                // changed only when the banner is found on disk.
                holder.download_icon.setVisibility(View.VISIBLE);
                holder.free.setText("Free");
                holder.txtSimilarThemeMore.setText("Download");


                if (PhotoLabFinalImageFragment.CategoryName.equals("Sticker")) {
                    // A category counts as downloaded when its banner.jpg is present under the
                    // sticker storage folder.
                    if (CommonUtilities.isStickersFound(categoryName, "banner.jpg")) {
                        holder.download_icon.setVisibility(View.GONE);
                        holder.free.setText("Done");
                        holder.txtSimilarThemeMore.setText("Downloaded");
                        String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();
                        // Path is external storage root + StickerSDCardPath + category name +
                        // "/banner.jpg"; the empty string adds nothing.
                        Uri myUri = Uri.fromFile(new File(ExternalStorageDirectoryPath + CommonUtilities.StickerSDCardPath + categoryName + "/" + "" + "banner.jpg"));
                        holder.imageView.setImageURI(myUri);
                    } else {
                        // Only spaces are encoded, e.g. "Love Birds" requests base +
                        // "Stickers/Love%20Birds/banner.jpg"; other characters go into the URL
                        // unchanged.
                        Picasso.with(mContext).load(appPrefs.getStickersURL() + "Stickers/" + categoryName.replaceAll(" ", "%20") + "/banner.jpg").into(holder.imageView);
                        Log.e("prSticks", "SticksPrs" + appPrefs.getStickersURL() + "Stickers/" + categoryName.replaceAll(" ", "%20") + "/banner.jpg");
                    }
                } else {
                    // ABC categories are stored under a lowercase "abc/" subfolder locally but
                    // fetched from an uppercase "ABC/" folder remotely.
                    if (CommonUtilities.isStickersFound("abc/" + categoryName, "banner.jpg")) {
                        holder.download_icon.setVisibility(View.GONE);
                        holder.free.setText("Done");
                        holder.txtSimilarThemeMore.setText("Downloaded");
                        String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();
                        Uri myUri = Uri.fromFile(new File(ExternalStorageDirectoryPath + CommonUtilities.StickerSDCardPath + "abc/" + categoryName + "/" + "" + "banner.jpg"));
                        holder.imageView.setImageURI(myUri);
                    } else {
                        Picasso.with(mContext).load(appPrefs.getStickersURL() + "ABC/" + categoryName.replaceAll(" ", "%20") + "/banner.jpg").into(holder.imageView);
                    }
                }

                // Whether a row is downloaded is read back from the text of the free label ("Free"
                // or "Done") set during this bind, so that label text also serves as the row's
                // state.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (holder.free.getText().toString().equals("Free")) {

                                String CategoryName = v.getTag().toString();

                                // Only files directly inside the temp folder are deleted;
                                // subfolders and their contents are not removed.
                                File dir = new File(Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + "temp");
                                if (dir.isDirectory()) {
                                    String[] children = dir.list();
                                    for (int j = 0; j < children.length; j++) {
                                        new File(dir, children[j]).delete();
                                    }
                                }
                                PhotoLabFinalImageFragment.Counter = 10;
                                // Switches from the category list to the download container inside
                                // this same fragment layout.
                                RL_SupplierMainFragment.setVisibility(View.GONE);
                                BackGroundFragment.setVisibility(View.VISIBLE);
                                PhotoLabStickersDownloadFragment.btnDownload.setText("Download");
                                // The download fragment's static button and binder must already be
                                // set up, or the exception is only printed and nothing opens.
                                PhotoLabStickersDownloadFragment.BindStickerDataByCategory(CategoryName);
                            } else {
                                // Rows that are already downloaded only show a toast with the
                                // category name.
                                Toast.makeText(mContext, "" + dataSet.get(listPosition).getCategoryName() + " Downloaded", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Same behaviour as the banner click, so the text area and the image open the same
                // category.
                holder.RL_TextMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (holder.free.getText().toString().equals("Free")) {

                                String CategoryName = v.getTag().toString();
                                File dir = new File(Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + "temp");
                                if (dir.isDirectory()) {
                                    String[] children = dir.list();
                                    for (int j = 0; j < children.length; j++) {
                                        new File(dir, children[j]).delete();
                                    }
                                }

                                PhotoLabFinalImageFragment.Counter = 10;
                                RL_SupplierMainFragment.setVisibility(View.GONE);
                                BackGroundFragment.setVisibility(View.VISIBLE);
                                PhotoLabStickersDownloadFragment.btnDownload.setText("Download");
                                PhotoLabStickersDownloadFragment.BindStickerDataByCategory(CategoryName);
                            } else {
                                Toast.makeText(mContext, "" + dataSet.get(listPosition).getCategoryName() + " Downloaded", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                // A failure while binding is only printed, which can leave the row partly filled
                // with values from its previous use.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // One row for each category; the ad row adds none.
            return dataSet.size();
        }
    }
}
