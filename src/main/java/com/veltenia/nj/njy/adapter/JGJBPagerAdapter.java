package com.veltenia.nj.njy.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The weekly and monthly brief pages of PriceReportActivity. A new category swaps both pages the
 * way ZDYJPagerAdapter swaps its pages.
 */
public class JGJBPagerAdapter extends ZDYJPagerAdapter {

    public JGJBPagerAdapter(FragmentManager fm, Fragment[] fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
