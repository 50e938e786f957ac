/*
 * onCreate reads the category id and the province, with a blank province falling back to 全国.
 * onCreateView sets the title and calls loadData, which sends one signed request for up to 100
 * rows. On the main thread the reply is sorted by radio, highest first, and generateData turns
 * each row into one labelled column. onDestroyView clears title and chart, so a reply that arrives
 * after the view is gone is dropped.
 */
package com.veltenia.nj.njy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.inter.ZdyjService;
import com.veltenia.nj.njy.model.MyPagination;
import com.veltenia.nj.njy.model.Price4Week;
import com.veltenia.nj.njy.model.ResponseData;
import com.veltenia.nj.njy.util.Common;
import com.veltenia.nj.njy.util.CustomObserver;
import com.veltenia.nj.njy.util.Md5U;
import com.veltenia.nj.njy.util.ProvinceUtil;
import com.veltenia.nj.njy.util.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * 涨跌可视化: the rise or fall of every product of the category in the province this week, one
 * column per product (its change against last week in percent; red rises, green falls), from the
 * biggest rise to the biggest fall. The data are the weekly fluctuation warnings, all on one page.
 */
public class VisualFragment extends Fragment {
    TextView title;
    ColumnChartView chart;
    int parentId;
    String province;
    /**
     * Reused across loads: each reply clears it and refills it.
     */
    List<Price4Week> list = new ArrayList<>();

    public static VisualFragment newInstance(int parentId, String province) {
        VisualFragment fragment = new VisualFragment();
        Bundle args = new Bundle();
        args.putInt("parentId", parentId);
        args.putString("province", province);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentId = getArguments().getInt("parentId");
        province = getArguments().getString("province");
        // A null or empty province both fall back to 全国.
        if (province == null || province.equals("")) {
            province = "全国";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visual, container, false);
        title = view.findViewById(R.id.title);
        chart = view.findViewById(R.id.visualChart);
        title.setText(province + Common.changeTypeIdToTypeName(parentId) + "各品种价格涨跌幅(本周比上周)");
        loadData();
        return view;
    }

    public void loadData() {
        // A TreeMap keeps the parameters in key order, and the sign is computed over that sorted
        // map.
        SortedMap<String, Object> map = new TreeMap<>();
        map.put("province", ProvinceUtil.changeProvince(province));
        map.put("parentOrTypeId", parentId);
        map.put("pageNum", 1);
        // Only page 1 with 100 rows is asked for, so a category with more products shows only the
        // first 100 the server returns.
        map.put("pageSize", 100);
        map.put("isParentId", true);
        // This must be the last put: the sign covers every parameter above and is not part of its
        // own input.
        map.put("sign", Md5U.MD5Encode(map, getContext()));
        RetrofitHelper.getRetrofit().create(ZdyjService.class).fluctuationWarningWeek(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<MyPagination<Price4Week>>>() {
                    @Override
                    public void onCustomNext(ResponseData<MyPagination<Price4Week>> value) {
                        // Null only after onDestroyView, meaning the view is gone.
                        if (chart == null) {
                            return;
                        }
                        list.clear();
                        list.addAll(value.getData().getList());
                        // With no rows the title becomes the no-data text, and the chart keeps
                        // whatever it showed before.
                        if (list.isEmpty()) {
                            title.setText("暂无分析数据");
                            return;
                        }
                        Collections.sort(list, new Comparator<Price4Week>() {
                            @Override
                            public int compare(Price4Week a, Price4Week b) {
                                // Comparing b to a sorts highest first, so radios 5.2, -1.0 and
                                // 0.3 become 5.2, 0.3, -1.0.
                                return Float.compare(radio(b), radio(a));
                            }
                        });
                        generateData();
                    }

                    @Override
                    public void onFailed(String message) {
                        if (title != null) {
                            title.setText(message);
                        }
                    }
                });
    }

    static float radio(Price4Week price) {
        // Parsed again on every call; a radio that is not a number throws NumberFormatException.
        return Float.parseFloat(price.getRadio());
    }

    private void generateData() {
        List<Column> columns = new ArrayList<>();
        List<AxisValue> names = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            float value = radio(list.get(i));
            // A change of exactly 0 takes the rise colour.
            int color = ContextCompat.getColor(getContext(), value >= 0 ? R.color.zdyj_rise : R.color.zdyj_fall);
            List<SubcolumnValue> values = new ArrayList<>();
            // The label is the raw radio string plus "%", for example "-3.41%".
            values.add(new SubcolumnValue(value, color).setLabel(list.get(i).getRadio() + "%"));
            columns.add(new Column(values).setHasLabels(true));
            // The axis value i lines up with column i, so each name sits under its own column.
            names.add(new AxisValue(i).setLabel(list.get(i).getType()));
        }
        ColumnChartData data = new ColumnChartData(columns);
        data.setAxisXBottom(new Axis(names).setHasTiltedLabels(true).setMaxLabelChars(4));
        data.setAxisYLeft(new Axis().setName("涨跌幅(%)").setHasLines(true));
        chart.setColumnChartData(data);
    }

    @Override
    public void onDestroyView() {
        // Nulling these lets a late reply see that the view is gone.
        super.onDestroyView();
        title = null;
        chart = null;
    }
}
