/*
 * Shows a paged list of monthly reports for one category, given to newInstance as the "parentName"
 * argument, in a list with pull-to-refresh and load-more. onRefresh resets to page 1, empties the
 * list and calls loadData. onLoad moves mPageNum forward and loads the next page until it passes
 * mPageCount, which each response with status "success" sets. OkHttp runs the callbacks off the UI
 * thread, so list changes and indicator updates are posted to it, and mPageNum decides whether the
 * refresh or the load indicator stops. Tapping a row opens ReportActivity with that row's item.
 */
package com.veltenia.nj.njy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.activity.ReportActivity;
import com.veltenia.nj.njy.adapter.ZDYJWeekReportAdapter;
import com.veltenia.nj.njy.model.ReportWeek;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;
import com.zhoufazhan.lib.refreshlayout.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class MonthReportFragment extends Fragment implements RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Current page, counted from 1; a value of 1 means the pending request came from onRefresh,
     * anything higher from onLoad.
     */
    int mPageNum = 1;
    /**
     * Page count from the last "success" response; it stays 0 until then, so an onLoad before the
     * first page arrives goes from 1 to 2, passes 0 and only stops the indicator.
     */
    int mPageCount = 0;
    ZDYJWeekReportAdapter adapter;
    /**
     * Backing list handed to the adapter; it is only cleared and appended in place, never
     * reassigned.
     */
    List<ReportWeek> mReportWeekList = new ArrayList<>();
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    String parentName;
    Request request;

    /**
     * Holds the most recent instance made by newInstance; nothing else in this file reads it.
     */
    static MonthReportFragment fragment;

    public static MonthReportFragment newInstance(String name){
        fragment = new MonthReportFragment();
        Bundle args = new Bundle();
        args.putString("parentName", name);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments bundle that newInstance sets; the category read here goes into every
        // request.
        parentName = getArguments().getString("parentName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_week_report, container, false);
        ButterKnife.bind(this, view);
        // The adapter must exist before onRefresh below, since onRefresh notifies it.
        adapter = new ZDYJWeekReportAdapter(getActivity(), mReportWeekList);
        listView.setAdapter(adapter);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Starts loading page 1 as soon as the view is built.
        onRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), ReportActivity.class).putExtra("data", mReportWeekList.get(position)));
            }
        });

        return view;
    }

    public void loadData(int pageNum){

        // Builds a request with the category and the requested page as query parameters and keeps
        // it in the request field.
        request = new Request.Builder().url("https://reports.example/hqt/json/getMonthReport.action?category="+parentName+"&pageNum="+pageNum).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The indicator this request runs under stops, and a failed later page is asked
                // for again by the next load.
                if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mPageNum == 1){
                                refreshLayout.setRefreshing(false);
                            }else{
                                mPageNum--;
                                refreshLayout.setLoading(false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Reads the whole body as a string and casts the parse result, so the top level
                // must be a JSON object.
                JsonObject json = (JsonObject) GsonUtil.parse(response.body().string());

                if(json.get("status").getAsString().equals("success")){

                    List<ReportWeek> list = GsonUtil.fromJson(json.get("result"), new TypeToken<List<ReportWeek>>(){}.getType());
                    // The response's "pageNum" field is taken as the page count that onLoad
                    // compares against.
                    mPageCount = json.get("pageNum").getAsInt();

                    // getActivity() is null once the fragment is detached. The items are then
                    // dropped; otherwise they are appended on the UI thread, with the notification.
                    if(getActivity() != null){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Appended, not replaced: after onRefresh the list is empty, so
                                // page 1 becomes the whole list and later pages are added after
                                // it.
                                mReportWeekList.addAll(list);
                                adapter.notifyDataSetChanged();
                                if(mPageNum == 1){
                                    refreshLayout.setRefreshing(false);
                                }else{
                                    refreshLayout.setLoading(false);
                                }
                            }
                        });
                    }
                }

            }
        });
    }

    @Override
    public void onLoad() {
        // Example: with mPageCount 3 and mPageNum 3 the counter becomes 4, which is past 3, so
        // only the indicator stops and no request goes out. The counter stays at 4, so later loads
        // stop the same way until onRefresh sets it back to 1.
        mPageNum++;
        if(mPageNum > mPageCount){
            refreshLayout.setLoading(false);
        }else{
            loadData(mPageNum);
        }
    }

    @Override
    public void onDestroy() {
        OkHttpUtil.cancle();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        mPageNum = 1;
        mReportWeekList.clear();
        // Notifies at once so the list shows empty while page 1 loads.
        adapter.notifyDataSetChanged();
        loadData(mPageNum);
    }
}
