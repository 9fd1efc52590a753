/*
 * Draws an area of interest on a Baidu map as a dotted polygon boundary plus one clickable marker
 * per child POI, and answers hit tests against both. requestAoiInfo posts a location and POI id to
 * a web service and reports the parsed response to a callback; processAoiInfo takes an AoiInfo,
 * skips an id it already drew, redraws the boundary (optionally animating the camera to fit it)
 * and replaces the child markers. isTargetInFence, isTargetInChildPoi and isMarkerInChildren test
 * points or markers against what was drawn, and handMarkerCollision hides overlapping lower-ranked
 * markers when the integer zoom level changes. clearOverlay removes all overlays and resets the
 * last drawn id.
 */
package com.wellaria.zenverex.mb.broadpoi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.Utils2;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.broadpoi.module.AoiBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BroadPoiProcess {
    public static final String TAG = "BroadPoiProcess";
    /**
     * Kind codes compared with each child POI's mKindCode to pick its marker icon; any other code
     * gets the circle icon.
     */
    public static final String POI_KIND_PARK = "150900";
    public static final String POI_KIND_GATE = "040200";
    public static final String POI_KIND_BUILDING = "120200";
    /**
     * Hit radius shared by isTargetInChildPoi and isCollision, compared against a distance that
     * has been divided by the zoom factor.
     */
    public static final float MARKER_DIA = 30f;
    /**
     * Static, so one polygon slot is shared by every instance: drawing or clearing in one instance
     * removes the polygon another instance added.
     */
    public static Overlay mPolyline;
    /**
     * A boundary is drawn only with more than this many points, so at least three.
     */
    public static final int MIN_POINT = 2;
    /**
     * Integer part of the zoom last handled by handMarkerCollision; starts at 0.
     */
    public int mCurrentZoom;
    /**
     * Child markers in draw order; handMarkerCollision relies on this order, because earlier
     * markers win collisions of equal rank.
     */
    public final List<Marker> mMarkerArrayList;
    /**
     * Copy of the drawn boundary used by isTargetInFence, which may append the first point to
     * close the ring.
     */
    public final List<LatLng> mPolylinePointList;
    public final Context mContext;
    public final BaiduMap baiduMap;
    public String mLastAoiId;

    public BroadPoiProcess(Context context, BaiduMap baiduMap) {
        mMarkerArrayList = new ArrayList<>(8);
        mPolylinePointList = new ArrayList<>(8);
        LogUtils.debug(TAG, "BroadPoiProcess context = " + context + ",baiduMap = " + baiduMap);
        this.mContext = context;
        this.baiduMap = baiduMap;
    }

    /**
     * 绘制 Aoi 边界线
     *
     * @param list 边框数据
     */
    private void drawBoundaryPolyline(List<LatLng> list) {
        LogUtils.debug(TAG, "drawBoundaryPolyline points = " + list);
        // Only one boundary is kept: the previous polygon is removed before the new one is added.
        if (mPolyline != null) {
            mPolyline.remove();
        }
        mPolylinePointList.clear();
        mPolylinePointList.addAll(list);
        OverlayOptions ooPolygon = new PolygonOptions()
                .points(mPolylinePointList)
                .fillColor(Color.parseColor("#0FFF6600"))
                .stroke(new Stroke(DisplayUtils.dp2px(mContext, 1), Color.parseColor("#FF6600")))
                .dottedStroke(true);
        mPolyline = baiduMap.addOverlay(ooPolygon);
    }

    /**
     * 绘制 Aoi 下子poi
     *
     * @param list 子 poi 数据
     */
    private void drawChildPoi(List<AoiBean.Poi> list) {
        LogUtils.debug(TAG, "drawChildPoi poiList = " + list.size());
        // Old markers are removed from the map before the list is rebuilt, so markers never pile
        // up across calls.
        if (mMarkerArrayList.size() > 0) {
            for (Overlay marker : mMarkerArrayList) {
                marker.remove();
            }
            mMarkerArrayList.clear();
        }

        //聚合点 数据来源 AoiBean poiList
        for (AoiBean.Poi poi : list) {
            AoiBean.Location location = poi.mLocation;
            // A POI without a location gets no marker, so marker count can be lower than the POI
            // count.
            if (location == null) {
                continue;
            }
            LatLng latLng = new LatLng(location.lat, location.lng);
            int iconResId = R.drawable.broad_poi_building_circle;
            if (POI_KIND_PARK.equals(poi.mKindCode)) {
                iconResId = R.drawable.broad_poi_building_p;
            } else if (POI_KIND_GATE.equals(poi.mKindCode)) {
                iconResId = R.drawable.broad_poi_building_door;
            } else if (POI_KIND_BUILDING.equals(poi.mKindCode)) {
                iconResId = R.drawable.broad_poi_buiding;
            }

            Bundle extraInfo = new Bundle();
            // The POI is stored under "childPoi" so getRankValue can read its rank back from the
            // marker.
            extraInfo.putSerializable("childPoi", poi);
            OverlayOptions options = getMarkerOptions(mContext, iconResId, poi.mShortName, latLng, extraInfo);
            Marker marker = (Marker) baiduMap.addOverlay(options);
            mMarkerArrayList.add(marker);
        }

    }

    private OverlayOptions getMarkerOptions(Context context, int drawable, String title, LatLng latLng, Bundle extraInfo) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.broad_poi_marker_view, null);
        View labelView = convertView.findViewById(R.id.marker_poi_label_ll);
        TextView labelText = convertView.findViewById(R.id.marker_poi_label_text);
        labelText.setText(title);
        ImageView labelImage = convertView.findViewById(R.id.marker_poi_label_image);
        labelImage.setImageResource(drawable);
        // The view must be measured and laid out first; before that, getLeft and getWidth return 0
        // and the anchor would be wrong.
        layoutView(context, convertView);
        //计算中心点位置
        float x = (labelImage.getLeft() + labelImage.getWidth() / 2f);
        float y = (labelImage.getTop() + labelImage.getHeight() / 2f);
        int bigWidth = labelView.getWidth();
        int bigHeight = labelView.getHeight();
        float anchorX = x / bigWidth;
        float anchorY = y / bigHeight;
        LogUtils.debug(TAG, "anchor x = " + anchorX + " , y = " + anchorY);
        // The horizontal anchor puts the icon's center on the position; the vertical anchor is
        // fixed at the middle.
        OverlayOptions options = new MarkerOptions().anchor(anchorX, 0.5f).position(latLng)
                .clickable(true)
                .extraInfo(extraInfo)
                .icon(BitmapDescriptorFactory.fromView(convertView));
        return options;
    }

    /**
     * 按屏幕尺寸测量并布局 View
     */
    private void layoutView(Context context, View view) {
        int width = DisplayUtils.getScreenWidth(context);
        int height = DisplayUtils.getScreenHeight(context);
        // Lays out to screen size, measures with screen size as the upper bound, then lays out
        // again at the measured size so child positions are final.
        view.layout(0, 0, width, height);
        // Width is capped at the screen width; height is capped at the screen height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height,
                        View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * 重置所有覆盖物信息
     */
    public void clearOverlay() {
        LogUtils.debug(TAG, "clearOverlay this = " + this);
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
        for (int i = 0; i < mMarkerArrayList.size(); i++) {
            mMarkerArrayList.get(i).remove();
        }
        mMarkerArrayList.clear();
        mPolylinePointList.clear();
        // Resetting the id lets processAoiInfo draw the same AOI again after a clear.
        mLastAoiId = null;
    }

    /**
     * 查询目标是否落在可见的 child Poi 上
     * 返回命中的 child Poi 标记点
     */
    public Marker isTargetInChildPoi(LatLng target, float baiduMapZoom) {
        if (target == null || mMarkerArrayList.size() == 0) {
            return null;
        }
        // Approximate meters per pixel: 2^(18 - zoom). At zoom 16 the factor is 4, so a marker 100
        // m away is 25 units off, under 30, and counts as hit.
        double zoom = Math.pow(2, 18 - baiduMapZoom);
        for (int i = 0; i < mMarkerArrayList.size(); i++) {
            LatLng location = mMarkerArrayList.get(i).getPosition();
            // Hidden markers, such as those hidden by handMarkerCollision, cannot be hit; the
            // first visible match in list order is returned.
            if (!mMarkerArrayList.get(i).isVisible()) {
                continue;
            }
            double distance = DistanceUtil.getDistance(target, location);
            //按缩放级别把距离换算为像素
            double pixelDistance = distance / zoom;

            LogUtils.debug(TAG, "isTargetInChildPoi distance = " + distance + ",after calculate = " + pixelDistance);
            if (pixelDistance < MARKER_DIA) {
                return mMarkerArrayList.get(i);
            }
        }
        return null;
    }

    /**
     * 射线法判断点是否在多边形内
     *
     * @param target 目标位置
     * @return boolean
     */
    public boolean isTargetInFence(LatLng target) {
        if (target == null) {
            return false;
        }
        if (mPolylinePointList == null || mPolylinePointList.size() == 0) {
            return false;
        }
        // Longitude is x and latitude is y; the test runs directly on degrees.
        double x = target.longitude;
        double y = target.latitude;
        boolean inside = false;
        // Appending the closing point changes the stored list, so later calls find it already
        // closed and add nothing.
        if (!mPolylinePointList.get(0).equals(mPolylinePointList.get(mPolylinePointList.size() - 1))) {
            mPolylinePointList.add(mPolylinePointList.get(0));
        }
        // Square (0,0),(1,0),(1,1),(0,1) with target (0.5,0.5): both horizontal edges are skipped,
        // the right edge crosses the rightward ray once, the left edge does not, so inside ends
        // true.
        for (int i = 0; i < mPolylinePointList.size() - 1; i++) {
            double x1 = mPolylinePointList.get(i).longitude;
            double y1 = mPolylinePointList.get(i).latitude;
            double x2 = mPolylinePointList.get(i + 1).longitude;
            double y2 = mPolylinePointList.get(i + 1).latitude;
            // A point on any edge counts as inside without finishing the loop.
            if (isPointOnLine(x, y, x1, y1, x2, y2)) {
                return true;
            }
            // Horizontal edges are skipped: they can't cross a horizontal ray at one point, and
            // their endpoints are counted through the adjacent edges.
            if (Math.abs(y2 - y1) < 1e-9) {
                continue;
            }
            // The ray runs from the target east to longitude 180 at the same latitude; an edge
            // endpoint lying on it is handled apart so a shared vertex is not counted twice.
            if (isPointOnLine(x1, y1, x, y, 180, y)) {
                if (y1 > y2) {
                    //射线经过线段端点时，只计入较高的端点
                    inside = !inside;
                }
            } else if (isPointOnLine(x2, y2, x, y, 180, y)) {
                if (y2 > y1) {
                    inside = !inside;
                }
            } else if (isIntersect(x1, y1, x2, y2, x, y, 180.0, y)) {
                //求解 任意两点组成的线段与水平向右射线的交点
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * 判断点 P 是否在线段 P1P2 上
     * 向量 PP1 与向量 PP2 叉积为 0 且 P 位于两端点之间
     */
    private boolean isPointOnLine(double pX, double pY, double p1X, double p1Y, double p2X, double p2Y) {
        // Collinearity uses a 1e-9 tolerance on the cross product; the two products being
        // non-positive require P to lie inside the segment's bounding box on both axes.
        return Math.abs(multiply(pX, pY, p1X, p1Y, p2X, p2Y)) < 1e-9
                && (pX - p1X) * (pX - p2X) <= 0
                && (pY - p1Y) * (pY - p2Y) <= 0;
    }

    /**
     * 判断两线段是否相交
     */

    private boolean isIntersect(double p1X, double p1Y, double p2X, double p2Y, double p3X, double p3Y, double p4X, double p4Y) {
        double t1X = (p2X - p1X), t1Y = (p4Y - p3Y);
        double t2Y = (p2Y - p1Y), t2X = (p4X - p3X);
        // p is the cross product of the two segment directions; zero means parallel or collinear,
        // reported as no intersection.
        double p = t1X * t1Y - t2Y * t2X;
        if (p != 0) {
            double t3X = (p1Y - p3Y), t3Y = (p1X - p3X);
            double a1 = (t2X * t3X - t1Y * t3Y);
            // t is the position of the crossing along P1P2 and s along P3P4; both in [0,1] means
            // the crossing lies on both segments, endpoints included.
            double t = a1 / p;
            double a2 = (t1X * t3X - t2Y * t3Y);
            double s = a2 / p;
            return t >= 0 && t <= 1 && s >= 0 && s <= 1;
        }
        return false;
    }

    private double multiply(double pX, double pY, double p1X, double p1Y, double p2X, double p2Y) {
        // Cross product of vectors P to P1 and P to P2; zero means the three points are collinear.
        return (p1X - pX) * (p2Y - pY) - (p2X - pX) * (p1Y - pY);
    }


    /**
     * Called with success false and null data when the response has an error code or lacks data or
     * its mAoiInfo.
     */
    public interface onAoiInfoCallback {
        void onResponse(boolean success, AoiBean.Data data);
    }


    public void processAoiInfo(AoiBean.AoiInfo aoiInfo, boolean move2Center) {
        // mLastAoiId is set here and reset by clearOverlay, so the same AOI id is drawn again
        // after a clear. aoiInfo must not be null.
        if (TextUtils.equals(mLastAoiId, aoiInfo.mAoiId)) {
            return;
        }
        LogUtils.debug(TAG, "processAoiInfo aoiId = " + aoiInfo.mAoiId + ",autoZoom = " + move2Center);
        mLastAoiId = aoiInfo.mAoiId;
        //先处理Aoi边界线
        List<AoiBean.Location> boundaryList = aoiInfo.mBoundaryList;
        // With no usable boundary, nothing is redrawn, so the previous polygon and the points
        // isTargetInFence uses stay as they were.
        if (boundaryList != null && boundaryList.size() > MIN_POINT) {
            List<LatLng> pointList = new ArrayList<>(8);
            for (int i = 0; i < boundaryList.size(); i++) {
                AoiBean.Location location = boundaryList.get(i);
                LatLng latLng = new LatLng(location.lat, location.lng);
                pointList.add(latLng);
            }
            drawBoundaryPolyline(pointList);
            if (move2Center) {
                LatLngBounds bounds = new LatLngBounds.Builder().include(pointList).build();
                // Fits the camera to the boundary's bounding box, with 15 dp, 0, 15 dp and 30 dp
                // as the four paddings.
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds,
                        DisplayUtils.dp2px(mContext, 15),
                        0,
                        DisplayUtils.dp2px(mContext, 15),
                        DisplayUtils.dp2px(mContext, 30)));
            }
        }
        //在处理child Poi
        if (aoiInfo.poiData != null && aoiInfo.poiData.mChildren != null) {
            drawChildPoi(aoiInfo.poiData.mChildren);
        }
    }

    public void requestAoiInfo(LatLng latLng, String uid, onAoiInfoCallback callback) {
        LogUtils.debug(TAG, "requestAoiInfo latLng = " + latLng + ",uid = " + uid + ",callback = " + callback);
        // Returns without calling the callback, so a caller waiting on it gets no response for a
        // null location or callback.
        if (latLng == null || callback == null) {
            return;
        }

        CommonDelegate commonDelegate = DelegateHolder.getInstance().getCommonDelegate();
        // Without a delegate no request is sent and the callback is never called.
        if (commonDelegate == null) {
            return;
        }
        // The environment derived from the app key selects the base URL of the map API.
        String env = Utils2.getEnv(commonDelegate.getAppKey());
        Map<String, Object> params = new HashMap<>(8);
        params.put("request_types", new String[]{"3", "4"});
        params.put("lat", latLng.latitude);
        params.put("lon", latLng.longitude);
        params.put("coordtype", 3);
        params.put("poiid", uid);
        params.put("ret_coordtype", 2);
        ServiceApi request = new ServiceApi.Builder()
                .setAppSource(commonDelegate.getAppVersionCode())
                .setBaseUrl(Utils2.getMapApi(env).concat("/userAddr/v1/broadSiteSelection"))
                .setToken(commonDelegate.getLanguage())
                .setUserMd5(commonDelegate.getAccessToken())
                .setJsonBody(new Gson().toJson(params))
                .build();
        request.makePostRequest(new JsonServiceCallback<AoiBean.Data>() {
            @Override
            public void onServiceCallback(int requestCode, int errorCode, JsonResult jsonResult, AoiBean.Data aoiAndPoiInfo) {
                // Success needs error code 0 and both the data and its mAoiInfo to be non-null;
                // every other case reports false with null.
                if (errorCode == 0 && aoiAndPoiInfo != null && aoiAndPoiInfo.mAoiInfo != null) {
                    callback.onResponse(true, aoiAndPoiInfo);
                } else {
                    callback.onResponse(false, null);
                }
            }
        }, AoiBean.Data.class);
    }

    /**
     * 判断标记点是否属于当前的子 poi 标记
     *
     * @param marker 标记点
     * @return true 属于
     */
    public boolean isMarkerInChildren(Marker marker) {
        if (marker == null || marker.getPosition() == null) {
            return false;
        }
        LatLng latLng = marker.getPosition();
        for (int i = 0; i < mMarkerArrayList.size(); i++) {
            LatLng arrayPosition = mMarkerArrayList.get(i).getPosition();
            if (arrayPosition == null) {
                continue;
            }
            // Matches on exact coordinate equality, so any marker at the same position as a child
            // marker counts as one.
            if (arrayPosition.latitude == latLng.latitude && arrayPosition.longitude == latLng.longitude) {
                return true;
            }
        }
        return false;
    }

    public void handMarkerCollision(float newZoomLevel) {
        // Only the integer part of the zoom matters: moving from 15.2 to 15.8 does nothing, from
        // 15.8 to 16.1 reruns.
        if (mCurrentZoom == (int) newZoomLevel) {
            return;
        }
        mCurrentZoom = (int) newZoomLevel;
        // Below zoom 15 all child markers are hidden and no collision test runs.
        if (mCurrentZoom < 15) {
            for (Marker marker : mMarkerArrayList) {
                marker.setVisible(false);
            }
            return;
        }
        List<Marker> checkedMarker = new ArrayList<>(8);
        // The factor uses the unrounded zoom; e.g. zoom 17 gives 2, so markers 50 m apart are 25
        // units apart and collide.
        double zoomFactor = Math.pow(2, 18 - newZoomLevel);
        for (int i = 0; i < mMarkerArrayList.size(); i++) {
            Marker currentMarker = mMarkerArrayList.get(i);
            // The first marker is always shown and never tested.
            if (i == 0) {
                currentMarker.setVisible(true);
                checkedMarker.add(currentMarker);
            } else {
                boolean invisible = isCollision(currentMarker, checkedMarker, (float) zoomFactor);
                if (invisible) {
                    currentMarker.setVisible(false);
                } else {
                    currentMarker.setVisible(true);
                }
                // Every marker joins the checked list, but isCollision skips hidden ones, so only
                // shown markers can hide later ones.
                checkedMarker.add(currentMarker);
            }
        }
    }

    private boolean isCollision(Marker source, List<Marker> targetList, float factor) {
        boolean collision = false;
        for (int i = 0; i < targetList.size(); i++) {
            Marker target = targetList.get(i);
            if (!target.isVisible()) {
                continue;
            }
            double distance = DistanceUtil.getDistance(source.getPosition(), target.getPosition());
            double pixelDistance = distance / factor;
            // A marker is hidden only when it is near a shown marker whose rank is at least its
            // own; a higher-ranked later marker stays shown next to an earlier one.
            if (pixelDistance < MARKER_DIA && getRankValue(source) <= getRankValue(target)) {
                collision = true;
                break;
            }
        }
        return collision;
    }

    private int getRankValue(Marker source) {
        try {
            // A missing extra bundle, a missing POI or an unparsable rank is caught, and the rank
            // is taken as 0.
            AoiBean.Poi childPoi = (AoiBean.Poi) source.getExtraInfo().get("childPoi");
            return Integer.parseInt(childPoi.mRank);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isBroadPoiEnable(Context context) {
        // Reads the "broadPoi" switch from DelegateHolder for the given context.
        return DelegateHolder.isEnabled(context, "broadPoi");
    }

}
