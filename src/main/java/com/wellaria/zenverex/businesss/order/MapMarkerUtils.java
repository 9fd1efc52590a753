/*
 * Places suggested pickup points on a map as labelled bubbles and decides which of them can be
 * shown without colliding. Items are sorted by distance from a reference point and projected to
 * screen coordinates. Each is measured by inflating its bubble layout and given a bubble side by
 * comparing its X with the mean X. Items are then accepted in order, each kept visible only if it
 * clears the bubbles already shown, and the results are written back onto the items themselves.
 * The remaining methods convert between address models: cached common addresses become SearchItem
 * or Stop objects, and suggestions become request records.
 */
package com.wellaria.zenverex.businesss.order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.map.HLLMapUtils;
import com.wellaria.zenverex.map.Projection;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.map.common.util.DistanceUtils;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.LocationUtils;
import com.wellaria.zenverex.mapbusiness.widget.StrokeTextView;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.RecPointList;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 地图Marker工具类
 */
public class MapMarkerUtils {

    // 按与标记点的距离排序，并计算各marker的屏幕位置与可见性
    public static List<SuggestLocInfo.SuggestItem> sortByDistance(Activity activity, List<SuggestLocInfo.SuggestItem> suggestItems, SearchItem myMarkPoint, Projection aMap) {
        // Each early exit returns a new empty list rather than null, so callers can iterate the
        // result without a null check.
        if (activity == null || activity.isFinishing()) {
            LogUtils.info("PickUtil", "activity为空或已销毁");
            return new ArrayList<>();
        }

        if (null == suggestItems || suggestItems.size() == 0) {
            LogUtils.info("PickUtil", "suggestItems为空");
            return new ArrayList<>();
        }
        if (aMap == null) return new ArrayList<>();


        // myMarkPoint is not checked above, so callers must pass a non-null point.
        LatLng latLng = new LatLng(myMarkPoint.getLat(), myMarkPoint.getLng());

        // Collections.sort reorders the caller's own list in place, so the caller sees the
        // distance order as well as the returned list.
        Collections.sort(suggestItems, (s1, s2) -> {
            LatLng latLng1 = new LatLng(s1.getLat(), s1.getLon());
            LatLng latLng2 = new LatLng(s2.getLat(), s2.getLon());
            double distance1 = HLLMapUtils.calculateLineDistance(latLng, latLng1);
            double distance2 = HLLMapUtils.calculateLineDistance(latLng, latLng2);

            return Double.compare(distance1, distance2);
        });

        // The legacy layout keeps the sorted order, so index 0 is the nearest item and is the one
        // forced visible there.
        List<SuggestLocInfo.SuggestItem> mapViewFilledWithItems = layoutMarkersForActivity(activity, suggestItems, aMap);

        return mapViewFilledWithItems;
    }

    /**
     * Copies the bundled style asset into the app's files directory on the first call and returns
     * that path on every call. Later calls only check that the file exists.
     */
    public static String getMapStylePath(Context context) {
        String styleFilePath = context.getFilesDir().getAbsolutePath();
        File file = new File(styleFilePath);
        // The files directory normally exists already; mkdirs covers the case where it does not,
        // so that the copy below has a parent directory.
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(styleFilePath + "/map-style-new-3.json");
        if (file.exists()) {
            return styleFilePath + "/map-style-new-3.json";
        } else {
            InputStream innerStream = null;
            FileOutputStream outputStream = null;
            try {
                innerStream = context.getAssets().open("map-style-new-3.json");
                int length = innerStream.available();
                byte[] buffer = new byte[length];
                innerStream.read(buffer);
                file.createNewFile();
                outputStream = new FileOutputStream(file);
                outputStream.write(buffer);
            } catch (IOException e) {
                e.printStackTrace();
                // Deleting the partial file means a failed copy is not mistaken for a finished one
                // by the exists check on the next call.
                file.delete();
            } finally {
                try {
                    if (innerStream != null) {
                        innerStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // The path is returned even when the copy threw an IOException, so the file there may
            // be absent; the copy is tried again on the next call.
            return styleFilePath + "/map-style-new-3.json";
        }
    }

    /**
     * Builds SearchItems from the cached common addresses in their stored order. An entry that is
     * null or has no lat_lon is skipped, so the result can be shorter than the cache.
     */
    public static LinkedList<SearchItem> loadSearchItems(Context context) {
        LinkedList<SearchItem> itemLinkedList = new LinkedList();
        Iterator<AddrInfo> iterator = loadCommonAddrs(context).iterator();

        while (iterator.hasNext()) {
            AddrInfo addrInfo = iterator.next();
            if (addrInfo != null && addrInfo.getLat_lon() != null) {
                SearchItem item = new SearchItem();
                item.setAddress(addrInfo.getAddr());
                item.setFloor(addrInfo.getHouse_number());
                item.setContactName(addrInfo.getContacts_name());
                item.setContactPhone(addrInfo.getContacts_phone_no());
                item.setName(addrInfo.getName());
                item.setCity(addrInfo.getCity_name());
                item.setPoid(addrInfo.getPoiid());
                item.setRegion(addrInfo.getDistrict_name());
                if (addrInfo.getLat_lon() != null) {
                    item.setLat(addrInfo.getLat_lon().getLat());
                    item.setLng(addrInfo.getLat_lon().getLon());
                }

                // Baidu coordinates are copied only when present. Otherwise the SearchItem keeps
                // whatever default its baiduLat and baiduLng fields hold.
                if (addrInfo.getLat_lon_baidu() != null) {
                    item.setBaiduLat(addrInfo.getLat_lon_baidu().getLat());
                    item.setBaiduLng(addrInfo.getLat_lon_baidu().getLon());
                }

                itemLinkedList.add(item);
            }
        }

        return itemLinkedList;
    }

    /**
     * 对地址列表进行排序和位置计算，包括距离排序、屏幕位置计算和间距优化
     * 
     * @param context         Android上下文，用于布局解析
     * @param suggestItems    地址建议项列表，列表本身不会被重新排序，但其中的项目会被修改
     * @param myMarkPoint     当前标记点位置，用于计算距离排序
     * @param aMap            地图投影，用于位置转换
     * @param markerViewArray 标记视图边界数组，包含[topLeft, bottomRight]两个Point
     * 
     *                        功能说明：
     *                        1. 按照与当前位置的直线距离进行排序
     *                        2. 计算所有项目的屏幕坐标位置
     *                        3. 根据所有项目屏幕X坐标的平均值决定左右布局
     *                        4. 检查项目是否超出边界或相互重叠
     *                        5. 设置项目可见性状态
     */
    public static void sortAndLayoutMarkers(
            Context context,
            List<SuggestLocInfo.SuggestItem> suggestItems,
            LatLng myMarkPoint,
            Projection aMap,
            Point[] markerViewArray) {

        // 参数验证：确保必要参数都不为空
        if (null == suggestItems || suggestItems.size() == 0 ||
                null == myMarkPoint || aMap == null) {
            return;
        }

        // ========== 阶段1：按距离排序 ==========
        // 创建副本以避免修改原始列表
        ArrayList<SuggestLocInfo.SuggestItem> sortedList = new ArrayList();
        // Only the list is copied; the items are shared, so the sizes, side and visibility set
        // during layout are visible through the caller's list, while its order stays unchanged.
        sortedList.addAll(suggestItems);

        // 按距离从近到远排序，优先处理距离更近的地址项
        Collections.sort(sortedList, (o1, o2) -> {
            LatLng latLngo1 = new LatLng(o1.getLat(), o1.getLon());
            LatLng latLngo2 = new LatLng(o2.getLat(), o2.getLon());
            // Distance is measured from myMarkPoint to each item's raw lat and lon, with no
            // coordinate conversion on either side.
            double distance1 = DistanceUtils.getDistance(myMarkPoint, latLngo1);
            double distance2 = DistanceUtils.getDistance(myMarkPoint, latLngo2);
            return Double.compare(distance1, distance2);
        });

        // ========== 阶段2：计算屏幕位置与可见性 ==========
        layoutMarkers(context, sortedList, aMap, markerViewArray);
    }

    // 计算每个item的sx,sy及宽高，并根据平均X坐标决定气泡的左右分布
    public static void layoutMarkers(
            Context context,
            List<SuggestLocInfo.SuggestItem> sortedList,
            Projection aMap,
            Point[] markerViewArray) {
        // Two passes are needed because the bubble side depends on the mean X of every item, which
        // is known only after all items are projected.
        int totalSx = 0;
        for (int i = 0; i < sortedList.size(); i++) {
            SuggestLocInfo.SuggestItem item = sortedList.get(i);

            // 将WGS84坐标转换为百度坐标系后再转换为屏幕坐标
            LatLng llItem = new LatLng(item.getLat(), item.getLon());
            // Items are converted with wgs84ToBd09 before projection, so the Projection must work
            // in the same coordinate system as that conversion's output.
            LatLng llBaiduItem = LocationUtils.wgs84ToBd09(llItem);
            int sx = aMap.toScreenLocation(llBaiduItem).x;
            item.setTempSx(sx); // 临时保存屏幕X坐标，便于优化算法使用
            item.setTempSy(aMap.toScreenLocation(llBaiduItem).y); // 临时保存屏幕Y坐标，便于优化算法使用
            totalSx += sx; // 累计所有项目的X坐标

            // 步骤4：创建标记视图并测量尺寸，用于后续的重叠检测
            View view = inflateMarkerView(context, item);
            int w = view.getWidth(); // 标记视图宽度
            int h = view.getHeight(); // 标记视图高度

            item.setWidth(w); // 设置标记宽度，用于重叠检测
            item.setHeight(h); // 设置标记高度，用于重叠检测
        }

        // Integer division truncates, and the list must be non-empty or this divides by zero. For
        // example, sx values 100, 300 and 500 give a total of 900 and an avgSx of 300.
        int avgSx = totalSx / sortedList.size(); // 计算所有项目的平均屏幕X坐标
        List<SuggestLocInfo.SuggestItem> sortAndFilledItems = new ArrayList<>();
        for (int i = 0; i < sortedList.size(); i++) {
            SuggestLocInfo.SuggestItem item = sortedList.get(i);
            // 步骤1：根据与平均X坐标的比较决定气泡朝向
            if (item.getTempSx() >= avgSx) {
                // 当前项目X坐标大于等于平均值
                item.setPointOnRight(false);
            } else {
                // 当前项目X坐标小于平均值
                item.setPointOnRight(true);
            }

            // 步骤2：第一个项目始终可见
            // 这确保了至少有一个可见的标记
            if (i == 0) {
                item.setVisible(true); // 第一个项目始终可见
                sortAndFilledItems.add(item); // 加入参考列表
                continue;
            }

            // 步骤3：检查当前项目是否能放置到不重叠的位置
            if (!isMarkerPlacementFree(context, item, sortAndFilledItems, markerViewArray)) {
                // 无法放置到不重叠位置，隐藏该标记
                item.setVisible(false);
            } else {
                // 可以放置到不重叠位置，设置为可见
                item.setVisible(true);
            }

            // 步骤5：将处理完的项目加入参考列表，供后续项目的重叠检测使用
            sortAndFilledItems.add(item);
        }

    }

    // 检测当前marker是否超出地图边界，或与已添加的可见marker有重叠部分
    public static boolean isMarkerPlacementFree(Context context, SuggestLocInfo.SuggestItem item,
            List<SuggestLocInfo.SuggestItem> sortAndFilledItems, Point[] markerViewArray) {
        // Returns true only when the item passes the bounds checks and misses every visible item
        // already placed. markerViewArray must hold at least two points: index 0 is the top-left
        // and index 1 is the bottom-right.
        boolean canBeShow = true;

        Point topLeft = markerViewArray[0]; // 地图左上角坐标
        Point bottomRight = markerViewArray[1]; // 地图右下角坐标

        // 遍历已经处理完成的项目列表，检查与当前项目是否重叠
        for (int j = 0; j < sortAndFilledItems.size(); j++) {
            SuggestLocInfo.SuggestItem itemJ = sortAndFilledItems.get(j);

            // 获取当前项目的屏幕坐标和尺寸信息
            float sx = item.getTempSx(); // 屏幕X坐标
            float sy = item.getTempSy(); // 屏幕Y坐标
            int w = item.getWidth(); // 标记宽度
            int h = item.getHeight(); // 标记高度

            // 获取已处理项目的屏幕坐标和尺寸信息
            float sxJ = itemJ.getTempSx();
            float syJ = itemJ.getTempSy();
            int wJ = itemJ.getWidth();
            int hJ = itemJ.getHeight();

            // The bounds checks run inside the loop, so they apply only when sortAndFilledItems is
            // non-empty. In layoutMarkers that list always already holds the first item.
            float vOffset = 0.3f;
            float vHeight = item.getHeight() * vOffset;

            // The anchor Y, plus or minus 30% of the bubble height, must lie inside the area. For
            // example, with h = 100, vHeight is 30; sy = 20 with a top of 0 gives 20 - 30 = -10,
            // so the item is rejected.
            if ((sy - vHeight < topLeft.y || sy + vHeight > bottomRight.y)) {
                canBeShow = false;
                break;
            }

            // A right-pointing bubble extends to the left of its anchor, so only the left edge is
            // tested against 30% of the width. A left-pointing bubble tests only the right edge.
            if (item.isPointOnRight()) {
                if (sx - w * vOffset < topLeft.x) {
                    canBeShow = false;
                    break;
                }
            }

            if (!item.isPointOnRight()) {
                if (sx + w * vOffset > bottomRight.x) {
                    canBeShow = false;
                    break;
                }
            }

            if (itemJ.isVisible()) {
                // The side flag is passed as 1 for right and 0 for left, matching the rect1Pos and
                // rect2Pos values that checkMarkerOverlap tests.
                boolean rectIsOverlap = checkMarkerOverlap(context, sx, sy, w, h, item.isPointOnRight() ? 1 : 0, sxJ,
                        syJ, wJ, hJ, itemJ.isPointOnRight() ? 1 : 0);
                if (rectIsOverlap) {
                    canBeShow = false;
                    break;
                }
            }
        }

        return canBeShow;
    }

    @Deprecated
    public static List<SuggestLocInfo.SuggestItem> layoutMarkersForActivity(Activity activity,
            List<SuggestLocInfo.SuggestItem> suggestItems,
            Projection aMap) {
        // Unlike layoutMarkers, this returns the list it fills, which holds every input item in
        // input order, hidden ones included.
        List<SuggestLocInfo.SuggestItem> sortAndFilledItems = new ArrayList<>();
        // 逐个处理每个地址项目，计算其在地图上的屏幕位置
        int totalSx = 0;
        for (int i = 0; i < suggestItems.size(); i++) {
            SuggestLocInfo.SuggestItem item = suggestItems.get(i);

            // 将WGS84坐标转换为百度坐标系后再转换为屏幕坐标
            LatLng llItem = new LatLng(item.getLat(), item.getLon());
            LatLng llBaiduItem = LocationUtils.wgs84ToBd09(llItem);
            int sx = aMap.toScreenLocation(llBaiduItem).x;
            item.setTempSx(sx); // 临时保存屏幕X坐标，便于优化算法使用
            item.setTempSy(aMap.toScreenLocation(llBaiduItem).y); // 临时保存屏幕Y坐标，便于优化算法使用
            totalSx += sx; // 累计所有项目的X坐标

            // 步骤4：创建标记视图并测量尺寸，用于后续的重叠检测
            View view = inflateMarkerViewForActivity(activity, item);
            int w = view.getWidth(); // 标记视图宽度
            int h = view.getHeight(); // 标记视图高度

            item.setWidth(w); // 设置标记宽度，用于重叠检测
            item.setHeight(h); // 设置标记高度，用于重叠检测
        }

        // suggestItems must be non-empty or this divides by zero. sortByDistance guards that
        // before calling here.
        int avgSx = totalSx / suggestItems.size();
        for (int i = 0; i < suggestItems.size(); i++) {
            SuggestLocInfo.SuggestItem item = suggestItems.get(i);

            // 步骤1：根据与平均X坐标的比较决定气泡朝向
            if (item.getTempSx() >= avgSx) {
                // 当前项目X坐标大于等于平均值
                item.setPointOnRight(false);
            } else {
                // 当前项目X坐标小于平均值
                item.setPointOnRight(true);
            }

            // 步骤2：第一个项目始终可见
            // 这确保了至少有一个可见的标记
            if (i == 0) {
                item.setVisible(true); // 第一个项目始终可见
                sortAndFilledItems.add(item); // 加入参考列表
                continue;
            }

            // 步骤3：检查当前项目是否能放置到不重叠的位置
            if (!isMarkerPlacementFreeLegacy(activity, item, sortAndFilledItems)) {
                // 无法放置到不重叠位置，隐藏该标记
                item.setVisible(false);
            } else {
                // 可以放置到不重叠位置，设置为可见
                item.setVisible(true);
            }

            // 步骤5：将处理完的项目加入参考列表，供后续项目的重叠检测使用
            sortAndFilledItems.add(item);
        }
        // 返回处理完成的项目列表
        return sortAndFilledItems;
    }

    /**
     * Builds the bubble for one item and returns the inner ll container. The measure and layout
     * calls run on the root, so the returned view carries its laid-out width and height, which
     * layoutMarkers records.
     */
    public static View inflateMarkerView(Context context, SuggestLocInfo.SuggestItem item) {
        // 使用LayoutInflater将XML布局文件解析为View对象
        View markerView = LayoutInflater.from(context).inflate(R.layout.mbsp_u_markview, null);

        // 获取气泡布局容器
        View llBubble = markerView.findViewById(R.id.ll);

        // 获取左侧和右侧两种样式的地址显示TextView
        AppCompatTextView markviewAddressL = (StrokeTextView) markerView.findViewById(R.id.markerview_address);
        AppCompatTextView markviewAddressR = (StrokeTextView) markerView.findViewById(R.id.markerview_address_right);

        ImageView dot;
        // Only one dot and TextView pair is shown, chosen by isPointOnRight. The unused dot is
        // INVISIBLE rather than GONE, so it still takes up space and the measured size is the same
        // for both sides.
        if (!item.isPointOnRight()) {
            // 使用dot与左侧TextView，隐藏dotRight
            dot = (ImageView) markerView.findViewById(R.id.dot);
            markerView.findViewById(R.id.dotRight).setVisibility(View.INVISIBLE);

            markviewAddressR.setVisibility(View.GONE); // 隐藏右侧TextView
            markviewAddressL.setVisibility(View.VISIBLE); // 显示左侧TextView

        } else {
            // 使用dotRight与右侧TextView，隐藏dot
            dot = (ImageView) markerView.findViewById(R.id.dotRight);
            markerView.findViewById(R.id.dot).setVisibility(View.INVISIBLE);

            markviewAddressR.setVisibility(View.VISIBLE); // 显示右侧TextView
            markviewAddressL.setVisibility(View.GONE); // 隐藏左侧TextView
        }

        // 设置推荐点图标
        dot.setImageResource(R.drawable.mbsp_u_ic_map_recommend_on);

        // 设置地址文本：优先显示地点名称，如果名称为空则显示详细地址
        String markText = "";
        // A null or empty name falls back to the address, which may itself be null.
        if (!TextUtils.isEmpty(item.getName())) {
            markText = item.getName(); // 优先使用地点名称
        } else {
            markText = item.getAddr(); // 备选使用详细地址
        }
        // 同时设置左右两个TextView的文本（只有一个会显示）
        markviewAddressL.setText(markText);
        markviewAddressR.setText(markText);

        // 获取dot图标的位置和尺寸信息（结果未使用）
        int left = dot.getLeft();
        int width = dot.getWidth();
        int top = dot.getTop();
        int height = dot.getHeight();

        // 执行View的测量和布局，确保View可以正确获取尺寸信息
        markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());

        // 返回气泡布局容器
        return llBubble;
    }

    /**
     * Same as inflateMarkerView, except that it inflates from an Activity and also reads the
     * display metrics, which are not used afterwards.
     */
    @Deprecated
    public static View inflateMarkerViewForActivity(Activity activity, SuggestLocInfo.SuggestItem item) {
        // 使用LayoutInflater将XML布局文件解析为View对象
        View markerView = LayoutInflater.from(activity).inflate(R.layout.mbsp_u_markview, null);

        // 获取气泡布局容器
        View llBubble = markerView.findViewById(R.id.ll);

        // 获取屏幕显示参数（结果未使用）
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // 获取左侧和右侧两种样式的地址显示TextView
        AppCompatTextView markviewAddressL = (StrokeTextView) markerView.findViewById(R.id.markerview_address);
        AppCompatTextView markviewAddressR = (StrokeTextView) markerView.findViewById(R.id.markerview_address_right);

        ImageView dot;
        if (!item.isPointOnRight()) {
            // 使用dot与左侧TextView，隐藏dotRight
            dot = (ImageView) markerView.findViewById(R.id.dot);
            markerView.findViewById(R.id.dotRight).setVisibility(View.INVISIBLE);

            markviewAddressR.setVisibility(View.GONE); // 隐藏右侧TextView
            markviewAddressL.setVisibility(View.VISIBLE); // 显示左侧TextView

        } else {
            // 使用dotRight与右侧TextView，隐藏dot
            dot = (ImageView) markerView.findViewById(R.id.dotRight);
            markerView.findViewById(R.id.dot).setVisibility(View.INVISIBLE);

            markviewAddressR.setVisibility(View.VISIBLE); // 显示右侧TextView
            markviewAddressL.setVisibility(View.GONE); // 隐藏左侧TextView
        }

        // 设置推荐点图标
        dot.setImageResource(R.drawable.mbsp_u_ic_map_recommend_on);

        // 设置地址文本：优先显示地点名称，如果名称为空则显示详细地址
        String markText = "";
        if (!TextUtils.isEmpty(item.getName())) {
            markText = item.getName(); // 优先使用地点名称
        } else {
            markText = item.getAddr(); // 备选使用详细地址
        }
        // 同时设置左右两个TextView的文本（只有一个会显示）
        markviewAddressL.setText(markText);
        markviewAddressR.setText(markText);

        // 获取dot图标的位置和尺寸信息（结果未使用）
        int left = dot.getLeft();
        int width = dot.getWidth();
        int top = dot.getTop();
        int height = dot.getHeight();

        // 执行View的测量和布局，确保View可以正确获取尺寸信息
        markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());

        // 返回气泡布局容器
        return llBubble;
    }

    // 检测当前点marker是否与已添加的可见marker有重叠部分
    @Deprecated
    public static boolean isMarkerPlacementFreeLegacy(Context context, SuggestLocInfo.SuggestItem item,
            List<SuggestLocInfo.SuggestItem> sortAndFilledItems) {
        // 标记是否可以放置在当前位置的标志
        boolean canBeShow = true;

        // 遍历已经处理完成的项目列表，检查与当前项目是否重叠
        for (int j = 0; j < sortAndFilledItems.size(); j++) {
            SuggestLocInfo.SuggestItem itemJ = sortAndFilledItems.get(j);

            // 获取当前项目的屏幕坐标和尺寸信息
            float sx = item.getTempSx(); // 屏幕X坐标
            float sy = item.getTempSy(); // 屏幕Y坐标
            int w = item.getWidth(); // 标记宽度
            int h = item.getHeight(); // 标记高度

            // 获取已处理项目的屏幕坐标和尺寸信息
            float sxJ = itemJ.getTempSx();
            float syJ = itemJ.getTempSy();
            int wJ = itemJ.getWidth();
            int hJ = itemJ.getHeight();

            if (itemJ.isVisible()) {
                // 调用重叠检测方法，检查两个标记是否会发生视觉重叠
                boolean rectIsOverlap = checkMarkerOverlap(
                        context, // 上下文
                        sx, sy, w, h, item.isPointOnRight() ? 1 : 0, // 当前项目的位置和尺寸
                        sxJ, syJ, wJ, hJ, itemJ.isPointOnRight() ? 1 : 0); // 已处理项目的位置和尺寸

                // 如果检测到重叠，设置标志并跳出循环
                if (rectIsOverlap) {
                    canBeShow = false; // 发现重叠，无法放置
                    break; // 跳出循环
                }
            }
        }

        // 返回是否可以放置的结果
        return canBeShow;
    }

    /**
     * Each anchor X is turned into the left edge of its box before the intersection test. Position
     * 1 (pointing right) moves the box left by its full width, so it ends at the anchor. Position
     * 0 moves it left by 10dp. Y is not adjusted, so each box extends down from its anchor.
     */
    public static boolean checkMarkerOverlap(Context context, float rect1X, float rect1Y, int rect1Width, int rect1Height,
            int rect1Pos, float rect2X, float rect2Y, int rect2Width, int rect2Height, int rect2Pos) {

        final int hOffset = DisplayUtils.dp2px(context, 10);

        // For example, rect1X = 200 with width 150 and position 1 becomes a box spanning 50 to
        // 200. With hOffset = 30px, rect2X = 180 with position 0 starts at 150, so the two boxes
        // overlap on X.
        if (rect1Pos == 1) {
            // 1在右边
            rect1X = rect1X - rect1Width;
        }
        if (rect2Pos == 1) {
            // 2在右边
            rect2X = rect2X - rect2Width;
        }

        if (rect1Pos == 0) {
            // 1在左边
            rect1X = rect1X - hOffset;
        }
        if (rect2Pos == 0) {
            // 2在左边
            rect2X = rect2X - hOffset;
        }

        // Any other rect1Pos or rect2Pos value leaves that X unshifted.
        return rectsIntersect(rect1X, rect1Y, rect1Width, rect1Height, rect2X, rect2Y, rect2Width, rect2Height);
    }

    // 矩形是否相撞,相撞返回true,没撞返回false
    public static boolean rectsIntersect(float x1, float y1, int width1, int height1, float x2, float y2, int width2,
            int height2) {

        // 第一个完全在第二个的左边，没撞到
        if (x1 <= x2) {
            // Separation on any one axis is enough to return false. True is reached only when the
            // boxes overlap on both X and Y.
            if ((x1 + width1) <= x2) {
                return false;
            }
        }

        // 与上面同理
        if (x2 <= x1) {
            if ((x2 + width2) <= x1) {
                return false;
            }
        }

        // 第一个完全在第二个的上边，没撞到
        if (y1 <= y2) {
            if ((y1 + height1) <= y2) {
                return false;
            }
        }

        // 与上面同理
        if (y2 <= y1) {
            if ((y2 + height2) <= y1) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns null, not an empty list, for null or empty input. Otherwise it returns one record
     * per item in the same order.
     */
    public static List<RecPointList> toRecPointList(List<SuggestLocInfo.SuggestItem> suggestItems) {
        if (suggestItems == null || suggestItems.size() == 0) {
            return null;
        }

        List<RecPointList> rpl = new ArrayList<>();

        for (int i = 0; i < suggestItems.size(); i++) {
            SuggestLocInfo.SuggestItem item = suggestItems.get(i);
            RecPointList recPointList = new RecPointList();
            recPointList.setPoi_address(item.getAddr());
            recPointList.setPoi_city_id(item.getCityId());
            recPointList.setPoi_id(item.getPoiId());
            // The location is "lat,lon" joined by string concatenation, for example 22.5 and 113.9
            // give "22.5,113.9"; no coordinate conversion is applied.
            recPointList.setPoi_location(item.getLat() + "," + item.getLon());
            recPointList.setPoi_location_source(item.getCoordType());
            recPointList.setPoi_name(item.getName());
            recPointList.setPoi_type(item.getPoiType());
            rpl.add(recPointList);
        }

        return rpl;
    }

    /**
     * Reads the common-address cache stored under a key made of a fixed prefix and the current
     * user id. It is synchronized on the class, so concurrent callers run one at a time.
     */
    public synchronized static LinkedList<AddrInfo> loadCommonAddrs(Context context) {
        LinkedList<AddrInfo> addrs = new LinkedList<>();
        String key = "sp_consign_common_addrs" + DelegateHolder.getInstance().getCommonDelegate().getUserId();
        String cacheAddrs = SpUtils.getStringValue(context, key, "");
        // An empty token or an empty cache yields an empty list, so cached addresses are returned
        // only while a token is present.
        if (!TextUtils.isEmpty(ApiUtils.getToken(context)) && !TextUtils.isEmpty(cacheAddrs)) {
            Gson gson = new Gson();
            // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here. A
            // JSON null parses to null, which the check below replaces with an empty list.
            addrs = gson.fromJson(cacheAddrs, new TypeToken<LinkedList<AddrInfo>>() {
            }.getType());

            if (addrs == null) {
                addrs = new LinkedList<>();
                return addrs;
            }

            return addrs;
        } else {
            return addrs;
        }
    }

    /**
     * Returns the index of the first item within a distance of 10 of latLng, not the nearest one,
     * or -1 when none matches or the list is null or empty.
     */
    public static int findNearbyIndex(List<SuggestLocInfo.SuggestItem> suggestItems, LatLng latLng) {
        if (suggestItems == null || suggestItems.size() == 0) {
            return -1;
        }

        // 返回第一个距离不超过10的项目下标
        int size = suggestItems.size();
        for (int i = 0; i < size; i++) {
            SuggestLocInfo.SuggestItem item = suggestItems.get(i);
            LatLng wgsLatLng = new LatLng(item.getLat(), item.getLon());
            // Each item is converted before measuring, so latLng must be in the same coordinate
            // system as the output of wgs84ToBd09.
            LatLng bdLatLng = LocationUtils.wgs84ToBd09(wgsLatLng);
            double distance = HLLMapUtils.calculateLineDistance(latLng, bdLatLng);
            if (distance <= 10) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns "" when the address matches the route pattern or the hot name marks one of the two
     * station kinds. Otherwise it returns the address, with null turned into "", so the result is
     * never null.
     */
    public static String filterInvalidAddress(String hotName, String addr) {
        if (addr == null)
            addr = "";

        // find matches anywhere in the text, and [0-9]* also allows zero digits, so any "路;" in
        // the address is enough. For example, "1路;2路" returns "".
        Pattern p = Pattern.compile("[0-9]*路;");
        Matcher m = p.matcher(addr);
        if (m.find()) {
            return "";
        }

        // The contains checks use ASCII parentheses, so a name written with full-width parentheses
        // does not match.
        if (hotName != null && (hotName.contains("(地铁站)") || hotName.contains("(公交站)"))) {
            return "";
        }

        return addr;
    }

    /**
     * Maps a cached address onto a Stop. A null address gives an empty Stop, and each coordinate
     * field is set only when its source is present.
     */
    public static Stop toStop(AddrInfo addrInfo) {
        Stop stop = new Stop();
        if (addrInfo == null)
            return stop;

        if (addrInfo.getLat_lon() != null) {
            com.wellaria.zenverex.mb.uselectpoi.model.Location location = new com.wellaria.zenverex.mb.uselectpoi.model.Location("");
            location.setLatitude(addrInfo.getLat_lon().getLat());
            location.setLongitude(addrInfo.getLat_lon().getLon());
            stop.setLocation(location);
        }

        if (addrInfo.getBaiduLocation() != null) {
            com.wellaria.zenverex.mb.uselectpoi.model.Location location = new com.wellaria.zenverex.mb.uselectpoi.model.Location("");
            location.setLatitude(addrInfo.getBaiduLocation().getLat());
            location.setLongitude(addrInfo.getBaiduLocation().getLon());
            stop.setLocation_baidu(location);
        }

        // This runs after the getBaiduLocation block and writes the same location_baidu field, so
        // when both sources exist the lat_lon_baidu2 value wins.
        if (addrInfo.getLat_lon_baidu2() != null) {
            com.wellaria.zenverex.mb.uselectpoi.model.Location location = new com.wellaria.zenverex.mb.uselectpoi.model.Location("");
            location.setLatitude(addrInfo.getLat_lon_baidu2().getLat());
            location.setLongitude(addrInfo.getLat_lon_baidu2().getLon());
            stop.setLocation_baidu(location);
        }

        if (addrInfo.getLat_lon_gcj() != null) {
            com.wellaria.zenverex.mb.uselectpoi.model.Location location = new com.wellaria.zenverex.mb.uselectpoi.model.Location("");
            location.setLatitude(addrInfo.getLat_lon_gcj().getLat());
            location.setLongitude(addrInfo.getLat_lon_gcj().getLon());
            stop.setLatLonGcj(location);
        }

        stop.setPoiUid(addrInfo.getPoiid());
        stop.setConsignor(addrInfo.getContacts_name());
        stop.setSex(addrInfo.getSex());
        stop.setFloor(addrInfo.getHouse_number());
        stop.setPhone(addrInfo.getContacts_phone_no());
        stop.setAddress(addrInfo.getAddr());
        stop.setName(addrInfo.getName());
        // The city name is looked up from the city id, using the context held by DelegateHolder
        // rather than one passed in.
        stop.setCity(ApiUtils.findCityStr(DelegateHolder.getInstance().getContext(), addrInfo.getCity_id()));
        stop.setRegion(addrInfo.getDistrict_name());
        stop.setId(addrInfo.getId());
        stop.setPlace_type(addrInfo.getPlace_type());
        stop.setReport_poi(addrInfo.getReport_poi());
        stop.setAddr_tag(addrInfo.getAddr_tag());
        return stop;
    }
}
