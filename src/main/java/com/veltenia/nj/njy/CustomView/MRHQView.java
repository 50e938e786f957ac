/*
 * Shows one daily price row from the custom_mrhq layout. Each constructor inflates the layout and
 * caches its four text views, and the setters write the price, high_low text, place and update day
 * into them.
 */
package com.veltenia.nj.njy.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltenia.nj.njy.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：每日行情 Item
 */
public class MRHQView extends LinearLayout {
    //价格
    TextView price;
    TextView high_low;
    TextView address;
    //更新时间
    TextView time;

    public MRHQView(Context context) {
        super(context);
        initView(context);
    }

    public MRHQView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MRHQView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this view as root attaches the layout's children here, so findViewById finds
     * them; every setter depends on this having run.
     */
    public void initView(Context context) {
        inflate(context, R.layout.custom_mrhq, this);
        price = findViewById(R.id.price);
        high_low = findViewById(R.id.high_low);
        address = findViewById(R.id.address);
        time = findViewById(R.id.time);
    }

    /**
     * Takes a color value, not a resource id, and tints only the high_low text.
     */
    public void setRadioTextColor(int color) {
        high_low.setTextColor(color);
    }

    public void setPrice(String price){
        this.price.setText(price);
    }

    public void setHigh_low(String high_low){
        this.high_low.setText(high_low);
    }

    public void setAddress(String address){
        this.address.setText(address);
    }

    /**
     * Shows only the day: a four-digit year and two-digit month and day with no time part, in the
     * default locale.
     */
    public void setTime(Date time){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter.format(time);
        this.time.setText(date);
    }
}
