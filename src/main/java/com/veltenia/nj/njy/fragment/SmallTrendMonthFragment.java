/*
 * Fetches a price series for one type and place and draws it as a single smoothed line chart with
 * a labelled x axis. onCreate reads the type id, province, city and compare value from the
 * arguments, and onCreateView binds the title and chart and starts loadData. The response is
 * parsed on OkHttp's callback thread. Only the drawing runs on the UI thread: sizing pricesTab,
 * filling it in generateValues and building the chart in generateData. The fields numberOfPoints,
 * pricesTab, list and lines carry the data between those steps.
 */
package com.veltenia.nj.njy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.activity.SmallTrendActivity;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class SmallTrendMonthFragment  extends Fragment{
    String typeId;
    String province;
    String city;
    int compare;
    @BindView(R.id.title)
    TextView textView;
    private LineChartData data;
    LineChartView lineChartView;
    /**
     * Only this many rows of pricesTab are filled and drawn; maxNumberOfLines only sizes the
     * array.
     */
    private int numberOfLines = 1;
    private int maxNumberOfLines = 4;
    private int numberOfPoints;
    /**
     * When this field is set up, numberOfPoints is still 0, so it starts as 4 empty rows; loadData
     * replaces it once the point count is known.
     */
    float[][] pricesTab = new float[maxNumberOfLines][numberOfPoints];
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isFilled = false;
    private boolean hasLabels = false;
    private boolean isCubic = true;
    private boolean hasLabelForSelected = true;
    /**
     * Left false, so each line's points keep the line colour.
     */
    private boolean pointsHaveDifferentColor;
    /**
     * Rows of the first series: element 0 is the price and element 1 is the x-axis label.
     */
    List<Object[]> list;
    List<Line> lines = new ArrayList<Line>();
    String name;


    public SmallTrendMonthFragment() {
        // Required empty public constructor
    }

    /**
     * The values are stored as arguments and read back in onCreate.
     */
    public static SmallTrendMonthFragment newInstance(String province,String city,String typeId,int compare) {
        SmallTrendMonthFragment fragment = new SmallTrendMonthFragment();
        Bundle args = new Bundle();
        args.putString("province",province);
        args.putString("city",city);
        args.putString("typeId",typeId);
        args.putInt("compare",compare);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            typeId = getArguments().getString("typeId");
            province = getArguments().getString("province");
            city = getArguments().getString("city");
            compare = getArguments().getInt("compare");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_small_trend_month, null);
        ButterKnife.bind(this,view);
        lineChartView = view.findViewById(R.id.lineChart);
        SmallTrendActivity smallTrendActivity = (SmallTrendActivity) getActivity();
        // The title name is read from a static field of SmallTrendActivity.
        name = SmallTrendActivity.name;
        loadData();
        return view;
    }

    public void loadData(){
        // The four values are joined into the query string as they are; a null one becomes the
        // text null.
        Request request = new Request.Builder()
                .url("https://market.example/hqt/json/showJgzs.action?typeId="+ typeId +"&province=" + province
                        + "&city=" + city + "&compare=" + compare)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's background thread, so views are touched only inside
                // runOnUiThread below.
                String responseData = response.body().string();
                JsonObject object = (JsonObject) GsonUtil.parse(responseData);
                // Only a hasData of 1 leads to drawing; otherwise, as with a failed request, the
                // chart is left as it is. Only the first series in data is used.
                if (object.get("hasData").getAsInt() == 1){
                    JsonArray array = object.get("data").getAsJsonArray();
                    JsonObject firstSeries = (JsonObject) array.get(0);
                    String smallType = firstSeries.get("serieName").getAsString();
                    list = GsonUtil.fromJson(firstSeries.get("data"),new TypeToken<List<Object[]>>(){}.getType());
                    if (list != null && list.size()>0){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textView.setText(province + name + "近期价格走势图");
                                // The point count and the array are set from the new list before
                                // generateValues, which loops over numberOfPoints. For example, 30
                                // rows give a 4 by 30 array, of which only row 0 is filled.
                                numberOfPoints = list.size();
                                pricesTab = new float[maxNumberOfLines][numberOfPoints];
                                generateValues(list);
                            }
                        });

                    }


                }
            }

        });
    }

    private void generateValues(List<Object[]> list) {
        for (int i = 0; i < numberOfLines; ++i) {
            for (int j = 0; j < numberOfPoints; ++j) {
                // A price of "-" is drawn as 0, and any other text must parse as a float; rows
                // starting "2.5" and "-" give 2.5 and 0.
                String price = list.get(j)[0].toString().equals("-") ? "0" : list.get(j)[0].toString();
              pricesTab[i][j] = Float.parseFloat(price);
            }
        }
        generateData();
    }

    private void generateData() {

        // Lines from an earlier draw are dropped, so only the new series is shown.
        if (lines.size() > 0){
            lines.clear();
        }
        // 获取加载的Line
        for (int i = 0; i < numberOfLines; ++i) {

            // 给每个点构建xy坐标
            List<PointValue> values = new ArrayList<PointValue>();
            for (int j = 0; j < numberOfPoints; ++j) {
                // x is the row index, so points sit at 0, 1, 2 and so on, lining up with the axis
                // values built below.
                values.add(new PointValue(j, pricesTab[i][j]));
            }
            Line line = new Line(values);
            line.setColor(ChartUtils.COLORS[i]);
            line.setShape(shape);
            line.setCubic(isCubic);
            line.setFilled(isFilled);
            line.setHasLabels(hasLabels);
            line.setHasLabelsOnlyForSelected(hasLabelForSelected);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);

            if (pointsHaveDifferentColor){
                line.setPointColor(ChartUtils.COLORS[(i + 1) % ChartUtils.COLORS.length]);
            }
            // Value labels use two decimals and, with hasLabelForSelected set, appear only for the
            // selected point.
            line.setFormatter(new SimpleLineChartValueFormatter(2));
            lines.add(line);
        }
        // 初始化图表数据
        data = new LineChartData(lines);
        // 填充坐标轴
        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            // 为X轴设置刻度标签
            List<AxisValue> values = new ArrayList<AxisValue>();
            for (int i = 0; i < numberOfPoints ; i++) {
                AxisValue axisValue = new AxisValue(i);
                // Each tick label is element 1 of the row at the same index as its point.
                axisValue.setLabel(list.get(i)[1].toString());
                values.add(axisValue);
            }
            axisX.setValues(values);
            if (hasAxesNames) {
                axisX.setName("时间");
                axisY.setName("价格(元/公斤)");
            }

            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        data.setBaseValue(Float.NEGATIVE_INFINITY);
        lineChartView.setLineChartData(data);
        lineChartView.setValueSelectionEnabled(true);
        // Zoom is horizontal only, so the time axis can be stretched while the price scale stays
        // fixed.
        lineChartView.setZoomType(ZoomType.HORIZONTAL);
    }

    @Override
    public void onDestroy() {
        OkHttpUtil.cancle();
        super.onDestroy();
    }
}
