/*
 * Shows a product's image and four entries labelled with the product name plus a suffix, each
 * opening its own screen for that product. newInstance stores the type id and name as arguments,
 * and onCreate reads them back. onCreateView binds the views and calls initView to set the labels,
 * the image and click handling. onClick then forwards the same id and name to the chosen activity
 * as the typeId and name extras.
 */
package com.veltenia.nj.njy.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltenia.nj.njy.Constant;
import com.veltenia.nj.njy.CustomView.CircleImageView;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.activity.MRHQSearchActivity;
import com.veltenia.nj.njy.activity.PriceForecasterActivity;
import com.veltenia.nj.njy.activity.SmallTrendActivity;
import com.veltenia.nj.njy.activity.ZDYJActivity;

public class FocusFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.pro_img)
    CircleImageView proImg;
    @BindView(R.id.mrhqText)
    TextView mrhqText;
    @BindView(R.id.mrhq)
    LinearLayout mrhq;
    @BindView(R.id.jgzsText)
    TextView jgzsText;
    @BindView(R.id.jgzs)
    LinearLayout jgzs;
    @BindView(R.id.priceForecastsText)
    TextView priceForecastsText;
    @BindView(R.id.priceForecasts)
    LinearLayout priceForecasts;
    @BindView(R.id.priceZdyjText)
    TextView priceZdyjText;
    @BindView(R.id.priceZdyj)
    LinearLayout priceZdyj;
    /**
     * Type id from the arguments, sent to every opened screen as the typeId extra.
     */
    private String id;
    public int pTypeId;
    /**
     * Product name from the arguments; it starts all four labels, selects the image and is sent as
     * the name extra.
     */
    private String name;
    private String parentName;
    Dialog dialog;


    /**
     * onCreate reads back the id and name keys stored here, so a fragment made with the plain
     * constructor leaves both null.
     */
    public static FocusFragment newInstance(String typeId, String typeName) {
        FocusFragment fragment = new FocusFragment();
        Bundle args = new Bundle();
        args.putString("id", typeId);
        args.putString("name", typeName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            name = getArguments().getString("name");
            id = getArguments().getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching; the fragment manager attaches the returned
        // view.
        View view = inflater.inflate(R.layout.fragment_focus, container, false);
        // Binding must come before initView, which uses every bound view.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 初始化布局控件
     */
    public void initView() {
        mrhq.setOnClickListener(this);
        jgzs.setOnClickListener(this);
        priceForecasts.setOnClickListener(this);
        priceZdyj.setOnClickListener(this);
        initImage(name);
        mrhqText.setText(name+"每日行情");
        priceForecastsText.setText(name+"价格预测");
        priceZdyjText.setText(name+"涨跌预警");
        jgzsText.setText(name+"价格走势");
    }

    /**
     * Looks the name up in Constant.imageMap to get a drawable resource name and resolves it by
     * name in this app's package; a name absent from the map shows logo_njy.
     */
    public void initImage(String name) {
        String drawableName = Constant.imageMap.get(name);
        if (drawableName!=null){
            proImg.setImageResource(getResources().getIdentifier(drawableName,"drawable",getActivity().getPackageName()));
        }else {
            proImg.setImageDrawable(getResources().getDrawable(R.drawable.logo_njy));
        }


    }

    /**
     * Each entry opens its screen with the same typeId and name extras; a view whose id matches no
     * case does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mrhq:
                startActivity(new Intent(getActivity(), MRHQSearchActivity.class).putExtra("typeId", id).putExtra("name",name));
                break;
            case R.id.mrhq_back:
                getActivity().finish();
                break;
            case R.id.jgzs:
                startActivity(new Intent(getActivity(), SmallTrendActivity.class).putExtra("typeId", id).putExtra("name",name));
                break;
            case R.id.priceForecasts:
                startActivity(new Intent(getActivity(), PriceForecasterActivity.class).putExtra("typeId", id).putExtra("name",name));
                break;
            case R.id.priceZdyj:
                startActivity(new Intent(getActivity(), ZDYJActivity.class).putExtra("typeId", id).putExtra("name",name));
                break;
        }
    }
}
