/*
 * Shows a paged list of market prices for one product, with a summary row above it, filtered by
 * province, time range and product through a three-tab drop-down menu. onCreateView calls
 * initData, which takes the province and product from preferences and then builds the views,
 * summary, province list, time list and first page. The fields province, timeStr, typeId and name
 * are shared by both requests. Every filter change resets pageNum to 0 and calls loadData and
 * initSummary again. Each request sends a TreeMap of parameters plus a "sign" computed from them
 * by Md5U, and the Retrofit results are observed on the main thread.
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

public class PfscFragment extends Fragment {

    /**
     * Tab titles for area, time and product, in the same order as the three popups added in
     * initView.
     */
    private String[] headers = {"地区", "时间", "产品"};
    private List<View> popupViews = new ArrayList<>();
    private List<Province> areaList = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    private List<PriceInfo> mContent = new ArrayList<>();
    private RecyclerView areaView;
    private RecyclerView timeView;

    private MultiAdapterNew<PriceInfo> contentMultiAdapter;
    private MultiAdapterNew<Province> provinceMultiAdapter;
    private LinearLayoutManager linearLayoutManager;

    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.summary)
    PriceSummaryView priceSummaryView;

    /**
     * Default province, replaced in initData by the first "-"-separated part of the saved address,
     * or later by a tap in the area list.
     */
    private String province = "江苏省";
    private String timeStr;
    private String name = "西红柿";
    /**
     * Product type id sent with each request, kept as a string; it is replaced together with name
     * from preferences or by a type pick.
     */
    private String typeId = "2";
    /**
     * Page count from the last price response; pages run from 0 to totalPage - 1.
     */
    private int totalPage = 0;
    /**
     * Next page to request; the scroll listener raises it and every filter change sets it back to
     * 0.
     */
    private int pageNum = 0;
    /**
     * Allows only one automatic widening from "今天" to "近三天" when a query for today returns no
     * rows. It is never set back to true, so this fallback happens at most once per fragment
     * instance.
     */
    private boolean canLoad3Days = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent.
        View view = inflater.inflate(R.layout.fragment_pfsc, null);
        ButterKnife.bind(this, view);
        // An IOException from initData is only printed, and the view is still returned.
        try {
            initData();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }

    protected void initData() throws IOException {
        linearLayoutManager = new LinearLayoutManager(getContext());
        String address = AppUtil.getStringPreferencesInfo(getContext(), Constant.SP_ADDRESS);
        if (StringUtils.isNotBlank(address)) {
            // Example: a saved value of "江苏省-南京" gives the province "江苏省".
            this.province = address.split("-")[0];
        }
        String defaultType = AppUtil.getStringPreferencesInfo(getContext(), Constant.SP_DETAULT_TYPE);
        if (StringUtils.isNotBlank(defaultType)) {
            this.name = defaultType;
            // The id is read only when a saved type name exists, since the type pick saves both
            // together.
            this.typeId = AppUtil.getStringPreferencesInfo(getContext(), Constant.SP_DETAULT_ID);
        }
        // initView must run first: it sets timeStr and pageNum, creates areaView and timeView for
        // initProvince and initTime, and creates the adapter that loadData's callback fills.
        initView();
        //顶部汇总行
        initSummary();
        initProvince();
        initTime();
        loadData(pageNum);
    }

    private void initSummary() {
        // A TreeMap keeps the keys sorted. The sign is computed from the map before "sign" itself
        // is put in, so it covers typeId, time and province.
        SortedMap<String, Object> map = new TreeMap<>();
        map.put("typeId", typeId);
        map.put("time", timeStr);
        map.put("province", province);
        map.put("sign", Md5U.MD5Encode(map, getContext()));
        RetrofitHelper.getRetrofit().create(MrhqService.class).mrhqPriceSummary(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<JSONObject>>() {
                    @Override
                    public void onCustomNext(ResponseData<JSONObject> o) {
                        // Every summary value is read as a string and shown with the current
                        // product name and province.
                        JSONObject data = o.getData();
                        String avg = data.getString("avgPrice");
                        String minPrice = data.getString("minPrice");
                        String minPlace = data.getString("minPlace");
                        String count = data.getString("count");
                        String maxPrice = data.getString("maxPrice");
                        String maxPlace = data.getString("maxPlace");
                        priceSummaryView.setAvgPrice(avg);
                        priceSummaryView.setMaxPrice(maxPrice);
                        priceSummaryView.setMaxPricePlace(maxPlace);
                        priceSummaryView.setMinPrice(minPrice);
                        priceSummaryView.setMinPricePlace(minPlace);
                        priceSummaryView.setTotal(count);
                        priceSummaryView.setType(name);
                        priceSummaryView.setDateProvince(province);
                    }

                    @Override
                    public void onFailed(String msg) {
                        // On failure the message is only logged, and the summary view keeps its
                        // earlier values.
                        AppUtil.log(msg);
                    }
                });
    }

    private void initView() {
        // A new view starts again from page 0 of today.
        timeStr = "今天";
        pageNum = 0;
        areaView = new RecyclerView(getContext());
        timeView = new RecyclerView(getContext());
        TypeViewNew typeViewNew = new TypeViewNew(getContext());
        typeViewNew.init(getContext());
        typeViewNew.setOnClickListener((TypeViewNew.OnClickListener) type -> {
                    // Only a VIP value of 1 may change the product; otherwise a dialog offers
                    // VipActivity and no state changes.
                    if (UserInfo.getVip(getContext()) == 1) {
                        pageNum = 0;
                        typeId = "" + type.getId();
                        name = type.getType();
                        // Saved so that the next initData starts with this product.
                        AppUtil.saveStringPreferencesInfo(getContext(), Constant.SP_DETAULT_TYPE, name);
                        AppUtil.saveStringPreferencesInfo(getContext(), Constant.SP_DETAULT_ID, typeId);
                        loadData(pageNum);
                        mDropDownMenu.setThirdTabText(type.getType());
                        mDropDownMenu.closeMenu();
                        initSummary();
                    } else {
                        new AlertDialog.Builder(getActivity()).setMessage("请购买会员后查看此品种")
                                .setNegativeButton("取消", null).setPositiveButton("购买会员", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(getActivity(), VipActivity.class));
                            }
                        }).create().show();
                    }
                }
        );


        // The fragment may outlive its view, so the previous view's popups go first.
        popupViews.clear();
        popupViews.add(areaView);
        popupViews.add(timeView);
        popupViews.add(typeViewNew);

        //init populatemenu
        RelativeLayout contentView = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_mrhqsearch_content, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);

        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
        mDropDownMenu.setFirstTabText(province);
        mDropDownMenu.setSecondTabText("今天");
        mDropDownMenu.setThirdTabText(name);

        // Binds each price row; the trend button opens the price history for that row's market and
        // product.
        contentMultiAdapter = new MultiAdapterNew<PriceInfo>(getActivity(), mContent, R.layout.custom_mrhq_x, -1) {
            @Override
            public void convert(MultiViewHolderNew holder, final PriceInfo priceInfo, final int position) {

                holder.setText(R.id.price, "价 格:" + priceInfo.getPrice() + priceInfo.getUnit());
                holder.setText(R.id.time, "时 间:" + priceInfo.getReleasetime());
                holder.setText(R.id.address, "地 点:" + priceInfo.getTradePlace());
                holder.getView(R.id.trend).setOnClickListener(view -> {
                    PriceInfo clickedInfo = mContent.get(position);
                    Intent intent = new Intent(getActivity(), PricePfscActivity.class);
                    intent.putExtra("name", clickedInfo.getTradePlace());
                    // typeId is kept as a string, so it is parsed back to an Integer for the
                    // extra.
                    intent.putExtra("typeId", Integer.valueOf(typeId));
                    intent.putExtra("marketId", clickedInfo.getTradeplaceid());
                    startActivity(intent);
                });

            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Footer view of the list; loadData later writes the empty-data text into its R.id.title
        // view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.foot_view, null);
        contentMultiAdapter.setFooterView(view);
        recyclerView.addOnScrollListener(new OnloadListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, pages 0, 1 and 2 are loaded; the next scroll makes
                // pageNum 3, which is not below 3, so the footer gets setNoData instead of a
                // request.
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

    private void loadData(int pageNum) {
        SortedMap<String, Object> map = new TreeMap<>();
        // The parameter hides the field, so the callback below tests the page this request asked
        // for, not the current field value.
        map.put("pageNum", pageNum);
        map.put("typeId", typeId);
        map.put("time", timeStr);
        map.put("province", province);
        map.put("sign", Md5U.MD5Encode(map, getContext()));
        RetrofitHelper.getRetrofit().create(MrhqService.class).mrhqPrice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<MyPagination<PriceInfo>>>() {
                    @Override
                    public void onCustomNext(ResponseData<MyPagination<PriceInfo>> o) {
                        // Every response updates the page count, so it follows the latest filters.
                        totalPage = o.getData().getTotalPage();
                        if (pageNum == 0) {
                            // Page 0 starts a new result, so the old rows are dropped before
                            // appending.
                            contentMultiAdapter.getList().clear();
                        }
                        List<PriceInfo> pfscBList = o.getData().getList();


                        if (AppUtil.checkNotNull(pfscBList)) {
                            contentMultiAdapter.appendList(pfscBList);
                            // A single page means nothing more can load, so the footer is set at
                            // once.
                            if (totalPage == 1) {
                                contentMultiAdapter.setNoData(null);
                            }
                        } else {
                            // On an empty result for "今天", the first time retries with "近三天"
                            // from page 0 and refreshes the summary. Otherwise the footer shows
                            // the empty text instead.
                            if (canLoad3Days && timeStr.equals("今天")) {
                                canLoad3Days = false;
                                timeStr = "近三天";
                                mDropDownMenu.setSecondTabText(timeStr);
                                // canLoad3Days is already false, so if "近三天" is also empty this
                                // branch is not taken again and the empty text is shown.
                                loadData(0);
                                initSummary();
                            } else {
                                // Refreshes the list so that rows cleared for page 0 disappear
                                // before the empty text is set.
                                contentMultiAdapter.notifyDataSetChanged();
                                TextView text = contentMultiAdapter.getFooterView().findViewById(R.id.title);
                                text.setText("暂时还没有数据");
                            }
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        AppUtil.log(msg);
                    }
                });
    }

    private void initTime() {
        // Cleared first so that calling this again does not duplicate the three options.
        timeList.clear();
        timeList.add("今天");
        timeList.add("近三天");
        timeList.add("近七天");
        MultiAdapterNew<String> timeAdapter = new MultiAdapterNew<String>(getContext(), timeList) {
            @Override
            public void convert(MultiViewHolderNew holder, String time, final int position) {
                holder.setText(R.id.name, time);
            }
        };

        timeAdapter.setOnClickListener(new MultiAdapterNew.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Picking a time range starts again at page 0 and refreshes both list and summary
                // with the new timeStr.
                pageNum = 0;
                mDropDownMenu.closeMenu();
                timeStr = timeList.get(position);
                mDropDownMenu.setSecondTabText(timeStr);
                loadData(pageNum);
                initSummary();
            }
        }, true);


        timeView.setLayoutManager(new LinearLayoutManager(getContext()));
        timeView.setAdapter(timeAdapter);
    }

    //初始化地区列表
    private void initProvince() {
        // The province list is fetched once per view; the area popup gets its adapter only when
        // this succeeds, and on failure nothing is done, so it stays empty.
        RetrofitHelper.getRetrofit().create(MrhqService.class).province()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<Province>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<Province>> o) {
                        // The click handler below reads this list by index, so it is the list that
                        // was just bound.
                        areaList = o.getData();
                        provinceMultiAdapter = new MultiAdapterNew<Province>(getContext(), areaList) {
                            @Override
                            public void convert(MultiViewHolderNew holder, Province province, final int position) {
                                holder.setText(R.id.name, province.getProvince());
                            }
                        };

                        provinceMultiAdapter.setOnClickListener(i -> {
                            // A province pick resets to page 0, updates the tab and province
                            // field, and reloads the list and the summary.
                            pageNum = 0;
                            mDropDownMenu.setTabText(areaList.get(i).getProvince());
                            mDropDownMenu.closeMenu();
                            province = areaList.get(i).getProvince();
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
