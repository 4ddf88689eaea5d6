/*
 * Shows a three-column grid of frame thumbnails for the category stored as the pip name in
 * AppPrefs, with rows read from DatabaseAdapter. A cell whose unzipped folder holds both bg.txt
 * and m1.txt shows its local preview and opens the gallery picker when tapped; any other cell
 * loads a remote preview and, when tapped, queues its position for download. The shared stack list
 * is that queue, and currentDownloadingFlag keeps a single DownloadManager request running at a
 * time. The completion receiver unzips the finished file, pops the queue head, and either starts
 * the next queued download or clears the flag.
 */
package com.soltevex.photoeditor.PhotoLab.fragments;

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
import android.view.Display;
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
import com.facebook.ads.AdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.soltevex.photoeditor.CommonPlace.CommonAdsWithMediumRectangle;
import com.soltevex.photoeditor.PhotoLab.activities.PhotoLabPreviewActivity;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.AppPrefs;
import com.soltevex.photoeditor.Utils.CommonUtilities;
import com.soltevex.photoeditor.Utils.ConnectionDetector;
import com.soltevex.photoeditor.adapter.DatabaseAdapter;
import com.soltevex.photoeditor.bean.PhotoFrameBeans1;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoLabFrameFragment extends Fragment implements View.OnClickListener {
    public static Bundle bundle;
    private static String path = Environment.getExternalStorageDirectory().toString();
    /**
     * Static, so it is shared by every instance: set to 1 when the download overlay opens and back
     * to 0 when imgClose closes it.
     */
    public static int DialogCounter = 0;
    RecyclerView mainPip;
    String CategoryName;
    GridLayoutManager gridLayoutManager;
    ArrayList<PhotoFrameBeans1> arrayList;
    public GridAdapter gridAdapter;
    AppPrefs appPrefs;
    DatabaseAdapter databaseAdapter;
    RelativeLayout RL_BannerAd, progress_dialog;
    LinearLayout LL_MainAddArea;
    ImageView fl_adplaceholder1, imgClose, imageview;
    AdView adView;
    /**
     * Queue of adapter positions waiting to download; index 0 is the one in progress, and any
     * position in it shows a progress spinner when bound.
     */
    ArrayList<Integer> stack;
    DownloadManager downloadManager;
    /**
     * Id returned by enqueue for the running download; the receiver queries DownloadManager with
     * this id, not with the id carried by the broadcast.
     */
    long downloadvalue;
    /**
     * pipname is the trimmed zip name, used both as the download's destination file name and to
     * find that file again in the receiver.
     */
    String CatName = "", pipname;
    DownloadManager.Request request;
    ProgressBar progressBar2;
    TextView txtMessage, txtClose, AppName, AddAppName;
    RelativeLayout adViewContainer;

    /**
     * Fills LL_MainAddArea, so it must run after onCreateView has looked that view up; it is
     * called when the download overlay opens.
     */
    public void NativeAddView() {
        CommonAdsWithMediumRectangle.NativeAdd(getActivity(),LL_MainAddArea);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photolab_fragment_pip, container, false);
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        mainPip = (RecyclerView) view.findViewById(R.id.mainPip);
        TextView txtHeaderName = (TextView) view.findViewById(R.id.txtHeaderName);
        txtHeaderName.setText("Photo Effect");
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mainPip.setLayoutManager(gridLayoutManager);
        arrayList = new ArrayList<>();
        appPrefs=new AppPrefs(getActivity());
        databaseAdapter=new DatabaseAdapter(getActivity());
        // The pip name from prefs selects the rows, and the same name with spaces turned into %20
        // names the local folder that every path in the adapter is built from.
        arrayList.addAll(databaseAdapter.getAllcategorydata(appPrefs.getPipName()));
        gridAdapter = new GridAdapter(getActivity(), arrayList);
        mainPip.setAdapter(gridAdapter);

        stack = new ArrayList<>();
        BannerAdd(view);
        progress_dialog = (RelativeLayout) view.findViewById(R.id.progress_dialog);
        LL_MainAddArea = (LinearLayout) view.findViewById(R.id.LL_MainAddArea);
        imgClose = (ImageView) view.findViewById(R.id.imgClose);
        fl_adplaceholder1 = (ImageView) view.findViewById(R.id.fl_adplaceholder1);
        imageview = (ImageView) view.findViewById(R.id.imageview);
        progressBar2 = (ProgressBar) view.findViewById(R.id.progressBar2);
        txtMessage = (TextView) view.findViewById(R.id.txtMessage);
        txtClose = (TextView) view.findViewById(R.id.txtClose);
        AppName = (TextView) view.findViewById(R.id.AppName);
        AddAppName = (TextView) view.findViewById(R.id.AddAppName);
        // Giving the overlay a listener makes it clickable, so its taps are consumed here; onClick
        // acts only on imgClose.
        imgClose.setOnClickListener(this);
        progress_dialog.setOnClickListener(this);
        return view;
    }



    private void BannerAdd(View view) {
        RL_BannerAd = (RelativeLayout) view.findViewById(R.id.RL_BannerAd);
        CommonAdsWithMediumRectangle.BannerAds(getActivity(), RL_BannerAd);
    }


    @Override
    public void onClick(View v) {
        // imgClose is hidden while a download runs and shown again by the receiver, so the overlay
        // can be closed only after a download succeeds or fails.
        if (v.getId() == R.id.imgClose) {
            DialogCounter = 0;
            CommonUtilities.flyOutQualityDialog(progress_dialog, getActivity());
        }
    }




    /**
     * Inner adapter that reads and writes the fragment's fields (appPrefs, stack, the overlay
     * views), so it only works while the fragment's view exists.
     */
    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {
        int width;
        int height;
        int thumbWidth;
        private ArrayList<PhotoFrameBeans1> arrayList;
        private Context mContext;
        boolean rewardFlag = false;
        private Activity activity;
        public boolean AddLoadedFlag = false;
        Display display;
        ConnectionDetector connectionDetector;
        boolean currentDownloadingFlag = false;
        public ProgressDialog progressDialog;
        RewardedVideoAd mRewardedVideoAd;
        int pos;

        /**
         * The context is cast to Activity and must be one; the screen width taken here sizes the
         * icons in each ViewHolder.
         */
        public GridAdapter(final Context context, ArrayList<PhotoFrameBeans1> array) {
            mContext = context;
            arrayList = array;
            this.activity = (Activity) context;
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading Video AD...");
            progressDialog.setTitle("Advertisement");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);

            display = activity.getWindowManager().getDefaultDisplay();
            connectionDetector = new ConnectionDetector(context);
            height = display.getHeight();
            width = display.getWidth();
            // For a 1080 px wide display: 1080 * 28 / 100 = 302 in integer division.
            thumbWidth = (width * 28) / 100;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pip_home_sub_adapter_layout, parent, false);
            // Picasso loads previews with this context, which replaces the one passed to the
            // constructor.
            mContext = parent.getContext();
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                CommonUtilities.Vidcounter++;

                // Each bind starts from the not-downloaded look; the local-file check below hides
                // the download icon once a download is complete.
                holder.lock.setVisibility(View.GONE);
                holder.download_icon.setVisibility(View.VISIBLE);
                // Rows whose category name is the literal text "null" are skipped, and their card
                // is left as inflated.
                if (!arrayList.get(position).getCategoryName().equalsIgnoreCase("null")) {
                    holder.card_view.setVisibility(View.VISIBLE);
                    File imgFile;
                    String pathfile = Environment.getExternalStorageDirectory().toString();

                    // For category "Photo Effects" and dir name "abc.zip" this gives SDCardPath +
                    // frames + "Photo%20Effects/abc".
                    String fileName = CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipName().replace(" ", "%20") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "");
                    try {

                        // Both marker files must be present; a folder holding only one of them is
                        // treated as not downloaded and shows the remote preview.
                        if (CommonUtilities.isFileFound(fileName, "bg.txt") && CommonUtilities.isFileFound(fileName, "m1.txt")) {
                            // Already downloaded: show the local preview
                            holder.download_icon.setVisibility(View.GONE);
                            // The preview sits inside the unzipped folder under the same base
                            // name, e.g. abc/abc.jpg, prefixed with the external storage root.
                            imgFile = new File(pathfile + CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipName().replace(" ", "%20") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "")+ "/" + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg"));
                            Uri yourUri = Uri.fromFile(imgFile);
                            holder.imageView.setImageURI(yourUri);
                        } else {
                            Log.e("PhotoLabs", appPrefs.getPhotoLabURL() + CommonUtilities.Previews + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg"));
                            // Remote preview URL: PhotoLabURL + Previews + "abc.jpg".
                            Picasso.with(mContext).load(appPrefs.getPhotoLabURL() + CommonUtilities.Previews + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg")).into(holder.imageView);

                        }

                        // The spinner is driven by queue membership rather than by holder state,
                        // so it survives the rebinds caused by notifyDataSetChanged.
                        if (stack.contains(position)) {
                            holder.LL_Progress.setVisibility(View.VISIBLE);
                        } else {
                            holder.LL_Progress.setVisibility(View.GONE);
                        }
                        // The tag stores the position as text; the click parses it back, so pos
                        // and the captured position refer to the same row.
                        holder.imageView.setTag("" + position);
                        holder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    int pos = Integer.parseInt(view.getTag() + "");
                                    String CatName = arrayList.get(pos).getDirName();
                                    arrayList.get(position).getCategoryName();
                                    // Spaces become %20 before the name is stored with setPipId.
                                    CatName = CatName.trim().replaceAll(" ", "%20");
                                    String fileName = CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipName().replace(" ", "%20") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "");
                                    if (CommonUtilities.isFileFound(fileName, "bg.txt") && CommonUtilities.isFileFound(fileName, "m1.txt")) {
                                        // This overwrites the pip name this fragment reads, so
                                        // later binds, clicks and downloads build their paths and
                                        // queries from "PhotoEffects".
                                        appPrefs.setPipName("PhotoEffects");
                                        appPrefs.setPipId(CatName);
                                        PhotoLabPreviewActivity.counter = 1;
                                        PhotoLabPreviewActivity.Cat = 1;
                                        // Static fields on PhotoLabPreviewActivity are set first,
                                        // then its static picker is called.
                                        PhotoLabPreviewActivity.pickFromGallery();
                                    } else {
                                        // A position is queued at most once, so repeated taps on a
                                        // queued cell add nothing.
                                        if (!stack.contains(pos))
                                            stack.add(pos);
                                        // Only a tap made while no download is running starts one
                                        // and opens the overlay; later taps just join the queue,
                                        // which the receiver drains.
                                        if (!currentDownloadingFlag) {
                                            currentDownloadingFlag = true;
                                            Download(pos);
                                            PhotoLabPreviewActivity.flag = false;

                                            try {
                                                DialogCounter = 1;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            CommonUtilities.flyinQualityDialog(progress_dialog, getActivity());
                                            // Hidden until the receiver reports a result, so the
                                            // overlay cannot be closed while downloading.
                                            imgClose.setVisibility(View.INVISIBLE);
                                            NativeAddView();
                                            progressBar2.setVisibility(View.VISIBLE);
                                            AppName.setText("Downloading...");


                                        }
                                        // Shows the spinner at once instead of waiting for the
                                        // next rebind.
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
            } catch (Exception e) {
                e.printStackTrace();
            }

        }//end of onBindViewHolder



        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes each item its own view type, so a holder is only ever
            // reused for the same position.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            protected ImageView imageView, download_icon, lock;
            FrameLayout LL_Progress;
            CardView card_view;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.ThemePreviewImage);
                download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
                lock = (ImageView) itemView.findViewById(R.id.lock);
                LL_Progress = (FrameLayout) itemView.findViewById(R.id.LL_Progress);
                card_view = (CardView) itemView.findViewById(R.id.card_view);

                // On a 1080 px display the download icon is 32 px square (1080 * 3 / 100) with 10
                // px margins (1080 / 100), and the lock icon is 43 px square.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width * 3 / 100, width * 3 / 100);
                params.setMargins(width * 1 / 100, width * 1 / 100, width * 1 / 100, 0);
                download_icon.setLayoutParams(params);

                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(width * 4 / 100, width * 4 / 100);
                params1.setMargins(width * 1 / 100, width * 1 / 100, width * 1 / 100, 0);
                lock.setLayoutParams(params1);

            }
        }

        /**
         * Registered by Download for every ACTION_DOWNLOAD_COMPLETE broadcast; if the query for
         * downloadvalue finds no row, nothing changes and the cursor is closed.
         */
        private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DownloadManager.Query ImageDownloadQuery = new DownloadManager.Query();

                ImageDownloadQuery.setFilterById(downloadvalue);
                Cursor cursor = downloadManager.query(ImageDownloadQuery);
                if (cursor.moveToFirst()) {

                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        try {
                            request.setDescription("Please Wait ...");
                            // This matches the destination given in Download: external storage
                            // root + SDCardPath + frames + "temp/" + pipname.
                            File downloadedFile = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.frames + "temp/" + pipname);
                            // Unpacks into the current category folder, the same folder
                            // onBindViewHolder checks for bg.txt and m1.txt.
                            CommonUtilities.unzip(downloadedFile, Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipName().replace(" ", "%20"));
                            boolean isDeleted = downloadedFile.delete();
                            progressBar2.setVisibility(View.GONE);
                            AppName.setText("Completed");
                            imgClose.setVisibility(View.VISIBLE);
                            if (!isDeleted)
                                request.setDescription("Download Complete");
                        } catch (IOException e) {
                            e.printStackTrace();
                            // An unzip error is turned into a failure, so the failure branch below
                            // updates the overlay.
                            status = DownloadManager.STATUS_FAILED;
                        }


                    }
                    // After each finished download the overlay shows "Completed" or "Error" and
                    // the close button returns, even while more positions are still queued.
                    if (status == DownloadManager.STATUS_FAILED) {
                        progressBar2.setVisibility(View.GONE);
                        AppName.setText("Error");
                        imgClose.setVisibility(View.VISIBLE);
                        request.setDescription("Download failed");


                    }
                    // Any other status leaves the queue, the receiver and the running flag
                    // untouched.
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        try {
                            // Start the next queued download, if any; Download registers the
                            // receiver again
                            stack.remove(0);
                            // Unregistered before the next Download call registers it again, so it
                            // is registered once per running download.
                            activity.unregisterReceiver(downloadReceiver);
                            if (stack.size() != 0) {
                                Download(stack.get(0));
                            } else {
                                // With the queue empty, the next tap on a missing item can start a
                                // new download.
                                currentDownloadingFlag = false;
                            }
                        } catch (Exception e) {
                            // Queue errors are ignored; the list is refreshed below
                        } finally {
                            // Refreshes every cell so finished items show their local preview and
                            // lose the spinner.
                            gridAdapter.notifyDataSetChanged();
                        }
                    }
                }
                cursor.close();
            }
        };

        /**
         * Expects pos to be the head of the queue; it overwrites the shared request, downloadvalue
         * and name fields that the receiver reads.
         */
        private void Download(int pos) {
            // Creates the temp folder the zip is downloaded into when it is missing.
            if (!new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.frames + "temp/").exists())
                new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.frames + "temp/").mkdirs();

            downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // For dir name "my frame.zip" the URL ends in "my%20frame.zip", while pipname keeps
            // "my frame.zip" as the local file name.
            CategoryName = arrayList.get(pos).getDirName().trim().replaceAll(" ", "%20");
            pipname = arrayList.get(pos).getDirName();
            pipname = pipname.trim();
            CatName = arrayList.get(pos).getCategoryName();
            CatName = CatName.replace(" ", "");

            Uri Download_Uri = Uri.parse(appPrefs.getPhotoLabURL() + CommonUtilities.PhotoFrames + CategoryName);
            Log.e("Down uri", "Doenload Uri" + Download_Uri);
            request = new DownloadManager.Request(Download_Uri);

            // Wi-Fi or mobile data but not roaming; the system notification stays visible after
            // completion.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("Themes Downloading")
                    .setDescription("Themes Downloading, Please Wait ...")
                    .setDestinationInExternalPublicDir(CommonUtilities.SDCardPath + CommonUtilities.frames + "temp/", pipname);

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The id is kept so the receiver can look up this exact download's status.
            downloadvalue = downloadManager.enqueue(request);
            IntentFilter intentFilter = new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            activity.registerReceiver(downloadReceiver, intentFilter);

            // Rebinds cells so the queued position shows its spinner.
            notifyDataSetChanged();
        }


    }//end of GridAdapter class
}
