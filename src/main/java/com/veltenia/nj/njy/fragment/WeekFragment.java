/*
 * Shows a paged list of weekly price-warning rows for one province and parent id, with
 * pull-to-refresh and load-more. onRefresh resets to page 1 and empties the list, and onLoad moves
 * to the next page unless that is past the known page count. Both end in loadData, which signs the
 * query and fetches one page through Retrofit on an io thread. Replies come back on the main
 * thread, are appended to the list the adapter shares, and stop whichever indicator is running.
 * onCreateView must set the adapter before its first onRefresh.
 */
package com.veltenia.nj.njy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.JGYJWeekAdapter;
import com.veltenia.nj.njy.inter.ZdyjService;
import com.veltenia.nj.njy.model.MyPagination;
import com.veltenia.nj.njy.model.Price4Week;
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

/**
 * 周度预警趋势
 */
public class WeekFragment extends Fragment implements RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
    static WeekFragment fragment;
    /**
     * This instance's province: newInstance sets it, then onCreate replaces it with its own
     * argument.
     */
    String mProvince = "";
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * The same list object is handed to the adapter, so clearing or appending here and then
     * calling notifyDataSetChanged is how the rows on screen change.
     */
    List<Price4Week> mPrice4WeekList = new ArrayList<>();
    JGYJWeekAdapter weekAdapter;
    /**
     * Page the last request asked for: onRefresh sets it to 1, onLoad raises it, and a failed
     * later page lowers it again.
     */
    int mPageNum = 1;
    /**
     * Total page count from the last reply. It is 0 until a first page arrives, so a load pull
     * before that, with mPageNum becoming 2, stops at once without a request.
     */
    int mPageCount = 0;
    Request request;
    /**
     * Sent as parentOrTypeId together with isParentId true; it stays 0 when the arguments lack it.
     */
    int parentId;

    /**
     * Both values go into the arguments so they are still there when the fragment is recreated,
     * and onCreate reads them from there.
     */
    public static WeekFragment newInstance(String province, int parentId) {
        fragment = new WeekFragment();
        fragment.mProvince = province;
        Bundle args = new Bundle();
        args.putString("province", province);
        args.putInt("parentId", parentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProvince = getArguments().getString("province");
            parentId = getArguments().getInt("parentId");
        }
        // An empty province becomes the nationwide label, and that label is what
        // ProvinceUtil.changeProvince then converts.
        if (mProvince.equals("")) {
            mProvince = "全国";
        }
        mProvince = ProvinceUtil.changeProvince(mProvince);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week, container, false);
        ButterKnife.bind(this, view);
        weekAdapter = new JGYJWeekAdapter(getActivity(), mPrice4WeekList);
        listView.setAdapter(weekAdapter);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Runs after the adapter is set, because onRefresh calls weekAdapter.notifyDataSetChanged;
        // the first page is requested as soon as the view exists.
        onRefresh();
        return view;
    }

    public void loadData(int pageNum) {
        ZdyjService zdyjService = RetrofitHelper.getRetrofit().create(ZdyjService.class);
        // A TreeMap keeps the keys in sorted order (isParentId, pageNum, parentOrTypeId, province)
        // when the map is handed to Md5U.MD5Encode.
        SortedMap<String, Object> map = new TreeMap<>();
        map.put("province", mProvince);
        map.put("parentOrTypeId", parentId);
        map.put("pageNum", pageNum);
        map.put("isParentId", true);
        // The sign is computed over the map as it stands and only then added, so it never covers
        // itself; a new parameter has to be put before this line to be signed.
        map.put("sign", Md5U.MD5Encode(map, getContext()));
        // The request runs on an io thread and the reply is handled on the main thread, where the
        // list, the adapter and refreshLayout may be changed.
        zdyjService.fluctuationWarningWeek(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<MyPagination<Price4Week>>>() {
            @Override
            public void onCustomNext(ResponseData<MyPagination<Price4Week>> value) {
                MyPagination<Price4Week> pagination = value.getData();
                mPrice4WeekList.addAll(pagination.getList());
                mPageCount = pagination.getTotalPage();
                weekAdapter.notifyDataSetChanged();
                // The field mPageNum, not the pageNum argument, picks the indicator to stop: page
                // 1 comes from a refresh, later pages from a load pull.
                if (mPageNum == 1) {
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setLoading(false);
                }
            }

            @Override
            public void onFailed(String message) {
                // The indicator this request runs under stops, and a failed later page is asked
                // for again by the next load.
                if (mPageNum > 1) {
                    mPageNum--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });

    }

    @Override
    public void onLoad() {
        // Example: with mPageCount 3 and mPageNum 3 the page goes to 4, no request is sent, and
        // only the loading indicator stops. mPageNum stays past the count, so later pulls stop
        // here too until onRefresh resets it.
        mPageNum++;
        if (mPageNum > mPageCount) {
            refreshLayout.setLoading(false);
            return;
        }
        loadData(mPageNum);
    }

    @Override
    public void onDestroy() {
        OkHttpUtil.cancle();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The list is emptied and the adapter told before the request, so old rows don't stay on
        // screen next to the new first page.
        mPageNum = 1;
        mPrice4WeekList.clear();
        weekAdapter.notifyDataSetChanged();
        loadData(mPageNum);
    }

}
