package com.soltevex.photoeditor.PhotoArt.fragment.filter;

import com.soltevex.photoeditor.LightLeaks.fragment.filter.LightLeakesStickersDownloadFragment;

/**
 * A category's download list under the PhotoArt tool's name; the list and its statics are
 * LightLeakesStickersDownloadFragment's, shared by the three tools.
 */
public class PhotoArtStickersDownloadFragment extends LightLeakesStickersDownloadFragment {
}
