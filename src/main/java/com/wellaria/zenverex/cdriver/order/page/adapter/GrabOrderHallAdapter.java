/*
 * Binds each GrabOrderInfoResponse in a grab-order list to one order_item_grab_order_hall row.
 * convert fills in the pickup time, pickup and full-route distances, vehicle, goods, followers,
 * needs, remarks, price and route points, and routes grab-button taps to the item-child click
 * listener. The pickup distance is read from a value cached on the item. When that value is
 * negative or flagged stale, the first route point is parsed into a LatLng and passed, with
 * startLatLng and the row position, to the NetDistanceCallback. setStartLatLng and
 * setDistanceCallback must be called before rows bind, or no distance requests go out.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaria.driver.common.extension.ZenverexExtKt;
import com.wellaria.driver.common.utils.DateUtils;
import com.wellaria.driver.common.utils.DensityUtil;
import com.wellaria.driver.common.utils.SpanStrUtil;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.utils.Converter;
import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderInfoResponse;
import com.wellaria.zenverex.cdriver.order.entity.response.RoutePoint;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class GrabOrderHallAdapter extends BaseQuickAdapter<GrabOrderInfoResponse,  BaseViewHolder> {

  /**
   * Applied only to the price view, on every bind.
   */
  private final Typeface typeface;
  /**
   * Origin of every pickup-distance request; while it is null, netUpdateDistance sends nothing.
   */
  private LatLng startLatLng; // 起点
  /**
   * Optional; when it is null, stale distances are never requested, yet getPickupDistance still
   * clears the item's stale flag.
   */
  private NetDistanceCallback distanceCallback;

  public GrabOrderHallAdapter(List<GrabOrderInfoResponse> data,
      Typeface typeface) {
    super(R.layout.order_item_grab_order_hall, data);
    this.typeface = typeface;
  }

  @Override
  protected void convert(BaseViewHolder helper, GrabOrderInfoResponse item) {
    MethodTracer.enter(2131854937, "com.wellaria.zenverex.cdriver.order.page.adapter.GrabOrderHallAdapter.convert");

    // Calling this may fire a distance request, but this bind still shows the value cached before
    // the request.
    int pickupDistance = getPickupDistance(item, helper.getAdapterPosition());
    // A null use timestamp is formatted as -1.
    long agreedAgreeTime = item.getUseTimestamp() == null ? -1 : item.getUseTimestamp();

    SpanStrUtil.create(mContext)
            .append(R.string.order_pickup_time)
            .setTextSize(12)
            .append("\n")
            .append(DateUtils.timestampToDateStr(agreedAgreeTime))
            .setTextSize(16)
            .setTextStyle(Typeface.BOLD)
            .into((TextView) helper.getView(R.id.tv_pickup_time));

    SpanStrUtil.create(mContext)
            .append(R.string.order_pickup_distance)
            .setTextSize(12)
            .append("\n")
            .append(ZenverexExtKt.meterToStr(pickupDistance))
            .setTextSize(16)
            .setTextStyle(Typeface.BOLD)
            .append(" ")
            .append(ZenverexExtKt.unit(pickupDistance))
            .setTextSize(12)
            .into((TextView) helper.getView(R.id.tv_pickup_distance));

    // A missing full-path distance is shown as 0 meters.
    Integer estimateDistance = item.getFullPathDistance() != null ? item.getFullPathDistance() : 0;
    SpanStrUtil.create(mContext)
            .append(R.string.order_estimate_full_distance)
            .setTextSize(12)
            .append("\n")
            .append(ZenverexExtKt.meterToStr(estimateDistance))
            .setTextSize(16)
            .setTextStyle(Typeface.BOLD)
            .append(" ")
            .append(ZenverexExtKt.unit(estimateDistance))
            .setTextSize(12)
            .into((TextView) helper.getView(R.id.tv_full_distance));

    // 车型
    String modelRequirements;
    // Example: name "X" with tag "Y" gives "X(Y)"; name "X" with no tag gives "X"; an empty name
    // gives the order_none string.
    if (TextUtils.isEmpty(item.getOrderVehicleName())) {
      modelRequirements = mContext.getString(R.string.order_none);
    } else if (TextUtils.isEmpty(item.getOrderVehicleTag())) {
      modelRequirements = item.getOrderVehicleName();
    } else {
      modelRequirements = item.getOrderVehicleName() + "(" + item.getOrderVehicleTag() + ")";
    }
    helper.setText(R.id.tv_model_requirements, modelRequirements);
    // In BaseViewHolder, setGone(id, true) shows the view and false removes it, so the value and
    // its label appear only when the text is non-empty.
    helper.setGone(R.id.tv_model_requirements, !TextUtils.isEmpty(modelRequirements));
    helper.setGone(R.id.tv_model_requirements_tips, !TextUtils.isEmpty(modelRequirements));
    // 物品类型
    String goodTypeString = item.getGoodsTypeName();
    // A null or empty goods type hides both the value and its label.
    helper.setText(R.id.tv_goods_type, goodTypeString);
    helper.setGone(R.id.tv_goods_type, !TextUtils.isEmpty(goodTypeString));
    helper.setGone(R.id.tv_goods_type_tips, !TextUtils.isEmpty(goodTypeString));

    // 跟随人
    String followerNumText = TextUtils.isEmpty(item.getFollowerNum()) ?
        "/" : Objects.equals(item.getFollowerNum(), "0") ?
        mContext.getString(R.string.order_follow_not) :
        String.format("%s人", item.getFollowerNum());
    helper.setText(R.id.tv_follower_num, followerNumText);
    // Passing false removes both follower views on every bind, whatever text was just set.
    helper.setGone(R.id.tv_follower_num_tips, false);
    helper.setGone(R.id.tv_follower_num, false);
    // 其他的需求
    String otherNeed = item.getOtherNeed();
    helper.setText(R.id.tv_other_needs, otherNeed);
    helper.setGone(R.id.tv_other_needs, !TextUtils.isEmpty(otherNeed));
    helper.setGone(R.id.tv_other_needs_title, !TextUtils.isEmpty(otherNeed));

    // 订单备注
    String orderRemarks = item.getCustomRemark();
    helper.setText(R.id.tv_order_remarks, orderRemarks);
    helper.setGone(R.id.tv_order_remarks, !TextUtils.isEmpty(orderRemarks));
    helper.setGone(R.id.tv_order_remarks_tips, !TextUtils.isEmpty(orderRemarks));

    // 运费
    helper.setTypeface(R.id.tv_price_num, typeface);
    // The amount is in fen and is drawn only when present. setVisible(false) below makes the price
    // invisible but keeps its space.
    Integer driverAmountFen = item.getDriverAmountFen();
    if (driverAmountFen != null) {
      SpanStrUtil.create(mContext)
              .append(Converter.getInstance().fenToYuan(driverAmountFen.intValue()))
              .setTextSize(32)
              .append(" ")
              .setTextSize(8)
              .append(R.string.order_yuan)
              .setTextSize(14)
              .into((TextView) helper.getView(R.id.tv_price_num));
    }
    helper.setVisible(R.id.tv_price_num, driverAmountFen != null);
    showRoutePoints(helper, item.getRoutePoints());
    // Registers the grab button as a child view, so taps reach the adapter's item-child click
    // listener rather than the row click.
    helper.addOnClickListener(R.id.tv_start_grab_order);
    MethodTracer.exit(2131854937, "com.wellaria.zenverex.cdriver.order.page.adapter.GrabOrderHallAdapter.convert (Lcom.chad.library.adapter.base.BaseViewHolder;Lcom.wellaria.zenverex.cdriver.order.entity.response.GrabOrderInfoResponse;)V");
  }

  /**
   * 从缓存里面取距离
   */
  private int getPickupDistance(GrabOrderInfoResponse item, int position) {
    MethodTracer.enter(4804029, "com.wellaria.zenverex.cdriver.order.page.adapter.GrabOrderHallAdapter.getPickupDistance");
    // Example: a cached value of -1, or a stale flag, triggers a request. This bind still returns
    // -1 until the item's cache is updated and the row is rebound.
    int cacheDistance = item.getCachePickupPlaceDistance();
    if (cacheDistance < 0 || item.isNeedUpdateCache()) {
      LatLng latLng = parseLatLng(item);
      netUpdateDistance(latLng, position);
      // Cleared even when netUpdateDistance returned without calling back. A stale item with a
      // non-negative cache is therefore not requested again on later binds.
      item.setNeedUpdateCache(false);
    }
    MethodTracer.exit(4804029, "com.wellaria.zenverex.cdriver.order.page.adapter.GrabOrderHallAdapter.getPickupDistance (Lcom.wellaria.zenverex.cdriver.order.entity.response.GrabOrderInfoResponse;I)I");
    return cacheDistance;
  }

  /**
   *
   * @param endLatLng  终点
   * @param position   列表中的位置
   */
  private void netUpdateDistance(LatLng endLatLng, int position) {
    MethodTracer.enter(712314573, "com.wellaria.zenverex.cdriver.order.page.adapter.GrabOrderHallAdapter.netUpdateDistance");
    // Either end missing means no request; only a log line with the position is written.
    if (endLatLng == null || startLatLng == null) {
      LogUtils.consoleLogger().error("jdoe", "----update:" + position);
      MethodTracer.exit(712314573, "com.wellaria.zenverex.cdriver.order.page.adapter.GrabOrderHallAdapter.netUpdateDistance (Lcom.wellaria.zenverex.map.common.model.LatLng;I)V");
      return;
    }
    if (distanceCallback != null) {
      distanceCallback.onNetCalcDistance(startLatLng, endLatLng, position);
    }
    MethodTracer.exit(712314573, "com.wellaria.zenverex.cdriver.order.page.adapter.GrabOrderHallAdapter.netUpdateDistance (Lcom.wellaria.zenverex.map.common.model.LatLng;I)V");
  }

  private LatLng parseLatLng(GrabOrderInfoResponse item) {
    MethodTracer.enter(4482890, "com.wellaria.zenverex.cdriver.order.page.adapter.GrabOrderHallAdapter.parseLatLng");
    List<RoutePoint> routePoints = item.getRoutePoints();
    if (routePoints == null || routePoints.isEmpty()) {
      MethodTracer.exit(4482890, "com.wellaria.zenverex.cdriver.order.page.adapter.GrabOrderHallAdapter.parseLatLng (Lcom.wellaria.zenverex.cdriver.order.entity.response.GrabOrderInfoResponse;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
      return null;
    }
    // Only the first route point is treated as the pickup place.
    String latLngStr = routePoints.get(0).getPointLatlon();
    if (latLngStr == null) {
      MethodTracer.exit(4482890, "com.wellaria.zenverex.cdriver.order.page.adapter.GrabOrderHallAdapter.parseLatLng (Lcom.wellaria.zenverex.cdriver.order.entity.response.GrabOrderInfoResponse;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
      return null;
    }
    // The string must be exactly "lng,lat", longitude first. Example: "116.4,39.9" becomes
    // LatLng(39.9, 116.4). Any other number of comma parts returns null.
    String[] split = latLngStr.split(",");
    if (split.length != 2) {
      MethodTracer.exit(4482890, "com.wellaria.zenverex.cdriver.order.page.adapter.GrabOrderHallAdapter.parseLatLng (Lcom.wellaria.zenverex.cdriver.order.entity.response.GrabOrderInfoResponse;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
      return null;
    }
    LatLng latLng = null;
    try {
      double lng = Double.parseDouble(split[0]);
      double lat = Double.parseDouble(split[1]);
      latLng = new LatLng(lat, lng);
    } catch (Exception e) {
      e.printStackTrace();
    }
    MethodTracer.exit(4482890, "com.wellaria.zenverex.cdriver.order.page.adapter.GrabOrderHallAdapter.parseLatLng (Lcom.wellaria.zenverex.cdriver.order.entity.response.GrabOrderInfoResponse;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
    return latLng;
  }

  /**
   * Shows up to three lines: the first point as the start, the last point as the end, and the
   * count of points between them. Example: 5 points show a start, an end and 3 midway stops; 2
   * points show only the start and end; 1 point shows only the start.
   */
  private void showRoutePoints(BaseViewHolder holder, List<RoutePoint> points) {
    MethodTracer.enter(4827796, "com.wellaria.zenverex.cdriver.order.page.adapter.GrabOrderHallAdapter.showPoints");
    if (points != null && !points.isEmpty()) {
      RoutePoint startRoutePoint = points.get(0);
      setDrawableStart((TextView) holder.getView(R.id.tv_location_start_point),
              R.drawable.order_shape_item_order_black_point, 8);
      holder.setText(R.id.tv_location_start_point, startRoutePoint.getPointName());
      holder.setGone(R.id.tv_location_start_point, true);

      //最多显示三项：起点，终点，途经点数量
      if (points.size() > 1) {
        RoutePoint endRoutePoint = points.get(points.size() - 1);
        setDrawableStart((TextView) holder.getView(R.id.tv_location_end_point),
                R.drawable.order_shape_item_order_blue_point, 8);
        holder.setText(R.id.tv_location_end_point, endRoutePoint.getPointName());
        holder.setGone(R.id.tv_location_end_point, true);
      } else {
        holder.setGone(R.id.tv_location_end_point, false);
      }

      // With a single point this is -1, so the midway line is hidden.
      int midwayPoint = points.size() - 2;
      if (midwayPoint > 0) {
        setDrawableStart((TextView) holder.getView(R.id.tv_location_midway_point),
                R.drawable.order_shape_item_order_gray_point, 6);

        // order_midway_station must hold one integer format specifier for the midway count.
        holder.setText(R.id.tv_location_midway_point,
                String.format(Locale.getDefault(),
                        mContext.getString(R.string.order_midway_station), midwayPoint));
        holder.setGone(R.id.tv_location_midway_point, true);
      } else {
        holder.setGone(R.id.tv_location_midway_point, false);
      }
    } else {
      // A null or empty list hides all three route lines, so a recycled row shows no stale points.
      holder.setGone(R.id.tv_location_start_point, false);
      holder.setGone(R.id.tv_location_midway_point, false);
      holder.setGone(R.id.tv_location_end_point, false);
    }
    MethodTracer.exit(4827796, "com.wellaria.zenverex.cdriver.order.page.adapter.GrabOrderHallAdapter.showPoints (Lcom.chad.library.adapter.base.BaseViewHolder;Ljava.util.List;)V");
  }

  /**
   * Sets a square dpSize drawable, with 18dp padding, to the left of the text.
   */
  private void setDrawableStart(TextView view, int resId, int dpSize) {
    MethodTracer.enter(4556932, "com.wellaria.zenverex.cdriver.order.page.adapter.GrabOrderHallAdapter.setDrawableStart");
    Drawable drawable = ContextCompat.getDrawable(mContext, resId);
    if (drawable != null) {
      int sizePx = DensityUtil.dp2px(dpSize);
      // Bounds must be set first, because setCompoundDrawables draws with the drawable's existing
      // bounds rather than its intrinsic size.
      drawable.setBounds(0, 0, sizePx, sizePx);
      view.setCompoundDrawablePadding(DensityUtil.dp2px(18));
      view.setCompoundDrawables(drawable, null, null, null);
    }
    MethodTracer.exit(4556932, "com.wellaria.zenverex.cdriver.order.page.adapter.GrabOrderHallAdapter.setDrawableStart (Landroid.widget.TextView;II)V");
  }


  /**
   * Receives the origin, the pickup point and the adapter position, so the implementation can tie
   * its result back to one row.
   */
  public interface NetDistanceCallback {

    void onNetCalcDistance(LatLng startLatLng, LatLng endLatLng, int position);
  }

  public LatLng getStartLatLng() {
    return startLatLng;
  }

  /**
   * Rows bound while this is null send no request, and they also lose their stale flag.
   */
  public void setStartLatLng(LatLng startLatLng) {
    this.startLatLng = startLatLng;
  }

  public void setDistanceCallback(NetDistanceCallback distanceCallback) {
    this.distanceCallback = distanceCallback;
  }
}
