package com.soltevex.photoeditor.PhotoLab.fragments.filter;

import com.soltevex.photoeditor.LightLeaks.fragment.filter.LightLeakesFinalImageFragment;

/**
 * The final editor under the PhotoLab tool's name; the editor and its statics are
 * LightLeakesFinalImageFragment's, shared by the three tools.
 */
public class PhotoLabFinalImageFragment extends LightLeakesFinalImageFragment {
}
