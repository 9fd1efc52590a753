package com.wellaria.zenverex.mb.euselectpoi;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mapbusiness.utils.LocationUtils;
import com.wellaria.zenverex.mb.api.selectpoi.INewCompanyPoiSelect;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.search.GeocodeSearch2;
import com.wellaria.zenverex.search.RegeocodeQuery2;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import com.wellaria.zenverex.search.model.GeocodeResult2;
import com.wellaria.zenverex.search.model.RegeocodeResult2;
import com.wp.apm.evilMethod.trace.MethodTracer;
import java.util.HashMap;

public class EuPickLocationPage implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, INewCompanyPoiSelect, SuggestLocCallback {

    public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;
    public final Activity activity;
    public final int mAppSource;
    public int fromIndex;
    public GeocodeSearch2 search;
    public String stopStr;
    public Handler mAnimHandler;
    public Point[] mapVisualRange;

    public LinearLayout ll_pick_address;
    public LinearLayout bottom_pick_address;

    private void activityFinish() {
        MethodTracer.enter(1138098945, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.activityFinish");
        activity.finish();
        MethodTracer.exit(1138098945, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.activityFinish ()V");
    }

    /**
     * A null map is replaced by a new one; a non-null map is filled in place.
     */
    private void addSetPoiSensorsReport(HashMap<String, Object> map) {
        MethodTracer.enter(4477165, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.addSetPoiSensorsReport");
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("address_is_empty", TextUtils.isEmpty(stopStr));
        // A negative fromIndex leaves out the order key; 0 picks the first label and any positive
        // index the second.
        if (fromIndex >= 0) {
            map.put(mAppSource == 1 ? "apporder_09" : "epapporder_01",
                    fromIndex == 0 ? "\u53d1\u8d27\u5730" : "\u6536\u8d27\u5730");
        }
        StatReporter.report("set_poi", map);
        MethodTracer.exit(4477165, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.addSetPoiSensorsReport (Ljava.util.HashMap;)V");
    }

    private void onContactsClick(View view) {
        MethodTracer.enter(4477212, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.b");
        HashMap<String, Object> map = new HashMap<>();
        map.put("button_source", "\u5730\u56fe\u9009\u5740\u9875\u9762");
        map.put("button_type", "\u70b9\u51fb\u901a\u8baf\u5f55\u6309\u94ae");
        // A negative fromIndex adds no order key.
        if (fromIndex == 0) {
            map.put(mAppSource != 1 ? "epapporder_01" : "apporder_09", "\u53d1\u8d27\u5730");
        } else if (fromIndex >= 1) {
            map.put(mAppSource != 1 ? "epapporder_01" : "apporder_09", "\u6536\u8d27\u5730");
        }
        MapEventTracker.track(map);
        // 6.0 及以上需要先确认通讯录读取权限
        if (Build.VERSION.SDK_INT >= 23) {
            // 0 is PERMISSION_GRANTED; otherwise a prompt is shown instead of opening contacts.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") != 0) {
                showContactPromptDialog();
            } else {
                go2Contacts();
            }
        } else {
            go2Contacts();
        }
        // Reported whether contacts opened or the prompt was shown.
        infoPageAdditionalAddressClickSensorsReport("contactpage_address_book_click", fromIndex, "");
        MethodTracer.exit(4477212, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.b (Landroid.view.View;)V");
    }

    private void baiduReverseGeoStart(final LatLng pt, final int triggerType) {
        MethodTracer.enter(372597324, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.baiduReverseGeoStart");
        // Each call replaces the field with a new search object, while a reverse lookup from an
        // earlier call can still deliver its own callback.
        search = new GeocodeSearch2(getContext(), MAP_TYPE);
        GeocodeSearch2.OnGeocodeSearchListener listener = new GeocodeSearch2.OnGeocodeSearchListener() {
            {
                MethodTracer.enter(4474380, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$26.<init>");
                MethodTracer.exit(4474380, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$26.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;I)V");
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult2 result, SearchErrCode i) {
                MethodTracer.enter(4832343, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$26.onRegeocodeSearched");
                LogUtils.debug("EuPickLocationPage", "onRegeocodeSearched: ");
                // triggerType is captured per call and passed back with the result.
                handleReverseGeoCodeResult2(result, i, triggerType);
                MethodTracer.exit(4832343, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$26.onRegeocodeSearched (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
            }

            @Override
            public void onGeocodeSearched(GeocodeResult2 result, SearchErrCode i) {
            }

        };
        // The listener is registered before the async query starts, so the result cannot arrive
        // unheard.
        search.addOnGeocodeSearchListener(listener);
        RegeocodeQuery2 query = new RegeocodeQuery2(pt);
        search.getFromLocationAsync(query);
        MethodTracer.exit(372597324, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.baiduReverseGeoStart (Lcom.wellaria.zenverex.map.common.model.LatLng;I)V");
    }

    private void cancelAllAnim() {
        MethodTracer.enter(4441966, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.cancelAllAnim");
        if (mAnimHandler != null) {
            // A null token removes every pending callback and message on this handler.
            mAnimHandler.removeCallbacksAndMessages(null);
            cancelRippleAnim();
            cancelSkipAnim();
        }
        MethodTracer.exit(4441966, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.cancelAllAnim ()V");
    }

    /**
     * Depends on laid-out views; before layout, getBottom() and getTop() return 0 and the range is
     * just the 160 dp offset.
     */
    private void calculateVisualRangeOfMap() {
        MethodTracer.enter(1323034429, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.calculateVisualRangeOfMap");
        int pickAddressHeight = 160;
        float densityDpi = getResources().getDisplayMetrics().density;
        // Despite the names, density is the scale factor and this holds pixels, not dp: with
        // density 3.0, 160 × 3.0 = 480 px.
        int pickAddressHeightDp = (int) (pickAddressHeight * densityDpi);
        // Both corners are pushed down by the same pixel offset, so the range keeps the height
        // between the two address panels.
        Point leftTop = new Point(0, ll_pick_address.getBottom() + pickAddressHeightDp);
        Point rightBottom = new Point(getResources().getDisplayMetrics().widthPixels, bottom_pick_address.getTop() + pickAddressHeightDp);
        mapVisualRange = new Point[2];
        mapVisualRange[0] = leftTop;
        mapVisualRange[1] = rightBottom;
        MethodTracer.exit(1323034429, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.calculateVisualRangeOfMap ()V");
    }

    /**
     * 将定位坐标由 GCJ02 转换为 BD09ll
     *
     * @param hllLocation
     */
    private void changeLocationTypeToBd(HLLLocation hllLocation) {
        // Changes the passed location in place and never checks its current coord type, so a
        // second call shifts it again.
        MethodTracer.enter(1669037176, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.changeLocationTypeToBd");
        LatLng targetLatlng = LocationUtils.gcj02ToBd09ll(hllLocation.getLatitude(), hllLocation.getLongitude());
        hllLocation.setLatitude(targetLatlng.getLatitude());
        hllLocation.setLongitude(targetLatlng.getLongitude());
        hllLocation.setCoordType("bd09");
        MethodTracer.exit(1669037176, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.changeLocationTypeToBd (Lcom.wellaria.zenverex.location.HLLLocation;)V");
    }
}
