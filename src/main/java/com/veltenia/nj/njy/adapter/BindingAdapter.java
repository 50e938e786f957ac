/*
 * Inflates item_type for each row and puts String.valueOf of the element into @id/type. A tap
 * forwards the row's adapter position to the optional OnItemClickListener.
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
import com.veltenia.nj.njy.inter.OnItemClickListener;

import java.util.List;

/**
 * RecyclerView rows that show each item's text; a tapped row reports its position.
 */
public class BindingAdapter<T> extends RecyclerView.Adapter<BindingAdapter.ViewHolder> {
    private Context context;
    private List<T> list;
    /**
     * Null until set; while it is null, taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public BindingAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The element's toString decides the text, and a null element shows "null".
        holder.text.setText(String.valueOf(list.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // follows rows that have moved since binding.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size comes from the caller's list at the time of the call, so changes to that list
        // show up after a notify.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.type);
        }
    }
}
