/*
 * Shows keyword-search results in a RecyclerView whose rows are built in code rather than
 * inflated. Each row is a vertical LinearLayout holding a name TextView above an address TextView.
 * The adapter keeps its own list in data: setNewData swaps its contents and clearData empties it,
 * and each then redraws every row. Binding fills the texts and attaches a click handler that
 * reports the bound POI's point, name and address to the OnPoiClickListener.
 */
package com.wellaria.zenverex.mb.dselectpoi.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaria.zenverex.mb.dselectpoi.model.LbsMapInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyword search's POIs, a name over an address each; a tap hands the POI's point, name and
 * address to the listener.
 */
public class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.Holder> {

    public final List<LbsMapInfo.PoiBean> data = new ArrayList<>();
    public OnPoiClickListener listener;

    /**
     * The list must be non-null, since ArrayList.addAll throws on null. Its elements are copied
     * into data, so later adding or removing in the caller's list does not change the rows.
     */
    public void setNewData(List<LbsMapInfo.PoiBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setOnPoiClickListener(OnPoiClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams makes each row span the list's width and be as tall as its two
        // texts.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final LbsMapInfo.PoiBean poi = data.get(position);
        holder.name.setText(poi.name);
        holder.address.setText(poi.address);
        // The handler is replaced on every bind because holders are recycled. Capturing poi makes
        // a tap report the item bound last, not the one the holder showed first.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A POI without a location is ignored on tap, and so is any tap made while no
                // listener is set.
                if (listener != null && poi.location != null) {
                    listener.onPoiClick(poi.location.lat, poi.location.lon, poi.name, poi.address);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView address;

        Holder(LinearLayout row) {
            super(row);
            name = new TextView(row.getContext());
            address = new TextView(row.getContext());
            // Adding name before address puts the name on top in the vertical row.
            row.addView(name);
            row.addView(address);
        }
    }

    public interface OnPoiClickListener {
        void onPoiClick(double lat, double lon, String name, String address);
    }
}
