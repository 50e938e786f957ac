package com.veltenia.nj.njy.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore once each time a downward scroll brings the list's last item (e.g. its footer)
 * into view. It fires again only after the last item has left the view, e.g. because rows were
 * appended, and has come back.
 */
public abstract class OnloadListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager linearLayoutManager;
    private boolean lastShown;

    public OnloadListener(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int count = linearLayoutManager.getItemCount();
        boolean shown = count > 0 && linearLayoutManager.findLastVisibleItemPosition() >= count - 1;
        if (shown && !lastShown && dy > 0) {
            lastShown = true;
            onLoadMore();
            return;
        }
        lastShown = shown;
    }

    public abstract void onLoadMore();
}
