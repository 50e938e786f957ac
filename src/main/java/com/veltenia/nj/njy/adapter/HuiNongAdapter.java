package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.HuiNong;

import java.util.ArrayList;
import java.util.List;

/**
 * One farm policy a row: its title.
 */
public class HuiNongAdapter extends BaseAdapter {

    private Context mContext;
    private List<HuiNong> source;
    /**
     * The rows shown: a copy of the caller's list taken at each notifyDataSetChanged, so the
     * ListView's count changes only with that call, whichever thread fills the caller's list.
     */
    private List<HuiNong> list;

    public HuiNongAdapter(Context context, List<HuiNong> list) {
        this.mContext = context;
        this.source = list;
        this.list = new ArrayList<>(list);
    }

    @Override
    public void notifyDataSetChanged() {
        list = new ArrayList<>(source);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hui_nong, parent, false);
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
