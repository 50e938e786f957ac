/*
 * Shows daily market price records for one product in a pull-to-refresh list, filtered by
 * province, time range and product type chosen from a three-tab drop-down menu. Each filter change
 * resets paging to 1 and calls loadData. loadData also calls loadSummary, so the list and the
 * min/max/average summary are refetched together from the shared typeId, province and timeStr
 * fields. The province and category choices come from two requests started in onCreate, while the
 * time choices are fixed. Scrolling to the end loads later pages until the server's page count is
 * reached, and the area, time and parent-category choices check VIP status.
 */
package com.veltenia.nj.njy.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltenia.nj.njy.CustomView.MRHQSummaryView;
import com.veltenia.nj.njy.CustomView.SideBar;
import com.veltenia.nj.njy.CustomView.TypeView;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.ListDropDownAdapter;
import com.veltenia.nj.njy.adapter.MRHQSearchListAdapter;
import com.veltenia.nj.njy.adapter.ProductNameAdapter;
import com.veltenia.nj.njy.adapter.ProductTypeAdapter;
import com.veltenia.nj.njy.adapter.SortAdapter;
import com.veltenia.nj.njy.inter.PinyinComparator;
import com.veltenia.nj.njy.model.CharacterParser;
import com.veltenia.nj.njy.model.PriceInfo;
import com.veltenia.nj.njy.model.PriceType;
import com.veltenia.nj.njy.model.Province;
import com.veltenia.nj.njy.util.Common;
import com.veltenia.nj.njy.util.CustomDialog;
import com.veltenia.nj.njy.util.DropDownMenu;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;
import com.veltenia.nj.njy.util.UserInfo;
import com.zhoufazhan.lib.refreshlayout.RefreshLayout;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as its own back-button click handler and as the load-more and pull-to-refresh listener for
 * the RefreshLayout inside the drop-down menu's content view.
 */
public class MRHQSearchActivity extends BaseActivity implements View.OnClickListener, RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.back1)
    ImageButton mBack;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.summary)
    MRHQSummaryView mrhqSummaryView;
    @BindView(R.id.name)
    TextView nameText;
    /**
     * Time range sent as timeStr. It starts as 今天 and is later replaced either by a timeList entry
     * or by the 近三天 fallback in loadData.
     */
    private String timeStr;
    private String name;
    private String typeId;
    private Dialog dialog;
    /**
     * Province name sent to the server. onCreate sets it from UserInfo, the area list replaces it,
     * and picking a product forces it to 全国.
     */
    private String province = "";
    private List<View> popupViews = new ArrayList<>();
    /**
     * Tab titles, in the same order as popupViews: the area list, the time list, then the product
     * TypeView.
     */
    private String headers[] = {"地区", "时间", "产品"};
    private ListView listView;
    private ListView timeView;
    private ListView typeView;
    private MRHQSearchListAdapter contentAdapter;
    private ListView areaView;
    // 域数据
    private ListDropDownAdapter areaAdapter;
    private List<Province> areaList = new ArrayList<>();
    private ListDropDownAdapter timeAdapter;
    private ListDropDownAdapter typeAdapter;
    private List<String> timeList = new ArrayList<>();
    /**
     * Full category lists filled by loadTypeData. Both stay null until that reply arrives, and the
     * child list is filtered per parent into childTypeList.
     */
    private List<PriceType> mTypeParentList, mTypeChildList;
    private List<PriceType> sourceDateList = new ArrayList<>();
    private List<PriceInfo> mListContent = new ArrayList<>();
    /**
     * Children of the currently selected parent category. Positions in childView index into this
     * list, so it must match what the child adapter shows.
     */
    List<PriceType> childTypeList = new ArrayList<>();
    /**
     * Last parent passed to loadChildDataByParentId. The child click handler compares it with 282.
     */
    private int parentId;
    /**
     * 下拉刷新索引
     */
    private int pageNum = 1;

    ListView parentView;
    ListView childView;
    private TypeView typeSView;
    private SortAdapter adapter;
    SideBar sideBar;
    private ProductTypeAdapter mProductTypeAdapter;
    private ProductNameAdapter mProductChildAdapter;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    RefreshLayout refreshLayout;
    /**
     * Page count taken from the pageNum field of the last successful list reply. onLoad stops once
     * the page index passes it.
     */
    int mPageCount = 0;
    TextView erroInfo;
    /**
     * Used only to log timestamps before and after a list load.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mrhqsearch);
        ButterKnife.bind(this);
        // The default province comes from the stored user info and is also shown on the first tab.
        province = UserInfo.getProvince(this);
        Intent i = getIntent();
        name = i.getStringExtra("name");
        typeId = i.getStringExtra("typeId");
        // If the Intent carries no usable product name, name and typeId fall back to a fixed pair,
        // so the first load still has a product to query.
        if (StringUtils.isBlank(name)) {
            typeId = "2";
            name = "西红柿";
        }
        timeStr = "今天";
        nameText.setText(name);
        // The content view holds the refresh layout, the result list and the error text. It is
        // inflated here and handed to the drop-down menu instead of being set directly.
        RelativeLayout content = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_mrhqsearch_content, null);
        refreshLayout = content.findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        listView = content.findViewById(R.id.listview);
        erroInfo = content.findViewById(R.id.info);
        contentAdapter = new MRHQSearchListAdapter(this, mListContent);
        listView.setAdapter(contentAdapter);

        areaView = new ListView(this);
        timeView = new ListView(this);
        typeView = new ListView(this);
        typeSView = new TypeView(this);

        // The product tab uses TypeView; its parent list, child list and side bar get their own
        // adapters and listeners below.
        parentView = typeSView.getParentView();
        childView = typeSView.getChildView();
        sideBar = typeSView.getSideBar();

        popupViews.add(areaView);
        popupViews.add(timeView);
        popupViews.add(typeSView);

        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, content);
        mDropDownMenu.setFirstTabText(province);
        mDropDownMenu.setSecondTabText("今天");
        mDropDownMenu.setThirdTabText(name);

        // The first load runs at once with the values set above, before the area and type lists
        // exist. Those lists only feed later filter choices.
        onRefresh();

        mBack.setOnClickListener(this);

        loadTypeAndArea();
        initTimeView();
        regeristListener();

        // The parser and comparator are only used after a parent category is clicked, and that
        // click needs the type list to have loaded.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        TextView textView = new TextView(this);
        sideBar.setTextView(textView);

        // Parent category click. A user who is not logged in is sent to LoginActivity, and a
        // non-VIP user gets the purchase dialog. Otherwise the row is highlighted and its children
        // are listed. The side bar is shown only for parent id 282. loadChildDataByParentId reads
        // that visibility to choose between the letter-sorted list and the plain one, so the
        // visibility must be set before the call.
        parentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!UserInfo.isLogin(MRHQSearchActivity.this)) {
                    startActivity(new Intent(MRHQSearchActivity.this, LoginActivity.class));
                } else {
                    if (UserInfo.getVip(MRHQSearchActivity.this)== 1) {
                        mProductTypeAdapter.setSelectedPosition(i);
                        mProductTypeAdapter.notifyDataSetChanged();
                        // Cleared here because loadChildDataByParentId only appends.
                        childTypeList.clear();
                        int parentId = mTypeParentList.get(i).getId();
                        if (parentId==282){
                            sideBar.setVisibility(View.VISIBLE);
                        }else {
                            sideBar.setVisibility(View.GONE);
                        }
                        loadChildDataByParentId(parentId);
                    } else {
                        showBuyVipDialog();
                    }
                }

            }
        });

        // A child click applies the product filter. The child becomes typeId and name, paging
        // restarts at 1, and province is reset to 全国 for every child. The first tab text changes
        // to 全国 only when the stored parent is 282.
        childView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                PriceType childPriceType = childTypeList.get(position);
                typeId = childPriceType.getId() + "";
                pageNum=1;
                mDropDownMenu.setTabText(childPriceType.getType());
                mDropDownMenu.closeMenu();
                name = childPriceType.getType();
                nameText.setText(name);
                if (parentId == 282) {
                    mDropDownMenu.setFirstTabText("全国");
                }
                province = "全国";
                loadData(pageNum);
            }
        });
    }

    /**
     * Starts both list requests. They run in parallel, and each fills its own popup when its reply
     * arrives.
     */
    public void loadTypeAndArea() {
        loadAreaData();
        loadTypeData();
    }

    /**
     * The positive button opens VipActivity and the negative button only dismisses. Nothing is
     * reloaded afterwards.
     */
    public void showBuyVipDialog() {
        AlertDialog.Builder mDialogBuyVip = new AlertDialog.Builder(this);
        mDialogBuyVip.setMessage("会员用户才可以添加筛选条件哦");
        mDialogBuyVip.setPositiveButton("购买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivity(new Intent(MRHQSearchActivity.this, VipActivity.class));
            }
        });
        mDialogBuyVip.setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        mDialogBuyVip.show();
    }

    /**
     * Appends every entry of mTypeChildList whose parentId matches, so the caller must clear
     * childTypeList first and mTypeChildList must already be loaded.
     */
    public void loadChildDataByParentId(int parentId) {
        this.parentId = parentId;
        for (PriceType item : mTypeChildList) {
            if (item.getParentId() == parentId) {
                childTypeList.add(item);
            }
        }
        // Letter mode. Each child gets a sort letter from the first letter of its pinyin: a name
        // whose pinyin starts with x gets X, and anything outside A-Z gets #. The list is then
        // sorted with PinyinComparator and shown through SortAdapter.
        if (sideBar.getVisibility() == View.VISIBLE) {
            //填充字母索引
            for (int i = 0; i < childTypeList.size(); i++) {
                PriceType item = childTypeList.get(i);
                String pinyin = characterParser.getSelling(item.getType());
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    childTypeList.get(i).setSortLetters(sortString.toUpperCase());
                } else {
                    childTypeList.get(i).setSortLetters("#");
                }
            }
            // 根据a-z进行排序
            Collections.sort(childTypeList, pinyinComparator);
            adapter = new SortAdapter(MRHQSearchActivity.this, childTypeList);
            childView.setVisibility(View.VISIBLE);
            childView.setAdapter(adapter);
            // Touching a letter scrolls to the first child in that section. A result of -1 means
            // no child has that letter, and the list stays where it is.
            sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        childView.setSelection(position);
                    }
                }
            });
        } else {
            // Plain mode keeps the server order and uses ProductNameAdapter.
            childView.setVisibility(View.VISIBLE);
            mProductChildAdapter = new ProductNameAdapter(childTypeList, MRHQSearchActivity.this);
            childView.setAdapter(mProductChildAdapter);
        }
    }

    /**
     * Fetches parent and child categories in one reply and parses them on the callback thread,
     * then builds the parent adapter on the UI thread. A failed or non-2xx reply leaves both lists
     * null and the parent list without an adapter.
     */
    public void loadTypeData() {
        String url = "https://hq.service.example/hqt/json/getTypeWithFungus.action";
        Request request = new Request.Builder()
                .url(url)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    JsonObject params = (JsonObject) GsonUtil.parse(body);
                    mTypeParentList = GsonUtil.fromJson(params.get("typeParentList"), new TypeToken<List<PriceType>>() {
                    }.getType());
                    mTypeChildList = GsonUtil.fromJson(params.get("typeList"), new TypeToken<List<PriceType>>() {
                    }.getType());

                    // Posted to the UI thread because the adapter must be attached to a view
                    // there, while the callback itself runs on OkHttp's thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProductTypeAdapter = new ProductTypeAdapter(MRHQSearchActivity.this, mTypeParentList);
                            parentView.setAdapter(mProductTypeAdapter);
                        }
                    });
                }
            }
        });

    }

    /**
     * Fetches the province list and shows it in the area popup. A failed or non-2xx reply leaves
     * the popup without an adapter.
     */
    public void loadAreaData() {

        String url = "https://hq.service.example/hqt/json/findAllProvince.action";
        Request request = new Request.Builder()
                .url(url)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    JsonObject params = (JsonObject) GsonUtil.parse(body);
                    areaList = GsonUtil.fromJson(params.get("provinces"), new TypeToken<List<Province>>() {
                    }.getType());
                    // Moves the last province to the front, so a reply of [A, B, C] becomes [C, A,
                    // B]. getLast needs at least one province in the reply.
                    LinkedList<Province> linkedList_province = new LinkedList<>(areaList);
                    Province temp = linkedList_province.getLast();
                    linkedList_province.addFirst(temp);
                    linkedList_province.removeLast();
                    areaList = new ArrayList<>(linkedList_province);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initAreaView(areaList);
                        }
                    });
                }
            }
        });


    }

    /**
     * The adapter is built over the same list that the area click handler reads from, so positions
     * in the popup match positions in areaList.
     */
    public void initAreaView(List<Province> areaList) {
        areaAdapter = new ListDropDownAdapter(this, areaList);
        areaView.setDividerHeight(0);
        areaView.setAdapter(areaAdapter);
    }

    /**
     * Binds a ListDropDownAdapter over typeList to the parent category list.
     */
    public void initTypeView(List<PriceType> typeList) {
        typeAdapter = new ListDropDownAdapter(this, typeList);
        parentView.setDividerHeight(0);
        parentView.setAdapter(typeAdapter);
    }

    /**
     * Fills the fixed time choices, whose strings are sent to the server as timeStr unchanged.
     * Each call appends them again, and onCreate calls it once.
     */
    public void initTimeView() {
        timeList.add("今天");
        timeList.add("近三天");
        timeList.add("近七天");
        timeView.setDividerHeight(0);
        timeAdapter = new ListDropDownAdapter(this, timeList);
        timeView.setAdapter(timeAdapter);
    }

    /**
     * Wires the filter popups. Each accepted choice resets pageNum to 1, closes the menu and
     * reloads page 1 with the new value.
     */
    public void regeristListener() {
        areaView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The area popup checks login before VIP, while the time popup further down checks
                // only VIP.
                if (UserInfo.isLogin(MRHQSearchActivity.this)) {
                    if (UserInfo.getVip(MRHQSearchActivity.this)== 1) {
                        pageNum = 1;
                        // The tab text comes from areaList and province comes from the adapter
                        // item; both read the same list at the same position.
                        mDropDownMenu.setTabText(areaList.get(position).getName());
                        mDropDownMenu.closeMenu();
                        province = ((Province) areaAdapter.getItem(position)).getName();
                        loadData(pageNum);
                    } else {
                        showBuyVipDialog();
                    }
                } else {
                    startActivity(new Intent(MRHQSearchActivity.this, LoginActivity.class));
                }

            }
        });
        typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pageNum = 1;
                mDropDownMenu.setTabText(sourceDateList.get(position).getType());
                mDropDownMenu.closeMenu();
                name = sourceDateList.get(position).getType();
                nameText.setText(name);
                typeId = sourceDateList.get(position).getId() + "";
                loadData(pageNum);
            }
        });
        // setCheckItem marks the chosen row in the time popup before the menu closes.
        timeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (UserInfo.getVip(MRHQSearchActivity.this) == 1) {
                    pageNum = 1;
                    timeAdapter.setCheckItem(position);
                    mDropDownMenu.setTabText(timeList.get(position));
                    mDropDownMenu.closeMenu();
                    timeStr = timeList.get(position);
                    loadData(pageNum);
                } else {
                    showBuyVipDialog();
                }
            }
        });
    }

    /**
     * Hides the refresh layout and its list and shows the message in their place.
     */
    public void showErro(String erroStr) {
        refreshLayout.setVisibility(View.GONE);
        erroInfo.setVisibility(View.VISIBLE);
        erroInfo.setText(erroStr);
    }

    public void showNormal() {
        // Returns early when the list is already visible, so repeated successes leave the error
        // view alone.
        if (refreshLayout.getVisibility()==View.VISIBLE)return;
        refreshLayout.setVisibility(View.VISIBLE);
        erroInfo.setVisibility(View.GONE);
    }
    //判断时间是否超过 8.30
    public boolean isTimeNow() {
        // True from 08:30 local time onward. For example, 8:29 gives false, 8:30 and 9:00 give
        // true, and any hour before 8 gives false.
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        Common.log("hour=" + hour + "---min=" + min);
        if (hour == 8 && min >= 30) {
            return true;
        } else if (hour > 8) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.back1:
                finish();
                break;
        }
    }

    /**
     * Requests min, max, average and count for the current filters. A count of 0 hides the
     * summary, and so do a network failure and a non-2xx reply.
     */
    public void loadSummary() {
        String summary = "https://hq.service.example/hqt/json/findMaxAndMin.action?typeId=" + typeId + "&province=" + province + "&timeStr=" + timeStr;
        Request requestSummary = new Request.Builder()
                .url(summary)
                .build();
        OkHttpUtil.enqueue(requestSummary, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mrhqSummaryView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // #.00 always prints two decimals but drops a leading zero: 3.456
                            // becomes 3.46 and 0.5 becomes .50.
                            DecimalFormat df = new DecimalFormat("#.00");
                            JsonObject params = (JsonObject) GsonUtil.parse(result);
                            String min = params.get("min").getAsString();
                            String max = params.get("max").getAsString();
                            String avg = params.get("avg").getAsString();
                            String count = params.get("count").getAsString();
                            if (!count.equals("0")) {
                                mrhqSummaryView.setVisibility(View.VISIBLE);
                            } else {
                                mrhqSummaryView.setVisibility(View.GONE);
                            }
                            avg = df.format(Double.valueOf(avg));
                            String minPlace = params.get("minPlace").getAsString();
                            String maxPlace = params.get("maxPlace").getAsString();
                            Common.log("min=" + min);
                            Common.log("max=" + max);
                            Common.log("avg=" + avg);
                            Common.log("minPlace=" + minPlace);
                            Common.log("maxPlace=" + maxPlace);

                            // Long official province names are cut to their short form for the
                            // summary label. The short name is also stored back into province, so
                            // later requests send the short form.
                            if (province.equals("新疆维吾尔自治区")) {
                                province = "新疆";
                            }else if (province.equals("宁夏回族自治区")){
                                province="宁夏";
                            }else if (province.equals("香港特别行政区")){
                                province = "香港";
                            }else if (province.equals("澳门特别行政区")){
                                province = "澳门";
                            }else if (province.equals("西藏自治区")){
                                province = "西藏";
                            }else if (province.equals("广西壮族自治区")){
                                province = "广西";
                            }else if (province.equals("内蒙古自治区")){
                                province = "内蒙古";
                            }
                            // The label joins the time range and the province, for example 今天
                            // followed by the province name.
                            mrhqSummaryView.setDateProvince(timeStr+province);
                            mrhqSummaryView.setTotal(count);
                            mrhqSummaryView.setType(name);
                            mrhqSummaryView.setAvgPrice(avg);
                            mrhqSummaryView.setMaxPrice(max);
                            mrhqSummaryView.setMaxPricePlace(maxPlace);
                            mrhqSummaryView.setMinPrice(min);
                            mrhqSummaryView.setMinPricePlace(minPlace);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mrhqSummaryView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts the summary request, shows a new loading dialog and fetches one page of records for
     * the current filters. Results are applied on the UI thread: page 1 replaces the list and ends
     * the pull-to-refresh spinner, while later pages append and end the load-more spinner.
     */
    public void loadData(final int pageNum) {
        loadSummary();
        Common.log(df.format(new Date()));
        dialog = CustomDialog.createLoadingDialog(this);
        dialog.show();
        String url = "https://hq.service.example/hqt/json/filterMRHQ.action?typeId=" + typeId + "&pageNum=" + pageNum + "&province=" + province + "&timeStr=" + timeStr;
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure both spinners stop, the dialog closes and the error text replaces the
                // list.
                call.cancel();
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                        dialog.dismiss();
                        showErro("网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply (an error page, with no "status") ends like a network failure.
                // Otherwise the JSON "status" field decides the outcome.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                String result = response.body().string();
                JsonObject params = (JsonObject) GsonUtil.parse(result);
                String status = params.get("status").getAsString();
                // Before 08:30, failed means today's data is not out yet. After 08:30, a 今天 query
                // retries once as 近三天 with the same page, and a three- or seven-day range gives up
                // with a message. The list is emptied in every failed case.
                if (status.equals("failed")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (isTimeNow()) {
                                if (timeStr.equals("近三天") || timeStr.equals("近七天")) {
                                    showErro("暂时没有数据,您可以查看其他类别");
                                } else {
                                    // timeStr is changed before the recursive call, so the next
                                    // failure sees 近三天 and does not retry again.
                                    timeStr = "近三天";
                                    mDropDownMenu.setSecondTabText("近三天");
                                    loadData(pageNum);
                                }
                            } else {
                                showErro("今日数据将于8:30后更新");
                                mrhqSummaryView.setVisibility(View.GONE);
                            }
                            mListContent.clear();
                            contentAdapter.notifyDataSetChanged();
                        }
                    });
                }
                if (status.equals("success")) {
                    // The reply's pageNum field holds the page count, not the page that was
                    // requested.
                    mPageCount = params.get("pageNum").getAsInt();
                    JsonElement element = params.get("result");
                    final List<PriceInfo> listContent = GsonUtil.fromJson(element, new TypeToken<List<PriceInfo>>() {}.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            showNormal();
                            // An empty result clears the list even when loading a later page,
                            // and ends both spinners.
                            if (listContent.size() == 0) {
                                Toast.makeText(MRHQSearchActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
                                mListContent.clear();
                                contentAdapter.notifyDataSetChanged();
                                refreshLayout.setRefreshing(false);
                                refreshLayout.setLoading(false);
                            } else {
                                // With mPageCount 3, for example, a refresh loads page 1 fresh,
                                // and two load-more calls then append pages 2 and 3.
                                if (pageNum == 1) {
                                    mListContent.clear();
                                    mListContent.addAll(listContent);
                                    contentAdapter.notifyDataSetChanged();
                                    refreshLayout.setRefreshing(false);
                                } else {
                                    mListContent.addAll(listContent);
                                    contentAdapter.notifyDataSetChanged();
                                    refreshLayout.setLoading(false);
                                }
                            }
                            Common.log(df.format(new Date()));
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onLoad() {
        // pageNum is advanced before the check, so a pageNum of 3 with mPageCount 3 becomes 4,
        // which stops the spinner without sending a request.
        pageNum++;
        if (pageNum > mPageCount) {
            refreshLayout.setLoading(false);
        } else {
            loadData(pageNum);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts at page 1 with the current filters.
        pageNum = 1;
        loadData(pageNum);
    }

    @Override
    public void onDestroy() {
        // OkHttpUtil.cancle is called before teardown is passed on to BaseActivity.
        OkHttpUtil.cancle();
        super.onDestroy();
    }
}
