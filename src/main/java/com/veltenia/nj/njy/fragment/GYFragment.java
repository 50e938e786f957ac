package com.veltenia.nj.njy.fragment;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.SupplyDemand;

import java.util.List;

/**
 * The 我的供应 tab of MyGQActivity: the user's own 供应 posts, shown as QGFragment shows 求购.
 */
public class GYFragment extends QGFragment {

    public static GYFragment newInstance(List<SupplyDemand> data) {
        return withPosts(new GYFragment(), data);
    }

    @Override
    int layoutId() {
        return R.layout.fragment_gy;
    }
}
