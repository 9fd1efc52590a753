/*
 * Holds the shared state and defaults for order map screens. Subclasses get the host activity,
 * map, option bundle and listener through the constructor. Getters read order details, marker
 * images, line style and map padding from businessOption, checking each level for null. When a
 * value is missing they fall back to bundled images, fixed numbers, empty strings or null. The
 * OrderSearchView callbacks change that state: updateBusinessOption swaps the bundle,
 * onAddrTypeChanged and onCityChanged store the new source and provider, and onLoadStart clears
 * the listener, activity and map.
 */
package com.wellaria.zenverex.businesss.order;

import android.app.Activity;
import android.graphics.Rect;

import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.common.delegate.NamedProvider;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.map.model.BitmapDescriptor2;
import com.wellaria.zenverex.map.model.BitmapDescriptorFactory2;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.Polyline2;
import com.wellaria.zenverex.mapbusiness.MapOptions;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.order.IOrderBusinessListener;
import com.wellaria.zenverex.mb.order.MapOrderBusinessOption;
import com.wellaria.zenverex.mb.order.model.PoiItem;

import java.util.List;

public abstract class BaseOrderMapBusiness implements OrderSearchView {

    public Activity activity;
    public HLLMap map;
    public NamedProvider mapListener;
    public MapOrderBusinessOption businessOption;
    public IOrderBusinessListener businessListener;
    /**
     * Set by the constructor and onAddrTypeChanged, but getPadding reads the app source from
     * businessOption instead, so changing this field alone does not switch the padding.
     */
    public int appSource;
    /**
     * Only written by setLoading; nothing in this class reads it.
     */
    public boolean visible;

    public BaseOrderMapBusiness(
            Activity activity, HLLMap aMap, MapOrderBusinessOption option, int appSource,
            IOrderBusinessListener businessListener
    ) {
        this.activity = activity;
        this.map = aMap;
        this.businessOption = option;
        this.businessListener = businessListener;
        this.appSource = appSource;
    }

    public String getOrderUuid() {
        if (businessOption != null && businessOption.getOrderInfo() != null) {
            return businessOption.getOrderInfo().getOrderUuid();
        }
        return null;
    }

    public boolean isNeedCustomMap() {
        if (businessOption != null && businessOption.getMapOptions() != null) {
            return businessOption.getMapOptions().isNeedCustomMap();
        }
        return false;
    }

    /**
     * Defaults to true when there is no order info, unlike the other order getters, which fall
     * back to null, an empty string or zero.
     */
    public boolean isOrderPaid() {
        if (businessOption != null && businessOption.getOrderInfo() != null) {
            return businessOption.getOrderInfo().isPaid();
        }
        return true;
    }

    @Override
    public void setLoading(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void onLoadStart() {
        // After this runs, methods that use activity or map see null; getBdBottomOffset checks
        // activity for that case and returns 0.
        this.businessListener = null;
        this.activity = null;
        map = null;
    }

    @Override
    public void onCityChanged(NamedProvider listener) {
        this.mapListener = listener;
    }

    /**
     * A null or empty list does nothing; each marker has its info window hidden before it is
     * removed from the map.
     */
    public void resetOverlays(List<Marker2> overlays) {
        if (CollectionUtil.isEmpty(overlays)) {
            return;
        }
        for (Marker2 overlay : overlays) {
            resetOverlayItem(overlay);
        }
    }

    public void resetOverlayItem(Marker2 overlayItem) {
        if (overlayItem != null) {
            overlayItem.hideInfoWindow();
            overlayItem.remove();
        }
    }


    /**
     * 处理lay偏移的dp
     */
    public int getBdTopOffset() {
        // Only the BD map type gets a shift, a negative 52 dp converted to pixels; every other
        // type, or a missing option or type, gives 0.
        if (businessOption != null && businessOption.getMapType() != null && businessOption
                .getMapType() == MapType.MAP_TYPE_BD) {
            return DisplayUtils.dp2px(activity, -52.0F);
        }
        return 0;
    }

    public int getBdBottomOffset() {
        // Bottom counterpart of getBdTopOffset with a positive 54 dp, and it also returns 0 when
        // activity is null.
        if (businessOption != null && businessOption.getMapType() != null && activity != null && businessOption
                .getMapType() == MapType.MAP_TYPE_BD) {
            return DisplayUtils.dp2px(activity, 54.0F);
        }
        return 0;
    }

    /**
     * Unlike resetOverlayItem, this only hides the info window and leaves the marker on the map.
     */
    public void disposeOverlayItem(Marker2 overlayItem) {
        if (overlayItem != null) {
            overlayItem.hideInfoWindow();
        }
    }

    /**
     * Keeps the marker on the map and only makes it invisible, so it can be shown again later.
     */
    public void hideOverlayItem(Marker2 overlayItem) {
        if (overlayItem != null) {
            overlayItem.setVisible(false);
        }
    }

    public void releaseOverlay(Polyline2 overlay) {
        if (overlay != null) {
            overlay.remove();
        }
    }

    @Override
    public void onPoiDeleted(PoiItem deletedPoiItem) {
    }

    public BitmapDescriptor2 getCarImage() {
        // Falls back to the bundled minibus drawable when no car image is configured.
        if (businessOption != null
                && businessOption.getOrderOverlayOptions() != null
                && businessOption.getOrderOverlayOptions().getCarImage() != null) {
            return businessOption.getOrderOverlayOptions().getCarImage();
        }
        return BitmapDescriptorFactory2.fromResource(R.drawable.mborder_minibus);
    }

    public String getOrderId() {
        if (businessOption != null && businessOption.getOrderInfo() != null) {
            return businessOption.getOrderInfo().getOrderId();
        }
        return null;
    }

    /**
     * A missing option or missing order info gives an empty string here and in getBusinessType,
     * whereas getOrderId and getOrderUuid give null.
     */
    public String getFrameCityId() {
        if (businessOption != null && businessOption.getOrderInfo() != null) {
            return businessOption.getOrderInfo().getFrameCityId();
        }
        return "";
    }

    public String getBusinessType() {
        if (businessOption != null && businessOption.getOrderInfo() != null) {
            return businessOption.getOrderInfo().getBusinessType();
        }
        return "";
    }

    public int getOrderStatusBeforeLoad() {
        if (businessOption != null && businessOption.getOrderInfo() != null) {
            return businessOption.getOrderInfo().getOrderStatusBeforeLoad();
        }
        return 0;
    }

    public long getOrderTime() {
        if (businessOption != null && businessOption.getOrderInfo() != null) {
            return businessOption.getOrderInfo().getOrderTime();
        }
        return 0L;
    }

    public String getDistance() {
        if (businessOption != null && businessOption.getOrderInfo() != null) {
            return businessOption.getOrderInfo().getDistance();
        }
        return null;
    }

    public String getDriverFid() {
        if (businessOption != null && businessOption.getOrderInfo() != null) {
            return businessOption.getOrderInfo().getDriverFid();
        }
        return null;
    }

    public BitmapDescriptor2 getStartMarkerImage() {
        if (businessOption != null
                && businessOption.getOrderOverlayOptions() != null
                && businessOption.getOrderOverlayOptions().getStartMarkerImage() != null) {
            return businessOption.getOrderOverlayOptions().getStartMarkerImage();
        }
        return BitmapDescriptorFactory2.fromResource(R.drawable.mborder_common_ic_map_start);
    }

    /**
     * Picks the end marker by clamping the index into the configured list. With three images,
     * realSize -1 gives index 0, 5 gives index 2 and 1 gives index 1. A null or empty list falls
     * back to the bundled end drawable.
     */
    public BitmapDescriptor2 getEndMarkerImage(int realSize) {
        if (businessOption != null
                && businessOption.getOrderOverlayOptions() != null
                && !CollectionUtil.isEmpty(businessOption.getOrderOverlayOptions().getEndMarkerImages())) {
            List<BitmapDescriptor2> images = businessOption.getOrderOverlayOptions().getEndMarkerImages();
            if (realSize < 0) {
                return images.get(0);
            }
            if (realSize > images.size() - 1) {
                return images.get(images.size() - 1);
            }
            return images.get(realSize);
        }
        return BitmapDescriptorFactory2.fromResource(R.drawable.mborder_common_ic_map_end);
    }

    public BitmapDescriptor2 getLineTextureImage() {
        if (businessOption != null
                && businessOption.getOrderOverlayOptions() != null
                && businessOption.getOrderOverlayOptions().getLineTextureImage() != null) {
            return businessOption.getOrderOverlayOptions().getLineTextureImage();
        }
        // The default texture is loaded from the assets folder, not from the drawable resources
        // used by the other defaults.
        return BitmapDescriptorFactory2.fromAsset("mborder_ic_route_point.png");
    }

    /**
     * A configured width of zero or less counts as unset and is replaced by 25.
     */
    public int getRouteLineWidth() {
        if (businessOption != null
                && businessOption.getOrderOverlayOptions() != null) {
            int width = businessOption.getOrderOverlayOptions().getLineWidth();
            if (width > 0) {
                return width;
            }
        }
        return 25;
    }

    public String getMapCustomStyleId() {
        if (businessOption != null && businessOption.getMapOptions() != null) {
            return businessOption.getMapOptions().getMapCustomStyleId();
        }
        return "";
    }

    public String getMapCustomStylePath() {
        if (businessOption != null && businessOption.getMapOptions() != null) {
            return businessOption.getMapOptions().getMapCustomStylePath();
        }
        return "";
    }

    /**
     * Returns null only when there is no option bundle; otherwise it hands back whatever array the
     * bundle holds.
     */
    public boolean[] getStrategyFlags() {
        if (businessOption == null) {
            return null;
        }
        return businessOption.getStrategyFlags();
    }

    public PoiItem getFromPoiItem() {
        if (businessOption != null && businessOption.getOrderInfo() != null) {
            return businessOption.getOrderInfo().getFromPoiItem();
        }
        return null;
    }

    public List<PoiItem> getToPoiItemList() {
        if (businessOption != null && businessOption.getOrderInfo() != null) {
            return businessOption.getOrderInfo().getToPoiItemList();
        }
        return null;
    }

    /**
     * Explicit padding from MapOptions takes priority. Otherwise app sources 4 and 6, read from
     * businessOption, get the wide padding and every other source gets the narrow one. Returns
     * null only when there is no option bundle.
     */
    public Rect getPadding() {
        if (businessOption == null) {
            return null;
        }
        MapOptions mapOptions = businessOption.getMapOptions();
        if (mapOptions != null && mapOptions.getPadding() != null) {
            return mapOptions.getPadding();
        }

        final boolean needWiderFlag = businessOption.getAppSource() == 4
                || businessOption.getAppSource() == 6;
        return needWiderFlag ? getWidePadding() : getNarrowPadding();
    }

    /**
     * Padding is taken as fractions of the screen. On a 1080x1920 screen it gives 180 px left and
     * right (width/6), 384 top (height/5) and 480 bottom (height/4).
     */
    public final Rect getNarrowPadding() {
        final int width = DisplayUtils.getScreenWidth(activity);
        final int height = DisplayUtils.getScreenHeight(activity);

        final int horizontal = width / 6;

        final int top = height / 5;
        final int bottom = height / 4;
        return new Rect(horizontal, top, horizontal, bottom);
    }

    /**
     * Keeps the narrow sides but moves the room toward the bottom. On a 1920 px height, the top is
     * 160 (height/12) and the bottom is 800. Multiplying by 5 before dividing by 12 matters,
     * because 5/12 alone is 0 in integer math.
     */
    public final Rect getWidePadding() {
        final int width = DisplayUtils.getScreenWidth(activity);
        final int height = DisplayUtils.getScreenHeight(activity);

        final int horizontal = width / 6;

        final int top = height / 12;
        final int bottom = height * 5 / 12;
        return new Rect(horizontal, top, horizontal, bottom);
    }

    public String getEuid() {
        return businessOption == null ? "" : businessOption.getEuid();
    }

    /**
     * Returns null when there is no start POI, including when the option bundle or order info is
     * missing.
     */
    public LatLng getFromLatLng() {
        PoiItem fPoiItem = getFromPoiItem();
        return fPoiItem == null ? null : fPoiItem.getLatLng();
    }

    @Override
    public void updateBusinessOption(MapOrderBusinessOption option) {
        // A null option is ignored, so the previous bundle stays in effect.
        if (option == null) {
            return;
        }
        this.businessOption = option;
    }

    @Override
    public void onAddrTypeChanged(int appSource) {
        this.appSource = appSource;
    }
}
