/*
 * Shows SupplyDemand posts in item_supply rows. Because it extends SnapshotAdapter, list here is
 * the copy taken at the last notifyDataSetChanged, not the caller's live list. A new row stores a
 * ViewHolder with its five TextViews as the view's tag, and a reused row reads that holder back
 * from the tag.
 */
package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.SupplyDemand;

import java.util.List;

/**
 * One supply or demand post a row: name, kind, price, province and release time.
 */
public class SupplyAdapter extends SnapshotAdapter<SupplyDemand> {

    public SupplyAdapter(Context context, List<SupplyDemand> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_supply, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.sd_name);
            holder.type = convertView.findViewById(R.id.sd_type);
            holder.price = convertView.findViewById(R.id.sd_price);
            holder.province = convertView.findViewById(R.id.sd_province);
            holder.time = convertView.findViewById(R.id.sd_time);
            // The tag is how a recycled convertView gets its holder back. Without it, the else
            // branch would get null and fail at the first setText.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SupplyDemand sd = list.get(position);
        holder.name.setText(sd.getName());
        holder.type.setText(sd.getType());
        // A null price shows 面议. Otherwise the text is price, then 元/, then the unit, with a null
        // unit shown as empty: 12 and 斤 give 12元/斤, and 12 with no unit gives 12元/.
        if (sd.getPrice() != null) {
            holder.price.setText(sd.getPrice() + "元/" + (sd.getUnit() == null ? "" : sd.getUnit()));
        } else {
            holder.price.setText("面议");
        }
        holder.province.setText(sd.getProvince());
        holder.time.setText(sd.getReleaseTime());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView type;
        TextView price;
        TextView province;
        TextView time;
    }
}
