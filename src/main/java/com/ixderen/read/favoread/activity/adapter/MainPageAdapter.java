/*
 * Serves a list of fragments to a ViewPager by position; the page count is the list size, or zero
 * when the list is null.
 */
package com.ixderen.read.favoread.activity.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MainPageAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public MainPageAdapter(FragmentManager fm, ArrayList<Fragment> data) {
        super(fm);
        this.fragments = data;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Indexes straight into the list, relying on the pager asking only for positions below
        // getCount.
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // No titles are supplied; the base class result is returned unchanged.
        return super.getPageTitle(position);

    }
}
