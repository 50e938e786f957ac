/*
 * Shows a paged list of monthly price items for a province and parent id, with pull-to-refresh and
 * load-more. onRefresh resets to page 1, clears the shared list and calls loadData. onLoad moves
 * on to the next page while mPageNum stays within mPageCount. loadData sends a signed request
 * through Retrofit and RxJava, appends each page to mPrice4YearList, updates mPageCount and stops
 * the matching spinner on the main thread. The adapter holds that same list object, so it shows
 * each change after notifyDataSetChanged.
 */
package com.veltenia.nj.njy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.JGYJYearAdapter;
import com.veltenia.nj.njy.inter.ZdyjService;
import com.veltenia.nj.njy.model.MyPagination;
import com.veltenia.nj.njy.model.Price4Year;
import com.veltenia.nj.njy.model.ResponseData;
import com.veltenia.nj.njy.util.CustomObserver;
import com.veltenia.nj.njy.util.Md5U;
import com.veltenia.nj.njy.util.OkHttpUtil;
import com.veltenia.nj.njy.util.ProvinceUtil;
import com.veltenia.nj.njy.util.RetrofitHelper;
import com.zhoufazhan.lib.refreshlayout.RefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Request;

public class MonthFragment extends Fragment implements RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the most recent instance made by newInstance; each call overwrites it.
     */
    static MonthFragment fragment;
    int parentId;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    List<Price4Year> mPrice4YearList = new ArrayList<>();
    JGYJYearAdapter yearAdapter;
    /**
     * The page the last request asked for, starting at 1. onFailed steps it back after a failed
     * later page.
     */
    int mPageNum = 1;
    /**
     * Total pages from the last reply. Until a reply arrives it is 0, so onLoad stops at once.
     */
    int mPageCount = 0;
    /**
     * This instance's province. It is set in newInstance and then reset in onCreate from the
     * arguments.
     */
    String mProvince = "";
    Request request;

    public static MonthFragment newInstance(String mProvince, int parentId){
        fragment = new MonthFragment();
        fragment.mProvince = mProvince;
        Bundle args = new Bundle();
        args.putString("province", mProvince);
        args.putInt("parentId", parentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProvince = getArguments().getString("province");
            parentId = getArguments().getInt("parentId");
        }
        // An empty province is replaced by a fixed default before the ProvinceUtil conversion,
        // which then runs on every instance.
        if (mProvince.equals("")) {
            mProvince = "全国";
        }
        mProvince = ProvinceUtil.changeProvince(mProvince);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month, null);
        ButterKnife.bind(this,view);
        //填充数据
        yearAdapter = new JGYJYearAdapter(getActivity(),mPrice4YearList);
        listView.setAdapter(yearAdapter);

        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light
        );
        // The first page loads while the view is created, through the same path as a user refresh.
        onRefresh();
        return view;
    }

    public void loadData(final int pageNum){
        ZdyjService service = RetrofitHelper.getRetrofit().create(ZdyjService.class);
        // A TreeMap keeps the keys sorted (pageNum, parentId, province), so the map handed to
        // Md5U.MD5Encode has a fixed order. sign is added only after it is computed, so it is not
        // part of its own input.
        SortedMap<String,Object> params = new TreeMap<>();
        params.put("province", mProvince);
        params.put("parentId", parentId);
        params.put("pageNum", pageNum);
        params.put("sign", Md5U.MD5Encode(params, getContext()));
        // The request runs on an io thread and results arrive on the main thread, so the callbacks
        // can touch the adapter and the refresh layout.
        service.fluctuationWarningMonth(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<MyPagination<Price4Year>>>() {
                    @Override
                    public void onCustomNext(ResponseData<MyPagination<Price4Year>> data) {
                        MyPagination<Price4Year> mPagination = data.getData();
                        mPrice4YearList.addAll(mPagination.getList());
                        mPageCount = mPagination.getTotalPage();
                        yearAdapter.notifyDataSetChanged();
                        // The spinner is chosen from the mPageNum field, not the pageNum argument.
                        // Page 1 comes from onRefresh and later pages come from onLoad.
                        if(mPageNum == 1){
                            refreshLayout.setRefreshing(false);
                        }else {
                            refreshLayout.setLoading(false);
                        }
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        // The spinner this request runs under stops, and a failed later page is
                        // asked for again by the next load.
                        if(mPageNum > 1){
                            mPageNum--;
                        }
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }
                });
    }

    @Override
    public void onLoad() {
        // Example: with mPageCount 3 and page 3 shown, mPageNum becomes 4, no request is sent and
        // the spinner stops. mPageNum then stays above mPageCount until onRefresh resets it.
        mPageNum += 1;
        if (mPageNum > mPageCount){
            refreshLayout.setLoading(false);
        }else {
            loadData(mPageNum);
        }
    }

    @Override
    public void onRefresh() {
        mPageNum = 1;
        // Clearing and notifying before the request empties the list at once, so page 1 replaces
        // the old rows instead of adding to them.
        mPrice4YearList.clear();
        yearAdapter.notifyDataSetChanged();
        loadData(mPageNum);
    }

    @Override
    public void onDestroy() {
        OkHttpUtil.cancle();
        super.onDestroy();
    }
}
