package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.PriceType;

import java.util.List;

/**
 * Products under one parent type, by name.
 */
public class ProductNameAdapter extends BaseAdapter {
    private List<PriceType> list;
    private Context context;

    public ProductNameAdapter(List<PriceType> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_type, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.type)).setText(list.get(position).getType());
        return convertView;
    }
}
