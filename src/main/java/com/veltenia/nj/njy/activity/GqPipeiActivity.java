/*
 * Loads one list of matching posts once, in onCreate, with no paging or refresh. loadData sends
 * the post's productId and type to Constant.URL_GQ_PIPEI and parses the body on the OkHttp thread.
 * When status is success, it converts result into SupplyDemand objects. The UI thread then refills
 * list and notifies SupplyAdapter, while the empty view covers the time before the answer and any
 * empty answer.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltenia.nj.njy.Constant;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.SupplyAdapter;
import com.veltenia.nj.njy.model.SupplyDemand;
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

/**
 * Matches for one of the user's posts: the posts of the opposite kind (供应 for a 求购, 求购 for a
 * 供应) for the same product. Started by MySDDetailActivity with "productId" and "type". A row
 * opens SDDetailActivity.
 */
public class GqPipeiActivity extends BaseActivity {

    private ImageButton back;
    private TextView title;
    private ListView listView;
    private TextView empty;
    private List<SupplyDemand> list = new ArrayList<>();
    private SupplyAdapter mAdapter;
    private int productId;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gq_pipei);
        // A missing extra gives productId 0.
        productId = getIntent().getIntExtra("productId", 0);
        type = getIntent().getStringExtra("type");
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        listView = findViewById(R.id.listView);
        empty = findViewById(R.id.empty);
        // Only the exact type 求购 gives 匹配的供应; any other value, null included, gives 匹配的求购.
        title.setText("求购".equals(type) ? "匹配的供应" : "匹配的求购");
        listView.setEmptyView(empty);
        mAdapter = new SupplyAdapter(this, list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The SupplyDemand goes into the Intent whole, which putExtra allows only for
                // Serializable or Parcelable types.
                startActivity(new Intent(GqPipeiActivity.this, SDDetailActivity.class).putExtra("data", list.get(position)));
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadData();
    }

    public void loadData() {
        // Both parameters go in the query string; type is sent as the post's own kind.
        HttpUrl url = HttpUrl.get(Constant.URL_GQ_PIPEI).newBuilder()
                .addQueryParameter("productId", String.valueOf(productId))
                .addQueryParameter("type", type)
                .build();
        OkHttpUtil.enqueue(new Request.Builder().url(url).build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The response body is read here, off the main thread.
                    JsonObject body = (JsonObject) GsonUtil.parse(response.body().string());
                    // A status other than success leaves the current rows as they are.
                    if ("success".equals(body.get("status").getAsString())) {
                        // TypeToken carries the generic List type that Gson needs to build
                        // SupplyDemand elements.
                        List<SupplyDemand> result = GsonUtil.fromJson(body.get("result"), new TypeToken<List<SupplyDemand>>() {
                        }.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The list object handed to SupplyAdapter in onCreate is kept and
                                // refilled in place, then the adapter is notified.
                                list.clear();
                                list.addAll(result);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }
}
