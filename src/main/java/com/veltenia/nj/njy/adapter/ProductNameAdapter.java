/*
 * Lists PriceType products by their getType text in item_type rows, with context and list held by
 * ListBaseAdapter.
 */
package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.PriceType;

import java.util.List;

/**
 * Products under one parent type, by name.
 */
public class ProductNameAdapter extends ListBaseAdapter<PriceType> {

    /**
     * Takes the list first and the context second, the reverse of the order passed to
     * ListBaseAdapter.
     */
    public ProductNameAdapter(List<PriceType> list, Context context) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row, then overwrites the text on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_type, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.type)).setText(list.get(position).getType());
        return convertView;
    }
}
