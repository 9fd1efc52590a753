/*
 * Shows a list of address entries in a RecyclerView, each row with a name, an address line and an
 * icon that depends on the current mode. setList swaps in a new mode and list together and
 * redraws. Binding stores each row's entity as a tag on the row view, and the click listener reads
 * it back from there and hands it to the registered onItemClickListener. Every method brackets its
 * work with MethodTracer begin/end calls, and every return path, early ones included, calls end.
 */
package com.wellaria.zenverex.mb.hselectpoi.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.hselectpoi.model.AddressEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

/**
 * 描述:房货地址适配器
 */
public class HouseAddressAdapter extends RecyclerView.Adapter<HouseAddressAdapter.ViewHolder> {

    /**
     * The adapter keeps the caller's list object itself; changes made to that list later are not
     * shown until a notify call.
     */
    public List<AddressEntity> list;//数据
    /**
     * Only the value 2 picks the history icon; any other value, such as 3, picks the result icon.
     */
    public int type = 2;//2:搜索记录，其余为搜索结果
    /**
     * May stay null, in which case row clicks do nothing beyond the tracking calls.
     */
    public onItemClickListener onItemClickListener;//点击事件

    public HouseAddressAdapter(List<AddressEntity> list) {
        MethodTracer.begin(4477157, "com.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter.<init>");
        this.list = list;
        MethodTracer.end(4477157, "com.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter.<init> (Ljava.util.List;)V");
    }

    /**
     * Both fields are set before notifyDataSetChanged, so the rebind that follows already sees the
     * new mode and the new rows together.
     */
    public void setList(int type, List<AddressEntity> list) {
        MethodTracer.begin(65040302, "com.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter.setList");
        this.type = type;
        this.list = list;
        notifyDataSetChanged();
        MethodTracer.end(65040302, "com.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter.setList (ILjava.util.List;)V");
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        MethodTracer.begin(445161933, "com.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter.onCreateViewHolder");
        // attachToRoot is false because RecyclerView adds the row view itself; passing parent
        // still lets the row's layout params resolve.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.mbsp_h_address_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        MethodTracer.end(445161933, "com.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter.onCreateViewHolder (Landroid.view.ViewGroup;I)Lcom.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter$ViewHolder;");
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MethodTracer.begin(1077545031, "com.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter.onBindViewHolder");
        // A null list or a null element returns before any view is touched, so the holder keeps
        // whatever an earlier bind set on it.
        if (list == null || list.get(position) == null) {
            MethodTracer.end(1077545031, "com.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter.onBindViewHolder (Lcom.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter$ViewHolder;I)V");
            return;
        }
        // Holders are recycled, so both texts are cleared first; without this, a row whose name is
        // empty would still show the previous row's name.
        holder.tvName.setText("");
        holder.tvAddress.setText("");
        if (list.get(position).addrInfo != null) {

            if (!TextUtils.isEmpty(list.get(position).addrInfo.name)) {
                holder.tvName.setText(list.get(position).addrInfo.name);
            }
            if (!TextUtils.isEmpty(list.get(position).addrInfo.addr)) {
                holder.tvAddress.setText(list.get(position).addrInfo.addr);
            }
        }
        // The entity is read from the view at click time rather than captured by position, so the
        // click always reports the entity last bound to this row.
        holder.itemView.setTag(R.id.house_tag_second, list.get(position));
        int resId;
        // With type 2 the row gets the history icon; with type 3 or any other value it gets the
        // result icon.
        if (type == 2) {
            //搜索记录
            resId = R.drawable.mbsp_ic_search_history;
        } else {
            //搜索结果
            resId = R.drawable.ic_map_resultaddess;
        }
        holder.iv.setImageResource(resId);

        // Each bind sets a new listener, replacing the one from the previous bind of this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            {
                MethodTracer.begin(4836036, "com.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter$1.<init>");
                MethodTracer.end(4836036, "com.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter$1.<init> (Lcom.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter;)V");
            }

            @Override
            public void onClick(View v) {
                // The hook runs before the callback, and both tracking calls run after it, in this
                // order.
                ArgusHookContractOwner.hookViewOnClick(v);
                MethodTracer.begin(4501577, "com.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter$1.onClick");
                AddressEntity entity = (AddressEntity) v.getTag(R.id.house_tag_second);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(entity);
                }
                MethodTracer.end(4501577, "com.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter$1.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        MethodTracer.end(1077545031, "com.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter.onBindViewHolder (Lcom.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter$ViewHolder;I)V");
    }

    @Override
    public int getItemCount() {

        MethodTracer.begin(4857606, "com.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter.getItemCount");
        // A null list counts as zero rows, so onBindViewHolder is never asked for a position in
        // that case.
        int count = list == null ? 0 : list.size();
        MethodTracer.end(4857606, "com.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter.getItemCount ()I");
        return count;
    }

    /**
     * Looks up the three child views once per inflated row, so binding does no further lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv;//图片，左侧紧邻
        public TextView tvName, tvAddress;//名称，地址

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            MethodTracer.begin(663290391, "com.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter$ViewHolder.<init>");
            iv = itemView.findViewById(R.id.iv);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAddress = itemView.findViewById(R.id.tv_address);
            MethodTracer.end(663290391, "com.wellaria.zenverex.mb.hselectpoi.view.HouseAddressAdapter$ViewHolder.<init> (Landroid.view.View;)V");
        }
    }

    /**
     * Receives the tagged entity of the tapped row; the entity can be null only if a null was
     * bound.
     */
    public interface onItemClickListener {
        void onItemClick(AddressEntity entity);
    }
}
