/*
 * Binds a list of PriceType products to RecyclerView rows built from item_multi_sort. Each row
 * shows the product's type as its name. The first row of each sort letter also shows that letter
 * as a header. Taps on the name go to the optional OnClickListener, together with the holder's
 * current adapter position.
 */
package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.PriceType;

import java.util.List;

/**
 * Products sorted by pinyin initial (sortLetters, set by the caller), as a RecyclerView list. The
 * first row of each letter shows the letter above the name.
 */
public class MultiSortAdapter extends RecyclerView.Adapter<MultiViewHolderNew> {
    private Context context;
    private List<PriceType> list;
    private OnClickListener onClickListener;

    public MultiSortAdapter(Context context, List<PriceType> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public MultiViewHolderNew onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MultiViewHolderNew(LayoutInflater.from(context).inflate(R.layout.item_multi_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MultiViewHolderNew holder, int position) {
        PriceType item = list.get(position);
        TextView catalog = (TextView) holder.getView(R.id.catalog);
        // A header shows only on the row that getPositionForSection finds first for its letter, a
        // linear scan on each bind. For example, letters A, A, B put headers on rows 0 and 2. The
        // list must be grouped by letter, or the same letter gets no header on its later groups.
        if (position == getPositionForSection(item.getSortLetters().charAt(0))) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(item.getSortLetters());
        } else {
            // The else branch must reset visibility, because a recycled holder may still show a
            // header from an earlier row. GONE also keeps the hidden header from taking any space.
            catalog.setVisibility(View.GONE);
        }
        holder.setText(R.id.name, item.getType());
        holder.getView(R.id.name).setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind time, so the right
            // row is reported after moves or removals. NO_POSITION, which occurs while a row is
            // being removed, is ignored.
            int p = holder.getAdapterPosition();
            if (onClickListener != null && p != RecyclerView.NO_POSITION) {
                onClickListener.onCLick(p);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The first row whose letter is section (a char such as 'B'), or -1 when there is none.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public interface OnClickListener {
        void onCLick(int position);
    }
}
