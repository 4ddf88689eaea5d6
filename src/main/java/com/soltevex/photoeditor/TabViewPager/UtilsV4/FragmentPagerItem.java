/*
 * Pairs a tab title with a fragment class. FragmentPagerItemAdapter reads the title in
 * getPageTitle and calls instantiate in getItem; the private constructor leaves of as the only way
 * to build one.
 */
package com.soltevex.photoeditor.TabViewPager.UtilsV4;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * One page of a FragmentPagerItemAdapter: its title and the fragment class it shows.
 */
public class FragmentPagerItem {
    private final CharSequence title;
    private final Class<? extends Fragment> clazz;

    private FragmentPagerItem(CharSequence title, Class<? extends Fragment> clazz) {
        this.title = title;
        this.clazz = clazz;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
        return new FragmentPagerItem(title, clazz);
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * Creates a new fragment by class name on each call, which needs a public no-argument
     * constructor on that class.
     */
    public Fragment instantiate(Context context) {
        return Fragment.instantiate(context, clazz.getName());
    }
}
