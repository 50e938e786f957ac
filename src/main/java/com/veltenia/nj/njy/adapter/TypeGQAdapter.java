/*
 * Shows AgriProd items by their getType text in item_gq_type rows, caching each row's name
 * TextView in a ViewHolder stored as the row's tag.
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
 * The product column of the 供求 product picker: one product name a row.
 */
public class TypeGQAdapter extends ListBaseAdapter<AgriProd> {

    /**
     * Takes the list first and the context second, the reverse of the order passed to
     * ListBaseAdapter.
     */
    public TypeGQAdapter(List<AgriProd> list, Context context) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gq_type, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.name);
            // Storing the holder lets a recycled row skip findViewById. The else branch below
            // reads it back.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is set on every call, so a reused row shows the product at this position.
        holder.name.setText(list.get(position).getType());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
    }
}
