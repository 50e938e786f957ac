/*
 * Lists trend-analysis articles for one product type and province, paging through a JSON endpoint
 * on pull-to-refresh and load-more. onCreate reads trend, typeId, province and from out of the
 * intent, sets a title chosen by trend, and loads the first page through onRefresh. onRefresh
 * clears the list and fetches page 1. onLoad advances mPageNum and fetches the next page until
 * mPageNum passes mPageCount, the page total the server reports. Each successful reply is appended
 * to the list on the UI thread, and tapping a row opens ArticleDetailActivity with that article.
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
import com.veltenia.nj.njy.adapter.TrendArticleAdapter;
import com.veltenia.nj.njy.model.NewArticle;
import com.veltenia.nj.njy.util.Common;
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

public class TrendArticleActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageButton back;
    int trend;
    int typeId;
    String province;
    /**
     * Page last requested. onLoad raises it before the request, and onFailure lowers it again, but
     * never below 1.
     */
    int mPageNum = 1;
    /**
     * Page total from the last successful reply. While it is 0, before any reply arrives, onLoad
     * makes no request.
     */
    int mPageCount = 0;
    int ys_id = 0;
    TrendArticleAdapter adapter;
    private String from;
    List<NewArticle> list = new ArrayList<>();

    Request request;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_article);
        ButterKnife.bind(this);
        trend = getIntent().getIntExtra("trend",1);
        typeId = getIntent().getIntExtra("typeId",1);
        province = getIntent().getStringExtra("province");
        from = getIntent().getStringExtra("from");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes list, which also backs the adapter, so both must keep
                // the same order.
                startActivity(new Intent(TrendArticleActivity.this,ArticleDetailActivity.class).putExtra("data",list.get(position)));
            }
        });
        adapter = new TrendArticleAdapter(this,list);
        // A trend value other than 1, 2 or 3 leaves the title as the layout sets it.
        if(trend == 1){
            title.setText(province + Common.changeTypeIdToTypeName(typeId) + "看涨的趋势分析文章");
        }
        if(trend == 2){
            title.setText(province+ Common.changeTypeIdToTypeName(typeId)+"看平的趋势分析文章");
        }
        if(trend == 3){
            title.setText(province+Common.changeTypeIdToTypeName(typeId)+"看跌的趋势分析文章");
        }
        listView.setAdapter(adapter);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        // The first page goes through the same path as a pull-to-refresh.
        onRefresh();
    }

    /**
     * The callback runs off the UI thread. The list is changed, and the adapter notified, only on
     * the UI thread.
     */
    public void loadData(int pageNum) {
        request = new Request.Builder()
                .url("https://app.example/hqt/json/trendArticle.action?trend="+trend+"&ys_id="+ys_id+"&pageNum=" + pageNum+"&province="+province+"&typeId="+typeId)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The indicator stops as after a reply, and a load-more asks for the failed page
                // again.
                runOnUiThread(() -> {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                    if (mPageNum > 1) {
                        mPageNum--;
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject jsonObject = (JsonObject) GsonUtil.parse(response.body().string());
                // Only a success status adds articles and stops the indicator; the reply's pageNum
                // is stored as the page total.
                if (jsonObject.get("status").getAsString().equals("success")) {
                    List<NewArticle> articles = GsonUtil.fromJson(jsonObject.get("result"), new TypeToken<List<NewArticle>>() {
                    }.getType());
                    mPageCount = jsonObject.get("pageNum").getAsInt();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            list.addAll(articles);
                            adapter.notifyDataSetChanged();
                            // mPageNum is 1 only after a refresh, so this picks which of the two
                            // indicators to stop.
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
    public void onLoad() {
        mPageNum++;
        // For example, with mPageCount 3, the call after page 3 makes mPageNum 4, which only stops
        // the loading indicator.
        if (mPageNum > mPageCount) {
            refreshLayout.setLoading(false);
        } else {
            loadData(mPageNum);
        }
    }

    @Override
    public void onRefresh() {
        // The list is cleared before the request, so page 1 replaces the old results rather than
        // adding to them. The adapter is told at once, so the list view never shows rows the list
        // no longer has.
        mPageNum = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        loadData(mPageNum);
    }
}
