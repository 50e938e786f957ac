/*
 * Fills item_search_grid cells with each PriceType's getType text, using context and list from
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
 * The products of one category as grid cells (SearchActivity), each showing the product's name.
 */
public class SearchGridViewAdapter extends ListBaseAdapter<PriceType> {

    /**
     * The list is handed to ListBaseAdapter, which holds it for getView.
     */
    public SearchGridViewAdapter(Context context, List<PriceType> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the GridView has no cell to recycle. The name is set on every call,
        // so a reused cell shows the current product.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_grid, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(list.get(position).getType());
        return convertView;
    }
}
