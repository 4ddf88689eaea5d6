/*
 * Inflating the view fills the static activity, recycler and button, so BindStickerDataByCategory
 * and Download work only after onCreateView has run. BindStickerDataByCategory stores the category
 * that Download and the completion receiver later read. Download enqueues the zip with
 * DownloadManager and registers the receiver. On the first completion broadcast the receiver
 * unregisters itself, checks the stored download id, unzips into the stickers folder and refreshes
 * the list. Because the fields are static, the last fragment created and the last category bound
 * are the ones used.
 */
package com.soltevex.photoeditor.LightLeaks.fragment.filter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.soltevex.photoeditor.LightLeaks.adapter.LightLeakesStickerAdapter;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.AppPrefs;
import com.soltevex.photoeditor.Utils.CommonUtilities;

import java.io.File;
import java.io.IOException;

/**
 * A sticker or letter category's download list, shown in the sticker supplier's
 * BackGroundFragment: the category's stickers and a button that downloads the category's zip
 * into StickerSDCardPath + "temp" and unzips it into StickerSDCardPath (letters under "abc/").
 * PhotoArtStickersDownloadFragment and PhotoLabStickersDownloadFragment are this class under their
 * tools' names, so the statics are shared by the three tools.
 */
public class LightLeakesStickersDownloadFragment extends Fragment {
    /**
     * Its text follows the download: Download at the start, Downloading once enqueued, Downloaded
     * after a successful unzip, and back to Download on failure.
     */
    public static Button btnDownload;
    static RecyclerView sticker_recycler;
    static Activity mContext;
    static DownloadManager downloadManager;
    /**
     * The id returned by enqueue. The receiver queries only this id, so a later Download replaces
     * the one it waits for.
     */
    static long downloadId;
    static String category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stickers_download, container, false);
        mContext = getActivity();
        sticker_recycler = (RecyclerView) v.findViewById(R.id.sticker_recycler);
        btnDownload = (Button) v.findViewById(R.id.btnDownload);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Download();
            }
        });
        return v;
    }

    /**
     * Lists the stickers the catalogue holds for the category of the open kind.
     */
    public static void BindStickerDataByCategory(String category) {
        LightLeakesStickersDownloadFragment.category = category;
        sticker_recycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        sticker_recycler.setAdapter(new LightLeakesStickerAdapter(LightLeakesFinalImageFragment.getStickers(category), mContext));
    }

    private static void Download() {
        File dir = new File(Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + "temp");
        dir.mkdirs();
        String folder = LightLeakesFinalImageFragment.CategoryName.equals("Sticker") ? "Stickers/" : "ABC/";
        // The server folder depends on the open kind, and spaces become %20 only in the URL. For
        // example, category Love Birds fetches the stickers URL plus Stickers/Love%20Birds.zip but
        // is saved as temp/Love Birds.zip.
        Uri uri = Uri.parse(new AppPrefs(mContext).getStickersURL() + folder + category.replaceAll(" ", "%20") + ".zip");
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle("Stickers Downloading").setDestinationUri(Uri.fromFile(new File(dir, category + ".zip")));
        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);
        // The receiver is registered on the activity at each call, and onReceive unregisters it,
        // so each registration pairs with one completion broadcast.
        mContext.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        btnDownload.setText("Downloading");
    }

    // Unzips the finished download and shows the category's stickers from their files.
    private static BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first means any completion broadcast, whatever its id, ends this wait;
            // the status check below decides the outcome.
            mContext.unregisterReceiver(this);
            Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            // moveToFirst is false when the id is no longer known, and that case falls to the else
            // branch like a failed or unfinished download.
            if (c.moveToFirst() && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                try {
                    File zip = new File(Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + "temp", category + ".zip");
                    // Letters unzip under abc/, the folder isStickersFound uses for letters, while
                    // stickers unzip straight into the stickers folder.
                    String abc = LightLeakesFinalImageFragment.CategoryName.equals("Sticker") ? "" : "abc/";
                    CommonUtilities.unzip(zip, Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + abc);
                    // The zip is deleted only after a successful unzip. On an IOException it stays
                    // in temp and the button keeps reading Downloading.
                    zip.delete();
                    btnDownload.setText("Downloaded");
                    sticker_recycler.getAdapter().notifyDataSetChanged();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                btnDownload.setText("Download");
            }
            c.close();
        }
    };
}
