package com.veltenia.nj.njy.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fixed pages titled by the list (the text, analysis and prediction of an article).
 */
public class QSYCPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;
    private List<String> titles;

    public QSYCPagerAdapter(FragmentManager fm, Fragment[] fragments, List<String> titles) {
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
}
