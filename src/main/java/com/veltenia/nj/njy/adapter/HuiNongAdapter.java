/*
 * Inflates item_hui_nong once per new row and, on reuse, takes the title view from the holder
 * stored as the view's tag before setting the policy title.
 */
package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.HuiNong;

import java.util.List;

/**
 * One farm policy a row: its title.
 */
public class HuiNongAdapter extends SnapshotAdapter<HuiNong> {

    public HuiNongAdapter(Context context, List<HuiNong> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // findViewById runs only for a freshly inflated row; recycled rows read the holder from
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hui_nong, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.hn_title);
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
