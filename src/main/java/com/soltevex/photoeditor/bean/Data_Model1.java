/*
 * Holds a single int image value with a getter and a setter.
 */
package com.soltevex.photoeditor.bean;

public class Data_Model1 {
    int Image;

    public Data_Model1(int image) {
        Image = image;
    }

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
    }
}
