package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltenia.nj.njy.R;

import java.util.List;

/**
 * Tiles of a GridView, one chart kind each (SmallTrendActivity). Each tile holds the TextView
 * R.id.type; the screen itself colours the tapped tile.
 */
public class TypeAdapterSmall extends ListBaseAdapter<String> {

    public TypeAdapterSmall(Context context, List<String> list) {
        super(context, list);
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
