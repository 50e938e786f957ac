package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.PriceType;

import java.util.List;

/**
 * Products sorted by the first letter of their pinyin (sortLetters, set by the caller). The first
 * row of each letter shows the letter above the name.
 */
public class SortAdapter extends ListBaseAdapter<PriceType> implements SectionIndexer {

    public SortAdapter(Context context, List<PriceType> list) {
        super(context, list);
    }

    /**
     * Shows another list, e.g. the filtered one of a search.
     */
    public void updateListView(List<PriceType> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false);
        }
        PriceType item = list.get(position);
        TextView catalog = convertView.findViewById(R.id.catalog);
        if (position == getPositionForSection(getSectionForPosition(position))) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(item.getSortLetters());
        } else {
            catalog.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.type)).setText(item.getType());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * The letter (as a char) of the row at position.
     */
    @Override
    public int getSectionForPosition(int position) {
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * The first row whose letter is section (a char such as 'B'), or -1 when there is none.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            if (sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
