package com.soltevex.photoeditor.bean;

import java.util.ArrayList;

/**
 * One theme of a Photo Art def.json: its background, flag and frame files and its masks.
 */
public class ThemeBeen {
    String BG, Sflag, Frame;
    public ArrayList<PosterizeBeans> arrayList;

    public ThemeBeen(String BG, String sflag, String frame, ArrayList<PosterizeBeans> arrayList) {
        this.BG = BG;
        Sflag = sflag;
        Frame = frame;
        this.arrayList = arrayList;
    }

    public ArrayList<PosterizeBeans> getArrayList() {
        return arrayList;
    }

    public String getBG() {
        return BG;
    }

    public void setBG(String BG) {
        this.BG = BG;
    }

    public String getFrame() {
        return Frame;
    }

    public void setFrame(String frame) {
        Frame = frame;
    }

    public void setSflag(String sflag) {
        Sflag = sflag;
    }
}
