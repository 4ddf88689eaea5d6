package com.soltevex.photoeditor.bean;

/**
 * One sticker of a downloaded category: the category folder and the sticker's file name.
 */
public class StickerBean {
    String CategoryName, StickerName;

    public StickerBean(String categoryName, String stickerName) {
        CategoryName = categoryName;
        StickerName = stickerName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getStickerName() {
        return StickerName;
    }
}
