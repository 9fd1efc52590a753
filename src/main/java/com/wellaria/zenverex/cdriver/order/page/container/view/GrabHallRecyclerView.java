/*
 * Shows grab-order hall cards in a vertical list and forwards taps to a GrabOrderCallback. Each
 * incoming order has its route points sorted by pointSort and is handed to the adapter together
 * with the last known location as the start point. The view observes the location LiveData, and
 * once the driver has moved 200 metres or more it resets each item's distance cache and redraws
 * every row. setData, removal by fulfillment number and location updates do nothing while the view
 * is detached.
 */
package com.wellaria.zenverex.cdriver.order.page.container.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellaria.zenverex.cdriver.common.poll.LocationManager2;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.entity.DistanceInfo;
import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderInfoResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.RoutePoint;
import com.wellaria.zenverex.cdriver.order.page.adapter.GrabOrderHallAdapter;
import com.wellaria.zenverex.cdriver.order.page.container.provider.OverlayMarker;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.DistanceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 大厅抢单列表卡片
 */
public class GrabHallRecyclerView extends RecyclerView implements OverlayMarker {

    private GrabOrderCallback grabOrderCallback;
    private GrabOrderHallAdapter adapter;

    public GrabHallRecyclerView(Context context) {
        this(context, null);
    }

    public GrabHallRecyclerView(Context context,
        @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrabHallRecyclerView(Context context,
        @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains here, so the list is configured once however the view is
        // inflated.
        init(context);
    }

    /**
     * The context is cast to LifecycleOwner for the location observer, so creating this view with
     * any other context throws a ClassCastException.
     */
    private void init(Context context) {
        // With no item animator, the per-row notifyItemChanged calls from distance updates redraw
        // rows without change animations.
        setItemAnimator(null);
        setLayoutManager(new LinearLayoutManager(context));
        Typeface typeface = getTypeface(context, "fonts/TG-TYPE-Bold.otf");
        setAdapter(adapter = new GrabOrderHallAdapter(new ArrayList<>(), typeface));
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        //更新当前位置
        LocationManager2.Companion.getInstance().getLatLngLiveData().observe((LifecycleOwner) context, this::updateLocation);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (grabOrderCallback != null) {
            // A tap on the whole card and a tap on the start button below both lead to the same
            // onGrabOrder call with the same position.
            grabOrderCallback.onGrabOrder(this.adapter, position);
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Of the child views that report clicks, only the start-grab button starts a grab.
        if (view.getId() == R.id.tv_start_grab_order) {
            if (grabOrderCallback != null) {
                grabOrderCallback.onGrabOrder(this.adapter, position);
            }
        }
    }

    public static Typeface getTypeface(Context context, String assetPath) {
        return Typeface.createFromAsset(context.getAssets(), assetPath);
    }

    //设置列表数据
    public void setData(List<GrabOrderInfoResponse> data) {
        // Data arriving while detached is dropped rather than kept for later.
        if (!isAttachedToWindow()) return;
        if (data != null && !data.isEmpty()) {
            //按 pointSort 对路线点排序
            for (GrabOrderInfoResponse item : data) {
                sort(item.getRoutePoints());
            }
        }
        // The empty view is inflated only on the first call and reused afterwards.
        if (adapter.getEmptyView() == null) {
            //设置空view
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.order_grab_order_hall_empty, this, false);
            adapter.setEmptyView(emptyView);
        }
        // The start point is set before the new data so the rows bind against the current
        // location.
        adapter.setStartLatLng(LocationManager2.Companion.getInstance().getLatLng());
        adapter.setNewData(data);
    }

    //更新距离
    public void updateDistance(DistanceInfo info) {
        // An out-of-range position gives null here, so a distance result for a row that no longer
        // exists is ignored.
        GrabOrderInfoResponse item = adapter.getItem(info.getPosition());
        if (item == null) return;
        item.setCachePickupPlaceDistance(info.getDistance());
        adapter.notifyItemChanged(info.getPosition());
    }

    private void sort(List<RoutePoint> items) {
        if (items == null) return;
        // Collections.sort is stable, so points whose pointSort is null keep their relative order;
        // for example, sorts 3, 1, 2 become 1, 2, 3.
        Collections.sort(items, (a, b) -> {
            Integer aIndex = a.getPointSort();
            Integer bIndex = b.getPointSort();
            if (aIndex != null && bIndex != null) {
                return aIndex - bIndex;
            }
            return 0;
        });
    }

    //删除某个位置
    public void remove(int index) {
        // Only an empty list is guarded; the index itself is not range-checked here.
        if (adapter != null && adapter.getData().size() > 0) {
            adapter.remove(index);
        }
    }

    //删除某个订单
    public void remove(String fulfillmentNo) {
        if (!isAttachedToWindow()) return;
        if (adapter == null || fulfillmentNo == null) return;
        int index = indexOf(fulfillmentNo);
        if (index != -1) {
            remove(index);
        }
    }

    private int indexOf(String fulfillmentNo) {
        if (adapter != null) {
            List<GrabOrderInfoResponse> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                // Objects.equals also matches items whose fulfillment number is null without
                // throwing.
                if (Objects.equals(data.get(i).getFulfillmentNo(), fulfillmentNo)) {
                    return i;
                }
            }
        }
        return -1;
    }

    //监听并且更新位置
    private void updateLocation(LatLng latLng) {
        if (!isAttachedToWindow()) return;

        // With no earlier start point, the first fix always refreshes the list.
        LatLng old = adapter.getStartLatLng();
        if (old != null) {
            //两次的定位点距离 < 200米 不刷新列表
            boolean ignore = DistanceUtils.getDistance(old, latLng) < 200F;
            if (ignore) return;
        }
        adapter.setStartLatLng(latLng);
        //重置缓存的距离信息
        for (GrabOrderInfoResponse item : adapter.getData()) {
            // Flagging every item makes the adapter recompute its distance on the next bind
            // instead of using the cached value.
            item.setNeedUpdateCache(true);
        }
        adapter.notifyDataSetChanged();
    }

    //设置抢单回调
    public void setGrabOrderCallback(GrabOrderCallback grabOrderCallback) {
        this.grabOrderCallback = grabOrderCallback;
    }

    public void setNetCalcDistanceCallback(GrabOrderHallAdapter.NetDistanceCallback callback) {
        if (adapter != null) {
            adapter.setDistanceCallback(callback);
        }
    }

    /**
     * Implemented by the owner of this view to receive both card taps and start-button taps.
     */
    public interface GrabOrderCallback {

        void onGrabOrder(GrabOrderHallAdapter adapter, int position);
    }
}
