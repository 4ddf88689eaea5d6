package com.soltevex.photoeditor.LightLeaks.fragment;

import android.support.v4.app.Fragment;

/**
 * Lays the chosen light leak over the photo outside the brushed area. (Plain compiling form;
 * issue 8 fills it.)
 */
public class LightLeakesMainFragment extends Fragment {
    public static int DialogCounter = 0;
}
