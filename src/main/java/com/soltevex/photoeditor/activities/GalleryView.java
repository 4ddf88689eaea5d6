package com.soltevex.photoeditor.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * My Work: the saved pictures. (Plain compiling form; issue 4 fills it.)
 */
public class GalleryView extends AppCompatActivity {
}
