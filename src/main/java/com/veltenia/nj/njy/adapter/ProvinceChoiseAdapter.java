package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.Province;

import java.util.List;

/**
 * Province rows. The list holds either Province objects (shown by getName) or plain names.
 */
public class ProvinceChoiseAdapter extends BaseAdapter {
    private List<?> list;
    private Context context;

    public ProvinceChoiseAdapter(List<?> list, Context context) {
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
        Object item = list.get(position);
        String name = item instanceof Province ? ((Province) item).getName() : String.valueOf(item);
        ((TextView) convertView.findViewById(R.id.type)).setText(name);
        return convertView;
    }
}
