/*
 * Draws recommended hot points as labelled markers on an HLLMap, tracks which one is selected,
 * fills a detail panel for it and passes a navigation request to the business listener. bindData
 * must run first to supply the map, listener, callback and driver id, because setData and
 * showHotPoints use them. showHotPoints redraws every marker from the list and re-highlights the
 * point under the previously selected marker. Marker clicks go through onMarkerClick, which swaps
 * icons between the old and new selection, fills the panel via onClick and reports the new target
 * through MapCallback. onClick and showMoveLocation both build locationNow, which the throttled
 * navigation button turns into NaviInitData; exposure and click events go to StatReporter as
 * heat_map.
 */
package com.wellaria.zenverex.mb.heatmap.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.HLLMapUtils;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.map.model.BitmapDescriptorFactory2;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.heatmap.IHeatMapBusinessListener;
import com.wellaria.zenverex.mb.heatmap.model.LocationNowEntity;
import com.wellaria.zenverex.mb.heatmap.model.MoveLocationEntity;
import com.wellaria.zenverex.mb.heatmap.model.RecommendHotPointArray;
import com.wellaria.zenverex.mb.heatmap.model.RecommendHotPointArray.RecommendHotPoint;
import com.wellaria.zenverex.mb.navi.model.NaviInitData;
import com.wellaria.zenverex.mb.navi.model.NaviOrderInfo;
import com.wellaria.zenverex.navi.model.NaviPoi;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 热力图推荐 POI 浮层 UI 封装。
 *
 * <p>负责热点 marker 渲染、选中态切换、详情面板展示以及导航入口。
 */
public class HeatMapRecommendPoiLayout extends ConstraintLayout {
    /**
     * Map used to add markers, project points and read the device location; releaseMap sets it to
     * null, and showHotPoints, onClick and onNaviClick then return early or skip their map work.
     */
    public HLLMap mhllMap;
    /** 当前浮层绑定的宿主上下文。 */
    public Context context;
    public TextView addressText;
    public TextView etaText;
    public TextView predictionText;
    public TextView orderNumText;
    public LinearLayout progressBarLayout;
    public TextView navigationText;
    /**
     * The list last drawn by showHotPoints; marker clicks are resolved against it by exact
     * coordinates.
     */
    public List<RecommendHotPoint> hotPoints;
    /**
     * Selected hot point, kept in step with selectedMarker. onClick sets it, and clearSelection or
     * a redraw without a matching marker sets it to null. It is also the point whose icon is
     * reverted when another marker is clicked.
     */
    public RecommendHotPoint selectedPoint;
    /**
     * Marker drawn with the highlight style. showHotPoints reads its position after the markers
     * are cleared, so the same point can be re-highlighted on a redraw.
     */
    public Marker2 selectedMarker;
    /**
     * Origin and destination for the navigation button. It is built by onClick for a hot point, or
     * by showMoveLocation for the callback's target, and stays null until one of them succeeds.
     */
    public LocationNowEntity locationNow;
    public MapCallback callback;
    /** 司机 ID，用于埋点上报。 */
    public String driverId;
    public TextView titleText;
    public TextView noRecommendText;
    /** 地图拖动标识，随埋点上报。 */
    public int dragState = 0;
    public IHeatMapBusinessListener listener;
    /** 当前浮层使用的推荐点数据源。 */
    public RecommendHotPointArray data;
    /**
     * Every marker this layout has added, so clearMarkers can remove them and onMarkerClick can
     * ignore markers it does not own.
     */
    public List<Marker2> markers;
    /**
     * Shared formatter for kilometre distances: at most one decimal, optional integer digits.
     * showMoveLocation sets its rounding mode to DOWN before each use.
     */
    public final DecimalFormat distanceFormat = new DecimalFormat("###.#");

    /**
     * Each constructor stores the context and inflates the panel, so every view field and the
     * markers list exist before bindData is called.
     */
    public HeatMapRecommendPoiLayout(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public HeatMapRecommendPoiLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews(context);
    }

    public HeatMapRecommendPoiLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    /**
     * Must be called before setData, showHotPoints or onMarkerClick, which read the callback,
     * listener and map set here.
     */
    public void bindData(HLLMap hLLMap, IHeatMapBusinessListener iHeatMapBusinessListener, MapCallback mapCallback, String driverId) {
        this.mhllMap = hLLMap;
        this.listener = iHeatMapBusinessListener;
        this.callback = mapCallback;
        this.driverId = driverId;
    }

    /**
     * Since isShowing needs this inner layout visible, hiding it makes a later show() call visible
     * again.
     */
    public void hideProgressBar() {
        LinearLayout linearLayout = this.progressBarLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears only the marker half of the selection; selectedPoint stays until the next
     * showHotPoints or clearSelection.
     */
    public void reset() {
        this.selectedMarker = null;
        clearMarkers();
        setVisibility(View.GONE);
    }

    public final void initViews(Context context) {
        // Inflates into this layout as root, so the returned view is this layout and the lookups
        // below find its children.
        View contentView = View.inflate(context, R.layout.mbheat_recommend_poi, this);
        this.addressText = contentView.findViewById(R.id.tv_address);
        this.etaText = contentView.findViewById(R.id.tv_eta);
        this.predictionText = contentView.findViewById(R.id.tv_prediction_order);
        this.orderNumText = contentView.findViewById(R.id.tv_order_num);
        this.progressBarLayout = (LinearLayout) contentView.findViewById(R.id.ll_progress_bar);
        this.navigationText = contentView.findViewById(R.id.tv_navigation);
        this.noRecommendText = contentView.findViewById(R.id.tv_no_recommend_poi);
        this.titleText = contentView.findViewById(R.id.tv_title);
        // Created here rather than in bindData so clearMarkers and onMarkerClick work even before
        // any data arrives.
        this.markers = new ArrayList();
        bindNavigationClick();
    }

    /**
     * 绑定导航按钮的节流点击行为。
     */
    public final void bindNavigationClick() {
        // throttleFirst passes the first click and drops any further clicks in the next 1000 ms,
        // so a quick double tap starts navigation once.
        com.jakewharton.rxbinding2.view.RxView.clicks(this.navigationText).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(event -> onNaviClick(event));
    }

    /**
     * 触发导航。
     *
     * @param obj RxBinding 透传的点击事件对象
     * @throws Exception RxBinding 事件回调统一声明的异常
     */
    private void onNaviClick(Object obj) throws Exception {
        // Navigation needs a panel target, so nothing happens until onClick or showMoveLocation
        // has built locationNow.
        if (this.mhllMap == null || this.context == null || this.locationNow == null) {
            return;
        }
        IHeatMapBusinessListener iHeatMapBusinessListener = this.listener;
        // The current device location is required here even though the coordinates below come from
        // locationNow.
        if (iHeatMapBusinessListener == null || this.mhllMap.getMyLocation() == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        // The destination is the second coordinate pair stored in locationNow, which is the
        // selected hot point or the callback's target.
        arrayList.add(new LatLng(this.locationNow.getMoveLat(), this.locationNow.getMoveLon()));
        NaviPoi naviPoi = new NaviPoi(this.locationNow.getAddress(), arrayList, null);
        // The start point is the device position captured when locationNow was built, not the
        // position at click time.
        LatLng latLng = new LatLng(this.locationNow.getLat(), this.locationNow.getLon());
        NaviInitData naviInitData = new NaviInitData(latLng, naviPoi, new NaviOrderInfo(), null);
        iHeatMapBusinessListener.onNaviClick(naviInitData);
    }

    /**
     * True only when this layout and the inner progress-bar layout are both visible (0 is
     * View.VISIBLE); hiding either one counts as not showing.
     */
    public boolean isShowing() {
        LinearLayout linearLayout = this.progressBarLayout;
        if (linearLayout != null) {
            if (getVisibility() == 0 && this.progressBarLayout.getVisibility() == 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    public void releaseMap() {
        this.mhllMap = null;
    }

    /**
     * Removes each marker from the map before emptying the list; without the remove calls the
     * markers would stay drawn but no longer be tracked.
     */
    public void clearMarkers() {
        List<Marker2> list = this.markers;
        if (list != null && list.size() != 0) {
            for (Marker2 marker : this.markers) {
                marker.remove();
            }
            this.markers.clear();
        }
    }

    public RecommendHotPointArray getData() {
        return this.data;
    }

    /**
     * Makes both this layout and its inner layout visible. It does nothing if they already are, or
     * before initViews has found the inner layout.
     */
    public void show() {
        if (this.progressBarLayout != null && !isShowing()) {
            setVisibility(View.VISIBLE);
            this.progressBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches from the title view to the hot-point detail views; showMoveLocation shows its own
     * subset of these instead.
     */
    public final void showDetailViews() {
        this.titleText.setVisibility(View.GONE);
        this.addressText.setVisibility(View.VISIBLE);
        this.etaText.setVisibility(View.VISIBLE);
        this.predictionText.setVisibility(View.VISIBLE);
        this.orderNumText.setVisibility(View.VISIBLE);
        this.navigationText.setVisibility(View.VISIBLE);
    }

    /**
     * 外部直接传入推荐点数据时，更新 marker 和浮层内容。
     *
     * @param recommendHotPointArray 推荐点数据
     */
    public void setData(RecommendHotPointArray recommendHotPointArray) {
        // Uses the callback's target location and always reports exposure. The callback must
        // already be bound.
        showHotPoints(recommendHotPointArray, this.callback.getTargetLocation(), true);
    }

    /**
     * Shows the message without clearing markers; showHotPoints and showMoveLocation hide this
     * text again.
     */
    public void setErrorMsg(String errorMsg) {
        this.noRecommendText.setVisibility(View.VISIBLE);
        this.noRecommendText.setText(errorMsg);
        setVisibility(View.VISIBLE);
    }

    /**
     * Stored value is only sent as is_drag in the next exposure report from trackHotPoints.
     */
    public void setIsDrag(int dragState) {
        this.dragState = dragState;
    }

    /**
     * 上报当前屏幕内可见的推荐点信息。
     *
     * @param recommendHotPointArray 推荐点数据
     */
    public final void trackHotPoints(RecommendHotPointArray recommendHotPointArray) {
        // Reports nothing for null or empty data, so an empty refresh sends no heat_map event.
        if (recommendHotPointArray == null) {
            return;
        }
        if (recommendHotPointArray.hotPoints != null && recommendHotPointArray.hotPoints.size() > 0) {
            List<RecommendHotPoint> list = recommendHotPointArray.hotPoints;
            Log.d("HeatMapActivity", "hotPoints=" + new Gson().toJson(list));
            StringBuffer stringBuffer = new StringBuffer();
            // Only points whose projected screen position falls inside the screen are reported.
            // Each one adds "name|orderCount ", for example "Station|12 Mall|3 ".
            for (int i = 0; i < list.size(); i++) {
                if (isInScreen(this.mhllMap.getProjection().toScreenLocation(new LatLng(list.get(i).lat, list.get(i).lon)))) {
                    stringBuffer.append(list.get(i).name);
                    stringBuffer.append("|");
                    stringBuffer.append(list.get(i).orderCount);
                    stringBuffer.append(" ");
                }
            }
            HashMap hashMap = new HashMap();
            Context context = this.context;
            if (context != null) {
                // button_type is left out when there is no context, but poi_info and is_drag are
                // always sent.
                hashMap.put("button_type", context.getString(R.string.heatmap_bubble));
            }
            hashMap.put("poi_info", stringBuffer.toString());
            hashMap.put("is_drag", Integer.valueOf(this.dragState));
            StatReporter.report("heat_map", hashMap);
        }
    }

    /**
     * 更新热点数据并同步刷新地图 marker。
     *
     * @param recommendHotPointArray 推荐点数据
     * @param latLng                 当前目标点
     * @param report                 是否触发埋点上报
     */
    public final void showHotPoints(RecommendHotPointArray recommendHotPointArray, LatLng latLng, boolean report) {
        // Data is stored before validation, so getData returns even an empty or null response,
        // while the markers on the map stay unchanged.
        this.data = recommendHotPointArray;
        if (recommendHotPointArray == null || recommendHotPointArray.hotPoints == null || recommendHotPointArray.hotPoints.size() == 0) {
            return;
        }
        HLLMap hllMap = this.mhllMap;
        if (hllMap == null) {
            return;
        }
        // A valid list hides any earlier message from setErrorMsg.
        this.noRecommendText.setVisibility(View.GONE);
        List<RecommendHotPoint> list = recommendHotPointArray.hotPoints;
        this.hotPoints = list;
        // When the callback is disabled every marker is removed, but hotPoints is still updated,
        // so later clicks resolve against the new list.
        if (this.callback.isEnabled()) {
            clearMarkers();
            RecommendHotPoint recommendHotPoint = null;
            // Selection is rebuilt from scratch: the point is found again by the old marker's
            // position, which is still readable after the marker was removed.
            this.selectedPoint = null;
            if (this.selectedMarker != null) {
                setVisibility(View.VISIBLE);
                recommendHotPoint = findPointByLatLng(this.hotPoints, this.selectedMarker.getOptions().getPosition());
                this.selectedPoint = recommendHotPoint;
            }
            for (int i = 0; i < list.size(); i++) {
                // At most one point is highlighted: the same object that findPointByLatLng
                // returned. addMarker then makes its new marker the selectedMarker.
                addMarker(list.get(i), list.get(i) == recommendHotPoint);
            }
        } else {
            clearMarkers();
        }
        // Reporting runs after the markers are drawn, and also when the callback is disabled.
        if (report) {
            trackHotPoints(recommendHotPointArray);
        }
    }

    /**
     * Skips the update while any marker is on the map, so this only fills an empty map and never
     * replaces a drawn set.
     */
    public void loadDataIfEmpty(RecommendHotPointArray recommendHotPointArray) {
        List<Marker2> list = this.markers;
        if (list != null && list.size() > 0) {
            return;
        }
        setData(recommendHotPointArray);
    }

    /**
     * 根据经纬度查找当前热点集合中的目标点，用于恢复选中态。
     *
     * @param points 当前展示的热点列表
     * @param latLng 待匹配的目标位置
     * @return 命中的热点，未命中时返回 {@code null}
     */
    public final RecommendHotPoint findPointByLatLng(List<RecommendHotPoint> points, LatLng latLng) {
        // Matches by exact double equality. This works because addMarker places each marker at the
        // point's own lat and lon, so a marker's position gives back the same values.
        if (latLng == null || points == null || points.size() <= 0) {
            return null;
        }
        for (RecommendHotPoint point : points) {
            if (latLng.getLatitude() == point.lat && latLng.getLongitude() == point.lon) {
                return point;
            }
        }
        return null;
    }

    /**
     * 在地图上添加热点 marker。
     *
     * @param recommendHotPoint 待渲染的热点数据
     * @param highlight         是否按选中态渲染
     */
    public void addMarker(RecommendHotPoint recommendHotPoint, boolean highlight) {
        if (recommendHotPoint == null) {
            return;
        }
        LatLng latLng = new LatLng(recommendHotPoint.lat, recommendHotPoint.lon);
        MarkerOptions2 options2 = new MarkerOptions2();
        // The icon is a snapshot of a freshly built TextView. Changing the selection later means
        // building a new view and calling setIcon, as onMarkerClick and clearSelection do.
        options2.setPosition(latLng).setIcon(BitmapDescriptorFactory2.fromView(createMarkerView(recommendHotPoint, highlight)));
        options2.setFlat(true);
        Marker2 addMarker = mhllMap.addMarker(options2);
        // A highlighted marker replaces selectedMarker at once, so the most recent highlighted add
        // wins.
        if (highlight) {
            this.selectedMarker = addMarker;
        }
        this.markers.add(addMarker);
        if (!highlight) {
            return;
        }
        // Drawn above overlapping markers. The exposure is logged as system-selected with
        // orderCount -1, which keeps order_amount out of the report.
        addMarker.setToTop();
        if (this.context != null) {
            logClick(this.context.getString(R.string.heatmap_bubble), recommendHotPoint.name, recommendHotPoint.eda, recommendHotPoint.eta, -1, this.context.getString(R.string.heatmap_system_selected));
        }
    }

    /**
     * 构建热点 marker 自定义样式画布。
     *
     * @param recommendHotPoint 待展示的热点数据
     * @param highlight         是否使用高亮样式
     * @return marker 自定义视图
     */
    public final View createMarkerView(RecommendHotPoint recommendHotPoint, boolean highlight) {
        if (recommendHotPoint == null) {
            // A null point still gets an empty view, so callers can always build an icon.
            return new TextView(this.context);
        }
        TextView textView = new TextView(this.context);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        String buildPoiLabel = buildPoiLabel(recommendHotPoint.name, recommendHotPoint.orderCount);
        if (!TextUtils.isEmpty(buildPoiLabel)) {
            textView.setText(buildPoiLabel);
        }
        if (highlight) {
            textView.setTextSize(22.0f);
            // The highlighted style uses 22sp white text with 10dp top padding. The normal style
            // below uses 18sp black with 9dp, so the text sits at a slightly different height on
            // each background.
            textView.setPadding(DisplayUtils.dp2px(getContext(), 5.0f), DisplayUtils.dp2px(getContext(), 10.0f), DisplayUtils.dp2px(getContext(), 5.0f), 0);
            textView.setTextColor(-1);
        } else {
            textView.setTextSize(18.0f);
            textView.setPadding(DisplayUtils.dp2px(getContext(), 5.0f), DisplayUtils.dp2px(getContext(), 9.0f), DisplayUtils.dp2px(getContext(), 5.0f), 0);
            textView.setTextColor(Color.BLACK);
        }
        if (highlight) {
            // Type 2 gets the mid background and every other type gets the height background, in
            // both the selected and normal styles.
            textView.setBackgroundResource(recommendHotPoint.type == 2 ? R.drawable.mbheat_home_hot_map_mid_select : R.drawable.mbheat_home_hot_map_height_select);
        } else {
            textView.setBackgroundResource(recommendHotPoint.type == 2 ? R.drawable.mbheat_home_hot_map_mid : R.drawable.mbheat_home_hot_map_height);
        }
        return textView;
    }

    public final String buildPoiLabel(String poiAddress, int orderCount) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(poiAddress)) {
            // Names longer than five characters are cut to four: "abcdefg" with 12 orders becomes
            // "abcd... | 12" followed by the order_count text, while a five-character name is
            // shown in full.
            if (poiAddress.length() > 5) {
                sb.append(poiAddress.substring(0, 4));
                sb.append("... | ");
            } else {
                sb.append(poiAddress);
                sb.append(" | ");
            }
        }
        // The count is always shown, even for an empty name; for example, a null name with 3
        // orders gives just "3" plus the order_count text.
        sb.append(orderCount);
        if (this.context != null) {
            sb.append(this.context.getString(R.string.order_count));
        }
        return sb.toString();
    }

    /**
     * marker 点击入口，切换当前选中热点并刷新详情卡片。
     *
     * @param marker2 被点击的 marker
     * @return {@code true} 表示已切换选中热点
     */
    public boolean onMarkerClick(Marker2 marker2) {
        RecommendHotPoint previousPoint;
        // Returning false for markers this layout did not add lets other click handlers on the map
        // deal with them.
        if (marker2 == null || !this.markers.contains(marker2)) {
            return false;
        }
        MapCallback mapCallback = this.callback;
        if (mapCallback != null) {
            // The host is told to reset before the click is resolved, so this runs even when the
            // click is then ignored as a repeat or unmatched.
            mapCallback.onReset();
        }
        RecommendHotPoint clickedPoint = findPointByLatLng(this.hotPoints, marker2.getOptions().getPosition());
        // A second click on the already selected point is ignored and returns false, so the panel
        // and icons are not rebuilt.
        if (clickedPoint == null || clickedPoint == (previousPoint = this.selectedPoint)) {
            return false;
        }
        setVisibility(View.VISIBLE);
        showDetailViews();
        marker2.setIcon(BitmapDescriptorFactory2.fromView(createMarkerView(clickedPoint, true)));
        Marker2 previousMarker = this.selectedMarker;
        // The old marker gets its normal icon back only if it is a different marker. previousPoint
        // was read before onClick replaces selectedPoint.
        if (previousMarker != null && previousMarker != marker2) {
            previousMarker.setIcon(BitmapDescriptorFactory2.fromView(createMarkerView(previousPoint, false)));
        }
        // onClick sets selectedPoint to the clicked point before the log below reads it, so the
        // log describes the new selection.
        onClick(clickedPoint);
        this.selectedMarker = marker2;
        mapCallback = this.callback;
        if (mapCallback != null) {
            mapCallback.onTargetChanged(new LatLng(clickedPoint.lat, clickedPoint.lon));
        }
        if (this.context != null) {
            String string = this.context.getString(R.string.heatmap_bubble);
            RecommendHotPoint recommendHotPoint = this.selectedPoint;
            logClick(string, recommendHotPoint.name, recommendHotPoint.eda, this.selectedPoint.eta, this.selectedPoint.orderCount, this.context.getString(R.string.heatmap_operation_selected));
            return true;
        }
        return true;
    }

    /**
     * 统一上报热点详情相关点击埋点。
     *
     * @param buttonType    按钮类型/区域标识
     * @param name          热点名称
     * @param eda           预估距离
     * @param eta           预估时间
     * @param orderCount    热点订单量
     * @param chooseType    默认选中/用户手选标识
     */
    public final void logClick(String buttonType, String name, String eda, String eta, int orderCount, String chooseType) {
        // Only non-empty values are added, so the report for a system-selected marker has no
        // order_amount, and an unbound driver id adds no driver_id.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("button_type", buttonType);
        if (!TextUtils.isEmpty(name)) {
            hashMap.put("heat_poi", name);
        }
        if (!TextUtils.isEmpty(eda)) {
            hashMap.put("distance", eda);
        }
        if (!TextUtils.isEmpty(eta)) {
            hashMap.put("driving_time", eta);
        }
        if (-1 != orderCount) {
            hashMap.put("order_amount", Integer.valueOf(orderCount));
        }
        // click_time is in whole seconds since the epoch, with milliseconds cut off by integer
        // division.
        hashMap.put("click_time", Long.valueOf(System.currentTimeMillis() / 1000));
        if (!TextUtils.isEmpty(this.driverId)) {
            hashMap.put("driver_id", this.driverId);
        }
        if (!TextUtils.isEmpty(chooseType)) {
            hashMap.put("choose_type", chooseType);
        }
        StatReporter.report("heat_map", hashMap);
    }

    public void showMoveLocation(MoveLocationEntity moveLocationEntity, boolean recommendList) {
        // Does nothing while a hot point is selected, so a map move does not overwrite the
        // hot-point details in the panel.
        if (this.selectedMarker != null && this.selectedPoint != null) {
            return;
        }
        setVisibility(View.VISIBLE);
        this.noRecommendText.setVisibility(View.GONE);
        MoveLocationEntity.DrivingBean driving = moveLocationEntity.getDriving();
        MoveLocationEntity.RevgeoBean revgeo = moveLocationEntity.getRevgeo();
        // locationNow is rebuilt only when both the device position and the callback target are
        // known; otherwise the previous value is kept for navigation.
        if (this.mhllMap != null && this.mhllMap.getMyLocation() != null && this.mhllMap.getMyLocation().getPosition() != null) {
            MapCallback callback = this.callback;
            if (callback != null && callback.getTargetLocation() != null) {
                this.locationNow = new LocationNowEntity(revgeo.getFormatted_address(), this.mhllMap.getMyLocation().getPosition().getLatitude(), this.mhllMap.getMyLocation().getPosition().getLongitude(), this.callback.getTargetLocation().getLatitude(), this.callback.getTargetLocation().getLongitude());
            }
        }
        // In list mode the title replaces the navigation and ETA views, so no route can be started
        // from a moved location.
        if (recommendList) {
            this.titleText.setVisibility(View.VISIBLE);
            this.navigationText.setVisibility(View.GONE);
            this.etaText.setVisibility(View.GONE);
        } else {
            this.navigationText.setVisibility(View.VISIBLE);
            this.titleText.setVisibility(View.GONE);
            this.etaText.setVisibility(View.VISIBLE);
            if (driving != null) {
                // Durations over 60 seconds are shown in whole minutes by integer division, for
                // example 125 gives 2. A duration of exactly 60 is still shown as 60 seconds.
                String durationText = driving.getDuration() > 60 ? String.format(getContext().getString(R.string.home_map_driver_minute), Integer.valueOf(driving.getDuration() / 60)) : String.format(getContext().getString(R.string.home_map_driver_second), Integer.valueOf(driving.getDuration()));
                String format;
                // Distances from 100 m up are shown in kilometres, cut down to one decimal: 1580
                // gives "1.5" and 1000 gives "1". Shorter distances stay in whole metres, for
                // example 99.
                if (driving.getDistance() >= 100) {
                    float distance = driving.getDistance() * 1.0f;
                    this.distanceFormat.setRoundingMode(RoundingMode.DOWN);
                    format = String.format(getContext().getString(R.string.home_map_distance_km), this.distanceFormat.format(distance / 1000.0f));
                } else {
                    format = String.format(getContext().getString(R.string.home_map_distance_m), Integer.valueOf(driving.getDistance()));
                }
                // The route figures are copied into locationNow only if it was rebuilt or already
                // existed.
                if (this.locationNow != null) {
                    this.locationNow.setDistance(driving.getDistance());
                    this.locationNow.setDriverTime(driving.getDuration());
                }
                this.etaText.setText(String.format(getContext().getString(R.string.home_location_distance), format, durationText));
            }
        }
        this.addressText.setVisibility(View.VISIBLE);
        this.addressText.setText(revgeo.getFormatted_address());
        this.predictionText.setVisibility(View.GONE);
        this.orderNumText.setVisibility(View.GONE);
    }

    /**
     * 更新热点详情面板内容。
     *
     * @param recommendHotPoint 当前选中的热点
     */
    public final void onClick(RecommendHotPoint recommendHotPoint) {
        // Stores the point as selected even when the location is unknown; in that case the panel
        // text is not updated.
        if (recommendHotPoint == null) {
            return;
        }
        this.selectedPoint = recommendHotPoint;
        if (this.mhllMap == null || this.mhllMap.getMyLocation() == null || this.mhllMap.getMyLocation().getPosition() == null) {
            return;
        }
        this.locationNow = new LocationNowEntity(recommendHotPoint.name, this.mhllMap.getMyLocation().getPosition().getLatitude(), this.mhllMap.getMyLocation().getPosition().getLongitude(), this.selectedPoint.lat, this.selectedPoint.lon);
        // eda and eta are expected to be integer strings. A parse failure is ignored, and because
        // distance is set first, a bad eta still keeps the parsed distance.
        try {
            this.locationNow.setDistance(Integer.parseInt(this.selectedPoint.eda));
            this.locationNow.setDriverTime(Integer.parseInt(this.selectedPoint.eta));
        } catch (Exception unused) {
        }
        if (this.context != null) {
            this.orderNumText.setText(String.format(this.context.getString(R.string.number_order_count), Integer.valueOf(recommendHotPoint.orderCount)));
        }
        this.addressText.setText(recommendHotPoint.name);
        this.predictionText.setText(recommendHotPoint.preTips);
        // Only points with an h3MapGcj value get the distance check. For the others the navigation
        // button keeps whatever visibility it already had.
        if (!TextUtils.isEmpty(recommendHotPoint.h3MapGcj)) {
            double calculateLineDistance = HLLMapUtils.calculateLineDistance(this.mhllMap.getMyLocation().getPosition(), new LatLng(recommendHotPoint.lat, recommendHotPoint.lon));
            // Within 500 m of the driver, an "in POI" tip is shown instead of the ETA and
            // navigation is hidden; at 500 m or more, the etaDesc text and the button are shown.
            if (calculateLineDistance < 500.0d) {
                this.etaText.setText(getContext().getString(R.string.heatmap_in_poi_tips));
                this.navigationText.setVisibility(View.GONE);
                return;
            }
            this.etaText.setText(recommendHotPoint.etaDesc);
            this.navigationText.setVisibility(View.VISIBLE);
            return;
        }
        this.etaText.setText(recommendHotPoint.etaDesc);
    }

    /**
     * Reverts the highlighted icon to the normal style, then forgets both halves of the selection,
     * so the next showHotPoints highlights nothing.
     */
    public void clearSelection() {
        Marker2 selectedMarker = this.selectedMarker;
        if (selectedMarker != null && this.selectedPoint != null) {
            selectedMarker.setIcon(BitmapDescriptorFactory2.fromView(createMarkerView(this.selectedPoint, false)));
        }
        this.selectedMarker = null;
        this.selectedPoint = null;
    }

    /**
     * 浮层向宿主地图回传当前目标点与状态变化的回调。
     */
    public interface MapCallback {
        /**
         * When false, showHotPoints removes all markers instead of drawing them.
         */
        boolean isEnabled();

        /**
         * Called at the start of every click on one of this layout's markers, before the click is
         * matched to a point.
         */
        void onReset();

        /**
         * Receives the clicked point's coordinates after the selection and panel have been
         * updated.
         */
        void onTargetChanged(LatLng latLng);

        /**
         * Gives the target for setData and the destination that showMoveLocation stores in
         * locationNow.
         */
        LatLng getTargetLocation();
    }

    /**
     * Bounds are inclusive and measured against the full screen size rather than this view's size;
     * for example, a point exactly at (screenWidth, 0) counts as on screen.
     */
    public boolean isInScreen(Point point) {
        int screenWidth = DisplayUtils.getScreenWidth(this.context);
        int screenHeight = DisplayUtils.getScreenHeight(this.context);
        int x = point.x;
        int y = point.y;
        return x >= 0 && x <= screenWidth && y >= 0 && y <= screenHeight;
    }
}
