/*
 * RecyclerView adapter for PriceInfo rows inflated from item_voice_price. Each holder looks up its
 * three TextViews once, in its constructor. onBindViewHolder then only fills those views for the
 * row at the given position.
 */
package com.veltenia.nj.njy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.PriceInfo;

import java.util.List;

/**
 * Price rows: the market, the price with its unit and the release date.
 */
public class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.ViewHolder> {

    private List<PriceInfo> list;

    /**
     * The list is kept as passed. Later changes to it show only after the caller notifies the
     * adapter.
     */
    public PriceAdapter(List<PriceInfo> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_price, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PriceInfo priceInfo = list.get(position);
        holder.place.setText(priceInfo.getTradePlace());
        // Price and unit are joined by plain string concatenation with no separator, so 3.5 and
        // 元/斤 give 3.5元/斤.
        holder.price.setText(priceInfo.getPrice() + priceInfo.getUnit());
        holder.time.setText(priceInfo.getReleasetime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static, so holders keep no reference to the adapter. The fields are package-visible so that
     * onBindViewHolder can write to them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView place;
        TextView price;
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            place = itemView.findViewById(R.id.place);
            price = itemView.findViewById(R.id.price);
            time = itemView.findViewById(R.id.time);
        }
    }
}
