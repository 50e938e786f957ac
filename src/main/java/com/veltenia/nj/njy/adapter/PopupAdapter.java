/*
 * Shows each string of the list as one item_popup row, with context and list supplied by
 * ListBaseAdapter.
 */
package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltenia.nj.njy.R;

import java.util.List;

/**
 * The category names of PriceReportActivity's popup, one per row.
 */
public class PopupAdapter extends ListBaseAdapter<String> {

    public PopupAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the ListView has none to recycle. The text is set on every
        // call, because a reused row still holds its old name.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popup, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.popupText)).setText(list.get(position));
        return convertView;
    }
}
