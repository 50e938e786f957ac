package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.PriceType;

import java.util.List;

/**
 * Parent product types (蔬菜, 果品, ...). The row at the selected position is highlighted; callers
 * call notifyDataSetChanged after setSelectedPosition.
 */
public class ProductTypeAdapter extends BaseAdapter {
    private Context context;
    private List<PriceType> list;
    private int selectedPosition = -1;

    public ProductTypeAdapter(Context context, List<PriceType> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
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
        TextView text = convertView.findViewById(R.id.type);
        text.setText(list.get(position).getType());
        boolean selected = position == selectedPosition;
        convertView.setBackgroundResource(selected ? R.drawable.primary : R.drawable.white);
        text.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.black));
        return convertView;
    }
}
