/*
 * Lists fonts loaded from the app's assets and applies the tapped one to the editing screen's text
 * bubble. Each row shows the sample "Abcd" in its own typeface. The data list and context live in
 * static fields set by the constructor, so a holder's click listener, created once in the holder's
 * constructor, can reach them. Building a new adapter therefore replaces them for every existing
 * holder. onBindViewHolder stores the row position as a string tag, which the listener parses back
 * to pick the font before calling displayAds.
 */
package com.soltevex.photoeditor.LightLeaks.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevex.photoeditor.LightLeaks.fragment.filter.LightLeakesFinalImageFragment;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.bean.DataModel;

import java.util.ArrayList;

public class LightLeakesTextFontsAdapter extends RecyclerView.Adapter<LightLeakesTextFontsAdapter.MyViewHolder> {

    /**
     * Static, so the last constructed adapter's list is the one every holder and getItemCount use.
     */
    public static ArrayList<DataModel> fontsaArrayList;
    private static Context mContext;

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.txtfonts);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the only link from a recycled view to its current row; for
                    // example tag "3" makes the tap load fontsaArrayList.get(3).
                    int positions = Integer.parseInt(view.getTag().toString());
                    try {
                        // getDirName is used as the asset path passed to createFromAsset.
                        Typeface tf = Typeface.createFromAsset(mContext.getAssets(),fontsaArrayList.get(positions).getDirName());
                        LightLeakesFinalImageFragment.textbubble.setTypeface(tf);
                        LightLeakesFinalImageFragment.displayAds();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    public LightLeakesTextFontsAdapter(ArrayList<DataModel> data, Context context) {
        LightLeakesTextFontsAdapter.fontsaArrayList = data;
        LightLeakesTextFontsAdapter.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xpro_font_adapter, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return fontsaArrayList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        // Must be set on every bind, because the listener attached in the holder constructor never
        // learns the position any other way.
        holder.textView.setTag(listPosition+"");

        // A Typeface is built from the asset on each bind, not cached.
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(),fontsaArrayList.get(listPosition).getDirName());
        holder.textView.setTypeface(tf);
        holder.textView.setText("Abcd");

    }
}
