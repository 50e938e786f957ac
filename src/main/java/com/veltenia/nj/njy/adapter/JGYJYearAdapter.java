/*
 * Inflates item_jgyj_year and fills one Price4Year per row: the date range, the average, the high
 * and low, and the change. colorOf decides the colour of the change from the sign of the number
 * and is shared with JGYJWeekAdapter.
 */
package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.Price4Year;

import java.util.List;

/**
 * Monthly average rows: product, the month's average price, its high and low, and the change of
 * the last half month (red for a rise, green for a fall).
 */
public class JGYJYearAdapter extends ListBaseAdapter<Price4Year> {

    public JGYJYearAdapter(Context context, List<Price4Year> list) {
        super(context, list);
    }

    /**
     * The colour of a signed percent: rise, fall, or flat for zero or no number.
     */
    static int colorOf(String radio) {
        // A numeric string is parsed here. Null throws NullPointerException and a non-numeric
        // string throws NumberFormatException; both are RuntimeExceptions, so both end as 0.
        float value;
        try {
            value = Float.parseFloat(radio);
        } catch (RuntimeException e) {
            value = 0;
        }
        // Example: "1.5" gives the rise colour, "-0.3" the fall colour, and "0" or "--" the flat
        // colour.
        return value > 0 ? R.color.zdyj_rise : value < 0 ? R.color.zdyj_fall : R.color.zdyj_flat;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jgyj_year, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Price4Year price = list.get(position);
        holder.name.setText(price.getType());
        // The date shows as the start date, then 至, then the end date.
        holder.date.setText(price.getStartDate() + "至" + price.getEndDate());
        holder.price.setText("月均价 " + price.getAvgPrice() + price.getUnit());
        holder.range.setText("最高 " + price.getMaxPrice() + "  最低 " + price.getMinPrice());
        holder.radio.setText(price.getRadioStr());
        holder.radio.setTextColor(ContextCompat.getColor(context, colorOf(price.getRadio())));
        return convertView;
    }

    static class ViewHolder {
        TextView name, date, price, range, radio;

        ViewHolder(View view) {
            name = view.findViewById(R.id.name);
            date = view.findViewById(R.id.date);
            price = view.findViewById(R.id.price);
            range = view.findViewById(R.id.range);
            radio = view.findViewById(R.id.radio);
        }
    }
}
