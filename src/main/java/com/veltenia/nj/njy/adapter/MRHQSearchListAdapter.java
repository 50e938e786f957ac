package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.PriceInfo;

import java.util.List;

/**
 * The rows of the filtered price search (MRHQSearchActivity): price with unit, date and market. It
 * shows the caller's own list, which the caller changes before notifyDataSetChanged.
 */
public class MRHQSearchListAdapter extends ListBaseAdapter<PriceInfo> {

    public MRHQSearchListAdapter(Context context, List<PriceInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mrhq_search, parent, false);
        }
        PriceInfo info = list.get(position);
        ((TextView) convertView.findViewById(R.id.price)).setText(info.getPrice() + info.getUnit());
        ((TextView) convertView.findViewById(R.id.time)).setText(info.getReleasetime());
        ((TextView) convertView.findViewById(R.id.address)).setText(info.getPlace().getTradePlace());
        return convertView;
    }
}
