/*
 * Shows a pie chart of how one province's monitored data for one type splits across source sites,
 * with up to eleven colored legend labels. newInstance stores province and typeId as arguments,
 * onCreate reads them back, and onCreateView binds the views, sets the title and starts loadData.
 * The network callback parses the rows into list and posts to the UI thread. There each row fills
 * one legend view and adds its number to floats, which generateData turns into slices. The colors
 * array ties slice i to legend view i.
 */
package com.veltenia.nj.njy.fragment;

import android.graphics.Color;
import android.os.Bundle;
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
import com.veltenia.nj.njy.util.Common;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimplePieChartValueFormatter;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class LYFXFragment extends Fragment {
    /**
     * Rows from the latest successful reply. Element 0 of each row is the numeric amount and
     * element 1 is the label text. The field is written on the callback thread and read in the
     * posted Runnable.
     */
    List<Object[]> list;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pie)
    PieChartView chart;

    @BindView(R.id.first)
    TextView first;
    @BindView(R.id.second)
    TextView second;
    @BindView(R.id.third)
    TextView third;
    @BindView(R.id.four)
    TextView four;
    @BindView(R.id.five)
    TextView five;
    @BindView(R.id.six)
    TextView six;
    @BindView(R.id.seven)
    TextView seven;
    @BindView(R.id.eight)
    TextView eight;
    @BindView(R.id.nine)
    TextView nine;
    @BindView(R.id.ten)
    TextView ten;
    @BindView(R.id.eleven)
    TextView eleven;
    /**
     * This instance's province, set in onCreate from its own arguments.
     */
    String mProvince = "";

    private PieChartData data;
    /**
     * Eleven entries, one for each legend view. Slice i and legend view i both use colors[i], so a
     * response may hold at most eleven rows.
     */
    int[] colors={  Color.parseColor("#66BB6A"),
            Color.parseColor("#FF9800"),
            Color.parseColor("#F44336"),  
            Color.parseColor("#912CEE"),  
            Color.parseColor("#97FFFF"),  
            Color.parseColor("#7FFF00"),  
            Color.parseColor("#5D478B"),  
            Color.parseColor("#4D4D4D"),
            Color.parseColor("#CD6889"),
            Color.parseColor("#1E88E5"),
            Color.parseColor("#8D6E63")};
    /**
     * Labels are drawn on every slice, because hasLabelForSelected is false.
     */
    private boolean hasLabels = true;
    private boolean hasLabelForSelected = false;
    int typeId;
    private Request request;

    /**
     * Both values go into the arguments Bundle, so onCreate can read them again when the system
     * recreates the fragment.
     */
    public static LYFXFragment newInstance(int typeId, String mProvince){
        LYFXFragment fragment = new LYFXFragment();
        Bundle args = new Bundle();
        args.putString("province", mProvince);
        args.putInt("typeId", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mProvince stays "" and typeId stays 0, and the request is still sent
        // with those values.
        if (getArguments() != null) {
            mProvince = getArguments().getString("province");
            typeId = getArguments().getInt("typeId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lyfx, container, false);
        ButterKnife.bind(this, view);
        // The title joins the province, the name Common.changeTypeIdToTypeName gives for typeId,
        // and a fixed suffix. A reply with no rows replaces it with a no-data message.
        title.setText(mProvince + Common.changeTypeIdToTypeName(typeId) +"重点监测数据来源网站分析");
        // loadData runs on every onCreateView, so a recreated view sends a new request instead of
        // reusing list.
        loadData();
        return view;
    }

    public void loadData() {
        request = new Request.Builder()
                .url("https://service.example/hqt/json/laiyuanfenxi.action?province="+ mProvince +"&typeId=" + typeId)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {
            // A failed request leaves the views as inflated: no chart, no legend text and no
            // message.
            @Override
            public void onFailure(final Call call, IOException e) {
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The reply must parse to a JSON object with a string status field. Only status
                // "success" goes on; any other status is ignored silently.
                final String res = response.body().string();
                JsonObject jsonObject = (JsonObject) GsonUtil.parse(res);
                String status = jsonObject.get("status").getAsString();
                if (status.equals("success")) {
                    // result is read as a list of Object arrays, so each cell keeps whatever Gson
                    // made of it. The amount is turned back into a float through its string form
                    // below.
                    list = GsonUtil.fromJson(jsonObject.get("result"), new TypeToken<List<Object[]>>(){}.getType());
                    // The fragment may have been detached while the request ran. In that case
                    // getActivity() is null and the reply is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    // 更新UI
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (list != null && list.size()>0) {
                                // floats is resized to the row count, so three rows give three
                                // values, replacing the three-element default.
                                floats = new float[list.size()];
                                for (int i = 0; i < list.size(); i++) {
                                    // Row element 0 is parsed with Float.valueOf on its string
                                    // form, so "12.0" gives 12.0f. Text that is not a number
                                    // throws NumberFormatException.
                                    floats[i] = Float.valueOf(list.get(i)[0].toString());
                                    // Each of the first eleven rows gets its legend view.
                                    if (i == 0) {
                                        first.setText(list.get(i)[1].toString());
                                        first.setBackgroundColor(colors[i]);
                                    }
                                    if (i == 1) {
                                        second.setText(list.get(i)[1].toString());
                                        second.setBackgroundColor(colors[i]);
                                    }
                                    if (i == 2) {
                                        third.setText(list.get(i)[1].toString());
                                        third.setBackgroundColor(colors[i]);
                                    }
                                    if (i == 3) {
                                        four.setText(list.get(i)[1].toString());
                                        four.setBackgroundColor(colors[i]);
                                    }
                                    if (i == 4) {
                                        five.setText(list.get(i)[1].toString());
                                        five.setBackgroundColor(colors[i]);
                                    }
                                    if (i == 5) {
                                        six.setText(list.get(i)[1].toString());
                                        six.setBackgroundColor(colors[i]);
                                    }
                                    if (i == 6) {
                                        seven.setText(list.get(i)[1].toString());
                                        seven.setBackgroundColor(colors[i]);
                                    }
                                    if (i == 7) {
                                        eight.setText(list.get(i)[1].toString());
                                        eight.setBackgroundColor(colors[i]);
                                    }
                                    if (i == 8) {
                                        nine.setText(list.get(i)[1].toString());
                                        nine.setBackgroundColor(colors[i]);
                                    }
                                    if (i == 9) {
                                        ten.setText(list.get(i)[1].toString());
                                        ten.setBackgroundColor(colors[i]);
                                    }
                                    if (i == 10) {
                                        eleven.setText(list.get(i)[1].toString());
                                        eleven.setBackgroundColor(colors[i]);
                                    }
                                }
                                // Called only after every row is parsed, so the slices and the
                                // legend come from the same rows.
                                generateData(floats);
                            } else {
                                // A null or empty result replaces the title with a no-data message
                                // and leaves the chart empty.
                                title.setText("暂无分析数据");
                            }
                        }
                    });

                }

            }
        });
    }

    float[] floats = new float[3];
    DecimalFormat format = new DecimalFormat("0.00#");
    /**
     * Turns raw amounts into percentages of their total and makes one slice per value, colored
     * colors[i] to match legend view i. Example: amounts 10, 30 and 60 sum to 100 and give slices
     * of 10, 30 and 60; amounts 1 and 3 sum to 4 and give 25 and 75.
     */
    private void generateData(float[] config) {
        // 算总值
        float sum = 0;
        for (float value : config) {
            sum += value;
        }
        // 算百分比
        float[] percents = new float[config.length];
        for (int i = 0; i < config.length; i++) {
            percents[i] = (config[i] / sum) * 100;
        }

        int numValues = config.length;

        List<SliceValue> values = new ArrayList<SliceValue>();
        for (int i = 0; i < numValues; ++i) {
            SliceValue sliceValue = new SliceValue(percents[i], colors[i]);
            values.add(sliceValue);
        }

        data = new PieChartData(values);
        // The formatter prints each slice label with one digit after the decimal point.
        SimplePieChartValueFormatter chartValueFormatter = new SimplePieChartValueFormatter(1);
        data.setFormatter(chartValueFormatter);
        data.setHasLabels(hasLabels);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected);
        // Setting a new PieChartData replaces whatever chart the view showed before.
        chart.setPieChartData(data);

    }

    @Override
    public void onDestroy() {
        // OkHttpUtil.cancle() takes no argument, so the request field is not passed to it.
        OkHttpUtil.cancle();
        super.onDestroy();
    }
}
