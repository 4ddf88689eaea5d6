package com.soltevex.photoeditor.PhotoArt.activity;

import com.soltevex.photoeditor.LightLeaks.activity.LightLeakesPreviewActivity;

/**
 * The PhotoArt theme list. (Plain compiling form; issue 5 fills it.)
 */
public class PhotoArtPreviewActivity extends LightLeakesPreviewActivity {
}
