/*
 * Scroll listener for a RecyclerView laid out by a LinearLayoutManager; it calls the abstract
 * onLoadMore whenever the list is scrolled to within three items of its end.
 */
package com.veltenia.nj.njy.inter;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {
    private final static int VISIBLE_THRESHOLD = 3;
    private final LinearLayoutManager layoutManager;

    public OnLoadMoreListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Log.i("loadmore","dy="+dy);
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        layoutManager.findLastVisibleItemPosition();

        // 判断是否加载更多数据
        boolean loadMore = (totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD);
        // Example: with 20 items, 5 on screen and first visible 12, the test gives 15 <= 15 and
        // loads. With first visible 11 it gives 15 <= 14 and does not. The callback fires on each
        // onScrolled call that passes the test, whichever way dy points.
        if (loadMore ) {
            onLoadMore();
        }
    }

    /**
     * 加载更多回调
     */
    public abstract void onLoadMore();
}
