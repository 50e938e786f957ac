/*
 * Inflates item_jgyj_week and fills one Price4Week per row. The change text takes its colour from
 * JGYJYearAdapter.colorOf, which uses the sign of getRadio, and the level text takes its colour
 * from levelColor.
 */
package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.Price4Week;

import java.util.List;

/**
 * Weekly warning rows: product, this week's and last week's average price, the change (red for a
 * rise, green for a fall) and the warning level.
 */
public class JGYJWeekAdapter extends ListBaseAdapter<Price4Week> {

    public JGYJWeekAdapter(Context context, List<Price4Week> list) {
        super(context, list);
    }

    /**
     * Maps the three warning labels to colours; any other label, including null, gets the flat
     * colour, because equals is called on the constant.
     */
    static int levelColor(String level) {
        if ("红色预警".equals(level)) return R.color.zdyj_rise;
        if ("橙色预警".equals(level)) return R.color.zdyj_orange;
        if ("黄色预警".equals(level)) return R.color.zdyj_yellow;
        return R.color.zdyj_flat;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jgyj_week, parent, false);
            // The five views are looked up once per inflated row and kept in the tag.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Price4Week price = list.get(position);
        holder.name.setText(price.getType());
        holder.level.setText(price.getLevel());
        holder.price.setText("本周均价 " + price.getPrice() + price.getUnit());
        // With no last-week price the row shows "--" without a unit. Example: 3.5 and the unit 元/斤
        // give "上周均价 3.5元/斤".
        holder.lastPrice.setText("上周均价 " + (price.getLastWeekPrice() == null ? "--" : price.getLastWeekPrice() + price.getUnit()));
        holder.radio.setText(price.getRadioStr());
        // The text comes from getRadioStr, but the colour comes from parsing getRadio. Example:
        // "-2.1" gives the fall colour.
        holder.radio.setTextColor(ContextCompat.getColor(context, JGYJYearAdapter.colorOf(price.getRadio())));
        holder.level.setTextColor(ContextCompat.getColor(context, levelColor(price.getLevel())));
        return convertView;
    }

    static class ViewHolder {
        TextView name, level, price, lastPrice, radio;

        ViewHolder(View view) {
            name = view.findViewById(R.id.name);
            level = view.findViewById(R.id.level);
            price = view.findViewById(R.id.price);
            lastPrice = view.findViewById(R.id.lastPrice);
            radio = view.findViewById(R.id.radio);
        }
    }
}
