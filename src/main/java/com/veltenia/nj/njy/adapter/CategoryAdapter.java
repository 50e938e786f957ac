/*
 * Inflates item_gq_category, keeps the name view in a tag-held ViewHolder and colours each row by
 * comparing its position with selectedPosition. A change of selection appears only after the
 * caller calls notifyDataSetChanged.
 */
package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.AgriProd;

import java.util.List;

/**
 * The category column of the 供求 product picker. The selected row is drawn highlighted.
 */
public class CategoryAdapter extends ListBaseAdapter<AgriProd> {

    /**
     * -1 means no row is highlighted.
     */
    private int selectedPosition = -1;

    public CategoryAdapter(Context context, List<AgriProd> list) {
        super(context, list);
    }

    /**
     * This does not redraw anything; the list shows the new highlight after notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gq_category, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getType());
        // Both branches set both colours because a recycled row still has the colours of the row
        // it showed before.
        if (position == selectedPosition) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.gq_unselect));
            holder.name.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView name;
    }
}
