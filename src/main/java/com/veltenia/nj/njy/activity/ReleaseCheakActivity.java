/*
 * Every search goes through onRefresh: opening the screen, submit and a province pick all reset
 * mPageNum to 1 before calling loadData, while the list's load-more gesture goes through onLoad.
 * loadData sends the province, the page and, when it is non-empty, the product as query parameters
 * through OkHttp. It parses result and pageCount on the network thread, then on the UI thread
 * replaces the rows for page 1 or appends them for later pages and stops both indicators. The
 * province dialog reads areaList, which loadAreaData fills through the cached Retrofit client.
 */
package com.veltenia.nj.njy.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltenia.nj.njy.Constant;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.SupplyAdapter;
import com.veltenia.nj.njy.inter.ApiService;
import com.veltenia.nj.njy.model.Province;
import com.veltenia.nj.njy.model.ResponseData;
import com.veltenia.nj.njy.model.SupplyDemand;
import com.veltenia.nj.njy.util.Common;
import com.veltenia.nj.njy.util.CustomObserver;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;
import com.veltenia.nj.njy.util.RetrofitHelperCache;
import com.zhoufazhan.lib.refreshlayout.RefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 查看供求 after a release: the posts of a product (the edit box) in a province (the address
 * button), paged from findSdByAddressAndType.action. Started by ReleaseActivity with "address"
 * (the province) and "type" (the product name) of the post just published. submit searches again
 * from page 1; a row opens SDDetailActivity.
 */
public class ReleaseCheakActivity extends BaseActivity implements RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.edit)
    EditText editText;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.address)
    Button address;

    /**
     * This one list object is shared with SupplyAdapter and read by the row click, so it is only
     * cleared and refilled, never replaced.
     */
    private List<SupplyDemand> list = new ArrayList<>();
    private SupplyAdapter mAdapter;
    /**
     * Empty until getProvince answers; a tap on the address button before then opens a dialog with
     * no rows.
     */
    private List<Province> areaList = new ArrayList<>();
    String province;
    String type;
    /**
     * mPageNum is the last page requested, counted from 1. mPageCount stays 0 until the first
     * response, so onLoad before then only stops loading, because 1 >= 0.
     */
    int mPageNum = 1;
    int mPageCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_cheak);
        ButterKnife.bind(this);

        province = getIntent().getStringExtra("address");
        type = getIntent().getStringExtra("type");
        // With no "address" extra the search covers the whole country.
        if (province == null) {
            province = "全国";
        }
        address.setText(province);
        editText.setText(type);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        mAdapter = new SupplyAdapter(this, list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's SupplyDemand goes to the detail screen as the "data" extra, so
                // it must be a type Intent.putExtra accepts.
                startActivity(new Intent(ReleaseCheakActivity.this, SDDetailActivity.class).putExtra("data", list.get(position)));
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a blank box drops the type filter: loadData leaves out
                // the parameter when type is empty.
                type = editText.getText().toString().trim();
                onRefresh();
            }
        });
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProvinces();
            }
        });
        // The two requests run independently; results can arrive before or after the province
        // list.
        loadAreaData();
        onRefresh();
    }

    public void loadAreaData() {
        ApiService apiService = RetrofitHelperCache.getCacheRetrofit().create(ApiService.class);
        apiService.getProvince("https://market.example/hqt/json/reFindAllProvince.action")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<Province>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<Province>> value) {
                        // This replaces the list reference, so the next tap on the address button
                        // builds its names from the new data.
                        areaList = value.getData();
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        Common.showToast(ReleaseCheakActivity.this, errorMessage);
                    }
                });
    }

    /**
     * The province list; a pick searches again from page 1.
     */
    private void showProvinces() {
        // The names are built at tap time, so the index of the pick, which, matches the same
        // element of areaList.
        final String[] names = new String[areaList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areaList.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                province = names[which];
                address.setText(province);
                // A new province restarts the search from page 1.
                onRefresh();
            }
        }).show();
    }

    public void loadData() {
        HttpUrl.Builder url = HttpUrl.get(Constant.URL_GQ_CHECK).newBuilder()
                .addQueryParameter("address", province)
                .addQueryParameter("pageNum", String.valueOf(mPageNum));
        // Example: province 全国, page 2 and an empty type send only address=全国 and pageNum=2.
        if (type != null && !type.isEmpty()) {
            url.addQueryParameter("type", type);
        }
        OkHttpUtil.enqueue(new Request.Builder().url(url.build()).build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a successful response changes the rows or the loading indicators.
                if (response.isSuccessful()) {
                    JsonObject body = (JsonObject) GsonUtil.parse(response.body().string());
                    final List<SupplyDemand> result = GsonUtil.fromJson(body.get("result"), new TypeToken<List<SupplyDemand>>() {
                    }.getType());
                    // pageCount is stored here and decides in onLoad whether another page is
                    // requested.
                    mPageCount = body.get("pageCount").getAsInt();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 replaces the rows; later pages append. Example: page 1
                            // returns 10 rows and page 2 returns 10 more, so 20 rows are shown.
                            if (mPageNum == 1) {
                                list.clear();
                            }
                            list.addAll(result);
                            mAdapter.notifyDataSetChanged();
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
        // The page is reset before the request so that the response clears the old rows instead of
        // appending to them.
        mPageNum = 1;
        loadData();
    }

    @Override
    public void onLoad() {
        // Example: with pageCount 3, loads go from page 1 to 2 and from 2 to 3; at page 3 the
        // gesture only stops the loading indicator.
        if (mPageNum >= mPageCount) {
            refreshLayout.setLoading(false);
        } else {
            mPageNum++;
            loadData();
        }
    }
}
