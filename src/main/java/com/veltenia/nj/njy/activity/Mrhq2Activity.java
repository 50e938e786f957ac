/*
 * Shows a daily market screen with two swipeable pages. onCreate inflates the layout, binds the
 * views, sets the title, blanks the subtitle and puts MyPagerAdapter1 on the ViewPager. It then
 * links the TabLayout so each page gets one tab. The names array sets the page count, the tab
 * titles and which fragment each page builds. The back button closes the screen.
 */
package com.veltenia.nj.njy.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.fragment.ChanDiFragment;
import com.veltenia.nj.njy.fragment.PfscFragment1;

public class Mrhq2Activity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.submit)
    TextView toolbarSubtitle;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Sets page order and tab text, and getItem compares against these exact strings, so renaming
     * an entry means editing getItem too.
     */
    private String[] names = {"批发市场行情","产地行情"};

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.back)
    ImageButton back;
    private PagerAdapter mPagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mrhq2);
        // Must follow setContentView, because the bound views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);
        title.setText("每日行情");
        toolbarSubtitle.setText("");
        mPagerAdapter = new MyPagerAdapter1(getSupportFragmentManager());
        viewPager.setAdapter(mPagerAdapter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Builds the tabs from the adapter's getPageTitle, so it has to run after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        back.setOnClickListener(v -> finish());
    }
    /**
     * Declared as an inner class so it can read the activity's names array.
     */
    public class MyPagerAdapter1 extends FragmentStatePagerAdapter {
        public MyPagerAdapter1(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // For example, position 0 gives names[0] and so a PfscFragment1, and position 1 gives
            // a ChanDiFragment.
            if (names[position].equals("批发市场行情")) {
                return new PfscFragment1();
            }else if (names[position].equals("产地行情")){
                return new ChanDiFragment();
            }
            return null;
        }
        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return names[position];
        }
    }
}
