/*
 * Lists the light-leak packs stored in the local database for the current category in a two-column
 * grid, showing each pack's preview from local storage once installed or from the server
 * otherwise. Tapping an installed pack passes its id to LightLeakesPreviewActivity and opens the
 * gallery picker. Tapping a missing pack adds its position to a FIFO queue inside the adapter and,
 * if nothing is downloading, starts a DownloadManager download and shows the overlay dialog with a
 * native ad. A broadcast receiver unzips each finished archive into the category folder and then
 * starts the next queued position until the queue is empty.
 */
package com.soltevex.photoeditor.LightLeaks.fragment;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.soltevex.photoeditor.CommonPlace.CommonAdsWithMediumRectangle;
import com.soltevex.photoeditor.LightLeaks.activity.LightLeakesPreviewActivity;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.AppPrefs;
import com.soltevex.photoeditor.Utils.CommonUtilities;
import com.soltevex.photoeditor.adapter.DatabaseAdapter;
import com.soltevex.photoeditor.bean.PhotoFrameBeans1;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Fragment whose layout holds the grid, a banner ad container and an overlay dialog
 * (progress_dialog) that the adapter drives while downloads run.
 */
public class LightLeakesPreviewFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so it keeps the last Activity that created this fragment's view.
     */
    public static Context mContext;
    ArrayList<PhotoFrameBeans1> arrayList;
    AppPrefs appPrefs;
    RecyclerView AppAddRecyclerView;

    DatabaseAdapter databaseAdapter;

    LinearLayout LL_MainAddArea;

    ImageView imgClose;
    RelativeLayout progress_dialog;
    ImageView fl_adplaceholder1;
    ImageView imageview;
    /**
     * Set to 1 when the download dialog is shown and back to 0 when the user closes it.
     */
    public static int DialogCounter;
    TextView AppName, txtMessage, txtClose, AddAppName;
    RelativeLayout RL_BannerAd;
    AdView adView;

    ProgressBar progressBar2;

    /**
     * Fills LL_MainAddArea inside the download dialog with a native ad; the adapter calls it each
     * time a new download run starts.
     */
    public void NativeAddView() {

        CommonAdsWithMediumRectangle.NativeAdd(getActivity(), LL_MainAddArea);

    }

    /**
     * findControls must run before the list is filled, because it creates arrayList, appPrefs and
     * databaseAdapter, which are used below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_frame, container, false);
        mContext = getActivity();
        try {
            findControls(v);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Two columns; every row uses the same item layout.
        GridLayoutManager ll = new GridLayoutManager(mContext, 2);
        AppAddRecyclerView.setLayoutManager(ll);


        // Rows come from the database for the category name held in AppPrefs, so each category
        // shows only its own packs.
        arrayList.addAll(databaseAdapter.getAllcategorydata(appPrefs.getPipName()));
        AppAddRecyclerView.setAdapter(new PosterAdapter(getActivity(), arrayList));


        return v;
    }

    /**
     * Binds the grid, the overlay dialog and its labels, loads the banner ad, and creates the list
     * and helpers that onCreateView uses next.
     */
    private void findControls(View rootView) {

        RL_BannerAd = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
        AppAddRecyclerView = (RecyclerView) rootView.findViewById(R.id.AppAddRecyclerView);
        TextView txtHeaderName = (TextView) rootView.findViewById(R.id.txtHeaderName);
        txtHeaderName.setText("Light Leaks");
        imgClose = (ImageView) rootView.findViewById(R.id.imgClose);
        txtMessage = (TextView) rootView.findViewById(R.id.txtMessage);
        AppName = (TextView) rootView.findViewById(R.id.AppName);
        txtClose = (TextView) rootView.findViewById(R.id.txtClose);
        progress_dialog = (RelativeLayout) rootView.findViewById(R.id.progress_dialog);
        progressBar2 = (ProgressBar) rootView.findViewById(R.id.progressBar2);

        BannerAdd(rootView);

        arrayList = new ArrayList<PhotoFrameBeans1>();
        appPrefs = new AppPrefs(getActivity());
        databaseAdapter = new DatabaseAdapter(getActivity());

        progress_dialog = (RelativeLayout) rootView.findViewById(R.id.progress_dialog);
        LL_MainAddArea = (LinearLayout) rootView.findViewById(R.id.LL_MainAddArea);

        imgClose = (ImageView) rootView.findViewById(R.id.imgClose);

        fl_adplaceholder1 = (ImageView) rootView.findViewById(R.id.fl_adplaceholder1);
        imageview = (ImageView) rootView.findViewById(R.id.imageview);
        progressBar2 = (ProgressBar) rootView.findViewById(R.id.progressBar2);

        txtMessage = (TextView) rootView.findViewById(R.id.txtMessage);
        txtClose = (TextView) rootView.findViewById(R.id.txtClose);
        AppName = (TextView) rootView.findViewById(R.id.AppName);
        AddAppName = (TextView) rootView.findViewById(R.id.AddAppName);

        // progress_dialog also gets this listener, but onClick has no case for its id, so a tap on
        // the overlay does nothing.
        imgClose.setOnClickListener(this);
        progress_dialog.setOnClickListener(this);
    }

    private void BannerAdd(View rootView) {

        RelativeLayout RL_BannerAd = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
        CommonAdsWithMediumRectangle.BannerAds(getActivity(), RL_BannerAd);

    }

    /**
     * Only the close icon has a case; closing resets DialogCounter and animates the overlay out.
     */
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.imgClose:
                DialogCounter = 0;
                CommonUtilities.flyOutQualityDialog(progress_dialog, getActivity());
                break;


        }

    }

    /**
     * Adapter that also runs the download queue: stack holds the positions waiting, its head is
     * the one downloading, currentDownloadingFlag keeps it to one download at a time, and
     * downloadvalue, pipname and request describe that active download for the receiver.
     */
    public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.ViewHolder> {
        /**
         * DownloadManager id returned by enqueue; the receiver queries only this id, so each new
         * Download call replaces it.
         */
        long downloadvalue;
        DownloadManager downloadManager;
        /**
         * pipname is the archive's file name as saved in the temp folder (spaces kept);
         * CategoryName is the same name with spaces turned into %20 for the URL.
         */
        String pipname, CategoryName;
        public Context mContext;
        AppPrefs appPrefs;
        ArrayList<PhotoFrameBeans1> arrayList;
        private Activity activity;
        public ProgressDialog progressDialog;
        int pos;
        RewardedVideoAd mRewardedVideoAd;
        DownloadManager.Request request;
        boolean rewardFlag = false;
        /**
         * Positions queued for download, in tap order; also decides which rows show the progress
         * overlay.
         */
        ArrayList<Integer> stack;
        DatabaseAdapter databaseAdapter;
        /**
         * getItemViewType returns these, but onCreateViewHolder ignores the view type, so the
         * first row uses the same layout as the rest.
         */
        static final int TYPE_HEADER = 0;
        static final int TYPE_CELL = 1;
        public Bundle bundle;

        /**
         * The context must be an Activity, since it is cast here and later used to reach the
         * download service and to register the receiver.
         */
        public PosterAdapter(Context mContext, ArrayList<PhotoFrameBeans1> arrayList) {

            activity = (Activity) mContext;

            this.mContext = mContext;
            this.arrayList = arrayList;
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading Video AD...");
            progressDialog.setTitle("Advertisement");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            appPrefs = new AppPrefs(mContext);
            stack = new ArrayList<>();
            databaseAdapter = new DatabaseAdapter(mContext);

            // Starts the Facebook SDK and app event logging and registers the test device id for
            // Facebook ads.
            FacebookSdk.sdkInitialize(mContext);
            AppEventsLogger.activateApp(mContext);
            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bokeh_list_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_HEADER;
            else {
                return TYPE_CELL;
            }
        }

        public boolean AddLoadedFlag = false;

        /**
         * Each bind resets the lock and download icons, then picks the preview source by whether
         * the pack is already unpacked on storage.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {

                CommonUtilities.Vidcounter++;
                holder.img_lock.setVisibility(View.GONE);
                holder.download_icon.setVisibility(View.VISIBLE);

                String root = Environment.getExternalStorageDirectory().toString();
                // Example: category name "Light Leaks" and archive "leak1.zip" give SDCardPath +
                // frames + "Light%20Leaks/leak1", the same folder the receiver unzips into.
                String path = CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipName().replace(" ", "%20") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "");
                holder.download_icon.setVisibility(View.VISIBLE);
                // Already downloaded: show the local preview, otherwise load it from the server
                if (CommonUtilities.isFileFound(path, "def.json")) {
                    holder.download_icon.setVisibility(View.GONE);
                    // Local preview is root + that folder + "/leak1.jpg", the archive name with
                    // ".zip" swapped for ".jpg".
                    Uri myUri = Uri.fromFile(new File(root + CommonUtilities.SDCardPath +
                            CommonUtilities.frames + appPrefs.getPipName().replace(" ", "%20") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg")));
                    holder.imageView.setImageURI(myUri);
                } else {
                    Log.e("Bokhe", appPrefs.getLightLikesURL() + CommonUtilities.Previews + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg"));
                    // Remote preview URL is LightLikesURL + Previews + "leak1.jpg".
                    Picasso.with(mContext).load(appPrefs.getLightLikesURL() + CommonUtilities.Previews + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg")).into(holder.imageView);
                }

                // Queued rows keep their progress overlay when views are recycled, because
                // visibility is read from the stack on every bind.
                if (stack.contains(position)) {
                    holder.LL_Progress.setVisibility(View.VISIBLE);
                } else {
                    holder.LL_Progress.setVisibility(View.GONE);
                }

                // The position is kept as a string tag so the click handler can read back which
                // row was tapped.
                holder.imageView.setTag(position + "");
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            int pos = Integer.parseInt(v.getTag().toString());

                            // Stored as the pip id when the pack is installed; spaces become %20.
                            String MainCategoryId = arrayList.get(pos).getDirName().trim().replaceAll(" ", "%20");

                            String path;
                            path = CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipName().replace(" ", "%20") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "");

                            // def.json in the unpacked folder marks the pack as installed.
                            if (CommonUtilities.isFileFound(path, "def.json")) {
                                appPrefs.setPipId(MainCategoryId);
                                // Static fields on the activity tell it which feature and step the
                                // gallery pick belongs to before pickFromGallery runs.
                                LightLeakesPreviewActivity.counter = 2;
                                LightLeakesPreviewActivity.Cat = 1;
                                LightLeakesPreviewActivity.pickFromGallery();
                            } else {
                                // Queue the item; only start a download if none is running
                                if (!stack.contains(pos)) {
                                    // A second tap on a pack that is already queued does not add
                                    // it twice.
                                    stack.add(pos);
                                }

                                // Only a tap while idle starts a download and opens the dialog;
                                // taps during a run just join the queue and are handled by the
                                // receiver later.
                                if (!currentDownloadingFlag) {
                                    currentDownloadingFlag = true;
                                    Download(pos);
                                    LightLeakesPreviewActivity.flag = true;
                                    try {
                                        DialogCounter = 1;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The close icon stays hidden until the receiver reports
                                    // completion or error, so the dialog cannot be dismissed
                                    // mid-download.
                                    CommonUtilities.flyinQualityDialog(progress_dialog, getActivity());
                                    imgClose.setVisibility(View.INVISIBLE);
                                    NativeAddView();
                                    progressBar2.setVisibility(View.VISIBLE);
                                    AppName.setText("Downloading...");
                                }
                                holder.LL_Progress.setVisibility(View.VISIBLE);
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


        public class ViewHolder extends RecyclerView.ViewHolder {

            protected ImageView imageView, download_icon, img_lock;
            FrameLayout LL_Progress;
            CardView card_view;

            public ViewHolder(View view) {
                super(view);

                imageView = (ImageView) itemView.findViewById(R.id.ThemePreviewImage);
                download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
                img_lock = (ImageView) itemView.findViewById(R.id.img_lock);
                LL_Progress = (FrameLayout) itemView.findViewById(R.id.LL_Progress);
                card_view = (CardView) itemView.findViewById(R.id.card_view);


            }

        }

        /**
         * True from the first Download call until the receiver finds the queue empty.
         */
        boolean currentDownloadingFlag = false;

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Makes sure the temp folder exists, enqueues the archive for the given position and
         * registers the completion receiver. Example: "leak 1.zip" is fetched from LightLikesURL +
         * PhotoFrames + "leak%201.zip" and saved as "leak 1.zip" in the temp folder.
         */
        private void Download(final int pos) {
            File dir = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.frames + "temp/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            CategoryName = arrayList.get(pos).getDirName().trim().replaceAll(" ", "%20");

            pipname = arrayList.get(pos).getDirName();
            pipname = pipname.trim();

            Uri uri = Uri.parse(appPrefs.getLightLikesURL() + CommonUtilities.PhotoFrames + CategoryName);
            Log.e("Down uri", "Download Uri" + uri);
            request = new DownloadManager.Request(uri);
            // Allowed over Wi-Fi or mobile data, but not while roaming; the system notification
            // stays visible after completion.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("Themes Downloading")
                    .setDescription("Themes Downloading, Please Wait ...")
                    .setDestinationInExternalPublicDir(CommonUtilities.SDCardPath + CommonUtilities.frames + "temp/", pipname);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadvalue = downloadManager.enqueue(request);

            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // Registered anew for each download; the receiver unregisters it before starting the
            // next one.
            activity.registerReceiver(downloadReceiver, filter);
        }

        // Unzips a finished download, then starts the next queued one, also after a failure
        private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Looks up only the current download id; if the query returns no row, nothing
                // changes except closing the cursor.
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadvalue);
                Cursor c = downloadManager.query(query);
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = c.getInt(columnIndex);
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        try {
                            request.setDescription("Please Wait ...");
                            // This is the downloaded archive itself, found through pipname in the
                            // temp folder.
                            File dir = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.frames + "temp/" + pipname);
                            // Unpacks into the category folder, where onBindViewHolder and the
                            // click handler check for def.json.
                            CommonUtilities.unzip(dir, Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipName().replace(" ", "%20"));
                            // The archive is removed after unpacking.
                            boolean success = dir.delete();
                            progressBar2.setVisibility(View.GONE);
                            AppName.setText("Completed");

                            LightLeakesPreviewActivity.flag = true;
                            imgClose.setVisibility(View.VISIBLE);
                            if (!success) {
                                request.setDescription("Download Complete");

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // An unzip failure is treated as a failed download so the error branch
                            // and the queue step below both run.
                            status = DownloadManager.STATUS_FAILED;
                        }

                    }
                    if (status == DownloadManager.STATUS_FAILED) {
                        progressBar2.setVisibility(View.GONE);
                        AppName.setText("Error");
                        imgClose.setVisibility(View.VISIBLE);
                        request.setDescription("Download failed");
                    }
                    // Pending, running or paused statuses leave the queue and receiver untouched.
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        try {
                            // Download registers the receiver again for the next queued item
                            stack.remove(0);
                            activity.unregisterReceiver(downloadReceiver);
                            // The next queued position starts at once; when none are left the flag
                            // clears so a later tap starts a fresh run.
                            if (stack.size() != 0) {
                                Download(stack.get(0));

                            } else {
                                currentDownloadingFlag = false;
                            }

                        } catch (Exception e) {
                        } finally {
                            // Runs even if the queue step throws, so rows redraw with updated
                            // progress overlays and local previews for packs just unpacked.
                            notifyDataSetChanged();
                        }
                    }

                }
                c.close();
            }
        };

    }

}
