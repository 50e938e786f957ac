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
 * The category names of PriceReportActivity's popup, one per row.
 */
public class PopupAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public PopupAdapter(Context context, List<String> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popup, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.popupText)).setText(list.get(position));
        return convertView;
    }
}
