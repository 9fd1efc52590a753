/*
 * Fans out the answers of one AMap GeocodeSearch to several listeners of this module's own
 * listener type. The constructor creates the GeocodeSearch from a Context. addGeocodeListener
 * attaches the inner AmapSearchListener to it when the list goes from empty to one entry, and
 * reverseGeocode sends queries converted by AmapConverter. AMap answers arrive at
 * AmapSearchListener, which converts each result and error code with SearchResultConverter and
 * hands them to every listener held at that moment. The listener list is the state shared between
 * registration and the callbacks.
 */
package com.wellaria.zenverex.geocode;

import android.content.Context;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.search.GeocodeSearch2.OnGeocodeSearchListener;
import com.wellaria.zenverex.search.RegeocodeQuery2;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Bridges one AMap GeocodeSearch to any number of OnGeocodeSearchListener instances. Callbacks
 * go over a copy of the listener list, so a listener may remove itself when its answer comes.
 */
public class AmapGeocodeSearcher implements GeocodeSearcher {
    /**
     * Holds registered listeners in insertion order. Adding through addGeocodeListener keeps out
     * duplicates and nulls. The callbacks read this list, and destroy empties it.
     */
    public final ArrayList<OnGeocodeSearchListener> listeners = new ArrayList();
    /**
     * Set by the constructor. Add, remove and reverseGeocode each do nothing while this is null.
     */
    public GeocodeSearch geocodeSearch = null;
    /**
     * There is a single instance, so when a later first listener registers it again, the AMap
     * callback is replaced by the same object.
     */
    public GeocodeSearch.OnGeocodeSearchListener searchListener = new AmapSearchListener();

    /* Forwards AMap geocode callbacks to every registered listener. */
    class AmapSearchListener implements GeocodeSearch.OnGeocodeSearchListener {
        AmapSearchListener() {
            MethodTracer.begin(4862554, "com.wellaria.zenverex.searchsdk.a.e$a.<init>");
            MethodTracer.end(4862554, "com.wellaria.zenverex.searchsdk.a.e$a.<init> (Lcom.wellaria.zenverex.searchsdk.a.e;)V");
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
            MethodTracer.begin(4627521, "com.wellaria.zenverex.searchsdk.a.e$a.onGeocodeSearched");
            // With no listeners the callback ends before any conversion, which is also what
            // happens to answers arriving after destroy.
            if (CollectionUtil.isEmpty(listeners)) {
                MethodTracer.end(4627521, "com.wellaria.zenverex.searchsdk.a.e$a.onGeocodeSearched (Lcom.amap.api.services.geocoder.GeocodeResult;I)V");
                return;
            }
            Iterator it = new ArrayList<>(listeners).iterator();
            while (it.hasNext()) {
                OnGeocodeSearchListener onGeocodeSearchListener = (OnGeocodeSearchListener) it.next();
                if (onGeocodeSearchListener != null) {
                    // The result and the code are converted again for each listener, inside the
                    // loop. A null entry in the list is skipped.
                    onGeocodeSearchListener.onGeocodeSearched(SearchResultConverter.convertGeocodeResult(geocodeResult), SearchResultConverter.toSearchErrCode(resultCode));
                }
            }
            MethodTracer.end(4627521, "com.wellaria.zenverex.searchsdk.a.e$a.onGeocodeSearched (Lcom.amap.api.services.geocoder.GeocodeResult;I)V");
        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
            MethodTracer.begin(4493494, "com.wellaria.zenverex.searchsdk.a.e$a.onRegeocodeSearched");
            if (CollectionUtil.isEmpty(listeners)) {
                MethodTracer.end(4493494, "com.wellaria.zenverex.searchsdk.a.e$a.onRegeocodeSearched (Lcom.amap.api.services.geocoder.RegeocodeResult;I)V");
                return;
            }
            Iterator it = new ArrayList<>(listeners).iterator();
            while (it.hasNext()) {
                OnGeocodeSearchListener onGeocodeSearchListener = (OnGeocodeSearchListener) it.next();
                if (onGeocodeSearchListener != null) {
                    // Uses the same fan-out as onGeocodeSearched, but with the reverse-geocode
                    // converter. This is where answers to reverseGeocode arrive.
                    onGeocodeSearchListener.onRegeocodeSearched(SearchResultConverter.convertRegeocodeResult(regeocodeResult), SearchResultConverter.toSearchErrCode(resultCode));
                }
            }
            MethodTracer.end(4493494, "com.wellaria.zenverex.searchsdk.a.e$a.onRegeocodeSearched (Lcom.amap.api.services.geocoder.RegeocodeResult;I)V");
        }
    }

    public AmapGeocodeSearcher(Context context) {
        MethodTracer.begin(4806651, "com.wellaria.zenverex.searchsdk.a.e.<init>");
        this.geocodeSearch = new GeocodeSearch(context);
        MethodTracer.end(4806651, "com.wellaria.zenverex.searchsdk.a.e.<init> (Landroid.content.Context;)V");
    }

    @Override
    public void removeGeocodeListener(OnGeocodeSearchListener onGeocodeSearchListener) {
        MethodTracer.begin(4518685, "com.wellaria.zenverex.searchsdk.a.e.a");
        // A null listener or a null GeocodeSearch makes this a no-op. Removing the last listener
        // leaves the AMap callback attached, and later answers then stop at the empty-list check.
        if (!(this.geocodeSearch == null || onGeocodeSearchListener == null)) {
            this.listeners.remove(onGeocodeSearchListener);
        }
        MethodTracer.end(4518685, "com.wellaria.zenverex.searchsdk.a.e.a (Lcom.wellaria.zenverex.search.GeocodeSearch$OnGeocodeSearchListener;)V");
    }

    @Override
    public void addGeocodeListener(OnGeocodeSearchListener onGeocodeSearchListener) {
        MethodTracer.begin(4799308, "com.wellaria.zenverex.searchsdk.a.e.b");
        if (!(this.geocodeSearch == null || onGeocodeSearchListener == null)) {
            // A listener already present is ignored, so each one is called once per answer even if
            // it is added twice.
            if (!this.listeners.contains(onGeocodeSearchListener)) {
                // Emptiness is read before the add. Reading it after would never see an empty
                // list, and the first listener would not trigger the registration below.
                boolean isEmpty = this.listeners.isEmpty();
                this.listeners.add(onGeocodeSearchListener);
                // The AMap callback is registered once, when the first listener arrives.
                if (isEmpty) {
                    this.geocodeSearch.setOnGeocodeSearchListener(this.searchListener);
                }
            }
        }
        MethodTracer.end(4799308, "com.wellaria.zenverex.searchsdk.a.e.b (Lcom.wellaria.zenverex.search.GeocodeSearch$OnGeocodeSearchListener;)V");
    }

    @Override
    public void destroy() {
        // Only the listener list is cleared. The GeocodeSearch and its callback stay in place, so
        // answers that come later are dropped at the empty-list check.
        this.listeners.clear();
    }

    @Override
    public void reverseGeocode(RegeocodeQuery2 regeocodeQuery2) {
        MethodTracer.begin(4798220, "com.wellaria.zenverex.searchsdk.a.e.b");
        // Nothing is sent while the GeocodeSearch is missing. Otherwise the query is converted by
        // AmapConverter, and the answer comes later through AmapSearchListener.onRegeocodeSearched
        // instead of as a return value.
        if (this.geocodeSearch == null) {
            MethodTracer.end(4798220, "com.wellaria.zenverex.searchsdk.a.e.b (Lcom.wellaria.zenverex.search.RegeocodeQuery;)V");
            return;
        }
        // The AMap callback is set only in addGeocodeListener, so a query issued before
        // any listener is added has no callback attached.
        this.geocodeSearch.getFromLocationAsyn(AmapConverter.toRegeocodeQuery(regeocodeQuery2));
        MethodTracer.end(4798220, "com.wellaria.zenverex.searchsdk.a.e.b (Lcom.wellaria.zenverex.search.RegeocodeQuery;)V");
    }
}
