/*
 * Shows three pages in a tabbed ViewPager: forecast, factor analysis and visualisation, each a
 * fragment built for a product category and a province. The screen starts with 全国 and 蔬菜. The
 * filter text opens a picker for users whose getVip value is 1 and a VIP screen for everyone else.
 * The picker's result, handled in onActivityResult, rebuilds all three fragments with the new
 * category id and province and refreshes the adapter. The filter is disabled while the
 * visualisation page is showing.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.nj.njy.Constant;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.ZDYJPagerAdapter;
import com.veltenia.nj.njy.fragment.VisualFragment;
import com.veltenia.nj.njy.fragment.ZdycFragment;
import com.veltenia.nj.njy.fragment.ZdysFragment;
import com.veltenia.nj.njy.util.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class QSYCActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.choise)
    TextView choise;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    ZDYJPagerAdapter adapter;
    List<String> title = new ArrayList<>();
    /**
     * The category id and name start out in step: getTypeId of 蔬菜 is 1, which matches the default
     * parentId.
     */
    int parentId = 1;
    String parentName = "蔬菜", province;               // 当前筛选的品类和省份
    Fragment f1, f2, f3;                                            // 分别是涨跌预测、涨跌因素分析和可视化
    /**
     * This same array is passed to the pager adapter, and onActivityResult replaces its slots in
     * place.
     */
    Fragment[] fragments = new Fragment[3];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qsyc);
        ButterKnife.bind(this);

        province = "全国";
        info.setText(province + "-" + parentName);
        choise.setOnClickListener(new View.OnClickListener() {  //筛选
            @Override
            public void onClick(View v) {

                // Request code 1 is the one onActivityResult checks for; non-VIP users go to
                // VipActivity, and no result is awaited from it.
                if (UserInfo.getVip(QSYCActivity.this) == 1)
                    startActivityForResult(new Intent(QSYCActivity.this, WeekChoiseActivity.class)
                            .putExtra("state", 1).putExtra("provinceUrl", Constant.SERVIER_PATH + "/json/getTrendPrince.action"), 1);
                else
                    startActivity(new Intent(QSYCActivity.this, VipActivity.class).putExtra("type", 1));

            }
        });

        back.setOnClickListener(new View.OnClickListener() {    //返回
            @Override
            public void onClick(View v) {
                QSYCActivity.this.finish();
            }
        });


        // The first two pages take the id computed from the category name, while the third takes
        // parentId; with the starting values, both are 1.
        f1 = ZdycFragment.newInstance(getTypeId(parentName), "全国");
        f2 = ZdysFragment.newInstance(getTypeId(parentName), "全国");
        f3 = VisualFragment.newInstance(parentId, province);
        fragments[0] = f1;
        fragments[1] = f2;
        fragments[2] = f3;

        title.add("涨跌预测");
        title.add("涨跌因素分析");
        title.add("涨跌可视化");
        // Titles are added in the same order as the fragments, so tab i gets title i.
        adapter = new ZDYJPagerAdapter(getSupportFragmentManager(), fragments, title);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page index 2 is the visualisation fragment; there the filter is made unclickable
                // and its text is blanked.
                if (position == 2) {
                    choise.setClickable(false);
                    choise.setText("");
                } else {
                    choise.setClickable(true);
                    choise.setText("筛选");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With only three pages, this keeps every page alive, so none is rebuilt when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(4);
        tab.setupWithViewPager(viewPager);
        tab.setTabMode(TabLayout.MODE_FIXED);   //平均显示
    }


    // 品类名称对应的类型id
    public int getTypeId(String productName) {

        // Maps a category name to its type id by exact string match; for example, 果品 gives 35, and
        // any unlisted name gives 122. A null name throws, because equals is called on the
        // argument.
        if (productName.equals("蔬菜"))
            return 1;
        else if (productName.equals("果品"))
            return 35;
        else if (productName.equals("粮油"))
            return 66;
        else if (productName.equals("水产品"))
            return 90;
        else
            return 122;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of the filter request is used; a cancelled picker leaves
        // everything as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // parentId falls back to 1 if the extra is absent, while the name and province are
            // read without defaults.
            parentId = data.getIntExtra("parentId", 1);
            parentName = data.getStringExtra("parentName");
            province = data.getStringExtra("province");
            info.setText(province + "-" + parentName);

            // 更新界面
            f1 = ZdycFragment.newInstance(parentId, province);
            f2 = ZdysFragment.newInstance(parentId, province);
            f3 = VisualFragment.newInstance(parentId, province);
            // Writing the new fragments into the shared array and then notifying the adapter is
            // how the pages pick up the new filter.
            fragments[0] = f1;
            fragments[1] = f2;
            fragments[2] = f3;
            adapter.notifyDataSetChanged();
        }
    }

}
