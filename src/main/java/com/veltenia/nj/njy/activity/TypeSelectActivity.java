/*
 * Lets the user pick a product type at two levels and returns it to the caller. loadData fetches
 * every parent and child type in one request and shows the parents. A parent click filters the
 * already loaded children by parentId into childTypeList and shows them in the second list. A
 * child click finishes with RESULT_OK, putting the child's type under child and its id, as a
 * string, under childId.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.ProductNameAdapter;
import com.veltenia.nj.njy.adapter.ProductTypeAdapter;
import com.veltenia.nj.njy.model.PriceType;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class TypeSelectActivity extends BaseActivity {
    @BindView(R.id.type_product)
    ListView product_parent_list;
    @BindView(R.id.name_product)
    ListView product_child_list;
    @BindView(R.id.back)
    ImageButton back;
    private ProductNameAdapter mProductChildAdapter;
    private ProductTypeAdapter mProductTypeAdapter;
    List<PriceType> mTypeParentList;
    List<PriceType> mTypeChildList;
    /**
     * Holds the children of the selected parent only. It backs the child adapter, so child click
     * positions index into it.
     */
    List<PriceType> childTypeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_select);
        ButterKnife.bind(this);
        loadData();
        product_parent_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mProductTypeAdapter.setSelectedPosition(position);
                mProductTypeAdapter.notifyDataSetChanged();
                // Cleared first, so the filtered children replace the previous parent's children
                // instead of adding to them.
                childTypeList.clear();
                loadChildDataByParentId(mTypeParentList.get(position).getId());
            }
        });
        product_child_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PriceType item = childTypeList.get(position);
                String childId = "" + item.getId();
                setResult(RESULT_OK, new Intent().putExtra("child", item.getType()).putExtra("childId",childId));
                finish();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void loadChildDataByParentId(int parentId) {
        // For example, a parent with id 3 keeps only the children whose getParentId is 3; with no
        // match, the child list is still shown, with no rows.
        for (PriceType s : mTypeChildList) {
            if (s.getParentId() == parentId) childTypeList.add(s);
        }
        product_child_list.setVisibility(View.VISIBLE);
        // Each parent click sets a new adapter over the same list object.
        mProductChildAdapter = new ProductNameAdapter(childTypeList, this);
        product_child_list.setAdapter(mProductChildAdapter);
    }

    public void loadData() {
        Request request = new Request.Builder()
                .url("https://app.example/hqt/json/getType.action")
                .build();
        // A failed request does nothing, which leaves the parent list with no adapter.
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject jsonObject = (JsonObject) GsonUtil.parse(response.body().string());
                // Parents come from typeParentList and all children from typeList in the same
                // reply. Both are parsed off the UI thread, and only setAdapter is posted to it.
                mTypeParentList = GsonUtil.fromJson(jsonObject.get("typeParentList"), new TypeToken<List<PriceType>>() {
                }.getType());
                mTypeChildList = GsonUtil.fromJson(jsonObject.get("typeList"), new TypeToken<List<PriceType>>() {
                }.getType());
                mProductTypeAdapter = new ProductTypeAdapter(TypeSelectActivity.this, mTypeParentList);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        product_parent_list.setAdapter(mProductTypeAdapter);
                    }
                });
            }
        });
    }
}
