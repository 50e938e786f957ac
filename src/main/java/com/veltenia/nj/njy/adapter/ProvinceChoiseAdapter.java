/*
 * Binds list elements of any type to item_type rows and picks each row's label at bind time from
 * the element's runtime type.
 */
package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.Province;

import java.util.List;

/**
 * Province rows. The list holds either Province objects (shown by getName) or plain names.
 */
public class ProvinceChoiseAdapter extends ListBaseAdapter<Object> {

    /**
     * Accepts List<?>, so callers can pass a Province list or a String list alike.
     */
    public ProvinceChoiseAdapter(List<?> list, Context context) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_type, parent, false);
        }
        Object item = list.get(position);
        // Any element that is not a Province goes through String.valueOf. A String shows as
        // itself, and a null element shows the text null.
        String name = item instanceof Province ? ((Province) item).getName() : String.valueOf(item);
        ((TextView) convertView.findViewById(R.id.type)).setText(name);
        return convertView;
    }
}
