/*
 * Lets the user pick a province and a product type, then returns both to the caller as an activity
 * result. onCreate binds the views and starts two OkHttp requests. One fills the province list;
 * the other loads the parent and child type lists and shows the parents. Picking a parent filters
 * the child types into childTypeList by parent id and shows them, and picking a child records its
 * id and name. The network callbacks parse data on the background thread and touch views only
 * through runOnUiThread. The submit button hands back province, typeId and typeName, each an empty
 * string if never picked.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.ProductNameAdapter;
import com.veltenia.nj.njy.adapter.ProductTypeAdapter;
import com.veltenia.nj.njy.adapter.ProvinceChoiseAdapter;
import com.veltenia.nj.njy.model.PriceType;
import com.veltenia.nj.njy.model.Province;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ProvinceChoiseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.province)
    Button btn_pro;        //省份
    @BindView(R.id.type)
    Button btn_type;       //品种
    @BindView(R.id.b1)
    Button submit;
    @BindView(R.id.provinceList)
    ListView provinceListView;
    @BindView(R.id.type_product)
    ListView product_parent_list;
    @BindView(R.id.name_product)
    ListView product_child_list;

    @BindView(R.id.llType)
    LinearLayout llType;

    /**
     * Backs provinceListView row for row; once loading succeeds, index 0 holds the inserted 全国
     * entry.
     */
    private ProvinceChoiseAdapter areaAdapter;
    private List<Province> areaList = new ArrayList<>();
    Map<String, List<String>> pc = null;
    /**
     * These values are returned on submit; they start empty, so submitting without a pick sends
     * empty strings.
     */
    String province = "", typeName = "", typeId = "";

    private ProductTypeAdapter mProductTypeAdapter;

    private ProductNameAdapter mProductChildAdapter;
    /**
     * getTypeData replaces both lists wholesale; they stay null until its request succeeds.
     */
    List<PriceType> mTypeParentList;
    List<PriceType> mTypeChildList;


    /**
     * Holds the child types of the currently selected parent; every parent click clears it, and
     * loadChildDataByParentId refills it.
     */
    List<PriceType> childTypeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province_choise);
        ButterKnife.bind(this);
        btn_pro.setOnClickListener(this);
        btn_type.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Both requests run concurrently and may finish in either order; each callback only sets
        // up its own list.
        loadAreaData();
        getTypeData();
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes areaList directly, so picking row 0 yields 全国.
                province = areaList.get(i).getName();
                provinceListView.setVisibility(View.GONE);
                btn_pro.setText(province);
            }
        });
        product_parent_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // 把Adapter中的selectPostion设置成i
                mProductTypeAdapter.setSelectedPosition(i);
                mProductTypeAdapter.notifyDataSetChanged();
                // 点击完把childList清空
                childTypeList.clear();

                // The parent row's id decides which child types are shown. Parent rows exist only
                // after getTypeData has assigned both lists, so mTypeChildList is already set
                // here.
                int parentId = mTypeParentList.get(i).getId();
                loadChildDataByParentId(parentId);
            }
        });

        product_child_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PriceType type = childTypeList.get(i);
                // The numeric id is kept as a string because it travels back as a String extra;
                // for example, id 12 becomes "12".
                typeId = type.getId() + "";
                typeName = type.getType();
                llType.setVisibility(View.GONE);
                btn_type.setText(type.getType());
            }
        });
    }

    /**
     * Appends every child type whose parentId equals the given id to childTypeList, then shows
     * them through a new adapter. It does not clear the list itself; the parent click handler does
     * that first, and without it a repeated call would add duplicate rows. For example, parentId 3
     * with children of parents 3, 5 and 3 yields two rows.
     */
    public void loadChildDataByParentId(int parentId) {
        for (PriceType type : mTypeChildList) {
            if (type.getParentId() == parentId) {
                childTypeList.add(type);
            }
        }

        product_child_list.setVisibility(View.VISIBLE);
        mProductChildAdapter = new ProductNameAdapter(childTypeList, this);
        product_child_list.setAdapter(mProductChildAdapter);
    }


    /**
     * Fetches all provinces; the parsed list replaces areaList on the network thread, and the
     * adapter is built on the main thread.
     */
    public void loadAreaData() {
        String url = "https://price.example/hqt/json/findAllProvince.action";
        final Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A non-success response is closed without touching the list, and onFailure does
                // nothing, so in both cases the province list stays empty.
                if (response.isSuccessful()) {

                    // Expects the body to be a JSON object with a provinces array; the body string
                    // is read once.
                    JsonObject obj = (JsonObject) GsonUtil.parse(response.body().string());
                    areaList = GsonUtil.fromJson(obj.get("provinces"), new TypeToken<List<Province>>() {
                    }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Strips entries with the listed names, then inserts a single 全国 at
                            // the top, so the nationwide entry appears exactly once. For example,
                            // 北京, 全国, 台湾省 becomes 全国, 北京.
                            removeItem(areaList);
                            Province province = new Province();
                            province.setName("全国");
                            areaList.add(0, province);
                            areaAdapter = new ProvinceChoiseAdapter(areaList, ProvinceChoiseActivity.this);
                            provinceListView.setAdapter(areaAdapter);
                        }
                    });
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Removes items in place through the iterator, which allows deletion during the loop without a
     * ConcurrentModificationException. A name can match at most one of the four checks, so remove
     * runs at most once per item.
     */
    public void removeItem(List<Province> list) {
        Iterator<Province> iterator = list.iterator();
        while (iterator.hasNext()) {
            Province item = iterator.next();
            if (item.getName().equals("香港特别行政区"))
                iterator.remove();
            if (item.getName().equals("澳门特别行政区"))
                iterator.remove();
            if (item.getName().equals("台湾省"))
                iterator.remove();
            if (item.getName().equals("全国"))
                iterator.remove();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b1:
                // Returns the three chosen strings as extras with RESULT_OK and closes the screen;
                // the caller reads them in its onActivityResult.
                setResult(RESULT_OK, new Intent(ProvinceChoiseActivity.this, PriceForecasterActivity.class)
                        .putExtra("province", province).putExtra("typeId", typeId).putExtra("typeName", typeName));
                this.finish();
                break;
            case R.id.province:
                // Opening a picker only shows its panel; the matching item click hides it again.
                provinceListView.setVisibility(View.VISIBLE);
                break;
            case R.id.type:
                llType.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void getTypeData() {
        String url = "https://price.example/hqt/json/getType.action";
        final Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException exception) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    JsonObject obj = (JsonObject) GsonUtil.parse(response.body().string());

                    // typeParentList fills the left list, and typeList holds every child type,
                    // which loadChildDataByParentId later filters by parent id.
                    mTypeParentList = GsonUtil.fromJson(obj.get("typeParentList"), new TypeToken<List<PriceType>>() {
                    }.getType());
                    mTypeChildList = GsonUtil.fromJson(obj.get("typeList"), new TypeToken<List<PriceType>>() {
                    }.getType());
                    // Only the parent adapter is set here; the child list stays empty until a
                    // parent is picked.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mProductTypeAdapter = new ProductTypeAdapter(ProvinceChoiseActivity.this, mTypeParentList);
                            product_parent_list.setAdapter(mProductTypeAdapter);

                        }
                    });
                } else {
                    response.close();
                }
            }
        });

    }
}
