/*
 * Lists the files of the My Work folder on external storage, newest first, in a three-column grid
 * of square thumbnails. onCreate reads the folder and sorts it, then either hands the list to
 * GalleryAdapter or hides the grid when the list is empty. GalleryAdapter sizes each cell to a
 * third of the display width and decodes each file into its cell when the row is bound. Back
 * leaves for MainActivity through the interstitial-ad helper.
 */
package com.soltevex.photoeditor.activities;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevex.photoeditor.CommonPlace.AllInterstitialAdPriority;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.CommonUtilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * My Work: the pictures the final editors saved, newest first, three a row.
 */
public class GalleryView extends AppCompatActivity {
    RecyclerView Gallery_recycler_view;
    TextView txtNoImage;
    ArrayList<File> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_view);

        AllInterstitialAdPriority.loadInterstitialAdLoaded(this, "Fail");

        Gallery_recycler_view = (RecyclerView) findViewById(R.id.Gallery_recycler_view);
        txtNoImage = (TextView) findViewById(R.id.txtNoImage);

        arrayList = new ArrayList<>();
        // listFiles gives null when the folder does not exist or cannot be read, so the null check
        // leaves an empty list and the empty branch below.
        File[] files = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.MyWork).listFiles();
        if (files != null)
            arrayList.addAll(Arrays.asList(files));
        Collections.sort(arrayList, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Arguments are swapped so larger timestamps sort first: a file changed at 2000
                // comes before one at 1000. Long.compare avoids the overflow that subtracting two
                // longs and casting to int could cause.
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });

        // With an empty list only the grid is hidden, and the no-image text keeps the visibility
        // the layout gives it. With files present, that text is removed.
        if (arrayList.size() > 0) {
            txtNoImage.setVisibility(View.GONE);
            Gallery_recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
            Gallery_recycler_view.setAdapter(new GalleryAdapter(this, arrayList));
        } else {
            Gallery_recycler_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity through AllInterstitialAdPriority.ChangeActivity instead of the
        // default finish.
        AllInterstitialAdPriority.ChangeActivity(GalleryView.this, MainActivity.class, "true");
    }

    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private Context mContext;
        private ArrayList<File> arrayList;
        private int size;

        public GalleryAdapter(Context context, ArrayList<File> arrayList) {
            this.mContext = context;
            this.arrayList = arrayList;
            // Integer division by the three columns. For example, a 1080-pixel display gives
            // 360-pixel cells, and 1081 also gives 360, leaving one pixel spare.
            size = getWindowManager().getDefaultDisplay().getWidth() / 3;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is a bare ImageView built in code, square at size by size, with
            // CENTER_CROP filling the square and trimming the longer side.
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new ViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Decodes the whole file at full resolution each time a cell is bound. A file
            // BitmapFactory cannot decode gives null, which leaves the cell empty.
            holder.imageView.setImageBitmap(BitmapFactory.decodeFile(arrayList.get(position).getPath()));
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            protected ImageView imageView;

            public ViewHolder(ImageView imageView) {
                super(imageView);
                this.imageView = imageView;
            }
        }
    }
}
