/*
 * Lists items of one type, page by page, with pull-to-refresh and load-more. The type comes from
 * the Intent extra "type" and also serves as the title. onRefresh resets to page 1 and clears the
 * list. onLoad moves to the next page only while pages remain. Both paths call loadData, which
 * fetches page mPageNum, parses the items and pageCount, and appends the items on the UI thread.
 * Tapping a row opens HuiNongDetailActivity with that item's title and contentId.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.HuiNongAdapter;
import com.veltenia.nj.njy.model.HuiNong;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;
import com.zhoufazhan.lib.refreshlayout.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class HuiNongActivity extends BaseActivity implements RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;

    /**
     * The adapter, the row-click handler and every load share this list; it is only changed on the
     * UI thread, in onRefresh and in the posted runnables.
     */
    private List<HuiNong> list = new ArrayList<>();
    private HuiNongAdapter mAdapter;
    /**
     * mPageNum is the page asked for next; mPageCount comes from the latest response and is 0
     * until one arrives, so onLoad does nothing before the first page is in.
     */
    int mPageNum = 1;
    int mPageCount = 0;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hui_nong);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        title.setText(type);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mAdapter = new HuiNongAdapter(this, list);
        listView.setAdapter(mAdapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HuiNongActivity.this, HuiNongDetailActivity.class);
                // Rows map one-to-one onto list positions, so the tapped position indexes the same
                // list the adapter shows.
                HuiNong huiNong = list.get(position);
                String title = huiNong.getTitle();
                int contentId = huiNong.getContentId();
                intent.putExtra("title", title);
                intent.putExtra("contentId", contentId);
                startActivity(intent);
            }
        });
        // The first load goes through onRefresh, so it follows the same reset path as a
        // pull-to-refresh.
        onRefresh();
    }

    public void loadData() {
        // For example, the second page of a type X is requested with type=X&pageNum=2.
        String url = "https://wnd.agri114.cn/hqt/json/huinong.action?type=" + type + "&pageNum=" + mPageNum;
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // The indicator this request runs under stops, and a failed later page is asked
                // for again by the next load.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                        if (mPageNum > 1) {
                            mPageNum--;
                        }
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Parsing runs on the OkHttp callback thread, and mPageCount is assigned there
                    // too; only the list and the views are touched inside runOnUiThread.
                    JsonObject body = (JsonObject) GsonUtil.parse(response.body().string());
                    List<HuiNong> huiNongs = GsonUtil.fromJson(body.get("result"), new TypeToken<List<HuiNong>>() {
                    }.getType());
                    mPageCount = body.get("pageCount").getAsInt();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Items are appended; a refresh cleared the list before asking for
                            // page 1, so page 1 starts from empty.
                            list.addAll(huiNongs);
                            mAdapter.notifyDataSetChanged();
                            if (list.size() == 0) {
                                refreshLayout.setRefreshing(false);
                                refreshLayout.setLoading(false);
                            }
                            // Page 1 comes from onRefresh, so its refresh spinner stops; later
                            // pages come from onLoad, so the load-more indicator stops instead.
                            if (mPageNum == 1) {
                                refreshLayout.setRefreshing(false);
                            } else {
                                refreshLayout.setLoading(false);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The page is reset and the list cleared before the request, so old rows never sit above a
        // fresh page 1.
        mPageNum = 1;
        list.clear();
        mAdapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onLoad() {
        // This is mPageNum >= mPageCount. With a pageCount of 3, being on page 3 only stops the
        // indicator, while being on page 2 moves to page 3 and loads it.
        if (mPageNum > mPageCount || mPageNum == mPageCount) {
            refreshLayout.setLoading(false);
        } else {
            mPageNum++;
            loadData();
        }
    }
}
