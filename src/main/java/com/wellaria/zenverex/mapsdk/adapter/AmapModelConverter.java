/*
 * Translates the map module's model objects into AMap SDK objects, one static method per target
 * type, with no shared state, so calls can come in any order. The larger converters are built from
 * the small ones: toAmapLatLng handles every coordinate, toBitmapDescriptor supplies icons and
 * textures, and toWeightedLatLng feeds the heat-map data list. Null handling differs by method:
 * some return null for null input, while others dereference their argument at once and need a
 * non-null value. Each method opens a MethodTracer span with begin and closes it with end, using
 * the same id, on each return path.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Gradient;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.WeightedLatLng;
import com.wellaria.zenverex.map.HLLMap.OnMapStatusChangeListener;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.model.HeatMapOptions;
import com.wellaria.zenverex.map.model.WeightedLatLng2;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts the map module's own model objects into their AMap SDK counterparts.
 */
public class AmapModelConverter {
    /**
     * A null input returns null instead of throwing, which lets the composite converters pass
     * optional positions straight through. A non-null point becomes a new AMap LatLng with the
     * same latitude and longitude.
     */
    public static LatLng toAmapLatLng(com.wellaria.zenverex.map.common.model.LatLng latLng) {
        MethodTracer.begin(315445658, "com.wellaria.zenverex.mapsdk.a.c.a");
        if (latLng != null) {
            LatLng amapLatLng = new LatLng(latLng.getLatitude(), latLng.getLongitude());
            MethodTracer.end(315445658, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.common.model.LatLng;)Lcom.amap.api.maps.model.LatLng;");
            return amapLatLng;
        }
        MethodTracer.end(315445658, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.common.model.LatLng;)Lcom.amap.api.maps.model.LatLng;");
        return null;
    }

    /**
     * A null or empty input yields null rather than an empty list, so toTileOverlayOptions can
     * hand null to the heat-map builder. Null elements are dropped, so [p1, null, p2] gives a
     * two-item list.
     */
    public static List<WeightedLatLng> toWeightedLatLngList(List<WeightedLatLng2> weightedLatLngs) {
        MethodTracer.begin(4498261, "com.wellaria.zenverex.mapsdk.a.c.b");
        if (CollectionUtil.isEmpty(weightedLatLngs)) {
            MethodTracer.end(4498261, "com.wellaria.zenverex.mapsdk.a.c.b (Ljava.util.List;)Ljava.util.List;");
            return null;
        }
        List<WeightedLatLng> list = new ArrayList<>();
        for (WeightedLatLng2 weightedLatLng : weightedLatLngs) {
            if (weightedLatLng != null) {
                list.add(toWeightedLatLng(weightedLatLng));
            }
        }
        MethodTracer.end(4498261, "com.wellaria.zenverex.mapsdk.a.c.b (Ljava.util.List;)Ljava.util.List;");
        return list;
    }

    /**
     * Unlike toWeightedLatLngList, null elements are kept: each goes through toAmapLatLng, which
     * returns null, so [p1, null] becomes [amap(p1), null] and a non-empty output always has the
     * input's size. A null or empty list returns null.
     */
    public static List<LatLng> toAmapLatLngList(List<com.wellaria.zenverex.map.common.model.LatLng> points) {
        MethodTracer.begin(977838414, "com.wellaria.zenverex.mapsdk.a.c.a");
        if (points != null && !points.isEmpty()) {
            List<LatLng> list = new ArrayList<>();
            for (com.wellaria.zenverex.map.common.model.LatLng latLng : points) {
                list.add(toAmapLatLng(latLng));
            }
            MethodTracer.end(977838414, "com.wellaria.zenverex.mapsdk.a.c.a (Ljava.util.List;)Ljava.util.List;");
            return list;
        }
        MethodTracer.end(977838414, "com.wellaria.zenverex.mapsdk.a.c.a (Ljava.util.List;)Ljava.util.List;");
        return null;
    }

    /**
     * Selects the BitmapDescriptorFactory method by the descriptor's type code and reads only the
     * getter that matches that code. A null descriptor, or any code outside 1 to 6, returns null
     * rather than throwing, so callers may get a null icon or texture.
     */
    public static BitmapDescriptor toBitmapDescriptor(com.wellaria.zenverex.map.model.BitmapDescriptor2 descriptor) {
        MethodTracer.begin(4492722, "com.wellaria.zenverex.mapsdk.a.c.a");
        if (descriptor == null) {
            MethodTracer.end(4492722, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.model.BitmapDescriptor;)Lcom.amap.api.maps.model.BitmapDescriptor;");
            return null;
        }
        switch (descriptor.getType()) {
            case 1:
                BitmapDescriptor fromResource = BitmapDescriptorFactory.fromResource(descriptor.getResourceId());
                MethodTracer.end(4492722, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.model.BitmapDescriptor;)Lcom.amap.api.maps.model.BitmapDescriptor;");
                return fromResource;
            case 2:
                BitmapDescriptor fromAsset = BitmapDescriptorFactory.fromAsset(descriptor.getAssetName());
                MethodTracer.end(4492722, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.model.BitmapDescriptor;)Lcom.amap.api.maps.model.BitmapDescriptor;");
                return fromAsset;
            case 3:
                BitmapDescriptor fromFile = BitmapDescriptorFactory.fromFile(descriptor.getPath());
                MethodTracer.end(4492722, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.model.BitmapDescriptor;)Lcom.amap.api.maps.model.BitmapDescriptor;");
                return fromFile;
            case 4:
                BitmapDescriptor fromPath = BitmapDescriptorFactory.fromPath(descriptor.getUrl());
                MethodTracer.end(4492722, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.model.BitmapDescriptor;)Lcom.amap.api.maps.model.BitmapDescriptor;");
                return fromPath;
            case 5:
                BitmapDescriptor fromBitmap = BitmapDescriptorFactory.fromBitmap(descriptor.getBitmap());
                MethodTracer.end(4492722, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.model.BitmapDescriptor;)Lcom.amap.api.maps.model.BitmapDescriptor;");
                return fromBitmap;
            case 6:
                BitmapDescriptor fromView = BitmapDescriptorFactory.fromView(descriptor.getView());
                MethodTracer.end(4492722, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.model.BitmapDescriptor;)Lcom.amap.api.maps.model.BitmapDescriptor;");
                return fromView;
            default:
                MethodTracer.end(4492722, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.model.BitmapDescriptor;)Lcom.amap.api.maps.model.BitmapDescriptor;");
                return null;
        }
    }

    /**
     * The input must not be null because it is dereferenced at once. Optional values inside it are
     * copied only when present, so AMap's defaults stay in place for anything missing.
     */
    public static PolylineOptions toPolylineOptions(com.wellaria.zenverex.map.model.PolylineOptions2 polylineOptions) {
        MethodTracer.begin(4760927, "com.wellaria.zenverex.mapsdk.a.c.a");
        PolylineOptions amapOptions = new PolylineOptions();
        int color = polylineOptions.getColor();
        // A color of 0 counts as unset and leaves AMap's default line color alone, so fully
        // transparent black (ARGB 0) cannot be requested through this path.
        if (color != 0) {
            amapOptions.color(color);
        }
        List<com.wellaria.zenverex.map.common.model.LatLng> points = polylineOptions.getPoints();
        // Points are appended in list order, and a null entry becomes a null AMap point through
        // toAmapLatLng.
        if (points != null && points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                amapOptions.add(toAmapLatLng(points.get(i)));
            }
        }
        amapOptions.width(polylineOptions.getZIndex());
        com.wellaria.zenverex.map.model.BitmapDescriptor2 texture = polylineOptions.getTexture();
        // The single texture is applied only when present, so a missing texture does not override
        // AMap's setting with null.
        if (texture != null) {
            amapOptions.setCustomTexture(toBitmapDescriptor(texture));
        }
        amapOptions.setCustomTextureIndex(polylineOptions.getColors());
        // Every entry is converted, including ones that convert to null, and the list is handed to
        // AMap only if it is non-empty, so a null or empty texture list leaves AMap's setting
        // untouched.
        List<BitmapDescriptor> textureList = new ArrayList<>();
        List<com.wellaria.zenverex.map.model.BitmapDescriptor2> textures = polylineOptions.getTextures();
        if (textures != null) {
            for (com.wellaria.zenverex.map.model.BitmapDescriptor2 textureItem : textures) {
                textureList.add(toBitmapDescriptor(textureItem));
            }
        }
        if (textureList.size() > 0) {
            amapOptions.setCustomTextureList(textureList);
        }
        amapOptions.setDottedLine(polylineOptions.isGeodesic());
        amapOptions.setUseTexture(polylineOptions.isVisible());
        amapOptions.transparency(polylineOptions.getWidth());
        amapOptions.visible(polylineOptions.isClickable());
        amapOptions.width(polylineOptions.getZIndex());
        amapOptions.zIndex(polylineOptions.getLevel());
        amapOptions.colorValues(polylineOptions.getStyleColors());
        MethodTracer.end(4760927, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.model.PolylineOptions;)Lcom.amap.api.maps.model.PolylineOptions;");
        return amapOptions;
    }

    /**
     * A null options object returns null. Otherwise the fields are copied in one builder chain,
     * where a null icon or position converts to null and is passed on as null.
     */
    public static MarkerOptions toMarkerOptions(com.wellaria.zenverex.map.model.MarkerOptions2 options) {
        MethodTracer.begin(4814824, "com.wellaria.zenverex.mapsdk.a.c.a");
        if (options == null) {
            MethodTracer.end(4814824, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.model.MarkerOptions;)Lcom.amap.api.maps.model.MarkerOptions;");
            return null;
        }
        MarkerOptions markerOptions = new MarkerOptions().alpha(options.getAlpha()).anchor(options.getAnchorU(), options.getAnchorV()).draggable(options.isDraggable()).icon(toBitmapDescriptor(options.getIcon())).position(toAmapLatLng(options.getPosition())).infoWindowEnable(options.isVisible()).rotateAngle(options.getRotation()).setFlat(options.isFlat()).setInfoWindowOffset(options.getPixelOffsetX(), options.getPixelOffsetY()).visible(options.isClickable()).zIndex(options.getZIndex()).title(options.getTitle());
        markerOptions.snippet(options.getSnippet());
        MethodTracer.end(4814824, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.model.MarkerOptions;)Lcom.amap.api.maps.model.MarkerOptions;");
        return markerOptions;
    }

    /**
     * AMap's CameraPosition constructor takes target, zoom, tilt and bearing in that order, which
     * is why zoom is passed before tilt even though tilt is read first. A null target yields a
     * camera with a null target.
     */
    public static CameraPosition toCameraPosition(com.wellaria.zenverex.map.model.CameraPosition2 cameraPosition) {
        MethodTracer.begin(95701737, "com.wellaria.zenverex.mapsdk.a.c.a");
        if (cameraPosition != null) {
            LatLng amapLatLng = toAmapLatLng(cameraPosition.getTarget());
            float tilt = cameraPosition.getTilt();
            float zoom = cameraPosition.getZoom();
            float bearing = cameraPosition.getBearing();
            CameraPosition amapCameraPosition = new CameraPosition(amapLatLng, zoom, tilt, bearing);
            MethodTracer.end(95701737, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.model.CameraPosition;)Lcom.amap.api.maps.model.CameraPosition;");
            return amapCameraPosition;
        }
        MethodTracer.end(95701737, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.model.CameraPosition;)Lcom.amap.api.maps.model.CameraPosition;");
        return null;
    }

    /**
     * Both corners are required: if the bounds or either corner is null, the result is null rather
     * than a half-built box. AMap's LatLngBounds constructor takes the southwest corner first, so
     * the two converted corners are passed in that order.
     */
    public static LatLngBounds toLatLngBounds(com.wellaria.zenverex.map.model.LatLngBounds2 latLngBounds) {
        MethodTracer.begin(635016806, "com.wellaria.zenverex.mapsdk.a.c.a");
        if (!(latLngBounds == null || latLngBounds.southwest == null || latLngBounds.northeast == null)) {
            LatLng northeast = toAmapLatLng(latLngBounds.northeast);
            LatLng southwest = toAmapLatLng(latLngBounds.southwest);
            LatLngBounds amapBounds = new LatLngBounds(southwest, northeast);
            MethodTracer.end(635016806, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.model.LatLngBounds;)Lcom.amap.api.maps.model.LatLngBounds;");
            return amapBounds;
        }
        MethodTracer.end(635016806, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.model.LatLngBounds;)Lcom.amap.api.maps.model.LatLngBounds;");
        return null;
    }

    /**
     * Adapts the listener to AMap's camera-animation callback. Only onFinish reaches the listener;
     * onCancel is empty, so an interrupted animation sends no status-change notification. A null
     * listener is accepted and ignored when the animation ends.
     */
    public static AMap.CancelableCallback toCancelableCallback(final OnMapStatusChangeListener listener) {
        MethodTracer.begin(4585483, "com.wellaria.zenverex.mapsdk.a.c.a");
        AMap.CancelableCallback callback = new AMap.CancelableCallback() {
            {
                MethodTracer.begin(4815116, "com.wellaria.zenverex.mapsdk.a.c$a.<init>");
                MethodTracer.end(4815116, "com.wellaria.zenverex.mapsdk.a.c$a.<init> (Lcom.wellaria.zenverex.map.HLLMap$OnMapStatusChangeListener;)V");
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
                MethodTracer.begin(4821009, "com.wellaria.zenverex.mapsdk.a.c$a.onFinish");
                OnMapStatusChangeListener onMapStatusChangeListener = listener;
                if (onMapStatusChangeListener != null) {
                    onMapStatusChangeListener.onStatusChangeFinish();
                }
                MethodTracer.end(4821009, "com.wellaria.zenverex.mapsdk.a.c$a.onFinish ()V");
            }
        };
        MethodTracer.end(4585483, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.HLLMap$OnMapStatusChangeListener;)Lcom.amap.api.maps.AMap$CancelableCallback;");
        return callback;
    }

    /**
     * The style must not be null because its getters are called without a check. A null icon
     * inside it passes through toBitmapDescriptor as null.
     */
    public static MyLocationStyle toMyLocationStyle(com.wellaria.zenverex.map.model.MyLocationStyle2 myLocationStyle) {
        MethodTracer.begin(907874797, "com.wellaria.zenverex.mapsdk.a.c.a");
        MyLocationStyle amapStyle = new MyLocationStyle();
        amapStyle.myLocationIcon(toBitmapDescriptor(myLocationStyle.getIcon())).myLocationType(myLocationStyle.getStrokeWidth()).radiusFillColor(myLocationStyle.getFillColor()).strokeColor(myLocationStyle.getStrokeColor());
        MethodTracer.end(907874797, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.model.MyLocationStyle;)Lcom.amap.api.maps.model.MyLocationStyle;");
        return amapStyle;
    }

    /**
     * Requires a non-null input. A null or empty point list becomes null through toAmapLatLngList
     * and is set as null, while null points inside a non-empty list stay as null entries.
     */
    public static PolygonOptions toPolygonOptions(com.wellaria.zenverex.map.model.PolygonOptions2 polygonOptions) {
        MethodTracer.begin(4812576, "com.wellaria.zenverex.mapsdk.a.c.a");
        PolygonOptions options = new PolygonOptions().strokeWidth(polygonOptions.getStrokeWidth()).strokeColor(polygonOptions.getStrokeColor()).fillColor(polygonOptions.getFillColor()).zIndex(polygonOptions.getZIndex()).visible(polygonOptions.isVisible());
        options.setPoints(toAmapLatLngList(polygonOptions.getPoints()));
        MethodTracer.end(4812576, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.model.PolygonOptions;)Lcom.amap.api.maps.model.PolygonOptions;");
        return options;
    }

    /**
     * Builds a heat-map tile provider and wraps it in overlay options. The data goes through
     * toWeightedLatLngList, so null or empty data reaches the builder as null and null points are
     * dropped. The gradient is set only when one is given; its colors and positions arrays go to
     * Gradient directly, in matching order.
     */
    public static TileOverlayOptions toTileOverlayOptions(HeatMapOptions heatMapOptions) {
        MethodTracer.begin(4834200, "com.wellaria.zenverex.mapsdk.a.c.a");
        HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder().weightedData(toWeightedLatLngList(heatMapOptions.getData())).radius(heatMapOptions.getRadius()).transparency(heatMapOptions.getOpacity());
        if (heatMapOptions.getGradient() != null) {
            builder.gradient(new Gradient(heatMapOptions.getGradient().getColors(), heatMapOptions.getGradient().getPositions()));
        }
        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions().tileProvider(builder.build());
        MethodTracer.end(4834200, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.model.HeatMapOptions;)Lcom.amap.api.maps.model.TileOverlayOptions;");
        return tileOverlayOptions;
    }

    /**
     * A null input returns null. The position goes through toAmapLatLng, so a null position gives
     * a weighted point with a null location but the same intensity.
     */
    public static WeightedLatLng toWeightedLatLng(WeightedLatLng2 weightedLatLng) {
        MethodTracer.begin(4519186, "com.wellaria.zenverex.mapsdk.a.c.a");
        if (weightedLatLng == null) {
            MethodTracer.end(4519186, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.model.WeightedLatLng;)Lcom.amap.api.maps.model.WeightedLatLng;");
            return null;
        }
        WeightedLatLng amapWeightedLatLng = new WeightedLatLng(toAmapLatLng(weightedLatLng.getPosition()), weightedLatLng.getIntensity());
        MethodTracer.end(4519186, "com.wellaria.zenverex.mapsdk.a.c.a (Lcom.wellaria.zenverex.map.model.WeightedLatLng;)Lcom.amap.api.maps.model.WeightedLatLng;");
        return amapWeightedLatLng;
    }
}
