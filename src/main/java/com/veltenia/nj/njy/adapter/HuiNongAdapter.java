package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.HuiNong;

import java.util.ArrayList;
import java.util.List;

/**
 * One farm policy a row: its title.
 */
public class HuiNongAdapter extends ListBaseAdapter<HuiNong> {

    /**
     * The caller's list. The rows shown are a copy of it taken at each notifyDataSetChanged, so the
     * ListView's count changes only with that call, whichever thread fills the caller's list.
     */
    private List<HuiNong> source;

    public HuiNongAdapter(Context context, List<HuiNong> list) {
        super(context, new ArrayList<>(list));
        this.source = list;
    }

    @Override
    public void notifyDataSetChanged() {
        list = new ArrayList<>(source);
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hui_nong, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.hn_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(list.get(position).getTitle());
        return convertView;
    }

    static class ViewHolder {
        TextView title;
    }
}
