/*
 * Converts this SDK's map model objects into Baidu map SDK objects from com.baidu.mapapi, field by
 * field. Larger converters build on smaller ones: the marker, polyline and location conversions
 * call convertBitmapDescriptor and convertLatLng, the list converters loop over the element
 * converters, and bounds are rebuilt from two converted corners. The point, descriptor, bounds and
 * marker converters return null for null input, and the list converters return null for null or
 * empty input instead of an empty list. Every method except convertLocationMode is wrapped in
 * MethodTracer begin and end calls with one id per method, and each return path calls end before
 * returning.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Gradient;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.WeightedLatLng;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.model.BitmapDescriptor2;
import com.wellaria.zenverex.map.model.HeatMapOptions;
import com.wellaria.zenverex.map.model.LatLngBounds2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.map.model.MyLocationStyle2;
import com.wellaria.zenverex.map.model.PolygonOptions2;
import com.wellaria.zenverex.map.model.PolylineOptions2;
import com.wellaria.zenverex.map.model.WeightedLatLng2;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class MapModelConverter2 {


    /**
     * Copies latitude and longitude into a new Baidu LatLng. Null maps to null, so converted lists
     * and options can hold null where a source point was null.
     */
    public static LatLng convertLatLng(com.wellaria.zenverex.map.common.model.LatLng src) {
        MethodTracer.begin(4569109, "com.wellaria.zenverex.mapsdk.a.d.a");

        if (src != null) {
            LatLng latLng = new LatLng(src.getLatitude(), src.getLongitude());
            MethodTracer.end(4569109, "com.wellaria.zenverex.mapsdk.a.d.a (Lcom.wellaria.zenverex.map.common.model.LatLng;)Lcom.baidu.mapapi.model.LatLng;");
            return latLng;
        } else {
            MethodTracer.end(4569109, "com.wellaria.zenverex.mapsdk.a.d.a (Lcom.wellaria.zenverex.map.common.model.LatLng;)Lcom.baidu.mapapi.model.LatLng;");
            return null;
        }
    }

    /**
     * Returns null when CollectionUtil.isEmpty reports the list empty, so the heat map builder
     * receives null rather than an empty list. Otherwise it keeps source order with one entry per
     * element, and a null element becomes a null entry through convertWeightedLatLng.
     */
    public static List<WeightedLatLng> convertWeightedLatLngs(List<WeightedLatLng2> src) {
        MethodTracer.begin(4518130, "com.wellaria.zenverex.mapsdk.a.d.b");

        if (CollectionUtil.isEmpty(src)) {
            MethodTracer.end(4518130, "com.wellaria.zenverex.mapsdk.a.d.b (Ljava.util.List;)Ljava.util.List;");
            return null;
        }

        List<WeightedLatLng> result = new ArrayList<>();
        for (WeightedLatLng2 w : src) {
            result.add(convertWeightedLatLng(w));
        }

        MethodTracer.end(4518130, "com.wellaria.zenverex.mapsdk.a.d.b (Ljava.util.List;)Ljava.util.List;");
        return result;
    }

    /**
     * Null or empty input gives null. For example, three source points give a three-element list
     * in the same order, and a null point stays as a null entry. convertPolygonOptions passes this
     * result straight to points().
     */
    public static List<LatLng> convertLatLngs(List<com.wellaria.zenverex.map.common.model.LatLng> src) {
        MethodTracer.begin(4475957, "com.wellaria.zenverex.mapsdk.a.d.a");

        if (src == null || src.isEmpty()) {
            MethodTracer.end(4475957, "com.wellaria.zenverex.mapsdk.a.d.a (Ljava.util.List;)Ljava.util.List;");
            return null;
        }
        List<LatLng> latlngList = new ArrayList<>();
        for (com.wellaria.zenverex.map.common.model.LatLng latLng : src) {
            latlngList.add(convertLatLng(latLng));
        }

        MethodTracer.end(4475957, "com.wellaria.zenverex.mapsdk.a.d.a (Ljava.util.List;)Ljava.util.List;");
        return latlngList;
    }

    /**
     * Rebuilds the bounds through a LatLngBounds.Builder from the converted northeast and
     * southwest corners rather than copying fields.
     */
    public static LatLngBounds convertLatLngBounds(LatLngBounds2 src) {
        MethodTracer.begin(928371071, "com.wellaria.zenverex.mapsdk.a.d.a");

        LatLngBounds target;
        if (src == null) {
            MethodTracer.end(928371071, "com.wellaria.zenverex.mapsdk.a.d.a (Lcom.wellaria.zenverex.map.model.LatLngBounds;)Lcom.baidu.mapapi.model.LatLngBounds;");
            return null;
        } else {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(convertLatLng(src.getNortheast()));
            builder.include(convertLatLng(src.getSouthwest()));
            target = builder.build();
            MethodTracer.end(928371071, "com.wellaria.zenverex.mapsdk.a.d.a (Lcom.wellaria.zenverex.map.model.LatLngBounds;)Lcom.baidu.mapapi.model.LatLngBounds;");
            return target;
        }
    }

    /**
     * Picks the BitmapDescriptorFactory source from src.getType(): 1 uses the resource id, 2 the
     * asset name, 3 the file from getPath(), 4 fromPath with getUrl(), 5 the Bitmap and 6 the
     * View. Any other type value returns null, as does null input.
     */
    public static BitmapDescriptor convertBitmapDescriptor(BitmapDescriptor2 src) {
        MethodTracer.begin(980232300, "com.wellaria.zenverex.mapsdk.a.d.a");

        if (src == null) {
            MethodTracer.end(980232300, "com.wellaria.zenverex.mapsdk.a.d.a (Lcom.wellaria.zenverex.map.model.BitmapDescriptor;)Lcom.baidu.mapapi.map.BitmapDescriptor;");
            return null;
        }

        switch (src.getType()) {
            case 1: {
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(src.getResourceId());
                MethodTracer.end(980232300, "com.wellaria.zenverex.mapsdk.a.d.a (Lcom.wellaria.zenverex.map.model.BitmapDescriptor;)Lcom.baidu.mapapi.map.BitmapDescriptor;");
                return descriptor;
            }
            case 2: {
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromAsset(src.getAssetName());
                MethodTracer.end(980232300, "com.wellaria.zenverex.mapsdk.a.d.a (Lcom.wellaria.zenverex.map.model.BitmapDescriptor;)Lcom.baidu.mapapi.map.BitmapDescriptor;");
                return descriptor;
            }
            case 3: {
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromFile(src.getPath());
                MethodTracer.end(980232300, "com.wellaria.zenverex.mapsdk.a.d.a (Lcom.wellaria.zenverex.map.model.BitmapDescriptor;)Lcom.baidu.mapapi.map.BitmapDescriptor;");
                return descriptor;
            }
            case 4: {
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromPath(src.getUrl());
                MethodTracer.end(980232300, "com.wellaria.zenverex.mapsdk.a.d.a (Lcom.wellaria.zenverex.map.model.BitmapDescriptor;)Lcom.baidu.mapapi.map.BitmapDescriptor;");
                return descriptor;
            }
            case 5: {
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(src.getBitmap());
                MethodTracer.end(980232300, "com.wellaria.zenverex.mapsdk.a.d.a (Lcom.wellaria.zenverex.map.model.BitmapDescriptor;)Lcom.baidu.mapapi.map.BitmapDescriptor;");
                return descriptor;
            }
            case 6: {
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(src.getView());
                MethodTracer.end(980232300, "com.wellaria.zenverex.mapsdk.a.d.a (Lcom.wellaria.zenverex.map.model.BitmapDescriptor;)Lcom.baidu.mapapi.map.BitmapDescriptor;");
                return descriptor;
            }
            default:
                MethodTracer.end(980232300, "com.wellaria.zenverex.mapsdk.a.d.a (Lcom.wellaria.zenverex.map.model.BitmapDescriptor;)Lcom.baidu.mapapi.map.BitmapDescriptor;");
                return null;
        }
    }

    /**
     * Copies the marker settings onto a new MarkerOptions in one chained call. The icon and
     * position go through convertBitmapDescriptor and convertLatLng, so a null source icon or
     * position is passed on as null. The float z-index is cast to int, which truncates toward
     * zero: 2.7 becomes 2 and -1.5 becomes -1.
     */
    public static MarkerOptions convertMarkerOptions(MarkerOptions2 src) {
        MethodTracer.begin(4569485, "com.wellaria.zenverex.mapsdk.a.d.a");

        MarkerOptions target;
        if (src == null) {
            MethodTracer.end(4569485, "com.wellaria.zenverex.mapsdk.a.d.a (Lcom.wellaria.zenverex.map.model.MarkerOptions;)Lcom.baidu.mapapi.map.MarkerOptions;");
            return null;
        } else {
            target = new MarkerOptions();
            target.alpha(src.getAlpha())
                    .anchor(src.getAnchorU(), src.getAnchorV())
                    .draggable(src.isDraggable())
                    .icon(convertBitmapDescriptor(src.getIcon()))
                    .position(convertLatLng(src.getPosition()))
                    .rotate(src.getRotation())
                    .flat(src.isFlat())
                    .visible(src.isClickable())
                    .zIndex((int) src.getZIndex())
                    .title(src.getTitle());
            MethodTracer.end(4569485, "com.wellaria.zenverex.mapsdk.a.d.a (Lcom.wellaria.zenverex.map.model.MarkerOptions;)Lcom.baidu.mapapi.map.MarkerOptions;");
            return target;
        }
    }

    /**
     * src must be non-null because it is dereferenced directly. The stroke width is cast to int
     * for the Stroke, so 3.9f becomes 3, and points() receives null when the source list is null
     * or empty.
     */
    public static PolygonOptions convertPolygonOptions(PolygonOptions2 src) {
        MethodTracer.begin(345827936, "com.wellaria.zenverex.mapsdk.a.d.a");

        PolygonOptions target = new PolygonOptions();
        target.stroke(new Stroke((int) src.getStrokeWidth(), src.getStrokeColor()))
                .fillColor(src.getFillColor())
                .zIndex((int) src.getZIndex())
                .visible(src.isVisible())
                .points(convertLatLngs(src.getPoints()));
        MethodTracer.end(345827936, "com.wellaria.zenverex.mapsdk.a.d.a (Lcom.wellaria.zenverex.map.model.PolygonOptions;)Lcom.baidu.mapapi.map.PolygonOptions;");
        return target;
    }

    /**
     * src must be non-null. The weighted data goes through convertWeightedLatLngs, so an empty
     * source list reaches weightedData() as null.
     */
    public static HeatMap convertHeatMapOptions(HeatMapOptions src) {
        MethodTracer.begin(4630115, "com.wellaria.zenverex.mapsdk.a.d.a");


        HeatMap.Builder builder = new HeatMap.Builder()
                .weightedData(convertWeightedLatLngs(src.getData()))
                .opacity(src.getOpacity())
                .radius(src.getRadius());

        // gradient() is called only when the source has a gradient; its colors and positions
        // arrays are handed to the new Gradient as given.
        if (src.getGradient() != null) {
            builder.gradient(new Gradient(src.getGradient().getColors(), src.getGradient().getPositions()));
        }

        HeatMap target = builder.build();
        MethodTracer.end(4630115, "com.wellaria.zenverex.mapsdk.a.d.a (Lcom.wellaria.zenverex.map.model.HeatMapOptions;)Lcom.baidu.mapapi.map.HeatMap;");
        return target;
    }

    /**
     * Pairs the converted position with the source intensity. Null input gives null, and a null
     * source position reaches the WeightedLatLng constructor as null.
     */
    public static WeightedLatLng convertWeightedLatLng(WeightedLatLng2 src) {
        MethodTracer.begin(4493584, "com.wellaria.zenverex.mapsdk.a.d.a");

        if (src == null) {
            MethodTracer.end(4493584, "com.wellaria.zenverex.mapsdk.a.d.a (Lcom.wellaria.zenverex.map.model.WeightedLatLng;)Lcom.baidu.mapapi.map.WeightedLatLng;");
            return null;
        }

        WeightedLatLng target = new WeightedLatLng(convertLatLng(src.getPosition()), src.getIntensity());
        MethodTracer.end(4493584, "com.wellaria.zenverex.mapsdk.a.d.a (Lcom.wellaria.zenverex.map.model.WeightedLatLng;)Lcom.baidu.mapapi.map.WeightedLatLng;");
        return target;
    }

    /**
     * src must be non-null. Starting from a fresh PolylineOptions, the method calls color(),
     * points(), customTexture() and customTextureList() only when their source values are present,
     * and calls the remaining setters unconditionally.
     */
    public static PolylineOptions convertPolylineOptions(PolylineOptions2 src) {
        MethodTracer.begin(4542371, "com.wellaria.zenverex.mapsdk.a.d.a");


        PolylineOptions target = new PolylineOptions();

        int color = src.getColor();
        // A color of 0 counts as unset and color() is skipped, so the value 0x00000000 can never
        // be applied through this path.
        if (color != 0) {
            target.color(color);
        }

        List<com.wellaria.zenverex.map.common.model.LatLng> points = src.getPoints();
        // Points are converted one by one in index order, and only for a non-null, non-empty list;
        // otherwise points() is never called.
        if (points != null && points.size() > 0) {
            List<LatLng> pointList = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                pointList.add(convertLatLng(points.get(i)));
            }
            target.points(pointList);
        }
        target.width(src.getZIndex());

        BitmapDescriptor2 texture = src.getTexture();
        if (texture != null) {
            target.customTexture(convertBitmapDescriptor(texture));
        }

        target.textureIndex(src.getColors());


        List<BitmapDescriptor2> textures = src.getTextures();
        // Converts the textures in order, one descriptor per entry; a null entry or an unknown
        // type becomes a null descriptor in the list.
        if (textures != null && textures.size() > 0) {
            List<BitmapDescriptor> textureList = new ArrayList<>();
            for (BitmapDescriptor2 texture2 : textures) {
                textureList.add(convertBitmapDescriptor(texture2));
            }
            target.customTextureList(textureList);
        }

        target.dottedLine(src.isGeodesic());
        target.visible(src.isClickable());
        target.width(src.getZIndex());
        target.zIndex(src.getLevel());
        target.colorsValues(src.getStyleColors());

        MethodTracer.end(4542371, "com.wellaria.zenverex.mapsdk.a.d.a (Lcom.wellaria.zenverex.map.model.PolylineOptions;)Lcom.baidu.mapapi.map.PolylineOptions;");
        return target;
    }

    /**
     * src must be non-null. The location mode comes from
     * convertLocationMode(src.getStrokeWidth()), the second argument is the constant true, the
     * icon is converted and the fill and stroke colors pass through unchanged.
     */
    public static MyLocationConfiguration convertMyLocationConfiguration(MyLocationStyle2 src) {
        MethodTracer.begin(4514757, "com.wellaria.zenverex.mapsdk.a.d.a");

        MyLocationConfiguration configuration = new MyLocationConfiguration(
                convertLocationMode(src.getStrokeWidth()),
                true,
                convertBitmapDescriptor(src.getIcon()),
                src.getFillColor(),
                src.getStrokeColor()
        );
        MethodTracer.end(4514757, "com.wellaria.zenverex.mapsdk.a.d.a (Lcom.wellaria.zenverex.map.model.MyLocationStyle;)Lcom.baidu.mapapi.map.MyLocationConfiguration;");
        return configuration;

    }

    /**
     * Maps 4 to FOLLOWING, 3 to COMPASS and every other value, including 0, to NORMAL. It has no
     * MethodTracer calls.
     */
    public static MyLocationConfiguration.LocationMode convertLocationMode(int strokeWidth) {
        switch (strokeWidth) {
            case 4:
                return MyLocationConfiguration.LocationMode.FOLLOWING;
            case 3:
                return MyLocationConfiguration.LocationMode.COMPASS;
            default:
                return MyLocationConfiguration.LocationMode.NORMAL;
        }

    }

}
