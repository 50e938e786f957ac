package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltenia.nj.njy.R;

import java.util.List;

/**
 * One text per row, for the year grid and the month and province lists of JGZSChoiceActivity.
 */
public class TypeAdapter extends ListBaseAdapter<String> {

    public TypeAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_type, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.type)).setText(list.get(position));
        return convertView;
    }
}
