/*
 * Adds page titles to SimpleFragmentPageAdapter; titles pair with fragments by position, so the
 * titles list needs an entry for every page.
 */
package com.eb.baselibrary.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Fragment pages with a title each.
 */
public class ViewPagerAdapter extends SimpleFragmentPageAdapter {
    private final List<String> titles;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
