/*
 * Wraps a Baidu GeoCoder behind the GeocodeSearcher interface and fans its callbacks out to any
 * number of OnGeocodeSearchListener instances. A caller registers listeners, then calls
 * reverseGeocode, which stores the query and sends a converted ReverseGeoCodeOption to Baidu. When
 * Baidu answers, the shared geoCoderListener converts the result and error code with
 * BaiduConverter, attaches the stored query, and calls each non-null listener. The listeners list
 * and the stored query fields are the state that links a request to its later callback, so a
 * request made before any listener is added gets no callback. Every method pairs a MethodTracer
 * enter with an exit on each return path.
 */
package com.wellaria.zenverex.geocode;

import android.content.Context;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.search.GeocodeQuery2;
import com.wellaria.zenverex.search.GeocodeSearch2.OnGeocodeSearchListener;
import com.wellaria.zenverex.search.RegeocodeQuery2;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import com.wellaria.zenverex.search.model.GeocodeResult2;
import com.wellaria.zenverex.search.model.RegeocodeResult2;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;

public class BaiduGeocodeSearcher implements GeocodeSearcher {

    /**
     * Fan-out targets for Baidu callbacks; kept free of null and duplicate entries by
     * addGeocodeListener, and the list instance never changes.
     */
    public final ArrayList<OnGeocodeSearchListener> listeners;
    public GeoCoder geoCoder;
    public GeocodeQuery2 searchParams;
    /**
     * Set by reverseGeocode and read by the reverse callback; only the most recent query is kept,
     * so if two requests overlap, both results carry the later query.
     */
    public RegeocodeQuery2 regeocodeQuery;

    /**
     * One adapter shared by all listeners; it is attached to geoCoder once, when the first
     * listener is added.
     */
    public OnGetGeoCoderResultListener geoCoderListener;

    public BaiduGeocodeSearcher(Context context) {
        // Each early return below calls MethodTracer.exit with the same id before returning, so
        // enter and exit calls stay balanced.
        MethodTracer.enter(4810519, "com.wellaria.zenverex.searchsdk.a.h.<init>");
        listeners = new ArrayList<>();
        geoCoderListener = new OnGetGeoCoderResultListener() {
            {
                MethodTracer.enter(4779137, "com.wellaria.zenverex.searchsdk.a.h$a.<init>");
                MethodTracer.exit(4779137, "com.wellaria.zenverex.searchsdk.a.h$a.<init> (Lcom.wellaria.zenverex.searchsdk.a.h;)V");
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                MethodTracer.enter(4797276, "com.wellaria.zenverex.searchsdk.a.h$a.onGetGeoCodeResult");
                // Callbacks can still arrive after every listener was removed, since the Baidu
                // listener is never detached; this check drops them without converting anything.
                if (CollectionUtil.isEmpty(listeners)) {
                    MethodTracer.exit(4797276, "com.wellaria.zenverex.searchsdk.a.h$a.onGetGeoCodeResult (Lcom.baidu.mapapi.search.geocode.GeoCodeResult;)V");
                    return;
                }

                GeocodeResult2 geocodeResult = BaiduConverter.toGeocodeResult(geoCodeResult);
                if (geocodeResult != null) {
                    geocodeResult.setParams(searchParams);
                }
                // A null Baidu result is reported as ERROR_SERVER; otherwise Baidu's own error
                // field is mapped, so listeners may get a null result with a non-error code only
                // if the converter returns null.
                SearchErrCode errCode = geoCodeResult == null ? SearchErrCode.ERROR_SERVER : BaiduConverter.toSearchErrCode(geoCodeResult.error);
                for (OnGeocodeSearchListener listener : listeners) {
                    if (listener != null) {
                        listener.onGeocodeSearched(geocodeResult, errCode);
                    }
                }

                MethodTracer.exit(4797276, "com.wellaria.zenverex.searchsdk.a.h$a.onGetGeoCodeResult (Lcom.baidu.mapapi.search.geocode.GeoCodeResult;)V");
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                MethodTracer.enter(1949234289, "com.wellaria.zenverex.searchsdk.a.h$a.onGetReverseGeoCodeResult");
                if (CollectionUtil.isEmpty(listeners)) {
                    MethodTracer.exit(1949234289, "com.wellaria.zenverex.searchsdk.a.h$a.onGetReverseGeoCodeResult (Lcom.baidu.mapapi.search.geocode.ReverseGeoCodeResult;)V");
                    return;
                }

                // The converter output can be null; listeners then receive a null result together
                // with the error code computed below.
                RegeocodeResult2 result = BaiduConverter.toRegeocodeResult(reverseGeoCodeResult);
                if (result != null) {
                    result.setInfo(regeocodeQuery);
                }
                SearchErrCode errCode = reverseGeoCodeResult == null ? SearchErrCode.ERROR_SERVER : BaiduConverter.toSearchErrCode(reverseGeoCodeResult.error);
                // Iterating a copy lets a listener add or remove itself inside onRegeocodeSearched
                // without a ConcurrentModificationException on the live list.
                for (OnGeocodeSearchListener listener : new ArrayList<>(listeners)) {
                    if (listener != null) {
                        listener.onRegeocodeSearched(result, errCode);
                    }
                }

                MethodTracer.exit(1949234289, "com.wellaria.zenverex.searchsdk.a.h$a.onGetReverseGeoCodeResult (Lcom.baidu.mapapi.search.geocode.ReverseGeoCodeResult;)V");
            }
        };
        // Created after geoCoderListener so the adapter exists before any listener registration
        // can attach it.
        geoCoder = GeoCoder.newInstance();
        MethodTracer.exit(4810519, "com.wellaria.zenverex.searchsdk.a.h.<init> (Landroid.content.Context;)V");
    }

    /**
     * Ignores null listeners and ones already registered; the Baidu callback is set only on the
     * empty-to-non-empty transition, e.g. adding A then B calls setOnGetGeoCodeResultListener
     * once.
     */
    @Override
    /**
     * 注册GeocodeSeach类的监听器
     */
    public void addGeocodeListener(OnGeocodeSearchListener listener) {
        MethodTracer.enter(4787644, "com.wellaria.zenverex.searchsdk.a.h.b");
        if (geoCoder == null || listener == null) {
            MethodTracer.exit(4787644, "com.wellaria.zenverex.searchsdk.a.h.b (Lcom.wellaria.zenverex.search.GeocodeSearch$OnGeocodeSearchListener;)V");
            return;
        }

        if (listeners.contains(listener)) {
            MethodTracer.exit(4787644, "com.wellaria.zenverex.searchsdk.a.h.b (Lcom.wellaria.zenverex.search.GeocodeSearch$OnGeocodeSearchListener;)V");
            return;
        }

        // Must be read before the add, since afterwards the list is never empty.
        boolean set = listeners.isEmpty();

        listeners.add(listener);

        if (set) {
            geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        }
        MethodTracer.exit(4787644, "com.wellaria.zenverex.searchsdk.a.h.b (Lcom.wellaria.zenverex.search.GeocodeSearch$OnGeocodeSearchListener;)V");
    }

    /**
     * Removes the listener from the fan-out list only; geoCoder keeps its callback, so adding a
     * listener again after the list empties sets it once more.
     */
    @Override
    /**
     * 注销GeocodeSeach类的监听器
     */
    public void removeGeocodeListener(OnGeocodeSearchListener listener) {
        MethodTracer.enter(2012185198, "com.wellaria.zenverex.searchsdk.a.h.a");
        if (geoCoder == null || listener == null) {
            MethodTracer.exit(2012185198, "com.wellaria.zenverex.searchsdk.a.h.a (Lcom.wellaria.zenverex.search.GeocodeSearch$OnGeocodeSearchListener;)V");
            return;
        }
        listeners.remove(listener);
        MethodTracer.exit(2012185198, "com.wellaria.zenverex.searchsdk.a.h.a (Lcom.wellaria.zenverex.search.GeocodeSearch$OnGeocodeSearchListener;)V");
    }

    /**
     * Does nothing if geoCoder is null; otherwise the query is stored before the request goes out
     * so the asynchronous callback can attach it to the result.
     */
    @Override
    /**
     * 逆地理编码查询
     */
    public void reverseGeocode(RegeocodeQuery2 searchParams) {
        MethodTracer.enter(4821956, "com.wellaria.zenverex.searchsdk.a.h.b");
        if (geoCoder == null) {
            MethodTracer.exit(4821956, "com.wellaria.zenverex.searchsdk.a.h.b (Lcom.wellaria.zenverex.search.RegeocodeQuery;)V");
            return;
        }

        regeocodeQuery = searchParams;
        ReverseGeoCodeOption option = BaiduQueryConverter.toReverseGeoCodeOption(searchParams);
        geoCoder.reverseGeoCode(option);
        MethodTracer.exit(4821956, "com.wellaria.zenverex.searchsdk.a.h.b (Lcom.wellaria.zenverex.search.RegeocodeQuery;)V");
    }

    /**
     * Releases the Baidu GeoCoder; the field and the listener list are left as they are.
     */
    @Override
    /**
     * 销毁sdk
     */
    public void destroy() {
        MethodTracer.enter(1771881427, "com.wellaria.zenverex.searchsdk.a.h.a");
        if (geoCoder == null) {
            MethodTracer.exit(1771881427, "com.wellaria.zenverex.searchsdk.a.h.a ()V");
            return;
        }
        geoCoder.destroy();
        MethodTracer.exit(1771881427, "com.wellaria.zenverex.searchsdk.a.h.a ()V");
    }
}
