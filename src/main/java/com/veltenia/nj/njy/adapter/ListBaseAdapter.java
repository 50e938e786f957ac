/*
 * Subclasses write only getView; the count, the item and the id all come from the list held here.
 */
package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A BaseAdapter whose rows are the elements of a list, in order.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected List<? extends T> list;

    protected ListBaseAdapter(Context context, List<? extends T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not follow an element when the list changes.
        return position;
    }
}
