/*
 * Lets the user pick a province, a product type and, depending on the launch mode, a year and a
 * month, then hands these back to the caller as activity-result extras. On create it reads the
 * integer extra "jgzs_qt" to decide which buttons are shown. It then starts two asynchronous
 * fetches: one fills the province list and the other the parent and child type lists. Picking a
 * parent type filters the children into childTypeList, which is sorted by pinyin initial with a
 * letter side bar only for parent id 282. The choices are kept in fields and copied into the
 * result Intent when b1 (compare 0) or b2 (compare 1) is pressed.
 */
package com.veltenia.nj.njy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltenia.nj.njy.CustomView.SideBar;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.ProductNameAdapter;
import com.veltenia.nj.njy.adapter.ProductTypeAdapter;
import com.veltenia.nj.njy.adapter.SortAdapter;
import com.veltenia.nj.njy.adapter.TypeAdapter;
import com.veltenia.nj.njy.inter.PinyinComparator;
import com.veltenia.nj.njy.model.CharacterParser;
import com.veltenia.nj.njy.model.PriceType;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class JGZSChoiceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.provinceButton)
    Button provinceButton;
    @BindView(R.id.year)
    Button yearButton;
    @BindView(R.id.typeButton)
    Button typeButton;
    @BindView(R.id.month)
    Button monthButton;
    @BindView(R.id.yearGrid)
    GridView gridYear;
    @BindView(R.id.llType)
    LinearLayout llType;
    @BindView(R.id.b1)
    Button b1;
    @BindView(R.id.b2)
    Button b2;
    @BindView(R.id.singleProvince)
    ListView singleProvince;
    @BindView(R.id.monthListView)
    ListView monthListView;
    @BindView(R.id.type_product)
    ListView product_parent_list;
    @BindView(R.id.name_product)
    ListView product_child_list;
    private ProductTypeAdapter mProductTypeAdapter;
    private ProductNameAdapter mProductChildAdapter;
    /**
     * Launch mode from the intent extra, 0 when absent; only onCreate's switch and the year
     * handler read it.
     */
    private int jgzs_qt;

    Context context;
    /**
     * Province keyed map from the address reply; only its keys are used, and it stays null until
     * that reply arrives.
     */
    Map<String, List<String>> pc = null;
    /**
     * Keys of pc with "全国" placed first; positions clicked in singleProvince index straight into
     * this list.
     */
    List<String> provinces;
    /**
     * Set on the network callback thread by getTypeData; item positions in product_parent_list
     * index into it.
     */
    List<PriceType> mTypeParentList;
    /**
     * All child types of every parent, each carrying its parent id; loadChildDataByParentId
     * filters it.
     */
    List<PriceType> mTypeChildList;
    /**
     * Children of the currently picked parent; this same list backs whichever child adapter is
     * set, so clearing it also empties that adapter's data.
     */
    List<PriceType> childTypeList = new ArrayList<>();
    /**
     * Empty until a province is picked, or set to "全国" when parent 282 is chosen; sent back as the
     * "province" extra.
     */
    String province = "";
    String month = "";
    private int year;
    /**
     * typeId and typeName stay null until a child type is clicked, and are returned as null extras
     * in that case.
     */
    private String typeId;
    private String typeName;
    private SideBar sideBar;
    //根据拼音来排列ListView里面的数据类
    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;
    private SortAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jgzsaddress);
        ButterKnife.bind(this);
        sideBar = findViewById(R.id.sidebar);
        jgzs_qt = getIntent().getIntExtra("jgzs_qt", 0);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12 as text: in March it is 2,
        // giving "3", the same unpadded form the month picker uses.
        month = "" + (calendar.get(Calendar.MONTH) + 1);

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        // Modes 1 and 14 show the year and month buttons, 2 and 3 show only the year, 5, 6 and 13
        // hide b2, 14 also hides b2, and 4, 0 or any other value leaves the layout as inflated.
        switch (jgzs_qt) {
            case 1:
                yearButton.setVisibility(View.VISIBLE);
                monthButton.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
                yearButton.setVisibility(View.VISIBLE);
                break;
            case 4:
                break;
            case 5:
            case 6:
            case 13:
                b2.setVisibility(View.GONE);
                break;
            case 14:
                yearButton.setVisibility(View.VISIBLE);
                monthButton.setVisibility(View.VISIBLE);
                b2.setVisibility(View.GONE);
                break;
        }

        // Both requests run asynchronously, so the province and parent lists get their adapters
        // only when the replies arrive on the UI thread.
        getAddress();
        getTypeData();

        context = this;
        provinceButton.setOnClickListener(this);
        typeButton.setOnClickListener(this);
        yearButton.setOnClickListener(this);
        monthButton.setOnClickListener(this);
        b1.setOnClickListener(this);
        b2.setOnClickListener(this);

        singleProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                province = provinces.get(position);
                provinceButton.setText(province);
                singleProvince.setVisibility(View.GONE);

            }
        });

        product_parent_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mProductTypeAdapter.setSelectedPosition(position);
                mProductTypeAdapter.notifyDataSetChanged();
                // loadChildDataByParentId only appends, so the list is cleared first to keep out
                // children of an earlier parent.
                childTypeList.clear();
                int parent_id = mTypeParentList.get(position).getId();
                // Visibility is set before loading because loadChildDataByParentId reads it to
                // choose the sorted SortAdapter or the plain ProductNameAdapter.
                if (parent_id == 282) {
                    sideBar.setVisibility(View.VISIBLE);
                } else {
                    sideBar.setVisibility(View.GONE);
                }
                loadChildDataByParentId(parent_id);
            }
        });
        product_child_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In side bar mode childTypeList has already been sorted in place, so the position
                // still matches the row the adapter shows.
                PriceType gridModel = childTypeList.get(position);
                typeId = gridModel.getId() + "";
                typeName = gridModel.getType();
                llType.setVisibility(View.GONE);
                typeButton.setText(gridModel.getType());
            }
        });

    }

    /**
     * Appends every child whose parentId equals parent_id to childTypeList, then binds it either
     * with SortAdapter and side bar navigation when the side bar is visible, or with
     * ProductNameAdapter otherwise. mTypeChildList must already be loaded. For parent 282 it also
     * sets province to "全国", replacing any earlier pick.
     */
    public void loadChildDataByParentId(int parent_id) {
        if (parent_id == 282) {
            province = "全国";
        }
        for (PriceType type : mTypeChildList) {
            int id = type.getParentId();
            if (id == parent_id) {
                childTypeList.add(type);
            }
        }

        if (sideBar.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < childTypeList.size(); i++) {
                // The first pinyin character, upper-cased, becomes the section letter: a name
                // whose pinyin begins with "d" gets "D", and anything outside A to Z gets "#".
                String pinyin = characterParser.getSelling(childTypeList.get(i).getType());
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    childTypeList.get(i).setSortLetters(sortString.toUpperCase());
                } else {
                    childTypeList.get(i).setSortLetters("#");
                }
            }

            // Sorting groups items by letter, so the first item of each letter starts its block,
            // and the side bar jumps to that position.
            Collections.sort(childTypeList, pinyinComparator);
            adapter = new SortAdapter(this, childTypeList);
            product_child_list.setVisibility(View.VISIBLE);
            product_child_list.setAdapter(adapter);

            // The listener is replaced on each sorted load and reads the adapter field, which
            // holds the latest SortAdapter.
            sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    //该字母首次出现的位置
                    int position = adapter.getPositionForSection(s.charAt(0));
                    // -1 means no item has that letter, and the list then keeps its scroll
                    // position.
                    if (position != -1) {
                        product_child_list.setSelection(position);
                    }
                }
            });

        } else {
            product_child_list.setVisibility(View.VISIBLE);
            mProductChildAdapter = new ProductNameAdapter(childTypeList, this);
            product_child_list.setAdapter(mProductChildAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.provinceButton:
                singleProvince.setVisibility(View.VISIBLE);
                break;
            case R.id.year:
                // Built on each click, running from the current year down to 2015 inclusive,
                // newest first; for a current year Y it holds Y − 2014 entries.
                final List<String> years = new ArrayList<>();
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // This loop counts down the local year, which shadows the field; the chosen year
                // is written through JGZSChoiceActivity.this.year.
                for (; year >= 2015; year--) {
                    years.add("" + year);
                }
                gridYear.setAdapter(new TypeAdapter(this, years));
                gridYear.setVisibility(View.VISIBLE);
                // In mode 1 the month button is shown again alongside the year grid.
                if (jgzs_qt == 1) {
                    monthButton.setVisibility(View.VISIBLE);
                }
                gridYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        yearButton.setText(years.get(position));
                        JGZSChoiceActivity.this.year = Integer.valueOf(years.get(position));
                        gridYear.setVisibility(View.GONE);

                    }
                });

                break;
            case R.id.month:
                monthListView.setVisibility(View.VISIBLE);
                // Plain "1" to "12" without padding, matching the default month format.
                final List<String> monthes = new ArrayList<>();
                for (int i = 1; i < 13; i++) {
                    monthes.add(i + "");
                }
                monthListView.setAdapter(new TypeAdapter(this, monthes));
                monthListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        JGZSChoiceActivity.this.month = monthes.get(position);
                        monthButton.setText(JGZSChoiceActivity.this.month);
                        monthListView.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.typeButton:
                llType.setVisibility(View.VISIBLE);
                break;
            case R.id.b1:
                // b1 and b2 differ only in "compare" (0 or 1). year goes as an int and month as a
                // string, and each is the current date part unless the user picked another.
                setResult(RESULT_OK, new Intent().putExtra("typeId", typeId).putExtra("typeName", typeName)
                        .putExtra("province", province).putExtra("compare", 0).putExtra("year", this.year).putExtra("month", month));
                finish();
                break;
            case R.id.b2:
                setResult(RESULT_OK, new Intent().putExtra("typeId", typeId).putExtra("typeName", typeName)
                        .putExtra("province", province).putExtra("compare", 1).putExtra("year", this.year).putExtra("month", month));
                finish();
                break;
        }
    }

    /**
     * The parent and child type lists arrive in one JSON reply under "typeParentList" and
     * "typeList". They are parsed on the OkHttp callback thread, and only the adapter binding is
     * posted to the UI thread, which must do all view work. A failure leaves both lists unset.
     */
    public void getTypeData() {
        Request request = new Request.Builder().url("https://service.example/hqt/json/getTypeWithFungus.action").build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    JsonObject body = (JsonObject) GsonUtil.parse(response.body().string());
                    mTypeParentList = GsonUtil.fromJson(body.get("typeParentList"), new TypeToken<List<PriceType>>() {
                    }.getType());
                    mTypeChildList = GsonUtil.fromJson(body.get("typeList"), new TypeToken<List<PriceType>>() {
                    }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProductTypeAdapter = new ProductTypeAdapter(JGZSChoiceActivity.this, mTypeParentList);
                            product_parent_list.setAdapter(mProductTypeAdapter);
                        }
                    });
                } else {
                    // Closing the unsuccessful response releases its connection; the successful
                    // branch consumes the body through string().
                    response.close();
                }

            }
        });
    }

    /**
     * Loads the province map and, on success, builds provinces and binds it to singleProvince on
     * the UI thread.
     */
    public void getAddress() {
        Request request = new Request.Builder().url("https://service.example/hqt/json/getAddress.action").build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error status, or a reply without "result", leaves the province list empty.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                JsonObject body = (JsonObject) GsonUtil.parse(response.body().string());
                pc = GsonUtil.fromJson(body.get("result"), new TypeToken<Map<String, List<String>>>() {
                }.getType());
                if (pc == null) {
                    return;
                }
                // The LinkedList copy allows inserting at index 0 without touching the map's key
                // set; the order follows the map's keys.
                provinces = new LinkedList<>(pc.keySet());
                provinces.add(0, "全国");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        singleProvince.setAdapter(new TypeAdapter(JGZSChoiceActivity.this, provinces));
                    }
                });
            }
        });
    }
}
