/*
 * Moves the touched view by the screen-space delta of one finger, and scales and rotates it from
 * the change in distance and angle between the first two fingers. All four gesture values are kept
 * between events, and each ACTION_MOVE compares against them and then stores the new readings. The
 * moved flag skips one translation step after a finger lifts, so the view does not jump when
 * tracking passes to the remaining finger. Every event is consumed, so the view keeps receiving
 * the gesture.
 */
package com.soltevex.photoeditor.multiTouchLib;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger, and scales and rotates it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * lastX and lastY are raw screen coordinates of pointer 0. lastSpan is in pixels and lastAngle
     * in degrees between pointers 0 and 1.
     */
    private float lastX, lastY, lastSpan, lastAngle;
    /**
     * When false, the next single-finger move only records its position and does not translate.
     */
    private boolean moved;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so deltas are not skewed by the view's own
                // translation, scale and rotation, as view-local coordinates would be.
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the baseline distance and angle when a second finger lands, so the first
                // two-finger move compares against it.
                lastSpan = span(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left moves the view from where it is at its next move.
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    float angle = angle(event);
                    // Guards the division: a zero span, with both fingers at one point, would make
                    // the scale infinite or NaN. For example, scale 1.0 with lastSpan 200 and span
                    // 300 gives 1.5.
                    if (lastSpan > 0) {
                        float scale = view.getScaleX() * span / lastSpan;
                        // Y takes the same value derived from scaleX, so scaling stays uniform.
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    // Adds the turn of the finger pair since the last event. For example, a pair
                    // going from 10 to 25 degrees rotates the view 15 more degrees.
                    view.setRotation(view.getRotation() + angle - lastAngle);
                    lastSpan = span;
                    lastAngle = angle;
                } else if (moved) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                // Updated after two-finger moves as well, so a later one-finger move starts from
                // the current position.
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = true;
                break;
        }
        // Returns true for every action, including ones not handled, so later events of the
        // gesture keep arriving here.
        return true;
    }

    private static float span(MotionEvent event) {
        // Distance between pointers 0 and 1 in view coordinates. Only the first two fingers count,
        // and it needs at least two pointers.
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        // atan2 gives the direction from pointer 0 to pointer 1 in radians, between -pi and pi,
        // converted to degrees to match setRotation.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
