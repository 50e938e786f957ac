/*
 * Shows a paged list of price reports for one product, province and time window, with a summary
 * panel above it, and lets the user change each filter from a three-tab drop-down menu. The
 * filters live in the fields province, timeStr, typeId and name. Each filter change resets pageNum
 * to 0 and calls loadData and then initSummary, so the list and the summary are requested with the
 * same filters. Requests are signed with Md5U over a sorted parameter map, run on the io scheduler
 * and are handled on the main thread. Scrolling to the end of the list requests the next page
 * until totalPage is reached.
 */
package com.veltenia.nj.njy.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.veltenia.nj.njy.Constant;
import com.veltenia.nj.njy.CustomView.PriceSummaryView;
import com.veltenia.nj.njy.CustomView.TypeViewNew;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.activity.PricePfscActivity;
import com.veltenia.nj.njy.activity.VipActivity;
import com.veltenia.nj.njy.adapter.MultiAdapterNew;
import com.veltenia.nj.njy.adapter.MultiViewHolderNew;
import com.veltenia.nj.njy.adapter.OnloadListener;
import com.veltenia.nj.njy.inter.MrhqService;
import com.veltenia.nj.njy.model.MyPagination;
import com.veltenia.nj.njy.model.PriceInfo;
import com.veltenia.nj.njy.model.PriceType;
import com.veltenia.nj.njy.model.Province;
import com.veltenia.nj.njy.model.ResponseData;
import com.veltenia.nj.njy.util.CustomObserver;
import com.veltenia.nj.njy.util.DropDownMenu;
import com.veltenia.nj.njy.util.Md5U;
import com.veltenia.nj.njy.util.RetrofitHelper;
import com.veltenia.nj.njy.util.UserInfo;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class PfscFragment1 extends Fragment {

    /**
     * Bound by ButterKnife.bind in onCreateView; initView gives it the three popup views and the
     * content area.
     */
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    /**
     * Filled by initSummary each time a summary reply arrives.
     */
    @BindView(R.id.summary)
    PriceSummaryView priceSummaryView;

    /**
     * Used by the content list and also passed to its OnloadListener, so both work with the same
     * layout manager.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Popup contents for the first two tabs. They are created in initView, then given adapters by
     * initTime and, only after the province reply arrives, by initProvince.
     */
    private RecyclerView areaView;
    private RecyclerView timeView;

    /**
     * Built over mContent; loadData clears or appends its list depending on the page number.
     */
    private MultiAdapterNew<PriceInfo> contentMultiAdapter;
    private MultiAdapterNew<Province> provinceMultiAdapter;

    private List<View> popupViews = new ArrayList<>();
    /**
     * Tab titles; index i names popupViews.get(i).
     */
    private String[] headers = {"地区", "时间", "产品"};

    private List<Province> areaList = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    /**
     * Backing list handed to contentMultiAdapter; the trend click handler reads rows from it by
     * position.
     */
    private List<PriceInfo> mContent = new ArrayList<>();

    /**
     * Defaults used when nothing is saved; initData replaces them with saved preferences.
     */
    private String province = "江苏省";
    private String timeStr;
    /**
     * name is shown in the third tab and the summary, while typeId is what requests send;
     * childClick sets and saves both together.
     */
    private String name = "西红柿";
    private String typeId = "2";

    /**
     * totalPage comes from the latest list reply. pageNum is the 0-based index of the last
     * requested page.
     */
    private int totalPage = 0;
    private int pageNum = 0;

   /**
    * Allows at most one automatic fallback from "今天" to "近三天" per fragment instance.
    */
   private boolean canLoad3Days=true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pfsc, null);
        ButterKnife.bind(this, view);
        // initData declares IOException, which is caught here so the view is still returned.
        try {
            initData();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Reads saved preferences, then builds the UI and fires the first requests.
     */
    protected void initData() throws IOException {
        linearLayoutManager = new LinearLayoutManager(getContext());

        String address = AppUtil.getStringPreferencesInfo(getContext(), Constant.SP_ADDRESS);
        if (StringUtils.isNotBlank(address)) {
            // Only the part before the first "-" is kept; a saved "A-B" gives province "A", and a
            // value with no "-" is used whole.
            province = address.split("-")[0];
        }
        String defaultType = AppUtil.getStringPreferencesInfo(getContext(), Constant.SP_DETAULT_TYPE);
        if (StringUtils.isNotBlank(defaultType)) {
            name = defaultType;
            // Read only when a type name was saved, because childClick stores the name and the id
            // together.
            typeId = AppUtil.getStringPreferencesInfo(getContext(), Constant.SP_DETAULT_ID);
        }

        // initView must run first: it sets timeStr and creates areaView, timeView and
        // contentMultiAdapter, which initSummary, initProvince, initTime and the loadData reply
        // all use.
        initView();
        initSummary();
        initProvince();
        initTime();
        loadData(pageNum);

    }

    /**
     * Requests the price summary for the current type, time and province; unlike loadData it sends
     * no page number.
     */
    private void initSummary() {
        // A SortedMap gives the parameters a fixed key order. The sign is computed from the map
        // before the sign entry itself is added.
        SortedMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("typeId", typeId);
        treeMap.put("time", timeStr);
        treeMap.put("province", province);
        treeMap.put("sign", Md5U.MD5Encode(treeMap, getContext()));
        RetrofitHelper.getRetrofit().create(MrhqService.class).mrhqPriceSummary(treeMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<JSONObject>>() {
                    @Override
                    public void onCustomNext(ResponseData<JSONObject> data) {
                        JSONObject resultMap = data.getData();

                        String avgPrice = resultMap.getString("avgPrice");
                        String min = resultMap.getString("minPrice");
                        String minPlace = resultMap.getString("minPlace");
                        String releaseCount = resultMap.getString("count");
                        String max = resultMap.getString("maxPrice");
                        String maxPlace = resultMap.getString("maxPlace");

                        priceSummaryView.setAvgPrice(avgPrice);
                        priceSummaryView.setMaxPrice(max);
                        priceSummaryView.setMaxPricePlace(maxPlace);
                        priceSummaryView.setMinPrice(min);
                        priceSummaryView.setMinPricePlace(minPlace);
                        priceSummaryView.setTotal(releaseCount);

                        // name and province are read when the reply arrives, so the labels show
                        // whatever filter is current at that moment.
                        priceSummaryView.setType(name);
                        priceSummaryView.setDateProvince(province);

                    }

                    @Override
                    public void onFailed(String msg) {
                        AppUtil.log(msg);
                    }
                });
    }


    private void initView() {
        // The first list request always uses "今天", matching the second tab's initial text, and
        // page 0.
        timeStr = "今天";
        pageNum = 0;
        areaView = new RecyclerView(getContext());
        timeView = new RecyclerView(getContext());
        TypeViewNew categoryView = new TypeViewNew(getContext());
        categoryView.init(getContext());
        categoryView.setOnClickListener(new TypeViewNew.OnClickListener() {
            @Override
            public void childClick(PriceType type) {

                // Only users whose VIP value is 1 may switch product; everyone else gets the
                // purchase dialog and the filters stay as they were.
                if (UserInfo.getVip(getContext()) == 1) {

                    pageNum = 0;
                    typeId = type.getId() + "";
                    name = type.getType();
                    // Saved so the next initData starts with this product.
                    AppUtil.saveStringPreferencesInfo(getContext(), Constant.SP_DETAULT_TYPE, name);
                    AppUtil.saveStringPreferencesInfo(getContext(), Constant.SP_DETAULT_ID, typeId);
                    loadData(pageNum);
                    mDropDownMenu.setThirdTabText(type.getType());
                    mDropDownMenu.closeMenu();
                    initSummary();


                } else {
                    // The negative button only dismisses the dialog; the positive one opens
                    // VipActivity.
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setMessage("请购买会员后查看此品种")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("购买会员", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(getActivity(), VipActivity.class));
                                }
                            })
                            .create();
                    dialog.show();

                }
            }
        });


        // The popup order must match headers: area, time, product. The fragment may outlive its
        // view, so the previous view's popups go first.
        popupViews.clear();
        popupViews.add(areaView);
        popupViews.add(timeView);
        popupViews.add(categoryView);

        RelativeLayout contentView = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_mrhqsearch_content, null);

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        //init popupViews
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);

        mDropDownMenu.setFirstTabText(province);
        mDropDownMenu.setSecondTabText("今天");
        mDropDownMenu.setThirdTabText(name);

        // Row binding joins price and unit with no separator, so a price of "2.4" with unit "kg"
        // shows "2.4kg".
        contentMultiAdapter = new MultiAdapterNew<PriceInfo>(getActivity(), mContent, R.layout.custom_mrhq_x, -1) {
            @Override
            public void convert(MultiViewHolderNew mvhn, PriceInfo priceInfo, int position) {

                mvhn.setText(R.id.price, priceInfo.getPrice() + priceInfo.getUnit());
                mvhn.setText(R.id.time, priceInfo.getReleasetime());
                mvhn.setText(R.id.address, priceInfo.getTradePlace());

                mvhn.getView(R.id.trend).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Integer.valueOf requires typeId to be a decimal integer string.
                        PriceInfo data = mContent.get(position);
                        Intent intent = new Intent(getActivity(), PricePfscActivity.class);
                        intent.putExtra("name", data.getTradePlace());
                        intent.putExtra("typeId", Integer.valueOf(typeId));
                        intent.putExtra("marketId", data.getTradeplaceid());
                        startActivity(intent);

                    }
                });

            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.foot_view, null);
        // The footer is where the no-more-data state and the empty-result text appear.
        contentMultiAdapter.setFooterView(footView);
        recyclerView.addOnScrollListener(new OnloadListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // Pages are 0-based. With totalPage 3, pages 0, 1 and 2 load, and when pageNum
                // reaches 3 the footer is switched to its no-data state.
                pageNum++;
                if (pageNum < totalPage) {
                    loadData(pageNum);
                } else {
                    contentMultiAdapter.setNoData(null);
                }
            }
        });
        recyclerView.setAdapter(contentMultiAdapter);

    }

    /**
     * Requests one page of reports for the current filters. Page 0 replaces the list and later
     * pages are appended.
     */
    private void loadData(int pageN) {
        SortedMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("pageNum", pageN);
        treeMap.put("typeId", typeId);
        treeMap.put("time", timeStr);
        treeMap.put("province", province);
        // Signed the same way as in initSummary, but pageNum is part of the signed parameters.
        treeMap.put("sign", Md5U.MD5Encode(treeMap, getContext()));
        RetrofitHelper.getRetrofit().create(MrhqService.class).mrhqPrice(treeMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<MyPagination<PriceInfo>>>() {
            @Override
            public void onCustomNext(ResponseData<MyPagination<PriceInfo>> data) {
                totalPage = data.getData().getTotalPage();
                // Clearing only on page 0 lets a filter change replace old rows while later pages
                // add to them.
                if (pageN == 0) {
                    contentMultiAdapter.getList().clear();
                }
                List<PriceInfo> list = data.getData().getList();
                if (AppUtil.checkNotNull(list)) {
                    contentMultiAdapter.appendList(list);
                    // A single page means nothing more can be loaded, so the footer goes straight
                    // to its no-data state.
                    if (totalPage == 1){
                        contentMultiAdapter.setNoData(null);
                    }
                }
                else {
                    // With no data today, retry once over the last three days
                    if(canLoad3Days && timeStr.equals("今天")){
                        canLoad3Days=false;
                        timeStr = "近三天";
                        mDropDownMenu.setSecondTabText(timeStr);
                        loadData(0);
                        initSummary();

                    }else {
                        // Reached when the list is empty and no fallback applies, for example a
                        // "近七天" request with no rows or a second empty "今天" request.
                        contentMultiAdapter.notifyDataSetChanged();
                        ((TextView) (contentMultiAdapter.getFooterView().findViewById(R.id.title)))
                                .setText("暂时还没有数据");

                    }
                }


            }

            @Override
            public void onFailed(String msg) {
                AppUtil.log(msg);
            }
        });
    }

    /**
     * Fills the time popup with its three fixed choices; the chosen text is sent as the "time"
     * parameter.
     */
    private void initTime() {
        timeList.clear();
        timeList.add("今天");
        timeList.add("近三天");
        timeList.add("近七天");
        MultiAdapterNew<String> timeAdapter = new MultiAdapterNew<String>(getContext(), timeList) {
            @Override
            public void convert(MultiViewHolderNew mvhn, String time, int position) {
                mvhn.setText(R.id.name, time);
            }
        };
        timeAdapter.setOnClickListener(new MultiAdapterNew.OnClickListener() {
            @Override
            public void onClick(int position) {
                pageNum = 0;
                mDropDownMenu.closeMenu();
                // The position indexes timeList, so position 1 gives "近三天".
                timeStr = timeList.get(position);
                mDropDownMenu.setSecondTabText(timeStr);
                loadData(pageNum);
                initSummary();

            }
        }, true);
        timeView.setLayoutManager(new LinearLayoutManager(getContext()));
        timeView.setAdapter(timeAdapter);
    }


    /**
     * Loads the province list from the server and builds the area popup from it. If the request
     * fails, areaView never gets an adapter and the first tab has no choices.
     */
    private void initProvince() {

        RetrofitHelper.getRetrofit().create(MrhqService.class).province().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<List<Province>>>() {
            @Override
            public void onCustomNext(ResponseData<List<Province>> data) {
                // The click handler below reads the province from this reply's list.
                areaList = data.getData();

                provinceMultiAdapter = new MultiAdapterNew<Province>(getContext(), areaList) {
                    @Override
                    public void convert(MultiViewHolderNew mvhn, Province province, int position) {
                        mvhn.setText(R.id.name, province.getProvince());
                    }
                };
                provinceMultiAdapter.setOnClickListener(position -> {

                    pageNum = 0;
                    mDropDownMenu.setTabText(areaList.get(position).getProvince());
                    mDropDownMenu.closeMenu();
                    // Sets the filter field that loadData and initSummary read immediately
                    // afterwards.
                    province = areaList.get(position).getProvince();
                    loadData(pageNum);
                    initSummary();

                }, true);

                areaView.setLayoutManager(new LinearLayoutManager(getContext()));
                areaView.setAdapter(provinceMultiAdapter);

            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }
}
