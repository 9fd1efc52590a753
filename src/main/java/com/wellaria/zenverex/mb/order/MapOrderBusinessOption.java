/*
 * Collects everything the host hands to the order map into one object built by setting its public
 * fields. The object itself does no checks or copying, and its getters return exactly what was
 * stored. The order is held in the nested OrderInfo and the overlay images in the nested
 * OrderOverlayOptions.
 */
package com.wellaria.zenverex.mb.order;

import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.model.BitmapDescriptor2;
import com.wellaria.zenverex.mapbusiness.MapOptions;
import com.wellaria.zenverex.mb.order.model.PoiItem;

import java.util.List;

/**
 * What the host gives the order map: the order, how its overlays look, the map and its options,
 * and who asks (app and driver source, euid, route strategy flags).
 */
public class MapOrderBusinessOption {

    /**
     * Fields left unset keep Java defaults, which are 0, false or null.
     */
    public int appSource;
    public int driverSource;
    public String euid;
    /**
     * Baidu's map type is the one default given here. It stays in effect unless the host assigns
     * another MapType.
     */
    public MapType mapType = MapType.MAP_TYPE_BD;
    public MapOptions mapOptions;
    /**
     * No length or content is checked here. getStrategyFlags returns this same array, so a change
     * made through it is seen by every reader.
     */
    public boolean[] strategyFlags;
    public OrderInfo orderInfo;
    public OrderOverlayOptions orderOverlayOptions;

    public int getAppSource() {
        return appSource;
    }

    public int getDriverSource() {
        return driverSource;
    }

    public String getEuid() {
        return euid;
    }

    public MapType getMapType() {
        return mapType;
    }

    public MapOptions getMapOptions() {
        return mapOptions;
    }

    public boolean[] getStrategyFlags() {
        return strategyFlags;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public OrderOverlayOptions getOrderOverlayOptions() {
        return orderOverlayOptions;
    }

    /** The order: its ids, stops, time, status and city. */
    public static class OrderInfo {
        public String orderId;
        public String orderUuid;
        public String driverFid;
        public long orderTime;
        /**
         * Read through isPaid, and false until set.
         */
        public boolean paid;
        public int orderStatusBeforeLoad;
        public String frameCityId;
        public String businessType;
        /**
         * Kept as text, not a number, so no unit or format is fixed by this class.
         */
        public String distance;
        /**
         * The single starting point, while the destinations are held as a list in toPoiItemList.
         */
        public PoiItem fromPoiItem;
        /**
         * Can be null or empty; getToPoiItemList returns the stored list itself.
         */
        public List<PoiItem> toPoiItemList;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderUuid() {
            return orderUuid;
        }

        public String getDriverFid() {
            return driverFid;
        }

        public long getOrderTime() {
            return orderTime;
        }

        public boolean isPaid() {
            return paid;
        }

        public int getOrderStatusBeforeLoad() {
            return orderStatusBeforeLoad;
        }

        public String getFrameCityId() {
            return frameCityId;
        }

        public String getBusinessType() {
            return businessType;
        }

        public String getDistance() {
            return distance;
        }

        public PoiItem getFromPoiItem() {
            return fromPoiItem;
        }

        public List<PoiItem> getToPoiItemList() {
            return toPoiItemList;
        }
    }

    /** The overlays' look: car, start and end markers, the route line's texture and width. */
    public static class OrderOverlayOptions {
        public BitmapDescriptor2 carImage;
        public BitmapDescriptor2 startMarkerImage;
        /**
         * A list of images, one field for all end markers; nothing here ties its size to the
         * number of destinations.
         */
        public List<BitmapDescriptor2> endMarkerImages;
        public BitmapDescriptor2 lineTextureImage;
        /**
         * 0 until set; no unit is fixed by this class.
         */
        public int lineWidth;

        public BitmapDescriptor2 getCarImage() {
            return carImage;
        }

        public BitmapDescriptor2 getStartMarkerImage() {
            return startMarkerImage;
        }

        public List<BitmapDescriptor2> getEndMarkerImages() {
            return endMarkerImages;
        }

        public BitmapDescriptor2 getLineTextureImage() {
            return lineTextureImage;
        }

        public int getLineWidth() {
            return lineWidth;
        }
    }
}
