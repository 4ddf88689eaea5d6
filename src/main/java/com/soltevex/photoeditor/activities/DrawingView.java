package com.soltevex.photoeditor.activities;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The view cropimage brushes the area to keep on. (Plain compiling form; issue 8 fills it.)
 */
public class DrawingView extends ImageView {
    public static ArrayList<new_path> paths = new ArrayList<>();
    public static ArrayList<new_path> undonePaths = new ArrayList<>();
    public int brushMove;

    public DrawingView(Context context) {
        super(context);
    }

    public void setTouchable(boolean touchable) {
    }

    public void setTouchableeraser(boolean eraser) {
    }

    public void setBrushSize(int size) {
    }

    public void touch_up2() {
    }

    public void touch_up3() {
    }

    public void onClickUndo() {
    }

    public void onClickRedo() {
    }
}
