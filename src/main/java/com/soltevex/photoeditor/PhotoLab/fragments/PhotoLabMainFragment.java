package com.soltevex.photoeditor.PhotoLab.fragments;

import android.support.v4.app.Fragment;

/**
 * Sets the photo into the chosen Photo Effects theme. (Plain compiling form; issue 7 fills it.)
 */
public class PhotoLabMainFragment extends Fragment {
    public static int DialogCounter = 0;
}
