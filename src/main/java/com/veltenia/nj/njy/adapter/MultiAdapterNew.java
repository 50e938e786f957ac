package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.nj.njy.R;

import java.util.List;

/**
 * RecyclerView adapter over the caller's own list (getList returns that same list, so callers may
 * clear it or index it). Rows come from one layout and are filled by convert. An optional footer
 * (foot_view, with @id/title) stays after the last row: it shows its starting text while rows are
 * coming and the "no more" text after setNoData.
 */
public abstract class MultiAdapterNew<T> extends RecyclerView.Adapter<MultiViewHolderNew> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    protected Context mContext;
    private List<T> mList;
    private int layoutRes;
    private int bgDrawableRes;

    private OnClickListener onClickListener;
    private boolean clickable;

    /**
     * Single selection: the view selectedViewId of the row at selectedPosition gets
     * selectedDrawableRes, that view of every other row normalDrawableRes.
     */
    private int selectedPosition = -1;
    private int selectedDrawableRes;
    private int normalDrawableRes;
    private int selectedViewId;

    private View footerView;
    private CharSequence footerText;

    /**
     * Rows from the default layout, item_multi (a TextView @id/name).
     */
    public MultiAdapterNew(Context context, List<T> list) {
        this(context, list, R.layout.item_multi, -1);
    }

    /**
     * @param bgDrawableRes background of each row, or -1 for none
     */
    public MultiAdapterNew(Context context, List<T> list, int layoutRes, int bgDrawableRes) {
        this.mContext = context;
        this.mList = list;
        this.layoutRes = layoutRes;
        this.bgDrawableRes = bgDrawableRes;
    }

    public abstract void convert(MultiViewHolderNew mvhn, T item, int position);

    public List<T> getList() {
        return mList;
    }

    public void appendList(List<T> list) {
        mList.addAll(list);
        // New rows: the footer goes back to its starting text.
        if (footerView != null) {
            ((TextView) footerView.findViewById(R.id.title)).setText(footerText);
        }
        notifyDataSetChanged();
    }

    /**
     * @param clickable true: a tap on a row calls the listener with its position; false: rows take no taps
     */
    public void setOnClickListener(OnClickListener onClickListener, boolean clickable) {
        this.onClickListener = onClickListener;
        this.clickable = clickable;
        notifyDataSetChanged();
    }

    public void setPositionAndBackgroundDrawable(int position, int selectedDrawableRes, int normalDrawableRes, int viewId) {
        this.selectedPosition = position;
        this.selectedDrawableRes = selectedDrawableRes;
        this.normalDrawableRes = normalDrawableRes;
        this.selectedViewId = viewId;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        this.footerText = ((TextView) footerView.findViewById(R.id.title)).getText();
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * The end of the list: the footer reads msg, or "没有更多数据了" when msg is null.
     */
    public void setNoData(String msg) {
        if (footerView != null) {
            ((TextView) footerView.findViewById(R.id.title)).setText(msg == null ? "没有更多数据了" : msg);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return footerView != null && position == mList.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mList.size() + (footerView != null ? 1 : 0);
    }

    @NonNull
    @Override
    public MultiViewHolderNew onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The one footer view moves into whichever holder is bound (see onBindViewHolder).
            FrameLayout holder = new FrameLayout(parent.getContext());
            holder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MultiViewHolderNew(holder);
        }
        View view = LayoutInflater.from(mContext).inflate(layoutRes, parent, false);
        return new MultiViewHolderNew(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiViewHolderNew holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            ViewGroup frame = (ViewGroup) holder.itemView;
            if (footerView.getParent() != frame) {
                if (footerView.getParent() != null) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                frame.addView(footerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return;
        }
        if (bgDrawableRes != -1) {
            holder.itemView.setBackgroundResource(bgDrawableRes);
        }
        convert(holder, mList.get(position), position);
        if (selectedPosition != -1) {
            holder.getView(selectedViewId).setBackgroundResource(position == selectedPosition ? selectedDrawableRes : normalDrawableRes);
        }
        if (clickable && onClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int p = holder.getAdapterPosition();
                if (p != RecyclerView.NO_POSITION) {
                    onClickListener.onClick(p);
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
