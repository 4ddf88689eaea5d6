/*
 * Shows a list of sticker thumbnails read from external storage and hands the tapped one to the
 * editing screen. For each row, onBindViewHolder builds a file path from the sticker's trimmed
 * category and name. Unless the fragment's static CategoryName is "Sticker", an extra "abc/"
 * folder is added to that path. It then reads the file through readFileAsBase64String, decodes the
 * Base64 text into an ARGB_8888 bitmap and displays it. A tap repeats the same lookup and decoding
 * and passes the bitmap to LightLeakesFinalImageFragment.AddStickers. Exceptions in either path
 * are printed and swallowed.
 */
package com.soltevex.photoeditor.LightLeaks.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.soltevex.photoeditor.LightLeaks.fragment.filter.LightLeakesFinalImageFragment;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.AppPrefs;
import com.soltevex.photoeditor.Utils.CommonUtilities;
import com.soltevex.photoeditor.bean.StickerBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class LightLeakesStickerAdapter extends RecyclerView.Adapter<LightLeakesStickerAdapter.MyViewHolder> {

    /**
     * Held as passed in, not copied; the click listener reads it again at tap time, so changes
     * made to the list after binding affect what a tap loads.
     */
    public ArrayList<StickerBean> dataSet;
    private Context mContext;
    /**
     * Supplies the text that readFileAsBase64String strips from every file before decoding.
     */
    AppPrefs appPrefs;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewIcon,download_icon;
        FrameLayout LL_progressBar;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.imageViewIcon = itemView.findViewById(R.id.imgStickerIcon);
            this.download_icon = itemView.findViewById(R.id.download_icon);
            LL_progressBar = itemView.findViewById(R.id.LL_Progress);
        }
    }

    public LightLeakesStickerAdapter(ArrayList<StickerBean> data, Context context) {
        this.dataSet = data;
        this.mContext = context;

        // Built once per adapter from the given context and reused for every row and tap.
        appPrefs = new AppPrefs(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xpro_sticker_card_row, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        try {
            String categoryName = dataSet.get(listPosition).getCategoryName();
            String stickerName = dataSet.get(listPosition).getStickerName();
            final String cat_name = categoryName.trim();
            cat_name.replaceAll(" ", "%20");

            holder.imageViewIcon.setTag(listPosition + "");

            // CategoryName is read at bind time. For a category " Neon " and sticker "a.png" the
            // path is storage root + StickerSDCardPath + "Neon/256/a.png" here, or
            // "abc/Neon/256/a.png" in the other branch.
            if(LightLeakesFinalImageFragment.CategoryName.equals("Sticker")) {

                // The file is read only when isStickersFound accepts the folder and name;
                // otherwise the image is not set, so a recycled holder keeps showing the bitmap of
                // its previous row.
                if (CommonUtilities.isStickersFound(cat_name + "/256/", stickerName)) {

                    String jpg_file = readFileAsBase64String(Environment.getExternalStorageDirectory().toString() + CommonUtilities.StickerSDCardPath + cat_name + "/256/" + stickerName);
                    // Malformed input throws IllegalArgumentException,
                    // and the outer catch absorbs it, so the row keeps whatever image it showed
                    // before.
                    byte[] decodedBytes1 = Base64.decode(jpg_file, Base64.DEFAULT);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // decodeByteArray returns null for bytes that are not an image, and
                    // setImageBitmap(null) then leaves the row blank.
                    Bitmap photo = BitmapFactory.decodeByteArray(decodedBytes1, 0, decodedBytes1.length, options);
                    holder.imageViewIcon.setImageBitmap(photo);
                }
            } else {

                if (CommonUtilities.isStickersFound("abc/" + cat_name + "/256/", stickerName)) {

                    String jpg_file = readFileAsBase64String(Environment.getExternalStorageDirectory().toString() + CommonUtilities.StickerSDCardPath + "abc/" + cat_name + "/256/" + stickerName);
                    byte[] decodedBytes1 = Base64.decode(jpg_file, Base64.DEFAULT);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap photo = BitmapFactory.decodeByteArray(decodedBytes1, 0, decodedBytes1.length, options);
                    holder.imageViewIcon.setImageBitmap(photo);
                }
            }

            // The listener captures listPosition from this bind and is replaced on every rebind;
            // an index that no longer fits dataSet throws inside the try and is only printed.
            holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{

                        // Reread at tap time rather than reusing the bound values, so the lookup
                        // reflects the list and CategoryName as they are when tapped.
                        String categoryName = dataSet.get(listPosition).getCategoryName();
                        String stickerName = dataSet.get(listPosition).getStickerName();
                        String cat_name = categoryName.trim();

                        holder.imageViewIcon.setTag(listPosition + "");

                        if(LightLeakesFinalImageFragment.CategoryName.equals("Sticker")) {

                            if (CommonUtilities.isStickersFound(cat_name + "/256/", stickerName)) {


                                String fileToBitmap = Environment.getExternalStorageDirectory().toString();
                                String jpg = readFileAsBase64String(fileToBitmap + CommonUtilities.StickerSDCardPath + cat_name + "/256/" + stickerName);

                                byte[] decodedBytes = Base64.decode(jpg, Base64.DEFAULT);
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                Bitmap photo = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length, options);

                                // Receives whatever decodeByteArray produced, which may be null
                                // for undecodable bytes.
                                LightLeakesFinalImageFragment.AddStickers(photo);

                            }
                            } else {

                                if (CommonUtilities.isStickersFound("abc/" + cat_name + "/256/", stickerName)) {


                                String fileToBitmap = Environment.getExternalStorageDirectory().toString();
                                String jpg = readFileAsBase64String(fileToBitmap + CommonUtilities.StickerSDCardPath + "abc/"+ cat_name + "/256/" + stickerName);

                                byte[] decodedBytes = Base64.decode(jpg, Base64.DEFAULT);
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                Bitmap photo = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length, options);

                                LightLeakesFinalImageFragment.AddStickers(photo);

                            }
                        }


                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Reads the file as text and strips the stored prefs text from it before returning.
    public String readFileAsBase64String(String path) {

        String base64;
        try {
            File file = new File(path);
            InputStream inputStream = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read call, so the whole
            // file is expected to arrive in one read.
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            inputStream.close();
            // Bytes are treated as UTF-8 text, since the content is Base64 characters rather than
            // raw image data.
            base64 = new String(bytes, "UTF-8");
        } catch (IOException e) {
            base64 = null;
            e.printStackTrace();
        }

        // replaceAll treats prefsText as a regular expression, so every match of it is removed;
        // the remaining text is what both callers pass to Base64.decode.
        String prefsText = appPrefs.getText().trim();
        return base64.replaceAll(prefsText, "");

    }

    @Override
    public int getItemCount() {
        // One row per StickerBean in dataSet.
        return dataSet.size();
    }
}
