/*
 * Backs an Android list of addresses from its own list, which callers replace wholesale or shrink
 * one entry at a time, with each change redrawing the list. getView fills recycled rows with the
 * place name, the address plus house number, and the contact name plus phone, and hides the
 * contact line when both of those are missing.
 */
package com.wellaria.zenverex.businesss.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;

import java.util.ArrayList;
import java.util.List;

public class AddrListAdapter extends BaseAdapter{
    public List<AddrInfo> addresses = new ArrayList<>();
    public Context context;
    public AddrListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's list object.
     */
    public void replaceAddresses(List<AddrInfo> addresses) {
        this.addresses.clear();
        this.addresses.addAll(addresses);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no row to recycle, inflate one and cache its three text views in a holder set as
        // the view's tag; recycled rows reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mbsp_address_list_items, null);
            holder.placeView = convertView.findViewById(R.id.tv_place);
            holder.addressView = convertView.findViewById(R.id.tv_address);
            holder.nameAndPhoneView = convertView.findViewById(R.id.tv_name_and_phone);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.placeView.setText(addresses.get(position).getName());
        AddrInfo address = addresses.get(position);
        // Null parts become empty strings and are joined with no separator, e.g. "Main St" and
        // "12" show as "Main St12".
        holder.addressView.setText(TextUtils.concat(address.getAddr() == null ? "" : address.getAddr(),
                address.getHouse_number() == null ? "" : address.getHouse_number()));
        String nameAndPhone = (String) TextUtils.concat(address.getContacts_name() == null ? "" : address.getContacts_name(), address.getContacts_phone_no() == null ? "" : address.getContacts_phone_no());
        holder.nameAndPhoneView.setText(nameAndPhone);
        // Visibility is set in both branches because a recycled row may keep the previous row's
        // state.
        if (TextUtils.isEmpty(nameAndPhone)) {
            holder.nameAndPhoneView.setVisibility(View.GONE);
        } else {
            holder.nameAndPhoneView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Removes the first entry equal to the argument; the list is redrawn even if nothing matched.
     */
    public void removeAddress(AddrInfo address) {
        this.addresses.remove(address);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView placeView;
        public TextView addressView;
        public TextView nameAndPhoneView;
    }
}
