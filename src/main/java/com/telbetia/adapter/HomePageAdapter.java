package com.telbetia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a list of fragments, one page each. The list is shared with the caller, which may
 * append to it and then call notifyDataSetChanged.
 */
public class HomePageAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> fragments;

    public HomePageAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
