package com.soltevex.photoeditor.PhotoLab.activities;

import com.soltevex.photoeditor.LightLeaks.activity.LightLeakesPreviewActivity;

/**
 * The PhotoLab theme list. (Plain compiling form; issue 5 fills it.)
 */
public class PhotoLabPreviewActivity extends LightLeakesPreviewActivity {
}
