/*
 * Reads order data and map display settings out of a MapOrderBusinessOption and gives each a
 * getter with a fallback, so callers need not check for nulls at each level. Order fields come
 * from getOrderInfo, line images and width come from getOrderOverlayOptions with bundled defaults,
 * and padding comes from getMapOptions or, failing that, from the screen size via context.
 * getStartPoiItem combines getToPoiItemList and getFromPoiItem. Every getter reads orderOption at
 * call time, so setOrderOption changes later results.
 */
package com.wellaria.zenverex.businesss.order;

import android.content.Context;
import android.graphics.Rect;

import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.map.model.BitmapDescriptor2;
import com.wellaria.zenverex.map.model.BitmapDescriptorFactory2;
import com.wellaria.zenverex.mapbusiness.MapOptions;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.order.MapOrderBusinessOption;
import com.wellaria.zenverex.mb.order.model.PoiItem;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

public class MapOrderHelper {

    /**
     * Can be null if the constructor received null; every getter checks it before use.
     */
    public MapOrderBusinessOption orderOption;

    /**
     * Only getDefaultPadding reads this, to measure the screen.
     */
    public Context context;

    public MapOrderHelper(Context context, MapOrderBusinessOption opts) {
        MethodTracer.enter(1048342414, "com.wellaria.zenverex.businesss.a.h0.<init>");
        this.context = context;
        this.orderOption = opts;
        MethodTracer.exit(1048342414, "com.wellaria.zenverex.businesss.a.h0.<init> (Landroid.content.Context;Lcom.wellaria.zenverex.mb.order.MapOrderBusinessOption;)V");
    }

    public void setOrderOption(MapOrderBusinessOption orderOption) {
        // A null is ignored and the previous option stays, though the constructor can still store
        // null.
        if (orderOption == null) {
            return;
        }
        this.orderOption = orderOption;
    }

    public BitmapDescriptor2 getCarImage() {
        MethodTracer.enter(4578665, "com.wellaria.zenverex.businesss.a.h0.a");
        BitmapDescriptor2 bdLayerImage = null;
        // Each level is checked in turn; if any is null, the bundled minibus drawable is used
        // instead.
        if(orderOption != null && orderOption.getOrderOverlayOptions() != null
            && orderOption.getOrderOverlayOptions().getCarImage() != null) {
            bdLayerImage = orderOption.getOrderOverlayOptions().getCarImage();
            MethodTracer.exit(4578665, "com.wellaria.zenverex.businesss.a.h0.a ()Lcom.wellaria.zenverex.map.model.BitmapDescriptor;");
            return bdLayerImage;
        }
        // 默认值:小面包车
        bdLayerImage = BitmapDescriptorFactory2.fromResource(R.drawable.mborder_minibus);
        MethodTracer.exit(4578665, "com.wellaria.zenverex.businesss.a.h0.a ()Lcom.wellaria.zenverex.map.model.BitmapDescriptor;");
        return bdLayerImage;
    }

    /**
     * 获取师傅fid
     */
    public String getDriverFid() {
        MethodTracer.enter(391769256, "com.wellaria.zenverex.businesss.a.h0.b");
        String driverFid = null;
        // Null whenever the option or its order info is missing.
        if(orderOption!= null && orderOption.getOrderInfo() != null) {
            driverFid =  orderOption.getOrderInfo().getDriverFid();
        }
        MethodTracer.exit(391769256, "com.wellaria.zenverex.businesss.a.h0.b ()Ljava.lang.String;");
        return driverFid;
    }

    /**
     * 获取起点
     */
    public PoiItem getFromPoiItem() {
        MethodTracer.enter(1540775448, "com.wellaria.zenverex.businesss.a.h0.c");
        PoiItem startPosition = null;
        if(orderOption!= null && orderOption.getOrderInfo() != null) {
            startPosition =  orderOption.getOrderInfo().getFromPoiItem();
        }
        MethodTracer.exit(1540775448, "com.wellaria.zenverex.businesss.a.h0.c ()Lcom.wellaria.zenverex.mb.order.model.PoiItem;");
        return startPosition;
    }
    
    public PoiItem getStartPoiItem() {
        MethodTracer.enter(984775421, "com.wellaria.zenverex.businesss.a.h0.d");
        // Returns the last to-point that has coordinates; if there is none, it returns the from
        // point.
        List<PoiItem> toPoilist = getToPoiItemList();
        // With no to-points, the order has only its from point to offer.
        if(CollectionUtil.isEmpty(toPoilist)) {
            PoiItem poiItem = getFromPoiItem();
            MethodTracer.exit(984775421, "com.wellaria.zenverex.businesss.a.h0.d ()Lcom.wellaria.zenverex.mb.order.model.PoiItem;");
            return poiItem; // 代表起点
        }
        
        // 目标点列表不为空，从后往前找第一个坐标不为空的点
        for(int i= toPoilist.size()- 1 ; i>=0; i--) {
            PoiItem position = toPoilist.get(i);
            if(position!= null && position.getLatLng() != null) {
                MethodTracer.exit(984775421, "com.wellaria.zenverex.businesss.a.h0.d ()Lcom.wellaria.zenverex.mb.order.model.PoiItem;");
                return position;
            }
        }
        // No entry had coordinates, so this falls back to the from point, which may itself be
        // null.
        PoiItem fromPoi = getFromPoiItem();
        MethodTracer.exit(984775421, "com.wellaria.zenverex.businesss.a.h0.d ()Lcom.wellaria.zenverex.mb.order.model.PoiItem;");
        return fromPoi;
    }

    public BitmapDescriptor2 getLineTextureImage() {
        MethodTracer.enter(4803925, "com.wellaria.zenverex.businesss.a.h0.e");
        BitmapDescriptor2 bdLayerImage = null;
        // Same checks as getCarImage; the fallback is a bundled asset loaded by file name.
        if(orderOption != null && orderOption.getOrderOverlayOptions() != null
            && orderOption.getOrderOverlayOptions().getLineTextureImage() != null) {
            bdLayerImage = orderOption.getOrderOverlayOptions().getLineTextureImage();
            MethodTracer.exit(4803925, "com.wellaria.zenverex.businesss.a.h0.e ()Lcom.wellaria.zenverex.map.model.BitmapDescriptor;");
            return bdLayerImage;
        }
        // 默认值
        bdLayerImage = BitmapDescriptorFactory2.fromAsset("mborder_ic_route_point.png");
        MethodTracer.exit(4803925, "com.wellaria.zenverex.businesss.a.h0.e ()Lcom.wellaria.zenverex.map.model.BitmapDescriptor;");
        return bdLayerImage;
    }

    public int getLineWidth() {
        MethodTracer.enter(1012810054, "com.wellaria.zenverex.businesss.a.h0.f");
        // 25 is the width when no overlay options exist; a configured width of 0 or less also
        // becomes 25, while 12 stays 12.
        int lineWidth = 25;
        if(orderOption != null && orderOption.getOrderOverlayOptions() != null) {
            lineWidth = orderOption.getOrderOverlayOptions().getLineWidth();
            if (lineWidth <= 0 ) {
                lineWidth = 25;
            }
            MethodTracer.exit(1012810054, "com.wellaria.zenverex.businesss.a.h0.f ()I");
            return lineWidth;
        }
        // 默认值
        MethodTracer.exit(1012810054, "com.wellaria.zenverex.businesss.a.h0.f ()I");
        return lineWidth;
    }

    /**
     * 获取地图边距padding
     */
    public Rect getMapPadding() {
        MethodTracer.enter(1703816481, "com.wellaria.zenverex.businesss.a.h0.g");
        // With no option this returns null and does not try the screen-based default.
        if (orderOption == null) {
            MethodTracer.exit(1703816481, "com.wellaria.zenverex.businesss.a.h0.g ()Landroid.graphics.Rect;");
            return null;
        }
        MapOptions option = orderOption.getMapOptions();
        // Padding set by the caller wins; otherwise the screen-based default is used, which is
        // null when context is null.
        if(option != null && option.getPadding() != null) {
            // 获取业务方自己设置的地图边距
            Rect padding = option.getPadding();
            MethodTracer.exit(1703816481, "com.wellaria.zenverex.businesss.a.h0.g ()Landroid.graphics.Rect;");
            return padding;
        } else { // 业务方没有自定义
            Rect padding = getDefaultPadding();
            MethodTracer.exit(1703816481, "com.wellaria.zenverex.businesss.a.h0.g ()Landroid.graphics.Rect;");
            return padding;
        }
    }

    /**
     * 获取订单id
     */
    public String getOrderId() {
        MethodTracer.enter(1285497957, "com.wellaria.zenverex.businesss.a.h0.h");
        String orderId = null;
        if (orderOption != null && orderOption.getOrderInfo() != null) {
            orderId =  orderOption.getOrderInfo().getOrderId();
        }
        MethodTracer.exit(1285497957, "com.wellaria.zenverex.businesss.a.h0.h ()Ljava.lang.String;");
        return orderId;
    }

    /**
     * 订单时间
     */
    public long getOrderTime() {
        MethodTracer.enter(4314197, "com.wellaria.zenverex.businesss.a.h0.i");
        // 0 stands for no order info; the unit is whatever getOrderTime supplies.
        long orderTime = 0;
        if (orderOption != null && orderOption.getOrderInfo() != null) {
            orderTime = orderOption.getOrderInfo().getOrderTime();
        }
        MethodTracer.exit(4314197, "com.wellaria.zenverex.businesss.a.h0.i ()J");
        return orderTime;
    }

    /**
     * 获取策略
     */
    public boolean[] getStrategyFlags() {
        MethodTracer.enter(4551462, "com.wellaria.zenverex.businesss.a.h0.j");
        // Null when there is no option; otherwise whatever array the option holds, which may also
        // be null.
        if (orderOption == null) {
            MethodTracer.exit(4551462, "com.wellaria.zenverex.businesss.a.h0.j ()[Z");
            return null;
        }
        boolean[] strategyFlags =  orderOption.getStrategyFlags();
        MethodTracer.exit(4551462, "com.wellaria.zenverex.businesss.a.h0.j ()[Z");
        return strategyFlags;
    }

    /**
     * 获取途经点列表
     */
    public List<PoiItem> getToPoiItemList() {
        MethodTracer.enter(252223659, "com.wellaria.zenverex.businesss.a.h0.k");
        List<PoiItem> toPoiItemList = null;
        // Null when the option or its order info is missing; getStartPoiItem relies on that to
        // fall back to the from point.
        if (orderOption != null && orderOption.getOrderInfo() != null) {
            toPoiItemList =  orderOption.getOrderInfo().getToPoiItemList();
            MethodTracer.exit(252223659, "com.wellaria.zenverex.businesss.a.h0.k ()Ljava.util.List;");
            return toPoiItemList;
        }
        MethodTracer.exit(252223659, "com.wellaria.zenverex.businesss.a.h0.k ()Ljava.util.List;");
        return toPoiItemList;
    }

    /**
     * 获取默认的地图边距
     */
    public Rect getDefaultPadding() {
        MethodTracer.enter(4810909, "com.wellaria.zenverex.businesss.a.h0.l");
        // Without a context the screen cannot be measured, so this returns null.
        if (context == null) {
            MethodTracer.exit(4810909, "com.wellaria.zenverex.businesss.a.h0.l ()Landroid.graphics.Rect;");
            return null;
        }
        // 获取手机屏幕尺寸
        int mapViewWidth = DisplayUtils.getScreenWidth(context);
        int mapViewHeight = DisplayUtils.getScreenHeight(context);

        // 根据手机屏幕尺寸设置地图边距
        int paddingLeft = mapViewWidth / 6;
        int paddingTop = mapViewHeight / 5;
        int paddingRight = mapViewWidth / 6;
        int paddingBottom = mapViewHeight / 4;

        // Here the Rect's four fields carry padding amounts measured in from each edge, not the
        // corners of a rectangle.
        Rect rect = new Rect(paddingLeft, paddingTop, paddingRight, paddingBottom);
        MethodTracer.exit(4810909, "com.wellaria.zenverex.businesss.a.h0.l ()Landroid.graphics.Rect;");
        return rect;
    }

    /**
     * 获取订单uuid
     */
    public String getOrderUuid() {
        MethodTracer.enter(1553897039, "com.wellaria.zenverex.businesss.a.h0.m");
        String orderUuid = null;
        if (orderOption != null && orderOption.getOrderInfo() != null) {
            orderUuid =  orderOption.getOrderInfo().getOrderUuid();
        }
        MethodTracer.exit(1553897039, "com.wellaria.zenverex.businesss.a.h0.m ()Ljava.lang.String;");
        return orderUuid;
    }

    /**
     * 订单是否支付
     */
    public boolean isPaid() {
        MethodTracer.enter(4314191, "com.wellaria.zenverex.businesss.a.h0.n");
        // With no order info the order is treated as paid.
        boolean isPay = true; // 先传递默认值 支付
        if (orderOption != null && orderOption.getOrderInfo() != null) {
            isPay =  orderOption.getOrderInfo().isPaid();
        }
        MethodTracer.exit(4314191, "com.wellaria.zenverex.businesss.a.h0.n ()Z");
        return isPay;
    }

}
