package com.soltevex.photoeditor.LightLeaks.fragment.filter;

import android.support.v4.app.Fragment;
import android.widget.Button;

/**
 * A sticker or letter category's download list. (Plain compiling form; issue 10 fills it.)
 */
public class LightLeakesStickersDownloadFragment extends Fragment {
    public static Button btnDownload;

    public static void BindStickerDataByCategory(String category) {
    }
}
