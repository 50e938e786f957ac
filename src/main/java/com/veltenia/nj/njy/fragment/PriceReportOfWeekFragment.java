/*
 * Keeps one growing list that the adapter shows. onRefresh empties it and asks for page 1, onLoad
 * asks for the next page while pages remain, and loadData's reply appends the rows on the UI
 * thread. mPageNum is the last page asked for and mPageCount the page count from the latest
 * accepted reply. A reply lands only if its page still equals mPageNum.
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

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltenia.nj.njy.Constant;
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

/**
 * The price briefs of one category, weekly (type 1) or monthly (type 2), paged: pull down reloads
 * page 1, the list's end loads the next page. A row opens the brief in ReportActivity.
 */
public class PriceReportOfWeekFragment extends Fragment implements RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
    RefreshLayout refreshLayout;
    ListView listView;
    ZDYJWeekReportAdapter adapter;
    /**
     * Shared with the adapter and only cleared or appended in place, never replaced, so the
     * adapter keeps seeing the current rows.
     */
    List<ReportWeek> mReportList = new ArrayList<>();
    String parentName;
    int type;
    int mPageNum = 1;
    /**
     * Stays 0 until the first reply, so an onLoad before then just stops the footer (1 >= 0).
     */
    int mPageCount = 0;

    public static PriceReportOfWeekFragment newInstance(String parentName, int type) {
        PriceReportOfWeekFragment fragment = new PriceReportOfWeekFragment();
        Bundle args = new Bundle();
        args.putString("parentName", parentName);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance, since getArguments is not checked
        // for null.
        parentName = getArguments().getString("parentName");
        type = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week_report, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        listView = view.findViewById(R.id.listView);
        adapter = new ZDYJWeekReportAdapter(getActivity(), mReportList);
        listView.setAdapter(adapter);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mReportList directly, and ReportWeek is Serializable, so
                // the row travels whole as the extra.
                startActivity(new Intent(getActivity(), ReportActivity.class).putExtra("data", mReportList.get(position)));
            }
        });
        // Each new view starts over from page 1, so returning to the fragment empties and reloads
        // the list.
        onRefresh();
        return view;
    }

    public void loadData(final int pageNum) {
        // Type 1 picks the weekly address and any other value the monthly one.
        HttpUrl url = HttpUrl.parse(type == 1 ? Constant.URL_JGJB_WEEK_REPORT : Constant.URL_JGJB_MONTH_REPORT).newBuilder()
                .addQueryParameter("category", parentName)
                .addQueryParameter("pageNum", String.valueOf(pageNum))
                .build();
        OkHttpUtil.enqueue(new Request.Builder().url(url).build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject json = (JsonObject) GsonUtil.parse(response.body().string());
                // The reply is dropped when status is not "success", or when the fragment has no
                // activity left to post to.
                if (!json.get("status").getAsString().equals("success") || getActivity() == null) {
                    return;
                }
                // "pageNum" of the reply is the number of pages.
                final List<ReportWeek> list = GsonUtil.fromJson(json.get("result"), new TypeToken<List<ReportWeek>>() {
                }.getType());
                final int pageCount = json.get("pageNum").getAsInt();
                // The adapter and the refresh layout are touched only on the UI thread, not on the
                // thread that delivered the reply.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply for a page that a refresh has since replaced is dropped.
                        if (pageNum != mPageNum) {
                            return;
                        }
                        mPageCount = pageCount;
                        mReportList.addAll(list);
                        adapter.notifyDataSetChanged();
                        // Page 1 comes from onRefresh, so it stops the pull spinner; later pages
                        // come from onLoad, so they stop the footer.
                        if (pageNum == 1) {
                            refreshLayout.setRefreshing(false);
                        } else {
                            refreshLayout.setLoading(false);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onLoad() {
        // With mPageCount 3, mPageNum 3 stops here, while mPageNum 2 becomes 3 and page 3 is
        // requested.
        if (mPageNum >= mPageCount) {
            refreshLayout.setLoading(false);
            return;
        }
        mPageNum++;
        loadData(mPageNum);
    }

    @Override
    public void onRefresh() {
        // Resetting the page first means any reply still on its way for a later page fails the
        // check in run and is dropped.
        mPageNum = 1;
        mReportList.clear();
        adapter.notifyDataSetChanged();
        loadData(mPageNum);
    }
}
