/*
 * Builds a column chart of 12 columns with 2 bars each, and separately asks a price service for
 * one province's prices for one year. onCreateView binds the title and chart, then calls loadData
 * and generateSubcolumnsData in that order. loadData only enqueues the request through OkHttpUtil;
 * on a "success" status its callback stores the parsed result in mList on the OkHttp callback
 * thread. generateSubcolumnsData runs straight away and fills the chart with random bar heights,
 * with no link to mList. onDestroy calls OkHttpUtil.cancle before the superclass teardown.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.Price4Year;
import com.veltenia.nj.njy.model.PriceAvg;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class SmallTrendYearFragment extends Fragment {

    @BindView(R.id.title)
    TextView textView;
    @BindView(R.id.columnChart)
    ColumnChartView chart;

    /**
     * Display flags read only by generateSubcolumnsData: whether axes are drawn, whether they
     * carry names, whether every column shows value labels, and whether labels appear only on the
     * selected column.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLabels = true;
    private boolean hasLabelForSelected = false;

    /**
     * Chart shape used by generateSubcolumnsData: 12 columns of 2 bars each, so every rebuild
     * creates 24 values.
     */
    int numSubcolumns = 2;
    int numColumns = 12;

    ColumnChartData data;
    Request request;
    List<PriceAvg> mList;
    /**
     * typeId, province and year are concatenated into the request URL in loadData; a null field is
     * appended as the literal text null.
     */
    String typeId;
    String province;
    int year = 2016;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_small_trend_year, null);

        ButterKnife.bind(this, view);
        // loadData returns as soon as the request is queued, so the chart built on the next line
        // does not wait for the response.
        loadData();
        generateSubcolumnsData();
        return view;
    }

    /**
     * Builds a GET request from province, typeId and year and hands it to OkHttpUtil.enqueue; the
     * result arrives later through the callback, and a failed request is ignored.
     */
    public void loadData() {
        request = new Request.Builder()
                .url("https://data.example/hqt/json/findPriceByProvinceAndYear.action?province=" + province + "&typeId=" + typeId + "&year=" + year)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Expects a JSON object with a string status field; any other body throws inside
                // the callback.
                JsonObject jsonObject = (JsonObject) GsonUtil.parse(response.body().string());
                String status = jsonObject.get("status").getAsString();
                if (status.equals("success")) {
                    // mList is replaced only when status is "success"; any other status leaves the
                    // previous list in place.
                    mList = GsonUtil.fromJson(jsonObject.get("result"), new TypeToken<List<Price4Year>>() {
                    }.getType());
                }
            }
        });
    }

    /**
     * Builds a fresh ColumnChartData from numColumns and numSubcolumns, applies the label and axis
     * flags, and hands it to the chart; each call replaces the data field.
     */
    private void generateSubcolumnsData() {


        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;

        for (int i = 0; i < numColumns; ++i) {

            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                // Math.random() is in [0, 1), so each bar is at least 5 and below 55; for example
                // 0.5 gives 0.5 * 50 + 5 = 30. Each bar also gets a colour from
                // ChartUtils.pickColor.
                values.add(new SubcolumnValue((float) Math.random() * 50f + 5, ChartUtils.pickColor()));
            }

            Column column = new Column(values);
            column.setHasLabels(hasLabels);
            column.setHasLabelsOnlyForSelected(hasLabelForSelected);
            columns.add(column);
        }

        data = new ColumnChartData(columns);

        // With hasAxes, a bottom X axis and a left Y axis with grid lines are attached, named only
        // when hasAxesNames is set. Otherwise both are set to null, which removes them.
        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxesNames) {
                axisX.setName("Axis X");
                axisY.setName("Axis Y");
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        // The chart view redraws with the newly built data.
        chart.setColumnChartData(data);

    }

    @Override
    public void onDestroy() {
        OkHttpUtil.cancle();
        super.onDestroy();
    }
}
