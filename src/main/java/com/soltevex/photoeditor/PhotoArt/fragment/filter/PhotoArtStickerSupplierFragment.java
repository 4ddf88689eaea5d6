/*
 * Shows a vertical list of either sticker categories or "ABC" categories and lets the user open
 * one for download. The list type depends on whether PhotoArtFinalImageFragment.CategoryName
 * equals "Sticker". onCreateView stores the views, the database adapter, the preferences and the
 * context in static fields, which the static BindData method and the nested adapter then read, so
 * BindData only works after the view has been created. Each row shows a banner image from external
 * storage when it has already been downloaded, and otherwise from a remote URL through Picasso.
 * Tapping a row that is not yet downloaded swaps this list for the download container and hands
 * the category to PhotoArtStickersDownloadFragment.
 */
package com.soltevex.photoeditor.PhotoArt.fragment.filter;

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

public class PhotoArtStickerSupplierFragment extends Fragment {
    /**
     * These two containers are static so that the row click handlers in the static adapter can
     * hide the list and show the download container, and other code can switch them back.
     */
    public static RelativeLayout RL_SupplierMainFragment;
    public static FrameLayout BackGroundFragment;
    /**
     * The static fields are filled in onCreateView and read by BindData and the adapter, so they
     * stay null until a view has been created.
     */
    static Context mContext;
    static DatabaseAdapter databaseAdapter;
    static LinearLayoutManager layoutManager;
    public static StickerCategoryAdapter stickerCategoryAdapter;
    static ArrayList<StickerCategoryBean> backgroundGroupBeans;
    static RecyclerView background_category_recycler;
    /**
     * Public and static because the adapter reads it to get the base URL for remote banners.
     */
    public static AppPrefs appPrefs;
    static NativeBannerAd nativeAd;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.photoart_fragment_sticker_supplier, container, false);
        // If any lookup here throws, the stack trace is printed and the view is still returned,
        // with only the static fields assigned before the failure updated.
        try {
            getActivity().setTitle("Sticker Supplier");
            TextView txtheader = (TextView) view.findViewById(R.id.txtHeaderName);
            txtheader.setText("Sticker Supplier");

            background_category_recycler = (RecyclerView) view.findViewById(R.id.background_category_recycler);
            RL_SupplierMainFragment = (RelativeLayout) view.findViewById(R.id.RL_SupplierMainFragment);
            BackGroundFragment = (FrameLayout) view.findViewById(R.id.BackGroundFragment);

            LinearLayout LL_Done = (LinearLayout) view.findViewById(R.id.LL_Done);
            LL_Done.setVisibility(View.GONE);
            databaseAdapter = new DatabaseAdapter(getActivity());
            appPrefs = new AppPrefs(getActivity());
            // The hosting activity is kept as a static context so that BindData can build the
            // layout manager and the adapter without a fragment instance.
            mContext = getActivity();
            BannerAdd(view);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    private void BannerAdd(View view) {
        RelativeLayout adViewContainer = (RelativeLayout) view.findViewById(R.id.adViewContainer);
        CommonAdsWithMediumRectangle.BannerAds(getActivity(), adViewContainer);
    }

    /**
     * Each call builds a new layout manager, item animator, list and adapter instead of updating
     * the current adapter. The two branches differ only in the query: getAllStickerCategory when
     * CategoryName is "Sticker", and getAllABCCategory otherwise. A null CategoryName or a call
     * before onCreateView fails with a NullPointerException.
     */
    public static void BindData() {
        if (PhotoArtFinalImageFragment.CategoryName.equals("Sticker")) {
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            background_category_recycler.setLayoutManager(layoutManager);
            background_category_recycler.setItemAnimator(new DefaultItemAnimator());
            // A new list on every call stops repeated calls from adding the same categories twice.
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
     * Static so that the static BindData can create it. It reads the outer fragment's static
     * appPrefs and views rather than holding its own references.
     */
    public static class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.MyViewHolder> {

        /**
         * Holds the list passed in by reference, so rows reflect that list as it was when BindData
         * filled it.
         */
        public ArrayList<StickerCategoryBean> dataSet;
        private Context mContext;

        public StickerCategoryAdapter(ArrayList<StickerCategoryBean> data, Context context) {
            this.dataSet = data;
            this.mContext = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xpro_supplier_list, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
            try {
                // The ad slot is shown only on the third row (position 2). Every other position
                // hides it explicitly, because a recycled holder may still carry a visible ad
                // container.
                if (listPosition == 2) {
                    holder.adViewContainer1.setVisibility(View.VISIBLE);
                    CommonAdsWithMediumRectangle.NativeBannerAdd120(mContext, holder.adViewContainer1);
                } else {
                    holder.adViewContainer1.setVisibility(View.GONE);
                }

                String categoryName = dataSet.get(listPosition).getCategoryName();
                // The category name is stored as a tag on both clickable views, so the click
                // handlers can read it from the view that was tapped.
                holder.imageView.setTag("" + dataSet.get(listPosition).getCategoryName());
                holder.RL_TextMore.setTag("" + dataSet.get(listPosition).getCategoryName());
                holder.txtThemeName.setText("" + categoryName);
                // The download icon and the labels are reset on every bind and changed only when a
                // local banner is found, because holders are reused across rows.
                holder.download_icon.setVisibility(View.VISIBLE);
                holder.free.setText("Free");
                holder.txtSimilarThemeMore.setText("Download");

                // The local banner path is the external storage root, then StickerSDCardPath, then
                // an "abc/" prefix for ABC categories, then the category name and "/banner.jpg".
                // The remote URL is getStickersURL() plus "Stickers/" or "ABC/", the name with
                // spaces replaced by %20, and "/banner.jpg". For example, "Love Birds" becomes
                // ".../Stickers/Love%20Birds/banner.jpg".
                if (PhotoArtFinalImageFragment.CategoryName.equals("Sticker")) {

                    // A banner found on disk marks the row as downloaded. The "Done" label is what
                    // the click handlers compare against "Free" to decide what a tap does.
                    if (CommonUtilities.isStickersFound(categoryName, "banner.jpg")) {
                        holder.download_icon.setVisibility(View.GONE);
                        holder.free.setText("Done");
                        holder.txtSimilarThemeMore.setText("Downloaded");
                        String root = Environment.getExternalStorageDirectory().toString();
                        File bannerFile = new File(root + CommonUtilities.StickerSDCardPath + categoryName + "/banner.jpg");
                        Uri myUri = Uri.fromFile(bannerFile);
                        holder.imageView.setImageURI(myUri);
                    } else {
                        // Picasso loads the image in the background and sets it on the ImageView
                        // when it arrives.
                        Picasso.with(mContext)
                                .load(appPrefs.getStickersURL() + "Stickers/" + categoryName.replaceAll(" ", "%20") + "/banner.jpg")
                                .into(holder.imageView);
                        Log.e("prSticks", "SticksPrs" + appPrefs.getStickersURL() + "Stickers/" + categoryName.replaceAll(" ", "%20") + "/banner.jpg");
                    }
                } else {
                    if (CommonUtilities.isStickersFound("abc/" + categoryName, "banner.jpg")) {
                        holder.download_icon.setVisibility(View.GONE);
                        holder.free.setText("Done");
                        holder.txtSimilarThemeMore.setText("Downloaded");
                        String root = Environment.getExternalStorageDirectory().toString();
                        File bannerFile = new File(root + CommonUtilities.StickerSDCardPath + "abc/" + categoryName + "/banner.jpg");
                        Uri myUri = Uri.fromFile(bannerFile);
                        holder.imageView.setImageURI(myUri);
                    } else {
                        Picasso.with(mContext)
                                .load(appPrefs.getStickersURL() + "ABC/" + categoryName.replaceAll(" ", "%20") + "/banner.jpg")
                                .into(holder.imageView);
                    }
                }

                // What a tap does depends on the text of the free label set during binding. "Free"
                // opens the download view for the tagged category, and any other text only shows a
                // "<name> Downloaded" toast.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (holder.free.getText().toString().equals("Free")) {
                                String CategoryName = v.getTag().toString();
                                // Each entry directly inside the temp directory is deleted before
                                // a new category is shown, so files from a previous category do
                                // not remain there.
                                File myDir = new File(Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + "temp");
                                if (myDir.isDirectory()) {
                                    String[] children = myDir.list();
                                    for (String child : children) {
                                        new File(myDir, child).delete();
                                    }
                                }
                                // Setting Counter to 10 records in PhotoArtFinalImageFragment's
                                // shared back-navigation counter that the download container is
                                // now showing.
                                PhotoArtFinalImageFragment.Counter = 10;
                                RL_SupplierMainFragment.setVisibility(View.GONE);
                                BackGroundFragment.setVisibility(View.VISIBLE);
                                // The download button text is reset before binding, because the
                                // same button is reused for every category.
                                PhotoArtStickersDownloadFragment.btnDownload.setText("Download");
                                PhotoArtStickersDownloadFragment.BindStickerDataByCategory(CategoryName);
                            } else {
                                Toast.makeText(mContext, dataSet.get(listPosition).getCategoryName() + " Downloaded", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The label area repeats the image's click behaviour, so a tap on either part of
                // the row has the same effect.
                holder.RL_TextMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (holder.free.getText().toString().equals("Free")) {
                                String CategoryName = v.getTag().toString();
                                File myDir = new File(Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + "temp");
                                if (myDir.isDirectory()) {
                                    String[] children = myDir.list();
                                    for (String child : children) {
                                        new File(myDir, child).delete();
                                    }
                                }
                                PhotoArtFinalImageFragment.Counter = 10;
                                RL_SupplierMainFragment.setVisibility(View.GONE);
                                BackGroundFragment.setVisibility(View.VISIBLE);
                                PhotoArtStickersDownloadFragment.btnDownload.setText("Download");
                                PhotoArtStickersDownloadFragment.BindStickerDataByCategory(CategoryName);
                            } else {
                                Toast.makeText(mContext, dataSet.get(listPosition).getCategoryName() + " Downloaded", Toast.LENGTH_SHORT).show();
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

        @Override
        public int getItemCount() {
            // An empty dataSet shows no rows at all, including no ad row.
            return dataSet.size();
        }


        /**
         * Looks up and caches each child view of the xpro_supplier_list row layout once, so
         * binding does not search the view tree again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView, download_icon;
            TextView txtThemeName, free, txtSimilarThemeMore;
            RelativeLayout RL_TextMore, adViewContainer1;


            public MyViewHolder(View itemView) {
                super(itemView);
                this.imageView = (ImageView) itemView.findViewById(R.id.country_photo);
                this.download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
                this.txtThemeName = (TextView) itemView.findViewById(R.id.txtThemeName);
                this.RL_TextMore = (RelativeLayout) itemView.findViewById(R.id.RL_TextMore);
                this.adViewContainer1 = (RelativeLayout) itemView.findViewById(R.id.adViewContainer1);
                this.free = (TextView) itemView.findViewById(R.id.free);
                this.txtSimilarThemeMore = (TextView) itemView.findViewById(R.id.txtSimilarThemeMore);
            }
        }
    }
}
