/*
 * Shows a pie chart of how many forecasts expect prices to rise, stay flat or fall for one
 * province and type id, with a headline naming the largest share. loadData fetches the forecast
 * through Retrofit and turns the first item's three counts into percentages. It then picks the
 * headline, colours the three buttons and hands the percentages to generateData, which builds the
 * slices. Slices run rise, flat, fall, and a slice tap or the matching button opens
 * TrendArticleActivity with trend 1, 2 or 3 in that order. list stays null until the first
 * successful reply.
 */
package com.veltenia.nj.njy.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.activity.TrendArticleActivity;
import com.veltenia.nj.njy.inter.ApiService;
import com.veltenia.nj.njy.model.ResponseData;
import com.veltenia.nj.njy.model.StatPredict;
import com.veltenia.nj.njy.util.Common;
import com.veltenia.utillibrary.RetrofitUtil.ProgressObserver;
import com.veltenia.nj.njy.util.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.formatter.SimplePieChartValueFormatter;
import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class ZdycFragment extends Fragment {

    @BindView(R.id.pie)
    PieChartView chart;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.zhang)
    TextView zhang;
    @BindView(R.id.die)
    TextView die;
    @BindView(R.id.ping)
    TextView ping;
    /**
     * This instance's province, read from its arguments in onCreate. The trend intents below send
     * this value.
     */
    String mProvince = "";
    /**
     * Forecast list from the last successful reply; only its first item feeds the chart, and a
     * slice tap needs it to be non-empty.
     */
    List<StatPredict> list;
    /**
     * Red, orange and green for the slices in rise, flat, fall order; the buttons reuse the same
     * colours so each one matches its slice.
     */
    int[] colors = new int[]{Color.parseColor("#F44336"), Color.parseColor("#FF9800"), Color.parseColor("#66BB6A")};
    /**
     * Sent with the request and in each trend intent; Common.changeTypeIdToTypeName turns it into
     * the headline's type name.
     */
    int typeId;
    private PieChartData data;
    private boolean hasLabels = true;
    private boolean hasLabelForSelected = false;
    /**
     * At least two and at most three decimals. For example, a share of one third gives "33.333"
     * and 60% gives "60.00". The point is a point in every locale, since the text is parsed back.
     */
    DecimalFormat df = new DecimalFormat("0.00#", DecimalFormatSymbols.getInstance(Locale.ROOT));
    /**
     * Percentages from the last reply, already rounded by df.
     */
    float up, down, flat;
    /**
     * Sorted copy, used only to find the largest share.
     */
    float[] floats = new float[3];
    /**
     * Kept in rise, flat, fall order for the slices and never sorted.
     */
    float[] sortFloats = new float[3];


    public static ZdycFragment newInstance(int typeId, String province) {
        ZdycFragment fragment = new ZdycFragment();
        Bundle args = new Bundle();
        args.putString("province", province);
        args.putInt("typeId", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProvince = getArguments().getString("province");
            typeId = getArguments().getInt("typeId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zdyc, container, false);
        ButterKnife.bind(this, view);
        chart.setOnValueTouchListener(new PieChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int arcIndex, SliceValue value) {
                Log.i("jdoe", "arcIndex=" + arcIndex + "    SliceValue=" + value.getValue());
                // With an empty list no activity is started.
                if (list.size() > 0) {
                    Intent intent = new Intent(getActivity(), TrendArticleActivity.class);
                    intent.putExtra("province", mProvince);
                    intent.putExtra("typeId", typeId);
                    intent.putExtra("ys_id", 0);
                    // arcIndex follows the slice order from generateData: 0 (rise) gives trend 1,
                    // 1 (flat) gives 2, 2 (fall) gives 3. Any other index opens the activity
                    // without a trend extra.
                    if (arcIndex == 0) {
                        intent.putExtra("trend", 1);
                    }
                    if (arcIndex == 1) {
                        intent.putExtra("trend", 2);
                    }
                    if (arcIndex == 2) {
                        intent.putExtra("trend", 3);
                    }
                    startActivity(intent);
                }

            }

            @Override
            public void onValueDeselected() {

            }
        });
        // Each button opens the same screen as its slice: zhang with trend 1 for rise, ping with 2
        // for flat, die with 3 for fall.
        zhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TrendArticleActivity.class);
                intent.putExtra("province", mProvince);
                intent.putExtra("typeId", typeId);
                intent.putExtra("ys_id", 0);
                intent.putExtra("trend", 1);
                startActivity(intent);
            }
        });
        die.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TrendArticleActivity.class);
                intent.putExtra("province", mProvince);
                intent.putExtra("typeId", typeId);
                intent.putExtra("ys_id", 0);
                intent.putExtra("trend", 3);
                startActivity(intent);
            }
        });
        ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TrendArticleActivity.class);
                intent.putExtra("province", mProvince);
                intent.putExtra("typeId", typeId);
                intent.putExtra("ys_id", 0);
                intent.putExtra("trend", 2);
                startActivity(intent);
            }
        });
        loadData();
        return view;
    }

    public void loadData() {
        RetrofitHelper.getRetrofit().create(ApiService.class).reTrendForecasting(mProvince, typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<ResponseData<List<StatPredict>>>(getActivity()) {
                    @Override
                    public void onNext(ResponseData<List<StatPredict>> value) {
                        // Code 1 with data counts as success. Any other reply shows its message as
                        // the title, and so does code 1 with null data.
                        if (value.getCode() == 1 && value.getData() != null) {
                            list = value.getData();
                            // Only the first item's counts are used. An empty list, or counts
                            // that are all zero, shows the no-data title.
                            if (list.size() > 0 && list.get(0).getCountUp() + list.get(0).getCountDown() + list.get(0).getCountFlat() > 0) {
                                float countUp = list.get(0).getCountUp();
                                float countDown = list.get(0).getCountDown();
                                float countFlat = list.get(0).getCountFlat();
                                // total is a double, so each share is divided in double precision,
                                // then rounded by df and parsed back to float.
                                double total = countUp + countDown + countFlat;
                                // Example: counts 1, 1 and 1 give total 3; 1 / 3 * 100 is 33.33…,
                                // formatted as "33.333" and parsed to 33.333f. The three shares
                                // need not add to exactly 100.
                                up = Float.parseFloat(df.format(countUp / total * 100));
                                down = Float.parseFloat(df.format(countDown / total * 100));
                                flat = Float.parseFloat(df.format(countFlat / total * 100));
                                floats[0] = up;
                                floats[1] = flat;
                                floats[2] = down;
                                sortFloats[0] = up;
                                sortFloats[1] = flat;
                                sortFloats[2] = down;
                                // Sorted ascending, so floats[2] is the largest share; sortFloats
                                // keeps the unsorted rise, flat, fall order.
                                Arrays.sort(floats);
                                float max = floats[2];
                                // On a tie the later checks win. With rise 40, flat 40 and fall
                                // 20, both the flat and the rise titles match, and the rise title,
                                // set last, stays.
                                if (max == down) {
                                    title.setText(mProvince + Common.changeTypeIdToTypeName(typeId) + "价格未来1-3个月整体看跌");
                                }
                                if (max == flat) {
                                    title.setText(mProvince + Common.changeTypeIdToTypeName(typeId) + "价格未来1-3个月整体看平");
                                }
                                if (max == up) {
                                    title.setText(mProvince + Common.changeTypeIdToTypeName(typeId) + "价格未来1-3个月整体看涨");
                                }
                                // Sets each button's text and colour once: zhang gets colors[0],
                                // ping colors[1] and die colors[2], matching the slices.
                                for (int i = 0; i < 3; i++) {
                                    if (i == 0) {
                                        zhang.setText("看涨分析");
                                        zhang.setBackgroundColor(colors[0]);
                                    }
                                    if (i == 1) {
                                        ping.setText("看平分析");
                                        ping.setBackgroundColor(colors[1]);
                                    }
                                    if (i == 2) {
                                        die.setText("看跌分析");
                                        die.setBackgroundColor(colors[2]);
                                    }
                                }
                                generateData(sortFloats);
                            } else {
                                // The chart and buttons keep whatever they showed before; only the
                                // title changes.
                                title.setText("暂无分析数据");
                            }

                        } else {
                            title.setText(value.getMsg());
                        }
                    }
                });
    }

    /**
     * Builds one slice per value in rise, flat, fall order, each labelled with its character and
     * the full parsed percentage, e.g. "涨:33.333". hasLabels true and hasLabelForSelected false
     * show the labels on every slice, not only on a selected one.
     */
    private void generateData(float[] values) {
        List<SliceValue> slices = new ArrayList<>();
        for (int i = 0; i < 3; ++i) {
            if (i == 0) {
                SliceValue sliceValue = new SliceValue(values[0], colors[0]);
                sliceValue.setLabel("涨:" + values[0]);
                slices.add(sliceValue);
            }
            if (i == 1) {
                SliceValue sliceValue = new SliceValue(values[1], colors[1]);
                sliceValue.setLabel("平:" + values[1]);
                slices.add(sliceValue);
            }
            if (i == 2) {
                SliceValue sliceValue = new SliceValue(values[2], colors[2]);
                sliceValue.setLabel("跌:" + values[2]);
                slices.add(sliceValue);
            }
        }
        // A new PieChartData replaces the chart's data on each call, so slices from an earlier
        // reply don't remain.
        data = new PieChartData(slices);
        SimplePieChartValueFormatter formatter = new SimplePieChartValueFormatter(1);
        data.setFormatter(formatter);
        data.setHasLabels(hasLabels);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected);
        chart.setPieChartData(data);
    }
}
