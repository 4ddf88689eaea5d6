/*
 * Wraps one drawable resource id, which ImagePagerAdapter passes to setImageResource for each
 * page.
 */
package com.soltevex.photoeditor.bean;

public class Data_Model {
    int Image;

    public Data_Model(int image) {
        Image = image;
    }

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
    }
}
