/*
 * Overrides the base class's list fragment, dialog counter and next activity with Photo Lab's, and
 * leaves the rest of LightLeakesPreviewActivity's behaviour as it is.
 */
package com.soltevex.photoeditor.PhotoLab.activities;

import android.support.v4.app.Fragment;

import com.soltevex.photoeditor.LightLeaks.activity.LightLeakesPreviewActivity;
import com.soltevex.photoeditor.PhotoLab.fragments.PhotoLabFrameFragment;

/**
 * The PhotoLab theme list: LightLeakesPreviewActivity hosting PhotoLabFrameFragment, a crop
 * leading on to PhotoLabFrameActivity.
 */
public class PhotoLabPreviewActivity extends LightLeakesPreviewActivity {

    @Override
    protected Fragment listFragment() {
        return new PhotoLabFrameFragment();
    }

    @Override
    protected int dialogCounter() {
        // The static is read fresh on each call, so the base class sees the value
        // PhotoLabFrameFragment holds at that moment.
        return PhotoLabFrameFragment.DialogCounter;
    }

    @Override
    protected Class nextActivity() {
        return PhotoLabFrameActivity.class;
    }
}
