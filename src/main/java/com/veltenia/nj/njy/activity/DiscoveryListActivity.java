/*
 * Shows article titles one page at a time and grows the list as the user pulls for more. onCreate
 * calls onRefresh, which requests page 1; onLoad requests the next page while mPageNum is below
 * the last reported mPageCount. loadData fetches the page in the background. Then, on the UI
 * thread, it replaces the lists for page 1 or appends to them, notifies the adapter and stops both
 * refresh indicators.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;
import com.zhoufazhan.lib.refreshlayout.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The fertilizer and pesticide articles of one "type" (化肥价格行情, 农药百科, ... as DiscoveryActivity
 * sends it), paged. A row opens HuafeiAndNongyaoActivity with the article's title and content.
 */
public class DiscoveryListActivity extends BaseActivity implements RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Serves as both the swipe-to-refresh and the load-more container, calling onRefresh and
     * onLoad.
     */
    private RefreshLayout refreshLayout;
    private ListView listView;
    private ImageButton back;
    private TextView title;
    /**
     * The articles as sent ({"title", "releaseTime", "content"}); titles holds their titles for
     * the list.
     */
    private List<JsonObject> articles = new ArrayList<>();
    /**
     * Kept in step with articles, so a row's position is also its index in articles.
     */
    private List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    String type;
    /**
     * 1-based page last requested.
     */
    int mPageNum = 1;
    /**
     * Total pages from the last response; 0 before any, so an early onLoad only stops the
     * indicator.
     */
    int mPageCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_list);
        type = getIntent().getStringExtra("type");
        refreshLayout = findViewById(R.id.refreshLayout);
        listView = findViewById(R.id.listView);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        title.setText(titleText());
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        // The adapter shows titles; loadData changes that list and then calls
        // notifyDataSetChanged.
        mAdapter = new ArrayAdapter<>(this, R.layout.item_article, R.id.article_title, titles);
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
                // The list has no header rows, so position maps straight into articles; each
                // article needs title and content strings.
                JsonObject article = articles.get(position);
                startActivity(new Intent(DiscoveryListActivity.this, HuafeiAndNongyaoActivity.class)
                        .putExtra("title", article.get("title").getAsString())
                        .putExtra("content", article.get("content").getAsString()));
            }
        });
        onRefresh();
    }

    String titleText() {
        return type;
    }

    HttpUrl.Builder listUrl() {
        return HttpUrl.get("https://service.example/hqt/json/huafeiNongyao.action").newBuilder()
                .addQueryParameter("type", type);
    }

    public void loadData() {
        // listUrl gives the base URL with type, and pageNum is added per request, so page 2 sends
        // both type and pageNum=2.
        HttpUrl.Builder url = listUrl().addQueryParameter("pageNum", String.valueOf(mPageNum));
        OkHttpUtil.enqueue(new Request.Builder().url(url.build()).build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read and parsed on OkHttp's callback thread; only the list
                    // changes move to the UI thread.
                    final JsonObject body = (JsonObject) GsonUtil.parse(response.body().string());
                    mPageCount = body.get("pageCount").getAsInt();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 replaces the old rows, as after a refresh; later pages
                            // append.
                            if (mPageNum == 1) {
                                articles.clear();
                                titles.clear();
                            }
                            for (JsonElement e : body.getAsJsonArray("result")) {
                                articles.add(e.getAsJsonObject());
                                titles.add(e.getAsJsonObject().get("title").getAsString());
                            }
                            mAdapter.notifyDataSetChanged();
                            // Both indicators are cleared, whichever one started the request.
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setLoading(false);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        mPageNum = 1;
        loadData();
    }

    @Override
    public void onLoad() {
        // With mPageCount 3: from page 2 this requests page 3, and at page 3 it only stops the
        // loading indicator.
        if (mPageNum >= mPageCount) {
            refreshLayout.setLoading(false);
        } else {
            mPageNum++;
            loadData();
        }
    }
}
