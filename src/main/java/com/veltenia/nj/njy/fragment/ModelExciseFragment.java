/*
 * Draws a two-line chart that compares forecast values with earlier values for a province and
 * type. onCreate reads province and typeId from the arguments and converts the province with
 * ProvinceUtil.changeProvince. onCreateView either restores the saved lists or calls loadData. The
 * network callback fills list from the reply's fore field and old from its old field, sorts both
 * by time, and posts generateTimes and generateData to the UI thread. generateData rebuilds the
 * shared lines and times from list and old on each call, and onSaveInstanceState stores both lists
 * for recreation.
 */
package com.veltenia.nj.njy.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.DateTime;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;
import com.veltenia.nj.njy.util.ProvinceUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

public class ModelExciseFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private LineChartData data;
    @BindView(R.id.lineChart)
    LineChartView lineChartView;
    /**
     * X-axis labels, one per forecast entry. It must be sized to list before generateTimes fills
     * it.
     */
    String[] times;
    // 模块名称
    @BindView(R.id.title)
    TextView title;
    // 预测的数据
    List<DateTime> list = new ArrayList<>();
    List<DateTime> old;
    String type;
    /**
     * generateData builds lines only for index 0 (forecast) and index 1 (old), so only these two
     * are drawn.
     */
    private int numberOfLines = 2;// 线的条数
    private int maxNumberOfLines = 4;// 最多4条
    private boolean hasAxes = true;// 坐标轴
    private boolean hasAxesNames = true;// 坐标轴名字
    private boolean hasLines = true;// 线
    private boolean hasPoints = true;// 点
    private ValueShape shape = ValueShape.CIRCLE;// 形状。圆 方 菱形
    private boolean hasLabels = false;// 显示具体的值
    private boolean isCubic = true;// 立方 曲线

    public static ModelExciseFragment newInstance(String province, String typeId){
        ModelExciseFragment fragment = new ModelExciseFragment();
        Bundle args = new Bundle();
        args.putString("province", province);
        args.putString("typeId", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            province = getArguments().getString("province");
            typeId = getArguments().getString("typeId");
            province = ProvinceUtil.changeProvince(province);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_model_excise, null);
        ButterKnife.bind(this, view);
        title.setText("模型训练");
        // Restoring the saved lists redraws without a new request once a reply has filled them;
        // before that "old" was saved as null, and the request is sent again.
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("old") != null) {
            // The restore path needs both lists to have been saved as ArrayLists of Parcelable
            // entries, so DateTime has to be Parcelable.
            list = savedInstanceState.getParcelableArrayList("list");
            old = savedInstanceState.getParcelableArrayList("old");
            times = new String[list.size()];
            generateTimes(list);
            generateData();
        } else {
            loadData();
        }
        return view;
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // list starts as an ArrayList. old is null until the first successful reply and is saved
        // as null until then.
        outState.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
        outState.putParcelableArrayList("old",(ArrayList<? extends Parcelable>) old);
    }

    /**
     * generateData reuses this list and clears it first, so a redraw does not stack new lines on
     * top of old ones.
     */
    List<Line> lines = new ArrayList<Line>();//图表里面的线

    String province = "";
    private String typeId = "";

    public void loadData() {
        Request request = new Request.Builder()
                .url("https://service.example/hqt/json/modelExcise.action?typeId=" + typeId +"&province="+province)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String res = response.body().string();
                JsonObject jsonObject = (JsonObject) GsonUtil.parse(res);
                String status = jsonObject.get("status").getAsString();
                if (status.equals("success")) {
                    list = GsonUtil.fromJson(jsonObject.get("fore"), new TypeToken<List<DateTime>>(){}.getType());
                    old = GsonUtil.fromJson(jsonObject.get("old"), new TypeToken<List<DateTime>>(){}.getType());
                    // Gson gives null for a missing field; it counts as an empty list.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (old == null) {
                        old = new ArrayList<>();
                    }
                    // Sorting runs on the callback thread before the UI post, so the points and
                    // labels run in time order.
                    sort(list);
                    sort(old);

                    // An empty forecast draws nothing, even when old has entries, because the
                    // x-axis labels come only from list.
                    if (list != null && list.size()>0 && getActivity() != null) {
                        // 更新UI
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                times = new String[list.size()];
                                generateTimes(list);
                                generateData();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Orders the entries ascending by getTime() compared as strings, which is lexicographic order:
     * "2021-01-09" comes before "2021-01-10". This matches date order only when the fields have
     * fixed width.
     */
    public void sort(List<DateTime> timeList) {
        Collections.sort(timeList, new Comparator<DateTime>() {
            @Override
            public int compare(DateTime o1, DateTime o2) {
                return o1.getTime().compareTo(o2.getTime());
            }
        });
    }

    /**
     * Drops the first five characters of each time to make the axis label, so a time like
     * "2021-03-15" becomes "03-15". A time shorter than five characters throws
     * StringIndexOutOfBoundsException.
     */
    private void generateTimes(List<DateTime> list) {
        for (int i = 0; i < list.size(); i++) {
            times[i] = list.get(i).getTime().substring(5);
        }
    }

    /**
     * Parses the text after the first five characters as a float and formats it with exactly two
     * decimals. For example, "abcde7.5" gives "7.50".
     */
    public String change(String value) {
        DecimalFormat format = new DecimalFormat("0.00");
        float f = Float.valueOf(value.substring(5));
        return format.format(f);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        OkHttpUtil.cancle();
    }

    private void generateData() {
        if (lines.size() > 0) {
            lines.clear();
        }
        List<AxisValue> axisValues = new ArrayList<AxisValue>();//x;单独设置X轴
        for (int i = 0; i < numberOfLines; ++i) {

            List<PointValue> xValues = new ArrayList<>();
            if (i == 0) {
                for (int j = 0; j < list.size(); j++) {
                    xValues.add(new PointValue(j, list.get(j).getDate().floatValue()));
                    axisValues.add(new AxisValue(j).setLabel(times[j]));
                }
            }
            if (i == 1) {
                for (int j = 0; j < old.size(); j++) {
                    xValues.add(new PointValue(j, old.get(j).getDate().floatValue()));
                }
            }

            Line line = new Line(xValues);
            line.setColor(ChartUtils.COLORS[i]);
            line.setShape(shape);
            line.setCubic(isCubic);
            line.setHasLabels(hasLabels);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);
            // Labels appear only for the point the user selects, which depends on
            // setValueSelectionEnabled being turned on below. They show two decimals.
            line.setHasLabelsOnlyForSelected(true);
            //  Label标注的点的格式格式
            line.setFormatter(new SimpleLineChartValueFormatter(2));
            lines.add(line);
        }

        // A new LineChartData is built on each call around the shared lines list.
        data = new LineChartData(lines);

        if (hasAxes) {

            Axis axisX = new Axis(axisValues);// X轴
            Axis axisY = new Axis().setHasLines(true);// Y轴
            axisX.setHasLines(true);//设置竖直分割线
            if (hasAxesNames) {
                axisX.setName("日期");// 坐标轴名字
                axisY.setName("价格(元/公斤)");// Y 轴标识
            }
            data.setAxisXBottom(axisX);// 横向坐标轴在下
            data.setAxisYLeft(axisY);// 纵向坐标轴在左

        } else {
            data.setAxisXBottom(null);// 不显示横坐标轴
            data.setAxisYLeft(null);// 不显示Y轴坐标轴
        }

        data.setBaseValue(Float.NEGATIVE_INFINITY);// 设置基准值，所有点都在线的这边
        lineChartView.setLineChartData(data);
        lineChartView.startDataAnimation();
        lineChartView.setValueSelectionEnabled(true);
        lineChartView.setZoomType(ZoomType.HORIZONTAL);
    }

}
