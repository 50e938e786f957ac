package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltenia.nj.njy.R;

import java.util.List;

/**
 * Tiles of a GridView, one chart kind each (SmallTrendActivity). Each tile holds the TextView
 * R.id.type; the screen itself colours the tapped tile.
 */
public class TypeAdapterSmall extends BaseAdapter {
    private Context context;
    private List<String> list;

    public TypeAdapterSmall(Context context, List<String> list) {
        this.context = context;
        this.list = list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_type_small, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.type)).setText(list.get(position));
        return convertView;
    }
}
