package com.soltevex.photoeditor.PhotoArt.fragment.filter;

import com.soltevex.photoeditor.LightLeaks.fragment.filter.LightLeakesFinalImageFragment;

/**
 * The final editor under the PhotoArt tool's name; the editor and its statics are
 * LightLeakesFinalImageFragment's, shared by the three tools.
 */
public class PhotoArtFinalImageFragment extends LightLeakesFinalImageFragment {
}
