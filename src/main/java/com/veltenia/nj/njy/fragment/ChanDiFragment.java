/*
 * Shows price rows and a price summary for one product in one province over a date range, under a
 * three-tab drop-down menu for area, time and product. initData reads the saved defaults, then
 * builds the menu and price list (initView), sets the date range (initTime), and starts the
 * summary, province-list and price-list requests. Every filter change rewrites the shared fields
 * province, typeId, name, startTime and timeStr, then calls loadData and initSummary. Both of
 * those build their query from these fields. Responses are handled on the main thread and write
 * straight into the bound views and adapters.
 */
package com.veltenia.nj.njy.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltenia.nj.njy.Constant;
import com.veltenia.nj.njy.CustomView.PriceSummaryView;
import com.veltenia.nj.njy.CustomView.TypeViewNew;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.activity.PriceChandiActivity;
import com.veltenia.nj.njy.activity.VipActivity;
import com.veltenia.nj.njy.adapter.MultiAdapterNew;
import com.veltenia.nj.njy.adapter.MultiViewHolderNew;
import com.veltenia.nj.njy.inter.MrhqService;
import com.veltenia.nj.njy.model.Province;
import com.veltenia.nj.njy.model.ResponseData;
import com.veltenia.nj.njy.util.Common;
import com.veltenia.nj.njy.util.CustomObserver;
import com.veltenia.nj.njy.util.DropDownMenu;
import com.veltenia.nj.njy.util.RetrofitHelper;
import com.veltenia.nj.njy.util.UserInfo;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class ChanDiFragment extends Fragment {
    /**
     * Created only when the province list arrives in initProvince, so areaView has no adapter
     * until then.
     */
    private MultiAdapterNew<Province> provinceMultiAdapter;
    private RecyclerView areaView;
    private RecyclerView timeView;
    /**
     * Panels for the three menu tabs in header order: area, time, product.
     */
    private List<View> popupViews = new ArrayList<>();

    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    @BindView(R.id.summary)
    PriceSummaryView priceSummaryView;

    RelativeLayout contentView;
    /**
     * Tab titles, matched by position with popupViews in setDropDownMenu.
     */
    private String[] headers = {"地区", "时间", "产品"};

    /**
     * Replaced by the server's list in initProvince; the province click handler indexes into
     * whichever list is current.
     */
    private List<Province> areaList = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;

    /**
     * Rows of the price list; each JSONObject is one element of the response's data.content array,
     * read by key in convert.
     */
    private MultiAdapterNew<JSONObject> contentMultiAdapter;
    private List<JSONObject> mContent = new ArrayList<>();

    //起始时间
    private String startTime;

    //结束时间
    private String endTime;

    /**
     * Default province for both queries; initData replaces it with the saved address's first part
     * when one exists.
     */
    private String province = "江苏省";

    /**
     * Product name shown on the third tab and passed to the trend screen; replaced by the saved
     * default type at startup.
     */
    private String name = "西红柿";

    /**
     * Product id sent as typeId in both queries; it changes together with name, at startup and on
     * a product pick.
     */
    private String typeId = "2";

    //时间
    private String timeStr = "今天";

    /**
     * Allows the automatic widening from today to three days in loadData. Once cleared it is
     * never set back, so the fallback runs at most once per fragment instance.
     */
    private boolean canLoad3Days = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An IOException from initData is printed and the view is still returned.
        View view = inflater.inflate(R.layout.fragment_chandi, null);
        // Binding must come first, because initData and initView use mDropDownMenu and
        // priceSummaryView.
        ButterKnife.bind(this, view);
        try {
            initData();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Order matters: province, name and typeId are read before initView writes them to the tabs.
     * initView creates timeView before initTime attaches its adapter. initTime sets startTime and
     * endTime before initSummary and loadData put them in their queries.
     */
    protected void initData() throws IOException {
        linearLayoutManager = new LinearLayoutManager(getContext());
        String address = AppUtil.getStringPreferencesInfo(getContext(), Constant.SP_ADDRESS);
        // Keeps the part before the first '-': a saved value A-B gives province A, and a value
        // with no dash is used whole.
        if (StringUtils.isNotBlank(address))
            province = address.split("-")[0];
        String defaultType = AppUtil.getStringPreferencesInfo(getContext(), Constant.SP_DETAULT_TYPE);
        // typeId is read only when a default name exists, so the two stay paired; the product
        // click handler in initView writes both keys.
        if (StringUtils.isNotBlank(defaultType)) {
            name = defaultType;
            typeId = AppUtil.getStringPreferencesInfo(getContext(), Constant.SP_DETAULT_ID);
        }

        initView();
        initTime();
        initSummary();
        initProvince();

        loadData();
    }

    /**
     * Requests price stats for the current typeId, province and date range and fills the summary
     * view; on a non-200 code, a blank body or an error the view keeps what it showed before.
     */
    private void initSummary() {
        RetrofitHelper.getRetrofit().create(MrhqService.class).chandiPriceSummary("https://api.price-data.example/agri-price-api/chandi/mrhq/piFaPriceStats?typeId="+typeId+"&province="+province+"&startDate="+startTime+"&endDate="+endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String str = value.string();
                            if (StringUtils.isNotBlank(str)) {
                                JSONObject jsonObject = JSON.parseObject(str);
                                if (jsonObject.getIntValue("code") == 200) {
                                    // The pattern keeps one decimal place, so 3.46 is shown as
                                    // 3.5.
                                    DecimalFormat fnum = new DecimalFormat(".0");
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    priceSummaryView.setTotalInfoShow(false);
                                    // getString returns null for an absent key, which isNotBlank
                                    // rejects, so a missing or blank field shows the placeholder 空
                                    // instead of a number.
                                    priceSummaryView.setMaxPrice(StringUtils.isNotBlank(data.getString("maxPrice")) ? fnum.format(data.getDoubleValue("maxPrice")) : "空");
                                    priceSummaryView.setMaxPricePlace(StringUtils.isNotBlank(data.getString("maxPriceMarket")) ? data.getString("maxPriceMarket") : "空");
                                    priceSummaryView.setMinPrice(StringUtils.isNotBlank(data.getString("minPrice")) ? fnum.format(data.getDoubleValue("minPrice")) : "空");
                                    priceSummaryView.setMinPricePlace(StringUtils.isNotBlank(data.getString("minPriceMarket")) ? data.getString("minPriceMarket") : "空");
                                    priceSummaryView.setAvgPrice(StringUtils.isNotBlank(data.getString("avgPrice")) ? fnum.format(data.getDoubleValue("avgPrice")) : "空");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the three popup panels and the price list and connects product picks to the VIP
     * check; it needs the bound mDropDownMenu, so it runs after ButterKnife.bind.
     */
    private void initView() {
        // A new view starts again from today, the range initTime sets.
        timeStr = "今天";
        areaView = new RecyclerView(getContext());
        timeView = new RecyclerView(getContext());
        TypeViewNew typeView = new TypeViewNew(getContext());
        typeView.init(getContext());
        typeView.setOnClickListener((TypeViewNew.OnClickListener) type -> {
            // Only a VIP value of exactly 1 may switch products; any other value gets a dialog
            // offering VipActivity, and the current product stays.
            if (UserInfo.getVip(getContext()) == 1) {
                typeId = "" + type.getId();
                name = type.getType();
                // Saving the pick makes it the default that initData reads on the next start.
                AppUtil.saveStringPreferencesInfo(getContext(), Constant.SP_DETAULT_TYPE, name);
                AppUtil.saveStringPreferencesInfo(getContext(), Constant.SP_DETAULT_ID, typeId);
                mDropDownMenu.setThirdTabText(type.getType());
                mDropDownMenu.closeMenu();
                // Both queries rerun with the new typeId, and the province and date range stay as
                // they are.
                initSummary();
                loadData();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setMessage("请购买会员后查看此品种").setNegativeButton("取消", null).setPositiveButton("购买会员", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getActivity(), VipActivity.class));
                    }
                });
                builder.create().show();
            }
        });
        // contentView is the content pane under the menu and holds the price list found by
        // R.id.recyclerView.
        contentView = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_mrhqsearch_content, null);
        // The fragment may outlive its view, so the previous view's popups go first.
        popupViews.clear();
        popupViews.add(areaView);
        popupViews.add(timeView);
        popupViews.add(typeView);

        // popupViews and headers are matched by index, so the area, time and product panels must
        // stay in this order.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
        mDropDownMenu.setFirstTabText(province);
        mDropDownMenu.setSecondTabText(timeStr);
        mDropDownMenu.setThirdTabText(name);
        contentMultiAdapter = new MultiAdapterNew<JSONObject>(getActivity(), mContent, R.layout.custom_mrhq_x, -1) {
            @Override
            public void convert(MultiViewHolderNew holder, JSONObject jsonObject, int position) {
                String price = jsonObject.getString("price");
                String time = jsonObject.getString("releasetime");
                String address = jsonObject.getString("market");
                // Price and unit are joined with no space, so price 3.5 with unit /kg shows
                // 3.5/kg.
                holder.setText(R.id.price, price + jsonObject.getString("unit"));
                holder.setText(R.id.time, time);
                holder.setText(R.id.address, address);
                holder.setText(R.id.address, address);
                // The trend button opens PriceChandiActivity with the current product and province
                // plus the clicked row's city.
                holder.getView(R.id.trend).setOnClickListener(view -> {
                    JSONObject clickedRow = mContent.get(position);
                    Intent intent = new Intent(getActivity(), PriceChandiActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("typeId", typeId);
                    intent.putExtra("province", province);
                    intent.putExtra("city", clickedRow.getString("city"));
                    startActivity(intent);
                });

            }
        };
        contentMultiAdapter.setOnClickListener(id -> {

        }, false);
        // The list lives inside contentView, so it is looked up there and not in the fragment's
        // bound view.
        RecyclerView contentRecyclerView = contentView.findViewById(R.id.recyclerView);
        contentRecyclerView.setLayoutManager(linearLayoutManager);
        // A footer with an empty title goes below the rows.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.foot_view, null);
        TextView foot = view.findViewById(R.id.title);
        foot.setText("");
        contentMultiAdapter.setFooterView(view);
        contentRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        contentRecyclerView.setAdapter(contentMultiAdapter);

    }

    /**
     * 初始化时间筛选菜单（今天、近三天、近七天）
     */
    private void initTime() {
        // Both ends start at today. Only startTime moves when a range is picked, so endTime stays
        // at today for every choice.
        String currentTime = Common.getCurrentTime("yyyy-MM-dd");
        startTime = currentTime;
        endTime = currentTime;
        timeList.clear();
        timeList.add("今天");
        timeList.add("近三天");
        timeList.add("近七天");
        MultiAdapterNew<String> timeMultiAdapter = new MultiAdapterNew<String>(getContext(), timeList) {
            @Override
            public void convert(MultiViewHolderNew holder, String time, int position) {
                holder.setText(R.id.name, time);
            }
        };
        // Picking a range closes the menu, moves startTime back, relabels the second tab and
        // reruns both queries.
        timeMultiAdapter.setOnClickListener(index -> {
            mDropDownMenu.closeMenu();
            timeStr = timeList.get(index);
            if (timeStr.equals("今天")) {
                startTime = Common.getCurrentTime("yyyy-MM-dd");
            } else if (timeStr.equals("近三天")) {
                Calendar calendar = Calendar.getInstance();
                // Three days back from today; with endTime still today, the query covers those
                // days up to today.
                calendar.add(Calendar.DAY_OF_MONTH, -3);
                startTime = Common.getTimeStr(calendar.getTime(), "yyyy-MM-dd");
            } else if (timeStr.equals("近七天")) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, -7);
                startTime = Common.getTimeStr(calendar.getTime(), "yyyy-MM-dd");
            }
            mDropDownMenu.setSecondTabText(timeStr);
            loadData();
            initSummary();
        }, true);
        timeView.setLayoutManager(new LinearLayoutManager(getContext()));
        timeView.setAdapter(timeMultiAdapter);
    }

    /**
     * Fetches price rows for the current filters. A non-empty data.content replaces the list. An
     * empty one on today's range triggers the single widening to three days, and otherwise the
     * list is emptied and the no-data text is shown.
     */
    private void loadData() {
        RetrofitHelper.getRetrofit().create(MrhqService.class).chandiPrice("https://api.price-data.example/agri-price-api/chandi/mrhq/listPiFaPrice?typeId=" + typeId + "&province=" + province + "&startDate=" + startTime + "&endDate=" + endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String str = value.string();
                            if (StringUtils.isNotBlank(str)) {
                                JSONObject jsonObject = JSON.parseObject(str);
                                if (jsonObject.getIntValue("code") == 200) {
                                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("content");
                                    if (jsonArray != null && jsonArray.size() > 0) {
                                        // Clearing before appending makes a new query replace the
                                        // earlier rows, not extend them.
                                        contentMultiAdapter.getList().clear();
                                        contentMultiAdapter.appendList(jsonArray.toJavaList(JSONObject.class));
                                        contentMultiAdapter.notifyDataSetChanged();
                                    } else {
                                        // 当天无数据时，自动改为查询近三天（仅一次）
                                        if (canLoad3Days && timeStr.equals("今天")) {
                                            // The flag is cleared and timeStr moved off today
                                            // before the nested loadData, so a second empty result
                                            // fails the condition and goes to the no-data branch.
                                            canLoad3Days = false;
                                            timeStr = "近三天";
                                            // The range moves back three days, as the time
                                            // picker's second entry does, and the tab label is
                                            // updated to match.
                                            Calendar calendar = Calendar.getInstance();
                                            calendar.add(Calendar.DAY_OF_MONTH, -3);
                                            startTime = Common.getTimeStr(calendar.getTime(), "yyyy-MM-dd");
                                            mDropDownMenu.setSecondTabText(timeStr);
                                            loadData();
                                            initSummary();
                                        } else {
                                            contentMultiAdapter.getList().clear();
                                            contentMultiAdapter.notifyDataSetChanged();
                                            contentMultiAdapter.setNoData("暂无数据");
                                        }
                                    }

                                } else {
                                    contentMultiAdapter.setNoData("暂无数据");

                                }

                            } else {
                                contentMultiAdapter.setNoData("暂无数据");

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed request the rows are emptied and the no-data text is shown.
                        mContent.clear();
                        contentMultiAdapter.notifyDataSetChanged();
                        contentMultiAdapter.setNoData("暂无数据");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the province list for the area tab; the panel stays empty until it arrives, and
     * onFailed leaves it empty.
     */
    private void initProvince() {
        RetrofitHelper.getRetrofit().create(MrhqService.class).province().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<Province>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<Province>> value) {
                        areaList = value.getData();
                        provinceMultiAdapter = new MultiAdapterNew<Province>(getContext(), areaList) {
                            @Override
                            public void convert(MultiViewHolderNew holder, Province province, int position) {
                                holder.setText(R.id.name, province.getProvince());
                            }
                        };
                        provinceMultiAdapter.setOnClickListener(index -> {
                            // The tab text is set and the menu closed, then province changes and
                            // both queries rerun with it.
                            mDropDownMenu.setTabText(areaList.get(index).getProvince());
                            mDropDownMenu.closeMenu();
                            province = areaList.get(index).getProvince();
                            loadData();
                            initSummary();
                        }, true);
                        areaView.setLayoutManager(new LinearLayoutManager(getContext()));
                        areaView.setAdapter(provinceMultiAdapter);
                    }

                    @Override
                    public void onFailed(String errorInfo) {
                    }
                });
    }
}
