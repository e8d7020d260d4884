/*
 * Builds the pages of the order tab pager: each page is a new instance of the Fragment class at
 * the same index, given its tab title under the "title" argument, and that title is also the tab
 * label.
 */
package com.eb.xy.view.personal.order.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 订单列表分页适配器
 */

public class OrderListFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<String> mTitle;
    private final List<Class> mFragment;

    public OrderListFragmentAdapter(FragmentManager fm, List<String> mTitle, List<Class> fragmentList) {
        super(fm);
        this.mTitle = mTitle;
        this.mFragment = fragmentList;
    }


    @Override
    public Fragment getItem(int position) {
        try {
            // Creates the page by reflection, so each class needs a public no-argument
            // constructor; if creation throws, the exception is printed and null is returned.
            Fragment fragment = (Fragment) mFragment.get(position).newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("title", mTitle.get(position));
            fragment.setArguments(bundle);
            return fragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getCount() {
        // Pages are counted by titles, so the class list must be at least as long and in the same
        // order.
        return mTitle.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle.get(position);
    }
}
