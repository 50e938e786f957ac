/*
 * Shows a paged list of weekly reports for one category, with pull-to-refresh, load-more and a tap
 * that opens a report. onRefresh and onLoad set the page and call loadData, which sends a GET
 * through OkHttpUtil with the category and page as query values. The callback parses the JSON
 * reply and posts list changes and indicator stops to the UI thread through the host activity. It
 * does nothing on screen when the fragment is detached. The list, page number and page count are
 * shared between those callbacks and the refresh handlers.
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
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class WeekReportFragment extends Fragment implements RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
    static WeekReportFragment fragment;
    /**
     * 品种
     */
    String parentName;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    ZDYJWeekReportAdapter adapter;
    /**
     * Page of the last request: 1 after a refresh, raised by onLoad, lowered again when a later
     * page fails.
     */
    int mPageNum = 1;
    /**
     * Page limit taken from the reply's pageNum value. It is 0 until the first success, so an
     * early load pull stops without a request.
     */
    int mPageCount = 0;
    Request request;
    /**
     * Shared with the adapter and read by the item click, so a row's position in the list view is
     * its index here.
     */
    List<ReportWeek> mReportWeekList = new ArrayList<>();

    /**
     * The category reaches the fragment only through these arguments, and onCreate reads them
     * without a null check, so instances are expected to come from here.
     */
    public static WeekReportFragment newInstance(String parentName) {
        fragment = new WeekReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("parentName", parentName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentName = getArguments().getString("parentName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week_report, container, false);
        ButterKnife.bind(this, view);
        adapter = new ZDYJWeekReportAdapter(getActivity(), mReportWeekList);
        listView.setAdapter(adapter);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Must come after the adapter is set, because onRefresh notifies it.
        onRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens ReportActivity with the tapped row under the extra "data".
                startActivity(new Intent(getActivity(), ReportActivity.class).putExtra("data", mReportWeekList.get(position)));
            }
        });
        return view;
    }

    /**
     * Fetches one page. A null parentName goes out as the query text "null", because
     * String.valueOf turns null into that word.
     */
    public void loadData(int pageNum) {
        // query values are encoded so the category can't alter the request
        HttpUrl url = HttpUrl.parse("https://reports.example/hqt/json/getWeekReport.action").newBuilder()
                .addQueryParameter("category", String.valueOf(parentName))
                .addQueryParameter("pageNum", String.valueOf(pageNum))
                .build();
        request = new Request.Builder()
                .url(url)
                .build();
        // Each UI change in this callback is posted through runOnUiThread and is skipped when
        // getActivity() is null, that is, once the fragment has left its activity.
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The indicator this request runs under stops, and a failed later page is asked
                // for again by the next load.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mPageNum > 1) {
                                mPageNum--;
                            }
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setLoading(false);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                JsonObject jsonObject = (JsonObject) GsonUtil.parse(body);
                String status = jsonObject.get("status").getAsString();
                // Only a status of "success" is acted on; any other status leaves the list and
                // both indicators as they are.
                if (status.equals("success")) {
                    // The result array is read as a List<ReportWeek> through a TypeToken, since a
                    // generic list type can't be given as a plain class.
                    List<ReportWeek> list = GsonUtil.fromJson(jsonObject.get("result"), new TypeToken<List<ReportWeek>>() {
                    }.getType());
                    // Set before the UI post, so the next onLoad compares against the new limit.
                    mPageCount = jsonObject.get("pageNum").getAsInt();
                    // Rows are appended on the UI thread, together with the adapter's
                    // notification; once detached they are dropped.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mReportWeekList.addAll(list);
                                adapter.notifyDataSetChanged();
                                // Page 1 means this reply answers a refresh; later pages answer a
                                // load pull.
                                if (mPageNum == 1) {
                                    refreshLayout.setRefreshing(false);
                                } else {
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
        // Example: a reply set mPageCount to 2 and mPageNum is 2. The pull makes it 3, which is
        // past 2, so only the loading indicator stops and no request is sent.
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
        // Emptying the list and notifying the adapter first keeps old rows from showing next to
        // the new first page.
        mPageNum = 1;
        mReportWeekList.clear();
        adapter.notifyDataSetChanged();
        loadData(mPageNum);
    }

}
