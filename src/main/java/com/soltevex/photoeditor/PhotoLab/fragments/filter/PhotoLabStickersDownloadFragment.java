package com.soltevex.photoeditor.PhotoLab.fragments.filter;

import com.soltevex.photoeditor.LightLeaks.fragment.filter.LightLeakesStickersDownloadFragment;

/**
 * A category's download list under the PhotoLab tool's name; the list and its statics are
 * LightLeakesStickersDownloadFragment's, shared by the three tools.
 */
public class PhotoLabStickersDownloadFragment extends LightLeakesStickersDownloadFragment {
}
