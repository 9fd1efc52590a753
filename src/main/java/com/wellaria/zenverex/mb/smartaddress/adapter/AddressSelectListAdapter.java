/*
 * Shows the candidate addresses of an analysis in a list, reusing the view holder of
 * AddressSearchListAdapter with its own row layout. A row shows the candidate's name and its
 * address without the name. A tap first calls the listener with the row and the candidate, then
 * dismisses the dialog given to setDialog. The listener and the dialog are each optional and are
 * checked for null only at tap time, so they may be set after the rows are bound.
 */
package com.wellaria.zenverex.mb.smartaddress.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.smartaddress.bean.SmartAddressInfo;

import java.util.Objects;

/**
 * The candidate addresses of an analysis that found no single address; a tap hands the
 * candidate to the listener and closes the dialog that shows the list.
 */
public class AddressSelectListAdapter extends ListAdapter<SmartAddressInfo.AddressInfo, AddressSearchListAdapter.ViewHolder> {

    public OnItemClickListener mOnItemClickListener;
    public DialogFragment dialog;

    public AddressSelectListAdapter() {
        super(new DiffUtil.ItemCallback<SmartAddressInfo.AddressInfo>() {
            @Override
            public boolean areItemsTheSame(@NonNull SmartAddressInfo.AddressInfo oldItem, @NonNull SmartAddressInfo.AddressInfo newItem) {
                // Two items are the same row only when they are the very same object, so a new
                // list of equal candidates counts as all new rows.
                return oldItem == newItem;
            }

            @Override
            public boolean areContentsTheSame(@NonNull SmartAddressInfo.AddressInfo oldItem, @NonNull SmartAddressInfo.AddressInfo newItem) {
                // For one object this compares its uid with itself, so a redraw comes only from
                // new objects.
                return Objects.equals(oldItem.mUid, newItem.mUid);
            }
        });
    }

    public void setDialog(DialogFragment dialog) {
        this.dialog = dialog;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public AddressSearchListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_pop_item, parent, false);
        return new AddressSearchListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final AddressSearchListAdapter.ViewHolder holder, int position) {
        final SmartAddressInfo.AddressInfo info = getItem(position);
        holder.tvTitle.setText(info.mName);
        // false leaves the name off, so the title and the address line do not repeat it.
        holder.tvAddress.setText(info.getRealAddress(false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at tap time, while info is the item captured when the
                    // row was bound.
                    mOnItemClickListener.onItemClick(v, holder.getLayoutPosition(), info);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, SmartAddressInfo.AddressInfo addressInfo);
    }
}
