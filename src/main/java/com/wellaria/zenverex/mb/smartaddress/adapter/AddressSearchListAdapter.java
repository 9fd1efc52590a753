/*
 * Shows PoiResult.PoiDTO search results in a RecyclerView through ListAdapter, which diffs each
 * submitted list using DiffCallback and dispatches item changes. Each row inflates
 * item_address_pop_item and shows the POI name and real address. When a listener has been set, the
 * row's click is routed through ClickUtils.applyGlobalDebouncing to OnItemClickListener.
 * setOnItemClickListener has to be called before rows bind, because the listener is checked only
 * inside onBindViewHolder.
 */
package com.wellaria.zenverex.mb.smartaddress.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.smartaddress.bean.PoiResult;
import com.wellaria.zenverex.mb.smartaddress.utils.ClickUtils;
import com.wellaria.zenverex.mb.smartaddress.view.BoldTextView;

import java.util.Objects;

public class AddressSearchListAdapter extends ListAdapter<PoiResult.PoiDTO, AddressSearchListAdapter.ViewHolder> {

    /**
     * Read only at bind time; while it is null, newly bound rows get no click handler.
     */
    public OnItemClickListener mOnItemClickListener;

    public AddressSearchListAdapter() {
        super(new DiffCallback());
    }
    public static class DiffCallback extends DiffUtil.ItemCallback<PoiResult.PoiDTO> {

        @Override
        public boolean areItemsTheSame(@NonNull PoiResult.PoiDTO oldItem, @NonNull PoiResult.PoiDTO newItem) {
            // Identity comparison: two distinct objects carrying the same data count as different
            // items. A newly built list therefore removes and inserts rows rather than updating
            // them.
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(@NonNull PoiResult.PoiDTO oldItem, @NonNull PoiResult.PoiDTO newItem) {
            // Only the uid is compared, and Objects.equals treats two null uids as equal. The same
            // instance with a changed name or address but an unchanged uid is not rebound.
            return Objects.equals(oldItem.getUid(), newItem.getUid());
        }

    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
        public BoldTextView tvTitle;
        public AppCompatTextView tvAddress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAddress = itemView.findViewById(R.id.tv_address);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_address_pop_item, parent, false);
        return new ViewHolder(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PoiResult.PoiDTO poiDTO = getItem(position);
        holder.tvTitle.setText(poiDTO.getName());
        holder.tvAddress.setText(poiDTO.getRealAddress());
        if (mOnItemClickListener != null) {
            ClickUtils.applyGlobalDebouncing(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The POI is captured when the row is bound, while the position comes from
                    // getLayoutPosition at click time, so it reflects the layout at the moment of
                    // the click.
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition(), poiDTO);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, PoiResult.PoiDTO poiDTO);
    }

}
