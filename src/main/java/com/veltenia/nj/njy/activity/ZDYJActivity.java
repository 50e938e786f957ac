package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.veltenia.nj.njy.Constant;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.ZDYJPagerAdapter;
import com.veltenia.nj.njy.fragment.MonthFragment;
import com.veltenia.nj.njy.fragment.MonthReportFragment;
import com.veltenia.nj.njy.fragment.WeekFragment;
import com.veltenia.nj.njy.fragment.WeekReportFragment;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * 涨跌预警: weekly warnings, monthly averages, weekly and monthly reports of one category in one
 * province (default 蔬菜, 全国). 筛选 picks the category and province in WeekChoiseActivity (its
 * cached province list) and rebuilds the four tabs. Started with a product's "typeId" (from
 * FocusFragment), it shows that product's category.
 */
public class ZDYJActivity extends BaseActivity {
    ImageButton back;
    TextView info;
    TextView choise;
    TabLayout tab;
    ViewPager viewPager;

    ZDYJPagerAdapter adapter;
    List<String> title = new ArrayList<>();
    Fragment[] fragments = new Fragment[4];
    int parentId = 1;
    String parentName = "蔬菜";
    String province = "全国";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zdyj);
        back = findViewById(R.id.back);
        info = findViewById(R.id.info);
        choise = findViewById(R.id.choise);
        tab = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewPager);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        choise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ZDYJActivity.this, WeekChoiseActivity.class), 1);
            }
        });

        title.add("周度预警");
        title.add("月度均价");
        title.add("周报");
        title.add("月报");
        initFragments();
        adapter = new ZDYJPagerAdapter(getSupportFragmentManager(), fragments, title);
        viewPager.setAdapter(adapter);
        // All four pages stay alive: a destroyed list fragment cancels every OkHttp call
        // (OkHttpUtil.cancle), the report pages' calls too.
        viewPager.setOffscreenPageLimit(3);
        tab.setupWithViewPager(viewPager);

        String typeId = getIntent().getStringExtra("typeId");
        if (StringUtils.isNotBlank(typeId)) {
            loadParent(typeId);
        }
    }

    /**
     * Puts new fragments for parentId, parentName and province into the array the adapter pages.
     */
    void initFragments() {
        info.setText(province + "-" + parentName);
        fragments[0] = WeekFragment.newInstance(province, parentId);
        fragments[1] = MonthFragment.newInstance(province, parentId);
        fragments[2] = WeekReportFragment.newInstance(parentName);
        fragments[3] = MonthReportFragment.newInstance(parentName);
    }

    /**
     * The category of a product id (getParentById.action); the tabs are rebuilt for it. An unknown
     * id, or a category id, keeps the category shown.
     */
    void loadParent(String typeId) {
        HttpUrl url = HttpUrl.parse(Constant.URL_PARENT).newBuilder().addQueryParameter("typeId", typeId).build();
        OkHttpUtil.enqueue(new Request.Builder().url(url).build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject json = (JsonObject) GsonUtil.parse(response.body().string());
                if (!json.get("status").getAsString().equals("success")) {
                    return;
                }
                final JsonObject parent = json.getAsJsonObject("result");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        parentId = parent.get("id").getAsInt();
                        parentName = parent.get("type").getAsString();
                        initFragments();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            parentId = data.getIntExtra("parentId", 1);
            parentName = data.getStringExtra("parentName");
            province = data.getStringExtra("province");
            initFragments();
            adapter.notifyDataSetChanged();
        }
    }
}
