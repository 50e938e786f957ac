package com.veltenia.nj.njy.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Fixed pages titled by the list (the text, analysis and prediction of an article).
 */
public class QSYCPagerAdapter extends ZDYJPagerAdapter {

    public QSYCPagerAdapter(FragmentManager fm, Fragment[] fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
