/*
 * Row holder that caches child views by id in a SparseArray, so a view's findViewById runs once
 * per holder and later getView and setText calls read the cache.
 */
package com.veltenia.nj.njy.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of MultiAdapterNew: finds a row's views by id once and keeps them.
 */
public class MultiViewHolderNew extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public MultiViewHolderNew(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // A cache miss does the lookup and stores the result.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * Casts the looked-up view, so viewId must name a TextView.
     */
    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }
}
