/*
 * Shows weekly and monthly price briefings for one product category in two swipeable tabs, with a
 * drop-down for choosing the category. onCreate binds the views, fills the five-category list and
 * creates a week fragment and a month fragment for the default category. It then hands the
 * fragment array and the tab titles to the pager adapter, and the tab strip follows the pager.
 * Choosing a category in the popup puts two new fragments into that same array and asks the
 * adapter to refresh.
 */
package com.veltenia.nj.njy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.JGJBPagerAdapter;
import com.veltenia.nj.njy.adapter.PopupAdapter;
import com.veltenia.nj.njy.fragment.PriceReportOfWeekFragment;
import com.veltenia.nj.njy.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PriceReportActivity extends BaseActivity {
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
    JGJBPagerAdapter adapter;
    /**
     * The current week and month fragments; every rebuild keeps them equal to the two array
     * entries.
     */
    Fragment f1, f2;
    List<String> title = new ArrayList<>();
    private PopupWindow popupwindow;
    ListView popupListView;
    PopupAdapter typeAdapter;
    /**
     * Category for the first pair of fragments; it matches the first entry of list.
     */
    String parentName = "蔬菜";
    int currentPosition = 0;
    /**
     * Index 0 holds the week fragment and index 1 the month fragment, in the same order as title.
     */
    Fragment[] fragments = new Fragment[2];
    String province;
    List<String> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_report);
        ButterKnife.bind(this);
        // This order sets the popup rows, so the row index i in the item listener picks the
        // category directly.
        list.add("蔬菜");list.add("果品");list.add("粮油");list.add("水产品");list.add("畜产品");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        choise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while the popup is showing closes it. Otherwise the popup is rebuilt and
                // shown 50dp below the tapped view.
                if(popupwindow!=null&&popupwindow.isShowing()){
                    popupwindow.dismiss();
                }else {
                    initmPopupWindowView();
                    popupwindow.showAsDropDown(view, 0, DensityUtil.dip2px(PriceReportActivity.this, 50));
                }
            }
        });
        // The second argument sets the briefing period: 1 goes with the week tab and 2 with the
        // month tab.
        f1 = PriceReportOfWeekFragment.newInstance(parentName,1);
        f2 = PriceReportOfWeekFragment.newInstance(parentName,2);
        fragments[0] = f1;
        fragments[1] = f2;
        title.add("周行情简报");
        title.add("月行情简报");
        //给ViewPager设置适配器
        adapter =new JGJBPagerAdapter(getSupportFragmentManager(), fragments, title);
        viewPager.setAdapter(adapter);

        //让TabLayout和ViewPager的数据同步
        tab.setupWithViewPager(viewPager);
    }


    /**
     * 初始化弹窗列表
     */
    public void initmPopupWindowView() {

        // 获取弹窗布局的视图
        View customView = getLayoutInflater().inflate(R.layout.item_popup_type,
                null);
        popupListView =  customView.findViewById(R.id.listView);
        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking row 2, for example, builds both fragments for 粮油 and writes them into
                // the array before the adapter is told to refresh.
                popupwindow.dismiss();
                f1 = PriceReportOfWeekFragment.newInstance(list.get(i),1);
                f2 = PriceReportOfWeekFragment.newInstance(list.get(i),2);
                fragments[0] = f1;
                fragments[1] = f2;
                adapter.notifyDataSetChanged();
            }
        });
        typeAdapter = new PopupAdapter(this,list);
        popupListView.setAdapter(typeAdapter);
        // 100dp wide and 300dp tall, each converted to pixels for the screen density.
        popupwindow = new PopupWindow(customView, DensityUtil.dip2px(this, 100), DensityUtil.dip2px(this, 300));

    }

}
