// A small stand-in for the com.zhoufazhan refreshlayout library, written from the app's calls.
package com.zhoufazhan.lib.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private AbsListView listView;
    private TextView footerView;
    private boolean footerAdded;
    private OnLoadListener onLoadListener;
    private boolean loading;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof AbsListView) {
                    listView = (AbsListView) child;
                    listView.setOnScrollListener(this);
                    break;
                }
            }
        }
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (listView instanceof ListView) {
            ListView list = (ListView) listView;
            if (loading) {
                if (footerView == null) {
                    footerView = new TextView(getContext());
                    footerView.setGravity(Gravity.CENTER);
                    int padding = (int) (12 * getResources().getDisplayMetrics().density);
                    footerView.setPadding(padding, padding, padding, padding);
                    footerView.setText("加载中...");
                }
                if (!footerAdded) {
                    list.addFooterView(footerView, null, false);
                    footerAdded = true;
                }
            } else if (footerAdded) {
                list.removeFooterView(footerView);
                footerAdded = false;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || onLoadListener == null || loading || isRefreshing()) {
            return;
        }
        int count = view.getCount();
        if (count > 0 && view.getLastVisiblePosition() >= count - 1) {
            setLoading(true);
            onLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
