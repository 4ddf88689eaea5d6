/*
 * Shows one image page for each Data_Model in a PagerAdapter. Each page inflates setting_slide and
 * sets its ImageView from the model's drawable resource id. The page view itself is returned as
 * the page key, which is what lets isViewFromObject compare it and destroyItem cast it back and
 * remove it.
 */
package com.soltevex.photoeditor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.bean.Data_Model;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private ArrayList<Data_Model> images;
    private LayoutInflater inflater;
    private Context context;

    public ImagePagerAdapter(Context context, ArrayList<Data_Model> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // If inflation or the lookup fails, the exception is printed and null, or a view not yet
        // added, is returned as the key.
        View myImageLayout = null;
        try {
            // attachToRoot is false because the view is added to the container explicitly below.
            myImageLayout = inflater.inflate(R.layout.setting_slide, view, false);
            ImageView myImage = (ImageView) myImageLayout.findViewById(R.id.image);
            myImage.setImageResource(images.get(position).getImage());
            view.addView(myImageLayout, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myImageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only when view is the object instantiateItem returned, since that object is the
        // page view.
        return view.equals(object);
    }
}
