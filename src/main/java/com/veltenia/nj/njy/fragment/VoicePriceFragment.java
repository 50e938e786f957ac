/*
 * Looks up prices for a spoken query and shows a summary box above a list of matching price
 * records, or an error text when the lookup reports failure. onCreate reads the query, resolves
 * the province with a nationwide fallback, creates the ApiService and starts with an empty list.
 * onCreateView binds the views, sets up the RecyclerView with a divider, and calls loadSummary
 * only for a non-blank query. On the main thread, loadSummary's observer switches between
 * showError and hideError, fills PriceSummaryView from the reply's fields, and attaches a new
 * PriceAdapter over the parsed result list.
 */
package com.veltenia.nj.njy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltenia.nj.njy.CustomView.PriceSummaryView;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.PriceAdapter;
import com.veltenia.nj.njy.inter.ApiService;
import com.veltenia.nj.njy.model.PriceInfo;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.LocationUtil;
import com.veltenia.utillibrary.RetrofitUtil.ProgressObserver;
import com.veltenia.nj.njy.util.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class VoicePriceFragment extends Fragment {

    @BindView(R.id.summary)
    PriceSummaryView priceSummaryView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.erro)
    TextView errorText;

    /**
     * Created anew by each loadSummary call; onDestroy disposes the subscription it holds.
     */
    ProgressObserver<ResponseBody> summaryObserver;
    private static final String VOICE_TEXT = "voiceText";
    private String voiceText;
    private PriceAdapter priceAdapter;
    private String province;

    private ApiService apiService;
    /**
     * Starts as an empty list in onCreate and is replaced by the parsed result list in
     * loadSummary.
     */
    List<PriceInfo> data;

    public VoicePriceFragment() {
        // Required empty public constructor
    }

    public static VoicePriceFragment newInstance(String voiceText) {
        VoicePriceFragment fragment = new VoicePriceFragment();
        Bundle args = new Bundle();
        args.putString(VOICE_TEXT, voiceText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            voiceText = getArguments().getString(VOICE_TEXT);

        }
        // When LocationUtil gives no province, the nationwide label 全国 is used instead.
        province = LocationUtil.getProvince(getActivity());
        if (province == null) {
            province = "全国";
        }
        apiService = RetrofitHelper.getRetrofit().create(ApiService.class);
        data = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_voice_price, container, false);
        ButterKnife.bind(this, view);
        // This adapter wraps the initial empty list; loadSummary later sets a new PriceAdapter
        // over the parsed list on the RecyclerView.
        priceAdapter = new PriceAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.item_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // A null or blank voiceText sends no request, so the list stays empty and neither
        // showError nor hideError runs.
        if (StringUtils.isNotBlank(voiceText)) {
            loadSummary();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * INVISIBLE hides the summary and list but keeps their space, so the error text appears
     * without the layout shifting.
     */
    public void showError() {
        priceSummaryView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        errorText.setVisibility(View.VISIBLE);
        errorText.setText("还没有查询到价格信息哦，试试其他的吧");
    }

    /**
     * Reverses showError; loadSummary then sets the summary's visibility again based on count.
     */
    public void hideError() {
        priceSummaryView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.INVISIBLE);
    }

    /**
     * Requests page 1 with up to 50 records for the spoken text, then handles the reply in
     * summaryObserver on the main thread.
     */
    public void loadSummary() {
        HashMap<String, String> map = new HashMap<>();
        map.put("voiceText", voiceText);
        map.put("pageNum", "1");
        map.put("pageSize", "50");
        summaryObserver = new ProgressObserver<ResponseBody>(getActivity()) {

            @Override
            public void onNext(@NonNull ResponseBody value) {
                try {
                    String body = value.string();
                    // "#.00" always prints two decimals but no forced leading digit; for example
                    // 12.5 becomes 12.50 and 0.5 becomes .50.
                    DecimalFormat df = new DecimalFormat("#.00");
                    JsonObject jsonObject = (JsonObject) GsonUtil.parse(body);
                    String status = jsonObject.get("status").getAsString();
                    // Only the exact status "failed" shows the error; any other value is treated
                    // as a result. A reply without a status field throws here and is caught below.
                    if (status.equals("failed") || status == null) {
                        showError();
                    } else {
                        hideError();
                        // Every one of these fields must be present. A missing field throws after
                        // hideError has already run and leaves the summary partly filled.
                        String type = jsonObject.get("type").getAsString();
                        String min = jsonObject.get("min").getAsString();
                        String max = jsonObject.get("max").getAsString();
                        String avg = jsonObject.get("avg").getAsString();
                        String count = jsonObject.get("count").getAsString();
                        // This local name hides the province field, so the field keeps its
                        // location-based value.
                        String province = jsonObject.get("province").getAsString();
                        // count arrives as a string, and only the exact text "0" hides the
                        // summary. GONE also removes its space, so the list moves up.
                        if (!count.equals("0")) {
                            priceSummaryView.setVisibility(View.VISIBLE);
                        } else {
                            priceSummaryView.setVisibility(View.GONE);
                        }
                        // avg is parsed as a double and reformatted with df; text that is not a
                        // number throws and stops filling the view.
                        String formatAvg = df.format(Double.valueOf(avg));
                        String minPlace = jsonObject.get("minPlace").getAsString();
                        String maxPlace = jsonObject.get("maxPlace").getAsString();
                        // Shortens the full names of autonomous regions and special administrative
                        // regions, for example 新疆维吾尔自治区 to 新疆. Any other name passes through
                        // unchanged.
                        if (province.equals("新疆维吾尔自治区")) {
                            province = "新疆";
                        } else if (province.equals("宁夏回族自治区")) {
                            province = "宁夏";
                        } else if (province.equals("香港特别行政区")) {
                            province = "香港";
                        } else if (province.equals("澳门特别行政区")) {
                            province = "澳门";
                        } else if (province.equals("西藏自治区")) {
                            province = "西藏";
                        } else if (province.equals("广西壮族自治区")) {
                            province = "广西";
                        } else if (province.equals("内蒙古自治区")) {
                            province = "内蒙古";
                        }
                        priceSummaryView.setDateProvince(province);
                        priceSummaryView.setTotal(count);
                        priceSummaryView.setType(type);
                        priceSummaryView.setAvgPrice(formatAvg);
                        priceSummaryView.setMaxPrice(max);
                        priceSummaryView.setMaxPricePlace(maxPlace);
                        priceSummaryView.setMinPrice(min);
                        priceSummaryView.setMinPricePlace(minPlace);
                        // Replaces the data field with the parsed list. A null result skips the
                        // adapter change and leaves the previous rows on screen.
                        data = GsonUtil.fromJson(jsonObject.get("result"), new TypeToken<List<PriceInfo>>() {
                        }.getType());
                        if (data != null) {
                            // The new adapter makes the RecyclerView bind the new list; the notify
                            // call goes to the adapter created in onCreateView.
                            recyclerView.setAdapter(new PriceAdapter(data));
                            priceAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The URL and map go to ApiService.loadSummary. The request runs on io, and the observer
        // receives the body on the main thread.
        apiService.loadSummary("http://market.example/hqt/json/filterPrice.action?", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(summaryObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the last loadSummary subscription if one exists, so its observer receives
        // nothing more.
        if (summaryObserver != null && summaryObserver.getDisposable() != null) {
            summaryObserver.getDisposable().dispose();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
