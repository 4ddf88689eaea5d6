/*
 * Shows a three-column grid of photo-art frame packs for the current pip name, read once from the
 * database, and lets the user open or download each one. Each cell is bound in onBindViewHolder:
 * if the pack's unzipped folder holds def.json, the local preview is shown; otherwise a remote
 * preview loads through Picasso. Tapping an installed pack stores it in AppPrefs and calls
 * PhotoArtPreviewActivity.pickFromGallery. Tapping a missing pack adds its position to stack, and
 * if no download is running, it starts one through DownloadManager and opens the progress overlay
 * with a native ad. downloadReceiver unzips the finished file and starts the next queued position,
 * sharing stack, downloadvalue, request, pipname and currentDownloadingFlag with Download.
 */
package com.soltevex.photoeditor.PhotoArt.fragment;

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
import com.soltevex.photoeditor.PhotoArt.activity.PhotoArtPreviewActivity;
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

public class PhotoArtFrameFragment extends Fragment implements View.OnClickListener
{

    RecyclerView mainPip;
    ArrayList<PhotoFrameBeans1> arrayList;
    AppPrefs appPrefs;
    DatabaseAdapter databaseAdapter;
    GridLayoutManager gridLayoutManager;
    public GridAdapter gridAdapter;
    /**
     * Adapter positions waiting to be downloaded, in order; the head is the download in progress,
     * and every position in it shows the LL_Progress overlay on its cell.
     */
    ArrayList<Integer> stack;
    private static String path = Environment.getExternalStorageDirectory()
            .toString();
    /**
     * The last request built by Download; downloadReceiver later calls setDescription on this same
     * object.
     */
    DownloadManager.Request request;
    /**
     * Id returned by enqueue for the current download; downloadReceiver queries DownloadManager by
     * this id.
     */
    long downloadvalue;
    DownloadManager downloadManager;
    /**
     * Set to 1 when the download overlay opens and back to 0 when it is closed; it is static, so
     * it is readable outside this fragment.
     */
    public static int DialogCounter = 0;
    TextView txtMessage;
    LinearLayout LL_MainAddArea;
    RelativeLayout progress_dialog;
    ImageView imgClose, fl_adplaceholder1, imageview;
    RelativeLayout adViewContainer;
    TextView txtClose, AppName, AddAppName;
    ProgressBar progressBar2;
    public static Bundle bundle;
    String CatName = "";
    AdView adView;
    /**
     * pipname is the trimmed file name the download is saved under in the temp folder, and the
     * receiver reopens the file by this name; CategoryName is the same name with spaces as %20,
     * used in the URL.
     */
    String pipname, CategoryName;
    RelativeLayout RL_BannerAd;


    /**
     * Loads a native ad into the overlay's ad area; it is called each time a new download opens
     * the overlay.
     */
    public  void NativeAddView(){
        CommonAdsWithMediumRectangle.NativeAdd(getActivity(), LL_MainAddArea);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photolab_fragment_pip, container, false);
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        mainPip = view.findViewById(R.id.mainPip);
        TextView ed_title_txt = view.findViewById(R.id.txtHeaderName);
        ed_title_txt.setText("Photo Art");
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mainPip.setLayoutManager(gridLayoutManager);
        arrayList = new ArrayList<>();
        appPrefs = new AppPrefs(getActivity());
        databaseAdapter = new DatabaseAdapter(getActivity());
        // The grid is filled once here, keyed on the pip name at creation time; later bindings
        // build their paths from whatever pip name AppPrefs holds when they run.
        arrayList.addAll(databaseAdapter.getAllcategorydata(appPrefs.getPipName()));
        gridAdapter = new GridAdapter(getActivity(), arrayList);
        mainPip.setAdapter(gridAdapter);
        stack = new ArrayList<>();
        BannerAdd(view);


        progress_dialog = view.findViewById(R.id.progress_dialog);
        LL_MainAddArea = view.findViewById(R.id.LL_MainAddArea);
        imgClose = view.findViewById(R.id.imgClose);
        fl_adplaceholder1 = view.findViewById(R.id.fl_adplaceholder1);
        imageview = view.findViewById(R.id.imageview);
        progressBar2 = view.findViewById(R.id.progressBar2);
        txtMessage = view.findViewById(R.id.txtMessage);
        txtClose = view.findViewById(R.id.txtClose);
        AppName = view.findViewById(R.id.AppName);
        AddAppName = view.findViewById(R.id.AddAppName);

        // Giving the overlay a click listener makes it take taps, so they do not reach the grid
        // below it; onClick has no case for its id.
        imgClose.setOnClickListener(this);
        progress_dialog.setOnClickListener(this);

        return view;
    }

    private void BannerAdd(View view) {
        RL_BannerAd = view.findViewById(R.id.RL_BannerAd);
        CommonAdsWithMediumRectangle.BannerAds(getActivity(), RL_BannerAd);
    }

    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {
        private ArrayList<PhotoFrameBeans1> arrayList;
        private Context mContext;

        RewardedVideoAd mRewardedVideoAd;
        int pos;
        boolean rewardFlag = false;
        private Activity activity;

        int w, width, height; //Screen size
        public boolean AddLoadedFlag = false;
        /**
         * True while a download is running; it stops a second tap from starting a parallel
         * download, and the receiver clears it once stack is empty.
         */
        boolean currentDownloadingFlag = false;

        Display display;
        ConnectionDetector connectionDetector;

        public ProgressDialog progressDialog;



        public GridAdapter(Context mContext, ArrayList<PhotoFrameBeans1> arrayList) {
            this.mContext = mContext;
            this.arrayList = arrayList;
            // The cast requires an Activity context; the fragment passes getActivity().
            activity = (Activity) mContext;

            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading Video AD...");
            progressDialog.setTitle("Advertisement");
            //this will set loading as spinning
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);

            display = activity.getWindowManager().getDefaultDisplay();

            connectionDetector = new ConnectionDetector(mContext);

            // Raw display size in pixels; width sizes the icons in ViewHolder.
            height = display.getHeight();
            width = display.getWidth();

            // 28 percent of the screen width, e.g. 1080 * 28 / 100 = 302.
            w = (width * 28) / 100;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pip_home_sub_adapter_layout, parent, false);
            // Replaces the constructor context with the parent's context, which Picasso uses
            // below.
            mContext = parent.getContext();
            return new ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            try {

                CommonUtilities.Vidcounter++;

                // Holders are reused, so the lock and download icon are reset on every bind; the
                // icon is hidden again only when the local files are found.
                holder.lock.setVisibility(View.GONE);
                holder.download_icon.setVisibility(View.VISIBLE);

                // A row whose category name is the text "null", ignoring case, gets no image,
                // listener or visibility change.
                if (!arrayList.get(position).getCategoryName().equalsIgnoreCase("null")) {

                    holder.card_view.setVisibility(View.VISIBLE);
                    String ImagePathFile = Environment.getExternalStorageDirectory().toString();
                    // Pack folder path: with pip name "Photo Art" and dir name "Rose.zip", this
                    // ends in "Photo%20Art/Rose". The pack counts as installed when isFileFound
                    // reports def.json there.
                    String fetchPath = CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipName().replace(" ", "%20") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "");
                    try {
                        if (CommonUtilities.isFileFound(fetchPath, "def.json")) {

                            holder.download_icon.setVisibility(View.GONE);

                            // Local preview is a jpg named after the folder inside that folder
                            // under the external storage root, e.g.
                            // ".../Photo%20Art/Rose/Rose.jpg".
                            Uri imguri = Uri.fromFile(new File(ImagePathFile + CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipName().replace(" ", "%20") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "") + ".jpg"));
                            holder.imageView.setImageURI(imguri);

                        } else {

                            //for Online Images
                            Log.e("PhotoLabs", appPrefs.getDownloadURL() + CommonUtilities.Previews + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg"));
                            // Remote preview URL is the download URL plus Previews plus the dir
                            // name with ".zip" turned into ".jpg", e.g. "Rose.jpg".
                            Picasso.with(mContext)
                                    .load(appPrefs.getDownloadURL() + CommonUtilities.Previews + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg"))
                                    .into(holder.imageView);
                        }

                        // Because queued positions are checked on every bind, the refresh after
                        // each download step redraws the progress overlays from stack.
                        if (stack.contains(position)) {
                            holder.LL_Progress.setVisibility(View.VISIBLE);
                        } else {
                            holder.LL_Progress.setVisibility(View.GONE);
                        }
                        // The position is stored as text in the tag, and the click handler parses
                        // it back into pos.
                        holder.imageView.setTag("" + position);
                        holder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    final int pos = Integer.parseInt(v.getTag().toString());

                                    String id = arrayList.get(pos).getDirName();
                                    // Trimmed dir name with spaces as %20, e.g. "Rose Gold.zip"
                                    // becomes "Rose%20Gold.zip", stored as the pip id.
                                    String currId = id.trim().replaceAll(" ", "%20");
                                    String fetchPath = CommonUtilities.SDCardPath + CommonUtilities.frames + appPrefs.getPipName().replace(" ", "%20") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "");

                                    if (CommonUtilities.isFileFound(fetchPath, "def.json")) {
                                        // An installed pack switches the pip name to "PhotoArt",
                                        // sets the pip id and the preview activity's static
                                        // counter and Cat values, and then opens the gallery
                                        // picker.
                                        appPrefs.setPipName("PhotoArt");
                                        appPrefs.setPipId(currId);

                                        PhotoArtPreviewActivity.counter=1;
                                        PhotoArtPreviewActivity.Cat=1;
                                        PhotoArtPreviewActivity.pickFromGallery();


                                    } else {
                                        if (!stack.contains(pos)) {//if user press the download button at once then we have to do this
                                            // The position joins the tail of the queue; it starts
                                            // now only if nothing is downloading, or otherwise
                                            // when the receiver reaches it.
                                            stack.add(pos);
                                        }
                                        if (!currentDownloadingFlag) {
                                            currentDownloadingFlag = true;
                                            // Starts the download first, then opens the overlay;
                                            // the close button stays hidden until the receiver
                                            // reports Completed or Error.
                                            Download(pos);
                                            PhotoArtPreviewActivity.flag = true;
                                            try {
                                                DialogCounter = 1;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            CommonUtilities.flyinQualityDialog(progress_dialog,getActivity());
                                            imgClose.setVisibility(View.INVISIBLE);

                                            NativeAddView();

                                            progressBar2.setVisibility(View.VISIBLE);
                                            AppName.setText("Downloading...");

                                        }
                                        // Shows this cell's progress overlay right away instead of
                                        // waiting for the refresh from Download.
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
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so they stay the same only while the list order does not
            // change.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so RecyclerView reuses a holder only for the
            // same position; onCreateViewHolder ignores the type.
            return position;
        }

        /**
         * Downloads the zip for one position into the temp folder, keeps its id in downloadvalue,
         * and registers downloadReceiver to handle completion. E.g. dir name "Rose Gold.zip" is
         * fetched from the download URL plus PhotoFrames plus "Rose%20Gold.zip" and saved as "Rose
         * Gold.zip".
         */
        private void Download(int pos) {
            File f = new File(Environment
                    .getExternalStorageDirectory()
                    + CommonUtilities.SDCardPath
                    + CommonUtilities.frames
                    + "temp/");
            // mkdirs also creates any missing parent folders of the temp folder.
            if (!f.exists()) {
                f.mkdirs();
            }

            downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            CategoryName = arrayList.get(pos).getDirName().trim().replaceAll(" ", "%20");
            pipname = arrayList.get(pos).getDirName();
            pipname = pipname.trim();
            // Category name with every space removed; it is only stored in the field.
            CatName = arrayList.get(pos).getCategoryName().replace(" ", "");

            Uri uri = Uri.parse(appPrefs.getDownloadURL()
                    +CommonUtilities.PhotoFrames
                    + CategoryName);
            Log.e("Down uri", "Doenload Uri" + uri);

            request = new DownloadManager.Request(uri);
            // Allowed over Wi-Fi or mobile data but not while roaming, with a system notification
            // shown when the download completes.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("Themes Downloading")
                    .setDescription("Themes Downloading, Please Wait ...")
                    .setDestinationInExternalPublicDir(
                            CommonUtilities.SDCardPath + CommonUtilities.frames + "temp/",
                            pipname);

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadvalue = downloadManager.enqueue(request);
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // The receiver unregisters itself when a download ends, so it is registered again here
            // for every download.
            activity.registerReceiver(downloadReceiver, filter);
            // Refreshes the grid so every queued position shows its progress overlay.
            notifyDataSetChanged();
        }

        /**
         * Runs when a download completes. It checks the status of the id stored in downloadvalue,
         * not the id carried by the intent. On success it unzips the archive into the current pip
         * folder and deletes the zip. On success, failure or a failed unzip it drops the finished
         * head of stack, releases the receiver and starts the next queued position. If none is
         * left, it clears currentDownloadingFlag.
         */
        private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadvalue);
                Cursor c = downloadManager.query(query);
                // If the id has no row, nothing changes and the cursor is just closed.
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = c.getInt(columnIndex);

                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        try {
                            request.setDescription("Please Wait ...");
                            File file = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.frames + "temp/" + pipname);
                            // Unzips into the folder for the current pip name with spaces as %20,
                            // which is where the bind step looks for def.json.
                            CommonUtilities.unzip(file, Environment
                                    .getExternalStorageDirectory()
                                    + CommonUtilities.SDCardPath+CommonUtilities.frames + appPrefs.getPipName().replace(" ", "%20"));
                            boolean isDeleted = file.delete();
                            // Switches the overlay to its finished state and shows the close
                            // button again.
                            progressBar2.setVisibility(View.GONE);
                            AppName.setText("Completed");
                            PhotoArtPreviewActivity.flag = true;
                            imgClose.setVisibility(View.VISIBLE);
                            if (isDeleted) {
                            } else {
                                request.setDescription("Download Complete");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // An unzip failure is turned into a failed status, so the error branch
                            // below runs and the queue still moves on.
                            status = DownloadManager.STATUS_FAILED;
                        }


                    }
                    if (status == DownloadManager.STATUS_FAILED) {
                        progressBar2.setVisibility(View.GONE);
                        AppName.setText("Error");
                        imgClose.setVisibility(View.VISIBLE);
                        request.setDescription("Download failed");
                    }
                    // Pending, running or paused statuses leave the queue and the receiver
                    // registration unchanged.
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        try {
                            // Index 0 is always the download that just finished, because
                            // Download is only ever started for stack.get(0) or as the first
                            // entry. Download registers the receiver again for the next one.
                            stack.remove(0);
                            activity.unregisterReceiver(downloadReceiver);
                            if (stack.size() != 0) {
                                Download(stack.get(0));
                            } else {
                                currentDownloadingFlag = false;
                            }
                        } catch (Exception e) {
                            // the list is refreshed below in any case
                        } finally {
                            // gridAdapter is this adapter, set in onCreateView; the refresh
                            // removes finished progress overlays and shows local previews for
                            // installed packs.
                            gridAdapter.notifyDataSetChanged();
                        }
                    }
                }
                c.close();
            }
        };

        /**
         * Holds the cell views and sizes the corner icons from the screen width: with a width of
         * 1080, the download icon is 1080 * 3 / 100 = 32 px, the lock is 43 px, and the margins
         * are 10 px on the left, top and right.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            protected ImageView imageView, download_icon, lock;
            FrameLayout LL_Progress;
            CardView card_view;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.ThemePreviewImage);
                download_icon = itemView.findViewById(R.id.download_icon);
                lock = itemView.findViewById(R.id.lock);
                LL_Progress = itemView.findViewById(R.id.LL_Progress);
                card_view = itemView.findViewById(R.id.card_view);

                FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(width * 3 / 100, width * 3 / 100);
                parms.setMargins(width * 1 / 100,width * 1 / 100,width * 1 / 100,0) ;

                download_icon.setLayoutParams(parms);

                FrameLayout.LayoutParams lockParams = new FrameLayout.LayoutParams(width*4/100, width*4/100);
                lockParams.setMargins(width * 1 / 100,width * 1 / 100,width * 1 / 100,0) ;
                lock.setLayoutParams(lockParams);
            }
        }
    }

    /**
     * Closing hides the overlay and resets DialogCounter; the running download and the queue are
     * not touched.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgClose:
                DialogCounter=0;
                CommonUtilities.flyOutQualityDialog(progress_dialog,getActivity());
                break;
        }
    }
}
