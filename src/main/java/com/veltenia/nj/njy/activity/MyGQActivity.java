/*
 * Lists the current user's own supply and demand posts under two tabs. onCreate adds the tabs,
 * wires the back and release buttons, starts loadData and then installs the tab listener. loadData
 * fetches the user's posts in the background, sorts them into qg and gy, and on the UI thread
 * shows the fragment for the tab held in beforeSelect. Choosing a tab updates beforeSelect and
 * swaps in a fragment built from the matching list. onRestart empties both lists and loads again,
 * so the screen refreshes when the user comes back to it.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.fragment.GYFragment;
import com.veltenia.nj.njy.fragment.QGFragment;
import com.veltenia.nj.njy.model.SupplyDemand;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;
import com.veltenia.nj.njy.util.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class MyGQActivity extends BaseActivity {

    @BindView(R.id.sd_back)
    ImageButton back;
    @BindView(R.id.release)
    TextView release;
    @BindView(R.id.tab)
    TabLayout tab;

    /**
     * qg gets posts whose type equals the demand label, and gy gets every other post. Both are
     * filled on the network callback thread and then handed to fragments.
     */
    List<SupplyDemand> qg = new ArrayList<>();
    List<SupplyDemand> gy = new ArrayList<>();

    FragmentTransaction fragmentTransaction;
    FragmentTransaction tabTransaction;

    /**
     * Holds the label of the shown tab, so a reload redraws that same tab; it starts at the first
     * tab's label.
     */
    String beforeSelect = "我的求购";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gq);
        ButterKnife.bind(this);

        // The first tab added is the one selected at start.
        tab.addTab(tab.newTab().setText("我的求购"));
        tab.addTab(tab.newTab().setText("我的供应"));

        fragmentTransaction = getSupportFragmentManager().beginTransaction();

        //返回键点击事件
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //新增商供点击事件
        release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyGQActivity.this, ReleaseActivity.class));
            }
        });

        //获取数据
        loadData();

        //tab切换的方法
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabTransaction = getSupportFragmentManager().beginTransaction();
                // Any tab whose text is not the demand label shows the supply fragment.
                if (tab.getText().equals("我的求购")) {
                    beforeSelect="我的求购";
                    tabTransaction.replace(R.id.continer, QGFragment.newInstance(qg)).commit();
                } else {
                    beforeSelect="我的供应";
                    tabTransaction.replace(R.id.continer, GYFragment.newInstance(gy)).commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //获取数据
    public void loadData() {
        Request request = new Request.Builder()
                .url("https://service.example/hqt/json/findMyGQ.action?userId=" + UserInfo.getId(this))
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Expects a JSON object whose "result" member is an array of SupplyDemand.
                    JsonObject body = (JsonObject) GsonUtil.parse(response.body().string());
                    List<SupplyDemand> posts = GsonUtil.fromJson(body.get("result"), new TypeToken<List<SupplyDemand>>() {
                    }.getType());
                    // A null or empty result adds nothing, but the fragment below is still
                    // replaced.
                    if (posts != null && posts.size() > 0) {
                        for (SupplyDemand sd : posts) {
                            if (sd.getType().equals("求购")) {
                                qg.add(sd);
                            } else {
                                gy.add(sd);
                            }
                        }
                    }
                    // OkHttp callbacks run off the main thread, so the fragment transaction is
                    // posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (beforeSelect.equals("我的求购")){
                                getSupportFragmentManager().beginTransaction().replace(R.id.continer, QGFragment.newInstance(qg)).commit();
                            }else {
                                getSupportFragmentManager().beginTransaction().replace(R.id.continer, GYFragment.newInstance(gy)).commit();
                            }

                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // removeAll on the list itself empties it. This must come before loadData, which only
        // appends, or each restart would duplicate every post.
        qg.removeAll(qg);
        gy.removeAll(gy);
        loadData();
    }
}
