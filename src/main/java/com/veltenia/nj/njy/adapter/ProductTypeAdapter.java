/*
 * Shows parent product types in item_type rows. The row at selectedPosition gets the primary
 * background and white text; every other row gets a white background and black text.
 */
package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.PriceType;

import java.util.List;

/**
 * Parent product types (蔬菜, 果品, ...). The row at the selected position is highlighted; callers
 * call notifyDataSetChanged after setSelectedPosition.
 */
public class ProductTypeAdapter extends ListBaseAdapter<PriceType> {
    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is given a valid
     * index.
     */
    private int selectedPosition = -1;

    public ProductTypeAdapter(Context context, List<PriceType> list) {
        super(context, list);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_type, parent, false);
        }
        TextView text = convertView.findViewById(R.id.type);
        text.setText(list.get(position).getType());
        // Background and text colour are both set on every call, whichever branch applies. This
        // resets a recycled row that was highlighted before.
        boolean selected = position == selectedPosition;
        convertView.setBackgroundResource(selected ? R.drawable.primary : R.drawable.white);
        text.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.black));
        return convertView;
    }
}
