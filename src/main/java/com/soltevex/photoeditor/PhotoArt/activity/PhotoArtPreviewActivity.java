/*
 * Overrides the base class's list fragment, dialog counter and next activity with Photo Art's, and
 * leaves the rest of LightLeakesPreviewActivity's behaviour as it is.
 */
package com.soltevex.photoeditor.PhotoArt.activity;

import android.support.v4.app.Fragment;

import com.soltevex.photoeditor.LightLeaks.activity.LightLeakesPreviewActivity;
import com.soltevex.photoeditor.PhotoArt.fragment.PhotoArtFrameFragment;

/**
 * The PhotoArt theme list: LightLeakesPreviewActivity hosting PhotoArtFrameFragment, a crop
 * leading on to PhotoArtFrameActivity.
 */
public class PhotoArtPreviewActivity extends LightLeakesPreviewActivity {

    @Override
    protected Fragment listFragment() {
        return new PhotoArtFrameFragment();
    }

    @Override
    protected int dialogCounter() {
        // The static is read fresh on each call, so the base class sees the value
        // PhotoArtFrameFragment holds at that moment.
        return PhotoArtFrameFragment.DialogCounter;
    }

    @Override
    protected Class nextActivity() {
        return PhotoArtFrameActivity.class;
    }
}
