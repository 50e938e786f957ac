/*
 * Inflates item_list_drop_down and sets each row's text from label, which handles three kinds of
 * element. The row at checkItemPosition is coloured as checked.
 */
package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.PriceType;
import com.veltenia.nj.njy.model.Province;

import java.util.List;

/**
 * The rows of a drop-down menu's list: provinces (their name), products (their type) or plain
 * strings. The checked row is shown in the primary colour.
 */
public class ListDropDownAdapter extends ListBaseAdapter<Object> {
    /**
     * -1 means no row is checked.
     */
    private int checkItemPosition = -1;

    public ListDropDownAdapter(Context context, List<?> list) {
        super(context, list);
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        // Unlike setSelectedPosition in CategoryAdapter, this redraws the list at once.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, parent, false);
        }
        TextView text = convertView.findViewById(R.id.text);
        text.setText(label(list.get(position)));
        boolean checked = position == checkItemPosition;
        text.setTextColor(context.getResources().getColor(checked ? R.color.colorPrimary : R.color.black));
        // Both states set the text colour and the background because row views are recycled.
        convertView.setBackgroundColor(checked ? 0xFFF0F0F0 : Color.WHITE);
        return convertView;
    }

    private static String label(Object item) {
        if (item instanceof Province) {
            Province province = (Province) item;
            // A province shows its name, or its province field when the name is null.
            return province.getName() != null ? province.getName() : province.getProvince();
        }
        if (item instanceof PriceType) {
            return ((PriceType) item).getType();
        }
        // Any other element shows its toString, and null shows "null".
        return String.valueOf(item);
    }
}
