/*
 * Shows a price summary card from the mrhq_summary layout: a date and province line, a total row
 * with count and type, and the average, lowest and highest prices with the places of the lowest
 * and highest. Constructors inflate the layout and cache the views, and each setter only writes
 * the given text into one of them.
 */
package com.veltenia.nj.njy.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltenia.nj.njy.R;

/**
 * 描述：价格汇总 Item
 */

public class PriceSummaryView extends LinearLayout {

    //日期-省份
    TextView dateProvince;

    /**
     * Container for the count and type row; setTotalInfoShow hides it as a whole.
     */
    LinearLayout total_info;

    //数量
    TextView total;

    //类型
    TextView type;

    //平均价格
    TextView avgPrice;
    //最低价格
    TextView minPrice;
    //最高价格
    TextView maxPrice;
    //最低价格地点
    TextView minPricePlace;
    //最高价格地点
    TextView maxPricePlace;


    public PriceSummaryView(Context context) {
        super(context);


        initView(context);
    }

    public PriceSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }


    public PriceSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Field names differ from the layout ids, for example total is bound to R.id.count and
     * avgPrice to R.id.avg, so check the id here before editing the layout.
     */
    public void initView(Context context) {
        inflate(context, R.layout.mrhq_summary, this);
        dateProvince = findViewById(R.id.timeProvince);
        total_info = findViewById(R.id.total_info);
        total = findViewById(R.id.count);
        type = findViewById(R.id.type);
        avgPrice = findViewById(R.id.avg);
        minPrice = findViewById(R.id.min);
        maxPrice = findViewById(R.id.max);
        minPricePlace = findViewById(R.id.minPlace);
        maxPricePlace = findViewById(R.id.maxPlace);
    }

    /**
     * Only hides: passing true leaves the current visibility as it is, so a row hidden earlier
     * stays gone.
     */
    public void setTotalInfoShow(boolean isShow){
        if (!isShow){
            total_info.setVisibility(GONE);
        }
    }

    public void setDateProvince(String dateProvince){
        this.dateProvince.setText(dateProvince);
    }

    public void setTotal(String total){
        this.total.setText(total);
    }

    public void setType(String type){
        this.type.setText(type);
    }

    public void setAvgPrice(String avgPrice){
        this.avgPrice.setText(avgPrice);
    }

    public void setMinPrice(String minPrice){
        this.minPrice.setText(minPrice);
    }

    public void setMaxPrice(String maxPrice){
        this.maxPrice.setText(maxPrice);
    }

    public void setMinPricePlace(String minPricePlace){
        this.minPricePlace.setText(minPricePlace);
    }

    public void setMaxPricePlace(String maxPricePlace){
        this.maxPricePlace.setText(maxPricePlace);
    }



}
