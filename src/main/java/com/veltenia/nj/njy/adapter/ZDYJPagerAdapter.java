package com.veltenia.nj.njy.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed screen, titled by the list. The callers put new fragments into the same
 * array and call notifyDataSetChanged: every page then answers POSITION_NONE, so the pager removes
 * the shown fragments and asks getItem for the new ones.
 */
public class ZDYJPagerAdapter extends FragmentStatePagerAdapter {
    private Fragment[] fragments;
    private List<String> titles;

    public ZDYJPagerAdapter(FragmentManager fm, Fragment[] fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
