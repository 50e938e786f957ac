package com.veltenia.nj.njy.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a copy of the caller's list, taken at each notifyDataSetChanged, so the ListView's count
 * changes only with that call, whichever thread fills the caller's list.
 */
public abstract class SnapshotAdapter<T> extends ListBaseAdapter<T> {
    private final List<T> source;

    protected SnapshotAdapter(Context context, List<T> source) {
        super(context, new ArrayList<>(source));
        this.source = source;
    }

    @Override
    public void notifyDataSetChanged() {
        list = new ArrayList<>(source);
        super.notifyDataSetChanged();
    }
}
