/*
 * Turns a ListView into a pull-to-refresh, load-more list by driving a small state machine from
 * touch and scroll events. onTouchEvent tracks a downward drag that starts with the header in view
 * and moves the header by changing its top padding. A release past the header's height calls
 * refresh, which notifies the OnRefreshListener. Coming to rest with the footer visible, or
 * tapping the footer, calls load, which notifies the OnLoadListener. Both paths stay blocked until
 * the owner reports back through onRefreshComplete, onLoadComplete or setResultSize.
 */
package com.veltenia.nj.njy.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header (list position 0) and a load-more footer (the position
 * after the last row). The owner reports each page's row count with setResultSize: a full page
 * means more may follow, a short one that the list is complete, 0 on an empty list that there is
 * no data.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Rows a page holds on the server (findAllGQ.action).
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Header states: DONE hides it, PULL and RELEASE follow a drag shorter or longer than
     * headerHeight, and REFRESHING keeps it fully shown until onRefreshComplete.
     */
    private static final int DONE = 0;
    private static final int PULL = 1;
    private static final int RELEASE = 2;
    private static final int REFRESHING = 3;

    private TextView header;
    private TextView footer;
    /**
     * Measured once in init; it is both the drag distance that switches PULL to RELEASE and the
     * negative top padding that hides the header.
     */
    private int headerHeight;
    private int state = DONE;
    /**
     * True from load until setResultSize or onLoadComplete, so a second load cannot start while
     * one is pending.
     */
    private boolean loading;
    /**
     * Set by a short page; load does nothing until a full page is reported again.
     */
    private boolean loadFull;
    /**
     * Whether the current gesture counts as a pull; startY is the finger Y where counting began.
     */
    private boolean recording;
    private float startY;
    /**
     * Whether the last page reported was page 1 (after onRefreshComplete), not a page added by
     * onLoadComplete.
     */
    private boolean firstPage = true;
    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;

    public AutoListView(Context context) {
        super(context);
        init(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(padding, padding, padding, padding);
        header.setText("下拉刷新");
        // measure(0, 0) asks for the unconstrained size, so the height includes the text and the
        // padding set just above.
        header.measure(0, 0);
        headerHeight = header.getMeasuredHeight();
        // A top padding of minus the full height keeps the header in the list but out of sight.
        header.setPadding(padding, -headerHeight, padding, padding);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(padding, padding, padding, padding);
        footer.setText("加载更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        // Neither is a row: a tap on them never reaches the OnItemClickListener.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void onRefreshComplete() {
        state = DONE;
        firstPage = true;
        showHeader();
    }

    public void onLoadComplete() {
        loading = false;
        firstPage = false;
    }

    /**
     * The row count of the page just loaded.
     */
    public void setResultSize(int resultSize) {
        // With PAGE_SIZE 10, a page of 10 keeps loading open. A page of 7 closes it with 已加载全部. A
        // page of 0 after onRefreshComplete closes it with 暂无数据, while 0 after onLoadComplete
        // gives 已加载全部.
        loading = false;
        if (resultSize < PAGE_SIZE) {
            loadFull = true;
            footer.setText(resultSize == 0 && firstPage ? "暂无数据" : "已加载全部");
        } else {
            loadFull = false;
            footer.setText("加载更多");
        }
    }

    private void load() {
        if (loading || loadFull || state == REFRESHING || onLoadListener == null) {
            return;
        }
        loading = true;
        footer.setText("正在加载...");
        onLoadListener.onLoad();
    }

    private void refresh() {
        state = REFRESHING;
        showHeader();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /**
     * The bottom padding is never changed, so it serves as the fixed padding for the other sides;
     * PULL and RELEASE change only the text because onTouchEvent already set the padding.
     */
    private void showHeader() {
        int padding = header.getPaddingBottom();
        switch (state) {
            case PULL:
                header.setText("下拉刷新");
                break;
            case RELEASE:
                header.setText("松开刷新");
                break;
            case REFRESHING:
                header.setText("正在刷新...");
                header.setPadding(padding, padding, padding, padding);
                break;
            default:
                header.setText("下拉刷新");
                header.setPadding(padding, -headerHeight, padding, padding);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A gesture counts only if it starts with list position 0, the header, showing.
                recording = getFirstVisiblePosition() == 0;
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A gesture that began lower starts counting once the list scrolls back to the
                // top, with startY reset so the drag is measured from there.
                if (!recording && getFirstVisiblePosition() == 0) {
                    recording = true;
                    startY = ev.getY();
                }
                if (recording && state != REFRESHING) {
                    // The drag is halved. With headerHeight 100, a 250px move gives dy 125,
                    // RELEASE and top padding 25; a 160px move gives dy 80, PULL and padding -20,
                    // so the header is partly shown.
                    int dy = (int) ((ev.getY() - startY) / 2);
                    if (dy > 0) {
                        state = dy > headerHeight ? RELEASE : PULL;
                        int padding = header.getPaddingBottom();
                        header.setPadding(padding, dy - headerHeight, padding, padding);
                        showHeader();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recording = false;
                // ACTION_CANCEL ends a pull like ACTION_UP; a drag short of the threshold springs
                // back hidden.
                if (state == RELEASE) {
                    refresh();
                } else if (state == PULL) {
                    state = DONE;
                    showHeader();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so count - 1 is the footer. With 10 rows the
        // count is 12 and the footer is position 11.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            load();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
