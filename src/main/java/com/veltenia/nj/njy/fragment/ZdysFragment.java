/*
 * Shows a pie chart of the factors behind price rises and falls for one province and type, loads
 * them from a JSON endpoint, and opens ReasonArticleActivity for a chosen factor. newInstance
 * stores the province and typeId in the arguments, and onCreate reads them back. onCreateView
 * binds the views, wires the click handlers and starts loadData. The network callback parses the
 * reply into list, then on the UI thread fills up to eleven labels and hands the numeric weights
 * to generateData, which turns them into percentages for the chart. The click handlers read list
 * as well, so what they open depends on the last reply stored.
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

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.activity.ReasonArticleActivity;
import com.veltenia.nj.njy.model.DicFactor;
import com.veltenia.nj.njy.util.Common;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimplePieChartValueFormatter;
import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ZdysFragment extends Fragment {

    /**
     * Province name from the arguments, put into the title, the request URL and every intent
     * extra; it stays empty until onCreate finds arguments.
     */
    String mProvince = "";
    @BindView(R.id.pie)
    PieChartView chart;
    @BindView(R.id.title)
    TextView title;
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
     * Factors from the last successful reply, in the order the server sent them; index i matches
     * label i, slice i and colors[i]. It is null until a reply arrives and is replaced on each
     * later success.
     */
    List<DicFactor> list;
    /**
     * Type id from the arguments, or 0 if there were none; it is sent in the request and in every
     * intent.
     */
    int typeId;
    private Request request;

    /**
     * Values travel in the arguments Bundle, which the system keeps when it recreates the
     * fragment; onCreate reads them back under the same keys "province" and "typeId".
     */
    public static ZdysFragment newInstance(int typeId, String province) {
        ZdysFragment fragment = new ZdysFragment();
        Bundle args = new Bundle();
        args.putString("province", province);
        args.putInt("typeId", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: an empty province and typeId 0.
        if (getArguments() != null) {
            mProvince = getArguments().getString("province");
            typeId = getArguments().getInt("typeId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_zdys, container, false);
        // Binding must come before any view field is used below; until then chart and the labels
        // are null.
        ButterKnife.bind(this, view);

        // A tapped slice with index 0 to 3 opens the article for that factor, with trend 0 as in
        // every intent here. For index 4 or above, the intent is started with only province,
        // typeId and trend.
        chart.setOnValueTouchListener(new PieChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int i, SliceValue value) {

                Log.i("ZdysFragment", "arcIndex=" + i + "    SliceValue=" + value.getValue());
                if (list.size()>0){
                    Intent intent = new Intent(getActivity(), ReasonArticleActivity.class);
                    intent.putExtra("province",mProvince);
                    intent.putExtra("typeId", typeId);
                    intent.putExtra("trend",0);
                    if (i==0){
                    intent.putExtra("reason",list.get(0).getFactor());
                    intent.putExtra("ys_id",list.get(0).getId());
                }
                    if (i==1){
                    intent.putExtra("reason",list.get(1).getFactor());
                    intent.putExtra("ys_id",list.get(1).getId());
                }
                    if (i==2){
                    intent.putExtra("reason",list.get(2).getFactor());
                    intent.putExtra("ys_id",list.get(2).getId());
                }
                    if (i==3){
                    intent.putExtra("reason",list.get(3).getFactor());
                    intent.putExtra("ys_id",list.get(3).getId());
                }
                    startActivity(intent);
                }
            }

            @Override
            public void onValueDeselected() {

            }
        });

        // The title joins the province, the type name from Common and a fixed suffix; a successful
        // reply with no result list later replaces it with a no-data message.
        title.setText(mProvince + Common.changeTypeIdToTypeName(typeId) + "价格涨跌影响因素分析(未来1-3个月)");

        // The request starts before the click handlers are set; its reply comes back through a
        // callback that posts the UI work with runOnUiThread.
        loadData();

        // The labels first to four map to list indices 0 to 3; one with no factor behind it (before
        // the reply, after a failed one, or past its end) opens nothing. The labels five to eleven
        // get no click handler.
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list == null || list.size() < 1) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ReasonArticleActivity.class);
                intent.putExtra("province",mProvince);
                intent.putExtra("typeId", typeId);
                intent.putExtra("trend",0);
                intent.putExtra("reason",list.get(0).getFactor());
                intent.putExtra("ys_id",list.get(0).getId());
                startActivity(intent);
            }
        });

        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list == null || list.size() < 2) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ReasonArticleActivity.class);
                intent.putExtra("province",mProvince);
                intent.putExtra("typeId", typeId);
                intent.putExtra("trend",0);
                intent.putExtra("reason",list.get(1).getFactor());
                intent.putExtra("ys_id",list.get(1).getId());
                startActivity(intent);
            }
        });

        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list == null || list.size() < 3) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ReasonArticleActivity.class);
                intent.putExtra("province",mProvince);
                intent.putExtra("typeId", typeId);
                intent.putExtra("trend",0);
                intent.putExtra("reason",list.get(2).getFactor());
                intent.putExtra("ys_id",list.get(2).getId());
                startActivity(intent);
            }
        });


        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list == null || list.size() < 4) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ReasonArticleActivity.class);
                intent.putExtra("province",mProvince);
                intent.putExtra("typeId", typeId);
                intent.putExtra("trend",0);
                intent.putExtra("reason",list.get(3).getFactor());
                intent.putExtra("ys_id",list.get(3).getId());
                startActivity(intent);
            }
        });

        return view;
    }


    /**
     * Eleven colours, one per label and slice by index; the same index picks the label background
     * and the slice colour, so each label matches its slice.
     */
    int[] colors = new int[]{
            Color.parseColor("#66BB6A"),
            Color.parseColor("#FF9800"),
            Color.parseColor("#F44336"),
            Color.parseColor("#912CEE"),
            Color.parseColor("#97FFFF"),
            Color.parseColor("#7FFF00"),
            Color.parseColor("#5D478B"),
            Color.parseColor("#4D4D4D"),
            Color.parseColor("#CD6889"),
            Color.parseColor("#CDAD00"),
            Color.parseColor("#CDC1C5")
    };

    /**
     * Builds one GET request with province and typeId as query parameters and hands it to
     * OkHttpUtil.enqueue together with the callback below.
     */
    public void loadData() {

        request = new Request.Builder()
                .url("https://prices.example/hqt/json/trendReason.action?province=" + mProvince + "&typeId=" + typeId)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The whole body is read as a string and parsed as a JSON object that holds a
                // status and a result field.
                JsonObject jsonObject = (JsonObject) GsonUtil.parse(response.body().string());

                // Only a "success" status updates the screen, and only while the fragment is still
                // attached to its activity.
                if (jsonObject.get("status").getAsString().equals("success") && getActivity() != null) {

                    // result is read as a list of DicFactor. The assignment happens in the
                    // callback before the UI update is posted, so the runnable sees the new list.
                    list = GsonUtil.fromJson(jsonObject.get("result"), new TypeToken<List<DicFactor>>() {
                    }.getType());

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (list != null) {

                                // Each factorDesc is parsed as a number to become the weight of
                                // its slice, so "2.5" gives 2.5f; the array length equals the list
                                // size.
                                floats = new float[list.size()];
                                for (int i = 0; i < list.size(); i++) {
                                    floats[i] = Float.valueOf(list.get(i).getFactorDesc());
                                    // Label i gets factor i and colors[i]; labels past the list
                                    // length keep their earlier text and background.
                                    if (i==0){
                                        first.setText(list.get(i).getFactor());
                                        first.setBackgroundColor(colors[i]);
                                    }
                                    if (i==1){
                                        second.setText(list.get(i).getFactor());
                                        second.setBackgroundColor(colors[i]);
                                    }
                                    if (i==2){
                                        third.setText(list.get(i).getFactor());
                                        third.setBackgroundColor(colors[i]);
                                    }
                                    if (i==3){
                                        four.setText(list.get(i).getFactor());
                                        four.setBackgroundColor(colors[i]);
                                    }
                                    if (i==4){
                                        five.setText(list.get(i).getFactor());
                                        five.setBackgroundColor(colors[i]);
                                    }
                                    if (i==5){
                                        six.setText(list.get(i).getFactor());
                                        six.setBackgroundColor(colors[i]);
                                    }
                                    if (i==6){
                                        seven.setText(list.get(i).getFactor());
                                        seven.setBackgroundColor(colors[i]);
                                    }
                                    if (i==7){
                                        eight.setText(list.get(i).getFactor());
                                        eight.setBackgroundColor(colors[i]);
                                    }
                                    if (i==8){
                                        nine.setText(list.get(i).getFactor());
                                        nine.setBackgroundColor(colors[i]);
                                    }
                                    if (i==9){
                                        ten.setText(list.get(i).getFactor());
                                        ten.setBackgroundColor(colors[i]);
                                    }
                                    if (i==10){
                                        eleven.setText(list.get(i).getFactor());
                                        eleven.setBackgroundColor(colors[i]);
                                    }
                                }
                                // Runs on the UI thread because generateData sets the chart data.
                                generateData(floats);
                            } else {
                                title.setText("暂无分析数据");
                            }
                        }
                    });

                }
            }
        });

    }

    /**
     * Labels show on all slices rather than only the selected one; generateData applies both
     * flags.
     */
    private boolean hasLabels = true;
    private boolean hasLabelForSelected = false;
    /**
     * Weights of the last reply; every successful load replaces this with a new array sized to the
     * list.
     */
    float[] floats = new float[3];

    /**
     * Chart data built by the last generateData call.
     */
    private PieChartData data;


    /**
     * 将各因素的数值换算为占总和的百分比，生成饼图数据
     */
    private void generateData(float[] weights) {
        // numValues equals the list size, since weights is filled from list in order.
        int numValues = weights.length;

        // Sum of all weights. Each slice becomes its weight divided by this sum, times 100:
        // weights 2, 3 and 5 sum to 10 and give 20, 30 and 50.
        float sum = 0.0f;
        for (float weight : weights) {
            sum += weight;
        }

        float[] percents = new float[weights.length];
        for (int i = 0; i < weights.length; i++) {
            percents[i] = weights[i] / sum * 100;
        }

        List<SliceValue> values = new ArrayList<SliceValue>();
        SliceValue sliceValue;
        for (int i = 0; i < numValues; ++i) {
            // Slice i takes colors[i], like label i. Only the first four slices get the factor
            // name as their label, matching the four clickable labels.
            sliceValue = new SliceValue(percents[i], colors[i]);
            if (i<4) {
                sliceValue.setLabel(list.get(i).getFactor());
            }
            values.add(sliceValue);
        }

        data = new PieChartData(values);
        // The argument sets one decimal digit for the shown values, so 33.333 shows as 33.3.
        SimplePieChartValueFormatter formatter = new SimplePieChartValueFormatter(1);
        data.setFormatter(formatter);
        data.setHasLabels(hasLabels);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected);

        // Replaces whatever the chart showed before, so a later reply redraws it in full.
        chart.setPieChartData(data);
    }
}
