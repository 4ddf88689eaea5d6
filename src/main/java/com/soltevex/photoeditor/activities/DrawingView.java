package com.soltevex.photoeditor.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The view cropimage brushes the area to keep on. Finished strokes live in the static paths, so
 * they outlive the view; eraser strokes are strokes that clear what lies under them.
 */
public class DrawingView extends ImageView {
    public static ArrayList<new_path> paths = new ArrayList<>();
    public static ArrayList<new_path> undonePaths = new ArrayList<>();
    /**
     * Strokes are drawn this many pixels above the finger, so the finger does not hide them.
     */
    public int brushMove;

    private Path mPath;
    private Paint mPaint;
    private float mX, mY;
    private int brushSize = 30;
    private boolean touchable, eraser;

    public DrawingView(Context context) {
        super(context);
        reset();
    }

    /**
     * Turning touch on or off also returns from the eraser to the brush.
     */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
        this.eraser = false;
        mPaint = newPaint();
    }

    public void setTouchableeraser(boolean eraser) {
        this.eraser = eraser;
        mPaint = newPaint();
    }

    public void setBrushSize(int size) {
        brushSize = size;
        mPaint = newPaint();
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(brushSize);
        if (eraser) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The strokes get a layer of their own, so the eraser clears strokes only.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        for (new_path p : paths) {
            canvas.drawPath(p.path, p.p);
        }
        canvas.drawPath(mPath, mPaint);
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return false;
        }
        float x = event.getX();
        float y = event.getY() - brushMove;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                undonePaths.clear();
                mPath.reset();
                mPath.moveTo(x, y);
                mPath.lineTo(x, y);
                mX = x;
                mY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;
                break;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(mX, mY);
                touch_up();
                break;
        }
        invalidate();
        return true;
    }

    private void touch_up() {
        paths.add(new new_path(mPath, mPaint));
        mPath = new Path();
        mPaint = newPaint();
    }

    /**
     * Finishes the stroke the finger is still drawing, if there is one.
     */
    public void finishStroke() {
        if (!mPath.isEmpty()) {
            mPath.lineTo(mX, mY);
            touch_up();
            invalidate();
        }
    }

    /**
     * Starts over with no stroke in progress and the brush.
     */
    public void reset() {
        eraser = false;
        mPath = new Path();
        mPaint = newPaint();
    }

    public void onClickUndo() {
        if (paths.size() > 0) {
            undonePaths.add(paths.remove(paths.size() - 1));
            invalidate();
        }
    }

    public void onClickRedo() {
        if (undonePaths.size() > 0) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            invalidate();
        }
    }
}
