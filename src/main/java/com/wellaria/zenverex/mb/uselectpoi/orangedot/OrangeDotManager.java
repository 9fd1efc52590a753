/*
 * Requests suggested points for a Stop from a suggest service, draws them as markers on an HLLMap
 * and tells an OrangeDotDelegate whether the stop matches one of them. loadOrangeDots checks state
 * and builds a SuggestRequest, and requestDot sends it to one of two endpoints chosen by a stored
 * flag. A successful reply goes to the delegate and, 200 ms later, is converted to WGS84 and
 * passed through updateMarkers. The inner MarkerLayer owns the drawn markers and the map listeners
 * set through MapBinder. ON_DESTROY drops the handler, delegate and marker layer, so network
 * callbacks and delayed runnables check isDestroyed before using them.
 */
package com.wellaria.zenverex.mb.uselectpoi.orangedot;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.businesss.order.SuggestMarker;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.map.CameraUpdate;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.Projection;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.util.DistanceUtils;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.model.CameraPosition2;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.LocationUtils;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mb.commom.consts.DefineAction;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;

import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with the owner's Lifecycle in applyOptions so that ON_DESTROY reaches
 * onLifeCycleDestroyed, which unregisters it and releases the handler, delegate and marker layer.
 */
public class OrangeDotManager implements LifecycleObserver {

    /**
     * Held weakly so the manager does not keep the owner alive; it becomes null on destroy, and
     * isDestroyed treats a null reference or a cleared referent as destroyed.
     */
    public WeakReference<LifecycleOwner> lifecycleOwnerRef;
    /**
     * Bound to the Looper of the constructing thread; the 200 ms result dispatch and the 500 ms
     * restore after map load are posted here, and both loadOrangeDots and destroy remove every
     * pending runnable.
     */
    public Handler handler;
    public MapBinder mapDelegate;
    public MarkerLayer markerLayer;
    /**
     * Values 1 and 2 make loadOrangeDots cancel and restoreDots do nothing; checkOptions rejects
     * negative values.
     */
    public int fromPage;
    /**
     * Drives the request type in loadOrangeDots: 0 gives service type 1 and requires the city to
     * be in the delegate's city map, a positive value gives 2, a negative value gives -1 and also
     * stops restoreDots.
     */
    public int direction;
    public OrangeDotDelegate delegate;
    public String baseUrl;
    /**
     * When false, loadOrangeDots cancels at once and bindMapListeners registers no listener, so
     * the manager draws nothing.
     */
    public boolean enabled;
    /**
     * Only ever set to ON_DESTROY; isDestroyed reads it so the manager counts as destroyed even if
     * the owner reference still resolves.
     */
    public Lifecycle.Event lastEvent;
    /**
     * Set true on ACTION_MOVE and false on ACTION_UP or ACTION_CANCEL by the map touch listener;
     * the camera-change listener reads it to choose camera mode 1 or -1.
     */
    public boolean touching;
    /**
     * Disposed at the start of each load when still active, and on destroy.
     */
    public Disposable subscription;
    /**
     * Two screen points bounding the area used to lay out markers; updateVisualRange refreshes it
     * before each call to MapMarkerUtils.sortAndLayoutMarkers.
     */
    public Point[] visualRange;
    /**
     * The suggested item that matches the stop; reset to null at the start of each load, then set
     * by findItemIndexIn, by the delayed dispatch for an item with adsorb, or by a marker click.
     * updateMarkers treats a non-null value as a hit.
     */
    public SuggestLocInfo.SuggestItem selectedItem;

    /**
     * The Handler is created from the current thread's Looper before options are applied, so the
     * manager must be constructed on a thread that has one, and every delayed runnable later runs
     * on that thread.
     */
    public OrangeDotManager(Options options) {
        MethodTracer.begin(4559746, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.<init>");
        handler = new Handler(Looper.myLooper());
        applyOptions(options);
        MethodTracer.end(4559746, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$g;)V");
    }

    /**
     * checkOptions runs first and throws before any field is changed, so a bad Options leaves the
     * manager unregistered and without a marker layer. The observer is added only when an owner is
     * given; without one, lifecycleOwnerRef wraps null and isDestroyed reports true from the
     * start.
     */
    public final void applyOptions(Options options) {
        MethodTracer.begin(1553030449, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.b");
        checkOptions(options);
        lifecycleOwnerRef = new WeakReference<>(Options.getOwner(options));
        if (Options.getOwner(options) != null) {
            Options.getOwner(options).getLifecycle().addObserver(this);
        }
        this.fromPage = Options.getFromPage(options);
        this.direction = Options.getDirection(options);
        delegate = Options.getDelegate(options);
        mapDelegate = Options.getMapDelegate(options);
        baseUrl = Options.getBaseUrl(options);
        enabled = Options.isEnabled(options);

        // The MarkerLayer is created after mapDelegate and enabled are assigned because
        // bindMapListeners reads both; moving these two lines earlier would register no map
        // listeners.
        markerLayer = new MarkerLayer(Options.getHllMap(options));
        markerLayer.bindMapListeners();
        MethodTracer.end(1553030449, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.b (Lcom.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$g;)V");
    }

    /**
     * Marks the destroyed state first, then unregisters, cancels pending runnables and drops
     * references; after this, any method that reaches delegate, handler or markerLayer without an
     * isDestroyed check would throw a NullPointerException.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onLifeCycleDestroyed() {
        MethodTracer.begin(4492263, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.onLifeCycleDestroyed");
        lastEvent = Lifecycle.Event.ON_DESTROY;
        if (lifecycleOwnerRef != null && lifecycleOwnerRef.get() != null) {
            lifecycleOwnerRef.get().getLifecycle().removeObserver(this);
            lifecycleOwnerRef = null;
        }
        if (handler != null) {
            // Passing null removes every callback and message on this handler, so a pending 200 ms
            // dispatch or 500 ms restore never runs after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        this.markerLayer = null;
        this.delegate = null;
        this.mapDelegate = null;
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
        MethodTracer.end(4492263, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.onLifeCycleDestroyed ()V");
    }

    /**
     * Validates options in a fixed order and throws a RuntimeException naming the first missing
     * piece. MethodTracer.end is called before each throw so every begin has its matching end.
     * Because Builder starts fromPage at -1, a caller who never sets fromPage fails here.
     */
    public final void checkOptions(Options options) {
        MethodTracer.begin(4841292, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a");
        if (options == null) {
            MethodTracer.end(4841292, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$g;)V");
            throw new RuntimeException("option cannot be null！");
        }
        if (Options.getHllMap(options) == null) {
            MethodTracer.end(4841292, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$g;)V");
            throw new RuntimeException("HLLMap cannot be null！");
        }
        if (Options.getDelegate(options) == null) {
            MethodTracer.end(4841292, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$g;)V");
            throw new RuntimeException("delegate cannot be null！");
        }
        if (Options.getMapDelegate(options) == null) {
            MethodTracer.end(4841292, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$g;)V");
            throw new RuntimeException("mapDelegate cannot be null！");
        }
        if (Options.getFromPage(options) < 0) {
            MethodTracer.end(4841292, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$g;)V");
            throw new RuntimeException("fromPage cannot be less than zero！");
        }
        MethodTracer.end(4841292, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$g;)V");
    }

    /**
     * True when the owner reference was cleared by destroy, when the owner was garbage collected,
     * or when ON_DESTROY was recorded; any one of the three is enough.
     */
    public final boolean isDestroyed() {
        MethodTracer.begin(4855265, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.b");
        boolean z = lifecycleOwnerRef == null || lifecycleOwnerRef.get() == null || Lifecycle.Event.ON_DESTROY == lastEvent;
        MethodTracer.end(4855265, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.b ()Z");
        return z;
    }

    /**
     * When the stop has a location, markers are sorted and laid out around that location inside
     * the refreshed visual range; with no location the list goes to the delegate as received. The
     * request may be null, as restoreDots passes it.
     */
    public void reportNotHitDot(Stop stop, SuggestRequest suggestRequest, List<SuggestLocInfo.SuggestItem> list) {
        MethodTracer.begin(4789288, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a");
        Location location = stop.getLocation();
        if (location != null) {
            this.updateVisualRange();
            MapMarkerUtils.sortAndLayoutMarkers(
                    DelegateHolder.getInstance().getContext(),
                    list,
                    new LatLng(location.getLatitude(), location.getLongitude()),
                    markerLayer.getProjection(),
                    visualRange);
        }
        delegate.notHitOrangeDot(suggestRequest, list);
        MethodTracer.end(4789288, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;Ljava.util.List;)V");
    }

    /**
     * The delegate's range is kept only when it is exactly two non-null points; anything else
     * falls back to the full display, for example a 1080 by 2340 pixel screen gives (0,0) and
     * (1080,2340).
     */
    public final void updateVisualRange() {
        MethodTracer.begin(4855258, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.c");
        visualRange = delegate.getMapVisualRange();
        if (visualRange == null || visualRange.length != 2 || visualRange[0] == null || visualRange[1] == null) {
            //fall back to the whole screen when no valid visual range is given
            DisplayMetrics displayMetrics = DelegateHolder.getInstance().getContext().getResources().getDisplayMetrics();
            visualRange = new Point[]{new Point(0, 0), new Point(displayMetrics.widthPixels, displayMetrics.heightPixels)};
        }
        MethodTracer.end(4855258, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.c ()V");
    }

    /**
     * Needs selectedItem to be non-null, since both the camera move and the sort centre read its
     * coordinates. The camera is moved to the item at zoom 20 before the projection is read for
     * the sort, then the delegate gets the index and fromType; updateMarkers passes 3 and
     * restoreDots passes 1.
     */
    public final void reportHitDot(SuggestRequest suggestRequest, List<SuggestLocInfo.SuggestItem> list, int index, int fromType) {
        MethodTracer.begin(4568511, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a");
        markerLayer.centerOnItem(selectedItem);
        this.updateVisualRange();
        MapMarkerUtils.sortAndLayoutMarkers(
                DelegateHolder.getInstance().getContext(),
                list,
                new LatLng(selectedItem.getLat(), selectedItem.getLon()),
                markerLayer.getProjection(),
                visualRange);
        delegate.hitOrangeDot(suggestRequest, list, index, fromType);
        MethodTracer.end(4568511, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;Ljava.util.List;II)V");
    }

    /**
     * Each early exit calls requestDotCancel with the same three arguments, so the caller always
     * hears back. Checks run in order: disabled, null stop, fromPage 1 or 2, missing city map,
     * empty city, city absent from the map when direction is 0, then unknown city id. Only after
     * all pass is a request built and sent.
     */
    public void loadOrangeDots(int getSuggestFromType, Stop stop, int trace_order) {
        MethodTracer.begin(4481934, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a");
        if (!enabled) {
            delegate.requestDotCancel(getSuggestFromType, stop, trace_order);
            MethodTracer.end(4481934, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (ILcom.wellaria.zenverex.mb.uselectpoi.model.Stop;I)V");
            return;
        }
        // Any earlier request still in flight is disposed so its result does not arrive on top of
        // this one.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // Clearing markers, pending runnables and the selection before the stop checks means even
        // a cancelled load leaves no dots or late dispatch from the previous stop.
        markerLayer.clearMarkers();
        handler.removeCallbacksAndMessages(null);
        selectedItem = null;
        if (stop == null) {
            delegate.requestDotCancel(getSuggestFromType, stop, trace_order);
            MethodTracer.end(4481934, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (ILcom.wellaria.zenverex.mb.uselectpoi.model.Stop;I)V");
            return;
        }
        // fromPage 1 and 2 never request dots.
        if (fromPage == 2
                || fromPage == 1) {
            delegate.requestDotCancel(getSuggestFromType, stop, trace_order);
            MethodTracer.end(4481934, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (ILcom.wellaria.zenverex.mb.uselectpoi.model.Stop;I)V");
            return;
        }
        Map<String, Location> cityMap = delegate.getCityMap();
        if (cityMap == null) {
            delegate.requestDotCancel(getSuggestFromType, stop, trace_order);
            MethodTracer.end(4481934, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (ILcom.wellaria.zenverex.mb.uselectpoi.model.Stop;I)V");
            return;
        }
        String city = stop.getCity();
        if (TextUtils.isEmpty(city)) {
            //nothing to do!
            delegate.requestDotCancel(getSuggestFromType, stop, trace_order);
            MethodTracer.end(4481934, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (ILcom.wellaria.zenverex.mb.uselectpoi.model.Stop;I)V");
            return;
        }
        //direction 0 only supports cities contained in the city map
        if (direction == 0 && !city.equals("")
                && !cityMap.containsKey(StringUtils.formatCity(city.replaceAll("市", "")))) {
            //nothing to do!
            delegate.requestDotCancel(getSuggestFromType, stop, trace_order);
            MethodTracer.end(4481934, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (ILcom.wellaria.zenverex.mb.uselectpoi.model.Stop;I)V");
            return;
        }
        // A result of 0 means no city id was found for the name; that case cancels and also
        // reports zero recommended points with an empty payload.
        int cityId = ApiUtils.findCityIdByStr(DelegateHolder.getInstance().getContext(), city);
        //invalid cityID
        if (cityId == 0) {
            delegate.requestDotCancel(getSuggestFromType, stop, trace_order);
            MapEventTracker.reportRecommendedPoints(0, "");
            MethodTracer.end(4481934, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (ILcom.wellaria.zenverex.mb.uselectpoi.model.Stop;I)V");
            return;
        }

        // Maps direction to service type: direction 0 gives 1, direction 5 gives 2, direction -1
        // gives -1.
        int serviceType = 2;
        if (direction == 0) {
            serviceType = 1;
        } else if (direction <= 0) {
            serviceType = -1;
        }
        // getSuggestFromType becomes the request trigger and trace_order becomes its poi type; the
        // delegate supplies floor and phone, which buildRequest turns into empty strings when
        // empty.
        SuggestRequest request = buildRequest(getSuggestFromType,
                trace_order,
                serviceType,
                stop,
                cityId,
                delegate.getContactFloor(),
                delegate.getPhone());
        requestDot(request, stop);
        MethodTracer.end(4481934, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (ILcom.wellaria.zenverex.mb.uselectpoi.model.Stop;I)V");
    }

    /**
     * Reads the integer preference DefineAction.AB_ORANGE_DOT with default 0; only the value 1
     * selects requestDotNew, any other value uses requestDotLegacy. Both share the same reply
     * handling.
     */
    public final void requestDot(SuggestRequest request, Stop stop) {
        MethodTracer.begin(4454783, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a");
        if (com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.getIntValue(DelegateHolder.getInstance().getContext(), DefineAction.AB_ORANGE_DOT, 0) == 1) {
            requestDotNew(request, stop);
        } else {
            requestDotLegacy(request, stop);
        }
        MethodTracer.end(4454783, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
    }

    /**
     * Sends a GET to baseUrl plus the suggest/dot path, with the request serialised by Gson under
     * the "args" key; the reply is parsed as SuggestLocInfo.
     */
    public final void requestDotNew(final SuggestRequest suggestRequest, final Stop stop) {
        MethodTracer.begin(4793525, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.b");
        CommonDelegate commonDelegate = DelegateHolder.getInstance().getCommonDelegate();
        ServiceApi.Builder builder = new ServiceApi.Builder();
        ServiceApi build = builder.setBaseUrl(baseUrl + "/lalamap/lbs/addr/v2/suggest/dot")
                .addHostKv("_m", "get_orange_dot")
                .addHostKv("channel_id", "10101")
                .addHostKv("access_token", commonDelegate.getLanguage())
                .setAppSource(commonDelegate.getAppVersionCode())
                .setToken(commonDelegate.getLanguage())
                .setUserMd5(commonDelegate.getAccessToken())
                .addHostKv("args", new Gson().toJson(suggestRequest))
                .build();

        // onServiceCallback casts the parsed data to SuggestLocInfo, which works because
        // SuggestLocInfo.class is passed as the parse type; changing one without the other breaks
        // the cast.
        build.makeGetRequest(new JsonServiceCallback() {
            {
                MethodTracer.begin(4476769, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$a.<init>");
                MethodTracer.end(4476769, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$a.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager;Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
            }

            public void onResult(int requestCode, int returnCode, JsonResult result, SuggestLocInfo info) {
                MethodTracer.begin(4501975, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$a.a");
                // Checked first because delegate and handler are null after destroy, and a reply
                // can arrive after the screen has gone.
                if (isDestroyed()) {
                    MethodTracer.end(4501975, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$a.a (IILcom.wellaria.zenverex.map.common.model.JsonResult;Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;)V");
                    return;
                }
                if (returnCode == 0) {
                    // A success code with a null or empty item list is reported as a failure, so
                    // requestDotSuccess only ever sees a non-empty list.
                    if (info == null || info.getSuggestItemList() == null || info.getSuggestItemList().isEmpty()) {
                        delegate.requestDotFailed(suggestRequest, stop);
                        MethodTracer.end(4501975, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$a.a (IILcom.wellaria.zenverex.map.common.model.JsonResult;Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;)V");
                        return;
                    }
                    // The reply's request id is stamped on each item before the delegate sees
                    // them; the delayed marker pass is scheduled only after requestDotSuccess
                    // returns, so the delegate handles items still in their original coordinate
                    // type.
                    assignRequestIdTo(info.getSuggestItemList(), info.getRequestId());
                    delegate.requestDotSuccess(suggestRequest, info, stop);
                    scheduleDotUpdate(suggestRequest, info, stop);
                } else {
                    delegate.requestDotFailed(suggestRequest, stop);
                }
                MethodTracer.end(4501975, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$a.a (IILcom.wellaria.zenverex.map.common.model.JsonResult;Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;)V");
            }

            @Override
            public void onServiceCallback(int requestCode, int returnCode, JsonResult result, Object data) {
                MethodTracer.begin(4585373, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$a.onServiceCallback");
                onResult(requestCode, returnCode, result, (SuggestLocInfo) data);
                MethodTracer.end(4585373, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$a.onServiceCallback (IILcom.wellaria.zenverex.map.common.model.JsonResult;Ljava.lang.Object;)V");
            }
        }, SuggestLocInfo.class);
        MethodTracer.end(4793525, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.b (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
    }

    /**
     * Same flow as requestDotNew, but the base URL comes from commonDelegate.getAppKey() and
     * neither the channel_id nor the access_token key is added.
     */
    public final void requestDotLegacy(final SuggestRequest suggestRequest, final Stop stop) {
        MethodTracer.begin(4481169, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.c");
        CommonDelegate commonDelegate = DelegateHolder.getInstance().getCommonDelegate();
        ServiceApi.Builder builder = new ServiceApi.Builder();
        ServiceApi build = builder.setBaseUrl(commonDelegate.getAppKey())
                .addHostKv("_m", "get_orange_dot")
                .setAppSource(commonDelegate.getAppVersionCode())
                .setToken(commonDelegate.getLanguage())
                .setUserMd5(commonDelegate.getAccessToken())
                .addHostKv("args", new Gson().toJson(suggestRequest))
                .build();

        build.makeGetRequest(new JsonServiceCallback() {
            {
                MethodTracer.begin(59006753, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$b.<init>");
                MethodTracer.end(59006753, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$b.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager;Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
            }

            public void onResult(int requestCode, int returnCode, JsonResult result, SuggestLocInfo info) {
                MethodTracer.begin(4439299, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$b.a");
                // Same destroy guard as the other endpoint, for the same reason.
                if (isDestroyed()) {
                    MethodTracer.end(4439299, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$b.a (IILcom.wellaria.zenverex.map.common.model.JsonResult;Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;)V");
                    return;
                }
                if (returnCode == 0) {
                    // Empty or missing items count as a failure here as well.
                    if (info == null || info.getSuggestItemList() == null || info.getSuggestItemList().isEmpty()) {
                        delegate.requestDotFailed(suggestRequest, stop);
                        MethodTracer.end(4439299, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$b.a (IILcom.wellaria.zenverex.map.common.model.JsonResult;Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;)V");
                        return;
                    }
                    // Same order as the other endpoint: stamp ids, tell the delegate, then
                    // schedule the delayed marker pass.
                    assignRequestIdTo(info.getSuggestItemList(), info.getRequestId());
                    delegate.requestDotSuccess(suggestRequest, info, stop);
                    scheduleDotUpdate(suggestRequest, info, stop);

                } else {
                    delegate.requestDotFailed(suggestRequest, stop);
                }
                MethodTracer.end(4439299, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$b.a (IILcom.wellaria.zenverex.map.common.model.JsonResult;Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;)V");
            }

            @Override
            public void onServiceCallback(int requestCode, int returnCode, JsonResult result, Object data) {
                MethodTracer.begin(60574162, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$b.onServiceCallback");
                onResult(requestCode, returnCode, result, (SuggestLocInfo) data);
                MethodTracer.end(60574162, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$b.onServiceCallback (IILcom.wellaria.zenverex.map.common.model.JsonResult;Ljava.lang.Object;)V");
            }
        }, SuggestLocInfo.class);
        MethodTracer.end(4481169, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.c (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
    }

    /**
     * Overwrites the request id on each item in place, so the same objects held by the caller see
     * the change; iterating a null list throws a NullPointerException.
     */
    public final void assignRequestIdTo(List<SuggestLocInfo.SuggestItem> list, String requestId) {
        MethodTracer.begin(4799152, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a");
        for (SuggestLocInfo.SuggestItem suggestItem : list) {
            suggestItem.setRequestId(requestId);
        }
        MethodTracer.end(4799152, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Ljava.util.List;Ljava.lang.String;)V");
    }

    /**
     * An empty or null id returns -1 at once without scanning. Otherwise the first item whose poi
     * id and name both equal the arguments wins, and it is also stored in selectedItem; no match
     * leaves selectedItem unchanged. For [A(p1,"X"), B(p2,"Y")] with id p2 and name "Y" the result
     * is 1 and selectedItem becomes B.
     */
    public final int findItemIndexIn(List<SuggestLocInfo.SuggestItem> suggestItems, String id, String name) {
        MethodTracer.begin(4841104, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a");
        if (TextUtils.isEmpty(id)) {
            MethodTracer.end(4841104, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Ljava.util.List;Ljava.lang.String;Ljava.lang.String;)I");
            return -1;
        }
        for (int i = 0; i < suggestItems.size(); i++) {
            SuggestLocInfo.SuggestItem item = suggestItems.get(i);
            // TextUtils.equals counts two nulls as equal, so an item with a null name matches a
            // null name argument.
            if (item != null && TextUtils.equals(item.getPoiId(), id) && TextUtils.equals(item.getName(), name)) {
                selectedItem = item;
                MethodTracer.end(4841104, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Ljava.util.List;Ljava.lang.String;Ljava.lang.String;)I");
                return i;
            }
        }
        MethodTracer.end(4841104, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Ljava.util.List;Ljava.lang.String;Ljava.lang.String;)I");
        return -1;
    }

    /**
     * Builds the request from the stop plus the last device location. When the stop has no
     * location, lat and lon are left at the request's defaults and the fence is built from those
     * defaults.
     */
    public SuggestRequest buildRequest(int trigger, int trace_order, int type, Stop stop, int cityId, String contactFloor, String contactPhone) {
        MethodTracer.begin(746256862, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a");
        SuggestRequest suggestRequest = new SuggestRequest();
        // The stop's address is used as the name when the name is null or empty.
        suggestRequest.setName(!TextUtils.isEmpty(stop.getName()) ? stop.getName() : stop.getAddress());
        suggestRequest.setCityId(cityId);
        suggestRequest.setCoordType("wgs84ll");//本次请求使用WGS84坐标系
        if (stop.getLocation() != null) {
            double lat = stop.getLocation().getLatitude();
            double lon = stop.getLocation().getLongitude();
            suggestRequest.setLat(lat);
            suggestRequest.setLon(lon);
        }
        suggestRequest.setPoiType(trace_order);
        suggestRequest.setType(type);
        suggestRequest.setTrigger(trigger);
        // Reads the stored "ab_city_id" string, default empty, and resolves it to a city id with
        // the same lookup used for the stop's city.
        suggestRequest.setAb_city_id(ApiUtils.findCityIdByStr(DelegateHolder.getInstance().getContext(),
                SpUtils.getStringValue(DelegateHolder.getInstance().getContext(), "ab_city_id", "")));
        // Reads back the lat and lon set above, so this line must stay after the location block.
        suggestRequest.setFence(buildFences(suggestRequest.getLat(), suggestRequest.getLon()));
        suggestRequest.setPoiid(stop.getPoiUid());
        suggestRequest.setHouse_no(TextUtils.isEmpty(contactFloor) ? "" : contactFloor);
        suggestRequest.setPhone(TextUtils.isEmpty(contactPhone) ? "" : contactPhone);

        // When no last location exists, the device position is sent as 0,0 with coordinate type
        // "bd09ll"; otherwise the location's own coordinate type is sent.
        HLLLocation location = HLLLocationClient.getLastLocation();

        double deviceLat = location == null ? 0 : location.getLatitude();
        double deviceLon = location == null ? 0 : location.getLongitude();
        suggestRequest.setDevice_lat(deviceLat);
        suggestRequest.setDevice_lon(deviceLon);
        String coordType = location == null ? "bd09ll" : location.getCoordType();
        suggestRequest.setDevice_coordType(coordType);
        MethodTracer.end(746256862, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (IIILcom.wellaria.zenverex.mb.uselectpoi.model.Stop;ILjava.lang.String;Ljava.lang.String;)Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;");
        return suggestRequest;
    }

    /**
     * Builds the two corner points of the fence around the given latitude and longitude
     */
    public final List<SuggestRequest.Fence> buildFences(double lat, double lon) {
        MethodTracer.begin(4845211, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a");
        // For lat 30.0 and lon 120.0 the first point is 30.002406, 119.998365.
        double leftLatOffset = 0.002406;
        double leftLonOffset = 0.001635;
        double left_bottom_lat = lat + leftLatOffset;
        double left_bottom_lon = lon - leftLonOffset;

        // Continuing the example, the second point is 29.997994, 120.001635.
        double rightLatOffset = 0.002006;
        double rightLonOffset = 0.001635;
        double right_top_lat = lat - rightLatOffset;
        double right_top_lon = lon + rightLonOffset;

        SuggestRequest.Fence leftBottom = new SuggestRequest.Fence(left_bottom_lat, left_bottom_lon);
        SuggestRequest.Fence rightTop = new SuggestRequest.Fence(right_top_lat, right_top_lon);

        // Order matters to whoever reads the list: the first entry is the point named leftBottom,
        // the second rightTop.
        List<SuggestRequest.Fence> fences = new ArrayList<>(2);
        fences.add(leftBottom);
        fences.add(rightTop);
        MethodTracer.end(4845211, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (DD)Ljava.util.List;");
        return fences;
    }

    /**
     * Posts the marker pass 200 ms later on the handler, so it runs after requestDotSuccess has
     * returned; a new load or destroy in the meantime removes it.
     */
    public void scheduleDotUpdate(SuggestRequest suggestRequest, SuggestLocInfo suggestLocInfo, Stop stop) {
        MethodTracer.begin(4472053, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a");
        handler.postDelayed(new Runnable() {
            {
                MethodTracer.begin(4450130, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$c.<init>");
                MethodTracer.end(4450130, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$c.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager;Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;)V");
            }

            @Override
            public void run() {
                MethodTracer.begin(1957102540, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$c.run");
                // Destroy may have happened during the 200 ms wait.
                if (isDestroyed()) {
                    MethodTracer.end(1957102540, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$c.run ()V");
                    return;
                }
                // Compared by reference: if the delegate's current stop is no longer the exact
                // object this request was made for, the result is dropped.
                if (delegate.getCurrentStop() != stop) {
                    MethodTracer.end(1957102540, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$c.run ()V");
                    return;
                }
                List<SuggestLocInfo.SuggestItem> suggestItemList = suggestLocInfo.getSuggestItemList();
                if (suggestItemList == null || suggestItemList.isEmpty()) {
                    MethodTracer.end(1957102540, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$c.run ()V");
                    return;
                }
                // Items are converted to WGS84 in place before dispatch; null entries are skipped.
                int size = suggestItemList.size();
                for (int i = 0; i < size; i++) {
                    SuggestLocInfo.SuggestItem item = suggestItemList.get(i);
                    if (item == null) {
                        continue;
                    }
                    convertToWgs84(item);
                    // When several items have adsorb set, the last one in the list becomes
                    // selectedItem; when none has it, selectedItem keeps its value, which
                    // loadOrangeDots set to null.
                    if (item.getAdsorb()) {
                        selectedItem = item;
                    }
                }
                // Markers are updated before the report, and the report flag is 1 whenever the
                // list is non-empty.
                dispatchResult(suggestRequest, suggestItemList, stop);
                // Report the poi recommend info
                MapEventTracker.reportRecommendedPoints(suggestItemList.isEmpty() ? 0 : 1, suggestLocInfo.toString());
                MethodTracer.end(1957102540, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$c.run ()V");
            }
        }, 200);
        MethodTracer.end(4472053, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
    }

    /**
     * Only forwards to updateMarkers.
     */
    private void dispatchResult(SuggestRequest suggestRequest, List<SuggestLocInfo.SuggestItem> suggestItemList, Stop stop) {
        MethodTracer.begin(4852497, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a");
        updateMarkers(suggestRequest, suggestItemList, stop);
        MethodTracer.end(4852497, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager;Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;Ljava.util.List;Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
    }

    /**
     * Converts in place and relabels the item "wgs84ll", so a second call leaves it unchanged.
     * Only "bd09ll" and "gcj02ll" are converted; any other type, including null, is left as is,
     * and a null conversion result leaves the item untouched.
     */
    public final void convertToWgs84(SuggestLocInfo.SuggestItem item) {
        MethodTracer.begin(4507158, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a");
        if (item == null) {
            MethodTracer.end(4507158, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo$SuggestItem;)V");
            return;
        }
        String coordType = item.getCoordType();
        double lat;
        double lon;
        if ("bd09ll".equals(coordType)) {
            //convert item bd09 to wgs84
            Location location = SpLocationUtils.bd09ToWgs84(item.getLat(), item.getLon());
            if (location == null) {
                MethodTracer.end(4507158, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo$SuggestItem;)V");
                return;
            }
            lat = location.getLatitude();
            lon = location.getLongitude();

            item.setLat(lat);
            item.setLon(lon);
            item.setCoordType("wgs84ll");
        } else if ("gcj02ll".equals(coordType)) {
            //convert item gcj02 to wgs84
            Location location = SpLocationUtils.gcj02ToWgs84(item.getLat(), item.getLon());
            if (location == null) {
                MethodTracer.end(4507158, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo$SuggestItem;)V");
                return;
            }
            lat = location.getLatitude();
            lon = location.getLongitude();
            item.setLat(lat);
            item.setLon(lon);
            item.setCoordType("wgs84ll");
        }
        MethodTracer.end(4507158, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo$SuggestItem;)V");
    }

    /**
     * Null on either side gives false and the same object gives true; otherwise the targets count
     * as the same when DistanceUtils.getDistance returns 1.0 or less, so 0.8 is the same and 1.2
     * is not.
     */
    public boolean isSameTarget(LatLng oldTarget, LatLng newTarget) {
        MethodTracer.begin(4781331, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a");
        if (oldTarget == null || newTarget == null) {
            MethodTracer.end(4781331, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.map.common.model.LatLng;Lcom.wellaria.zenverex.map.common.model.LatLng;)Z");
            return false;
        }

        if (oldTarget == newTarget) {
            MethodTracer.end(4781331, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.map.common.model.LatLng;Lcom.wellaria.zenverex.map.common.model.LatLng;)Z");
            return true;
        }
        float distanceBetween = DistanceUtils.getDistance(oldTarget, newTarget);
        boolean z = distanceBetween <= 1.0f;
        MethodTracer.end(4781331, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.map.common.model.LatLng;Lcom.wellaria.zenverex.map.common.model.LatLng;)Z");
        return z;
    }

    public MarkerLayer getMarkerLayer() {
        return this.markerLayer;
    }

    /**
     * Reports a hit or miss to the delegate first, then decides what to draw from the zoom and
     * trigger. Below zoom 16 without a hit, or for trigger 9 or 10, nothing is drawn. Below 16
     * with a hit, only the selected item stays visible. At 16 or more every item is drawn with its
     * current visible flag.
     */
    public final void updateMarkers(SuggestRequest suggestRequest, List<SuggestLocInfo.SuggestItem> data, Stop stop) {
        MethodTracer.begin(4815777, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a");
        if (isDestroyed()) {
            MethodTracer.end(4815777, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;Ljava.util.List;Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
            return;
        }
        // Same reference check as in the delayed runnable, repeated because this method can be
        // reached on its own.
        if (delegate.getCurrentStop() != stop) {
            MethodTracer.end(4815777, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;Ljava.util.List;Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
            return;
        }
        // Read before reporting, because the trigger decides below whether markers are drawn at
        // all.
        int trigger = suggestRequest.getTrigger();
        if (selectedItem != null) {
            //hit orange dot
            reportHitDot(suggestRequest, data, data.indexOf(selectedItem), 3);
        } else {
            //nothing hit
            reportNotHitDot(stop, suggestRequest, data);
        }
        // Read after reportHitDot, which may already have moved the camera to zoom 20 for a hit.
        float zoom = markerLayer.getCameraPosition().getZoom();
        //no markers when zoomed out without a hit, or for triggers 9 and 10
        if ((zoom < 16 && selectedItem == null) || trigger == 9 || trigger == 10) {
            MethodTracer.end(4815777, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;Ljava.util.List;Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
            return;
        }
        // Example: at zoom 15 with selected item B in [A, B, C], A and C become invisible and B
        // stays visible; drawMarkers then makes only B clickable.
        if (zoom < 16) {
            for (int i = 0; i < data.size(); i++) {
                SuggestLocInfo.SuggestItem item = data.get(i);
                item.setVisible(item == selectedItem);
            }
        }
        // drawMarkers removes the previous markers before adding these.
        markerLayer.drawMarkers(data);
        MethodTracer.end(4815777, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;Ljava.util.List;Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
    }


    /**
     * The host side: the manager reads the current stop, city map, contact data and visual range
     * from it and reports each outcome back through it.
     */
    public interface OrangeDotDelegate {
        /**
         * The result is compared by reference with the stop a request was made for, so it must
         * return the same object while that stop is current.
         */
        Stop getCurrentStop();

        /**
         * Keys are normalised city names; returning null makes every load cancel.
         */
        Map<String, Location> getCityMap();

        /**
         * Sent as the request's house number; null or empty becomes an empty string.
         */
        String getContactFloor();

        /**
         * Sent as the request's phone; null or empty becomes an empty string.
         */
        String getPhone();

        /**
         * Must return exactly two non-null points to be used; anything else makes the manager fall
         * back to the full display.
         */
        Point[] getMapVisualRange();

        /**
         * Called as soon as a non-empty reply arrives, with request ids set but coordinates not
         * yet converted; markers follow 200 ms later.
         */
        void requestDotSuccess(SuggestRequest request, SuggestLocInfo suggestLocInfo, Stop stop);


        /**
         * Called for a non-zero return code and for an empty or missing item list.
         */
        void requestDotFailed(SuggestRequest request, Stop stop);

        /**
         * the one hit the orange point
         */
        void hitOrangeDot(SuggestRequest request, List<SuggestLocInfo.SuggestItem> suggestItems, int index, int hitFrom);

        /**
         * no hit the orange point
         */
        void notHitOrangeDot(SuggestRequest request, List<SuggestLocInfo.SuggestItem> suggestItems);


        /**
         * Called on every early exit of loadOrangeDots with the arguments it received, including a
         * null stop.
         */
        void requestDotCancel(int getSuggestFromType, Stop stop, int trace_order);


    }

    /**
     * The manager registers its five map listeners through this binder once, in bindMapListeners,
     * and only when enabled.
     */
    public interface MapBinder {
        void setOnMapStatusChangeListener(HLLMap.OnCameraChangeListener listener);

        void setOnMapDoubleClickListener(HLLMap.OnMapDoubleClickListener listener);

        void setOnMapTouchListener(HLLMap.OnMapTouchListener listener);

        void setOnMarkerClickListener(HLLMap.OnMarkerClickListener listener);

        void setOnMapLoadedCallback(HLLMap.OnMapLoadedListener listener);
    }

    /**
     * Inner class that reads the outer manager's fields directly. It owns the markers it has added
     * and remembers the latest camera position and mode so a finished camera move can be compared
     * with the one before.
     */
    public class MarkerLayer {

        /**
         * Never null when created through the manager, since checkOptions rejects a missing map.
         */
        public final HLLMap map;
        /**
         * Each marker carries a Bundle tag from SuggestMarker.getExtras, from which the item is
         * read back under the key "suggestItem".
         */
        public List<Marker2> markers;
        /**
         * Set on every camera change; onCameraChangeFinish passes it as the old position.
         */
        public CameraPosition2 cameraPosition;
        /**
         * 1 when the last camera change came during a touch move, -1 otherwise.
         */
        public int cameraMode;

        /**
         * Starts with an empty marker list; listeners are bound separately by bindMapListeners.
         */
        public MarkerLayer(HLLMap map) {
            MethodTracer.begin(4818440, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.<init>");
            this.map = map;
            markers = new ArrayList<>();
            MethodTracer.end(4818440, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager;Lcom.wellaria.zenverex.map.HLLMap;)V");
        }

        /**
         * Returns null when there is no map.
         */
        public Projection getProjection() {
            MethodTracer.begin(1658153935, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.d");
            Projection projection = null;
            if (map != null) {
                projection = map.getProjection();
            }
            MethodTracer.end(1658153935, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.d ()Lcom.wellaria.zenverex.map.Projection;");
            return projection;
        }

        /**
         * Registers nothing unless mapDelegate is set and the manager is enabled.
         */
        public final void bindMapListeners() {
            MethodTracer.begin(4844096, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.e");
            if (mapDelegate != null && enabled) {

                //map loaded
                mapDelegate.setOnMapLoadedCallback(new HLLMap.OnMapLoadedListener() {
                    {
                        MethodTracer.begin(181122514, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$a.<init>");
                        MethodTracer.end(181122514, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$a.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e;)V");
                    }

                    @Override
                    public void onMapLoaded() {
                        MethodTracer.begin(119699810, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$a.onMapLoaded");
                        // The stop is captured when the map loads, not 500 ms later, so
                        // restoreDots works on the stop that was current at load time.
                        final Stop currentStop = delegate.getCurrentStop();
                        // The 500 ms delay runs on the manager's handler, so destroy cancels it.
                        handler.postDelayed(new Runnable() {
                            {
                                MethodTracer.begin(4506456, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$a$a.<init>");
                                MethodTracer.end(4506456, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$a$a.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$a;Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
                            }

                            @Override
                            public void run() {
                                MethodTracer.begin(4753620, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$a$a.run");
                                MarkerLayer.this.restoreDots(currentStop);
                                MethodTracer.end(4753620, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$a$a.run ()V");
                            }
                        }, 500);
                        MethodTracer.end(119699810, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$a.onMapLoaded ()V");
                    }
                });
                //double click
                mapDelegate.setOnMapDoubleClickListener(new HLLMap.OnMapDoubleClickListener() {
                    @Override
                    public void onMapDoubleClick(LatLng latLng) {
                    }
                });
                //marker click
                mapDelegate.setOnMarkerClickListener(new HLLMap.OnMarkerClickListener() {
                    {
                        MethodTracer.begin(1903828207, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$c.<init>");
                        MethodTracer.end(1903828207, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$c.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e;)V");
                    }

                    @Override
                    public boolean onMarkerClick(Marker2 marker) {
                        MethodTracer.begin(4810379, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$c.onMarkerClick");
                        // Returning true tells the map the click was handled.
                        boolean handled = handleMarkerClick(delegate.getCurrentStop(), marker);
                        MethodTracer.end(4810379, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$c.onMarkerClick (Lcom.wellaria.zenverex.map.model.Marker;)Z");
                        return handled;
                    }
                });
                //map touch listener
                mapDelegate.setOnMapTouchListener(new HLLMap.OnMapTouchListener() {
                    {
                        MethodTracer.begin(1628096595, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$d.<init>");
                        MethodTracer.end(1628096595, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$d.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e;)V");
                    }

                    @Override
                    public void onTouch(MotionEvent motionEvent) {
                        MethodTracer.begin(4455006, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$d.onTouch");
                        // A move marks the gesture as a touch; up or cancel ends it.
                        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                            touching = true;
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                            touching = false;
                        }
                        MethodTracer.end(4455006, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$d.onTouch (Landroid.view.MotionEvent;)V");
                    }
                });
                //map status change
                mapDelegate.setOnMapStatusChangeListener(new HLLMap.OnCameraChangeListener() {
                    {
                        MethodTracer.begin(4487435, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$e.<init>");
                        MethodTracer.end(4487435, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$e.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e;)V");
                    }

                    @Override
                    public void onCameraChange(CameraPosition2 cameraPosition2) {
                        MethodTracer.begin(4830927, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$e.onCameraChange");
                        // Records the latest position and whether a touch was in progress.
                        setCameraState(cameraPosition2, touching ? 1 : -1);
                        MethodTracer.end(4830927, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$e.onCameraChange (Lcom.wellaria.zenverex.map.model.CameraPosition;)V");
                    }

                    @Override
                    public void onCameraChangeFinish(CameraPosition2 cameraPosition2) {
                        MethodTracer.begin(4576076, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$e.onCameraChangeFinish");
                        // Compares the position from the last onCameraChange with the finished
                        // one.
                        onCameraFinish(cameraPosition, cameraPosition2, cameraMode, delegate.getCurrentStop());
                        MethodTracer.end(4576076, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e$e.onCameraChangeFinish (Lcom.wellaria.zenverex.map.model.CameraPosition;)V");
                    }
                });
            }
            MethodTracer.end(4844096, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.e ()V");
        }

        /**
         * Shows dots for a stop after the map loads. It does nothing for fromPage 1 or 2, a null
         * stop, a negative direction or a destroyed manager. A stop with no cached items triggers
         * a fresh load with trigger 1 and poi type 2. Otherwise it re-stamps the cached items with
         * the stop's request id, reports a hit or a miss, and draws all items without zoom
         * filtering.
         */
        public void restoreDots(Stop currentStop) {
            MethodTracer.begin(61348077, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a");
            // Same page rule as loadOrangeDots.
            if (fromPage == 2
                    || fromPage == 1) {
                MethodTracer.end(61348077, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
                return;
            }
            // Negative direction means no restore, matching the -1 service type it would produce.
            if (currentStop == null || direction < 0) {
                MethodTracer.end(61348077, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
                return;
            }
            if (isDestroyed()) {
                MethodTracer.end(61348077, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
                return;
            }
            // Trigger 1 and poi type 2 are passed to loadOrangeDots for this case.
            if (currentStop.getSuggestItems() == null || currentStop.getSuggestItems().isEmpty()) {
                loadOrangeDots(1, currentStop, 2);
                MethodTracer.end(61348077, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
                return;
            }
            // The cached items are re-stamped with the request id saved on the stop.
            List<SuggestLocInfo.SuggestItem> suggestItems = currentStop.getSuggestItems();
            assignRequestIdTo(suggestItems, currentStop.getRequest_id());
            // Matching by poi id and name also sets selectedItem, which reportHitDot then reads.
            int index = findItemIndexIn(suggestItems, currentStop.getPoiUid(), currentStop.getName());
            if (index != -1) {
                //hit marker
                reportHitDot(null, suggestItems, index, 1);
            } else {
                //no marker hit
                reportNotHitDot(currentStop, null, suggestItems);
            }
            // All cached items are drawn, each clickable according to its visible flag.
            drawMarkers(suggestItems);
            MethodTracer.end(61348077, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
        }

        /**
         * Clears first so markers never pile up, even when data is empty. Works on a copy of the
         * list. Each item becomes one marker whose clickability follows the item's visible flag
         * and whose tag holds the item for later lookups.
         */
        public void drawMarkers(List<SuggestLocInfo.SuggestItem> data) {
            MethodTracer.begin(1795266008, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a");
            // Runs before the empty check, so an empty or null list leaves the map with no dots.
            clearMarkers();
            if (data == null || data.isEmpty()) {
                MethodTracer.end(1795266008, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a (Ljava.util.List;)V");
                return;
            }
            List<SuggestLocInfo.SuggestItem> suggestItems = new ArrayList<>(data);
            for (int i = 0; i < suggestItems.size(); i++) {
                SuggestLocInfo.SuggestItem suggestItem = suggestItems.get(i);
                SuggestMarker suggestMarker = new SuggestMarker(suggestItem);
                MarkerOptions2 markerOptions = suggestMarker.createMarker(DelegateHolder.getInstance().getContext());
                // Items hidden by updateMarkers or onCameraFinish become markers that cannot be
                // clicked.
                markerOptions.setClickable(suggestItem.isVisible());
                Marker2 marker = getMarkerLayer().getMap().addMarker(markerOptions);
                Bundle b = suggestMarker.getExtras();
                // The tag is how syncMarkerVisibility, findMarkerIndex and handleMarkerClick get
                // the item back from a marker.
                marker.setTag(b);
                markers.add(marker);
            }
            MethodTracer.end(1795266008, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a (Ljava.util.List;)V");
        }

        /**
         * Applies each list item's visible flag to the marker built from it. Markers with no tag
         * or no item are skipped. The method returns at the first marker whose item is not in the
         * list, so markers after it keep their current visibility.
         */
        public void syncMarkerVisibility(List<SuggestLocInfo.SuggestItem> list) {
            MethodTracer.begin(4776119, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.b");
            if (list == null) {
                MethodTracer.end(4776119, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.b (Ljava.util.List;)V");
                return;
            }
            // Walks the markers, not the list, so list items without a marker are ignored.
            for (int i = 0; i < markers.size(); i++) {
                Marker2 marker = markers.get(i);
                Bundle extrasBundle = (Bundle) marker.getTag();
                if (extrasBundle == null) {
                    continue;
                }
                SuggestLocInfo.SuggestItem item = (SuggestLocInfo.SuggestItem) extrasBundle.get("suggestItem");
                if (item == null) {
                    continue;
                }
                // Matching is by uuid, because the tagged item and the list entry may be different
                // objects.
                int index = findMarkerIndex(marker, list);
                if (index == -1) {
                    MethodTracer.end(4776119, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.b (Ljava.util.List;)V");
                    return;
                }
                // Visibility comes from the list entry, not from the tagged item.
                marker.setVisible(list.get(index).isVisible());
            }
            MethodTracer.end(4776119, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.b (Ljava.util.List;)V");
        }

        /**
         * Returns the index of the first list entry whose uuid equals the tagged item's uuid, or
         * -1 when the tag, item or match is missing; the tagged item's uuid must be non-null since
         * equals is called on it.
         */
        public final int findMarkerIndex(Marker2 marker, List<SuggestLocInfo.SuggestItem> list) {
            MethodTracer.begin(4833905, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a");
            Bundle extrasBundle = (Bundle) marker.getTag();
            if (extrasBundle == null) {
                MethodTracer.end(4833905, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a (Lcom.wellaria.zenverex.map.model.Marker;Ljava.util.List;)I");
                return -1;
            }
            SuggestLocInfo.SuggestItem item = (SuggestLocInfo.SuggestItem) extrasBundle.get("suggestItem");
            if (item == null) {
                MethodTracer.end(4833905, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a (Lcom.wellaria.zenverex.map.model.Marker;Ljava.util.List;)I");
                return -1;
            }
            for (int i = 0; i < list.size(); i++) {
                // Example: a marker tagged with uuid u2 against list [u1, u2, u3] gives 1.
                if (item.getUuid().equals(list.get(i).getUuid())) {
                    MethodTracer.end(4833905, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a (Lcom.wellaria.zenverex.map.model.Marker;Ljava.util.List;)I");
                    return i;
                }
            }
            MethodTracer.end(4833905, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a (Lcom.wellaria.zenverex.map.model.Marker;Ljava.util.List;)I");
            return -1;
        }

        /**
         * Removes every marker from the map, then empties the list; a null list is replaced first
         * so the loop can run.
         */
        public void clearMarkers() {
            MethodTracer.begin(4844105, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a");
            if (markers == null) {
                markers = new ArrayList<>();
            }
            int size = this.markers.size();
            for (int i = 0; i < size; i++) {
                // Removing from the map before clearing the list is what actually takes the dots
                // off the screen.
                this.markers.get(i).remove();
            }
            markers.clear();
            MethodTracer.end(4844105, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a ()V");
        }


        /**
         * Returns false, letting the map handle the click, for a null or invisible marker, a stop
         * with no items, a tag without an item, or an item not in the stop's list. On a match it
         * selects the stop's item, animates to it and reports hitFrom 0 with a null request.
         */
        public boolean handleMarkerClick(Stop currentStop, Marker2 marker) {
            MethodTracer.begin(444880399, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a");
            // Hidden markers ignore clicks even when the map reports them.
            if (marker == null || !marker.isVisible()) {
                MethodTracer.end(444880399, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;Lcom.wellaria.zenverex.map.model.Marker;)Z");
                return false;
            }
            Bundle extrasBundle = (Bundle) marker.getTag();
            List<SuggestLocInfo.SuggestItem> suggestItems = currentStop.getSuggestItems();
            SuggestLocInfo.SuggestItem item = (SuggestLocInfo.SuggestItem) extrasBundle.get("suggestItem");
            if (suggestItems == null || suggestItems.isEmpty() || item == null) {
                MethodTracer.end(444880399, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;Lcom.wellaria.zenverex.map.model.Marker;)Z");
                return false;
            }

            // Looks the clicked item up in the stop's own list by poi id and name, so the stop's
            // object rather than the marker's copy is used.
            int position = findItemIndexIn(suggestItems, item.getPoiId(), item.getName());
            if (position == -1) {
                // An unmatched click clears any earlier selection.
                selectedItem = null;
                MethodTracer.end(444880399, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;Lcom.wellaria.zenverex.map.model.Marker;)Z");
                return false;
            }
            // Same object findItemIndexIn already stored; set again explicitly here.
            selectedItem = suggestItems.get(position);
            // Items hold WGS84 coordinates, while the camera target is given in GCJ-02, so the
            // point is converted first; a null conversion skips the camera move but still reports
            // the hit.
            Location location = SpLocationUtils.wgs84ToGcj02(item.getLat(), item.getLon());
            if (location != null) {
                moveCameraTo(CameraUpdateFactory2.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
            // hitFrom 0 marks a marker click, next to 1 from restore and 3 from a fresh reply.
            delegate.hitOrangeDot(null, suggestItems, position, 0);
            MethodTracer.end(444880399, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;Lcom.wellaria.zenverex.map.model.Marker;)Z");
            return true;
        }

        /**
         * Jumps without animation to zoom 20 on the item; the item must be non-null. It calls
         * moveCamera on the manager's current markerLayer.
         */
        public final void centerOnItem(SuggestLocInfo.SuggestItem item) {
            MethodTracer.begin(1519145, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a");
            // Converts the item's WGS84 coordinates to GCJ-02 for the camera; a null result leaves
            // the camera where it is.
            LatLng latLng = LocationUtils.wgs84ToGcj02ll(item.getLat(), item.getLon());
            if (latLng != null) {
                markerLayer.moveCamera(CameraUpdateFactory2.newLatLngZoom(latLng, 20.0F));
            }
            MethodTracer.end(1519145, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo$SuggestItem;)V");
        }

        /**
         * Jumps to the update at once; does nothing without a map.
         */
        public void moveCamera(CameraUpdate cameraUpdate) {
            MethodTracer.begin(4823183, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.b");
            if (map != null)
                map.moveCamera(cameraUpdate);
            MethodTracer.end(4823183, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.b (Lcom.wellaria.zenverex.map.CameraUpdate;)V");
        }

        /**
         * Animates to the update; does nothing without a map.
         */
        public void moveCameraTo(CameraUpdate center) {
            MethodTracer.begin(1327545141, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a");
            if (map != null)
                map.animateCamera(center);
            MethodTracer.end(1327545141, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a (Lcom.wellaria.zenverex.map.CameraUpdate;)V");
        }

        /**
         * Called on every camera change with the latest position and mode.
         */
        public final void setCameraState(CameraPosition2 cameraPosition2, int cameraMode) {
            this.cameraPosition = cameraPosition2;
            this.cameraMode = cameraMode;
        }

        /**
         * Acts only when the stop has items, both positions exist, the last change came during a
         * touch, and the target moved 1.0 or less. It then re-sorts markers around the stop's
         * location and, below zoom 16, keeps only the matched item visible before syncing marker
         * visibility.
         */
        public void onCameraFinish(CameraPosition2 oldCameraPosition, CameraPosition2 cameraPosition2, int cameraMode, Stop currentStop) {
            MethodTracer.begin(1795103605, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a");
            // No cached items means there are no markers to adjust.
            if (currentStop == null
                    || currentStop.getSuggestItems() == null
                    || currentStop.getSuggestItems().isEmpty()) {
                MethodTracer.end(1795103605, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a (Lcom.wellaria.zenverex.map.model.CameraPosition;Lcom.wellaria.zenverex.map.model.CameraPosition;ILcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
                return;
            }
            // The old position is null until the first onCameraChange.
            if (oldCameraPosition == null || cameraPosition2 == null) {
                MethodTracer.end(1795103605, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a (Lcom.wellaria.zenverex.map.model.CameraPosition;Lcom.wellaria.zenverex.map.model.CameraPosition;ILcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
                return;
            }
            float zoom = cameraPosition2.getZoom();
            // Mode 1 with an unmoved target means the camera changed during a touch without
            // shifting the centre; panning past 1.0 or a non-touch move skips all of this.
            if (cameraMode == 1 && isSameTarget(oldCameraPosition.getTarget(), cameraPosition2.getTarget())) {
                List<SuggestLocInfo.SuggestItem> data = currentStop.getSuggestItems();

                // Sorting needs the stop's location; without it the items keep their current
                // order.
                Location location = currentStop.getLocation();
                if (location != null) {
                    updateVisualRange();
                    MapMarkerUtils.sortAndLayoutMarkers(
                            DelegateHolder.getInstance().getContext(),
                            data,
                            new LatLng(location.getLatitude(), location.getLongitude()),
                            markerLayer.getProjection(),
                            visualRange);
                }

                //below zoom 16 only the matched dot stays visible
                if (zoom < 16) {
                    // The stop's stored index is used first; -1 falls back to matching by poi id
                    // and name, which also sets selectedItem.
                    int index = currentStop.getSuggestPointIndex();
                    if (index == -1) {//fall back to matching by poi id and name
                        index = findItemIndexIn(data, currentStop.getPoiUid(), currentStop.getName());
                    }
                    // Example: zoom 14, index 2 among four items: only item 2 is visible. With
                    // index -1 no item stays visible.
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setVisible(index == i);
                    }
                }
                // At zoom 16 or more the existing flags are synced unchanged.
                syncMarkerVisibility(data);
            }
            MethodTracer.end(1795103605, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.a (Lcom.wellaria.zenverex.map.model.CameraPosition;Lcom.wellaria.zenverex.map.model.CameraPosition;ILcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
        }

        /**
         * Used by drawMarkers to add markers.
         */
        public HLLMap getMap() {
            return map;
        }

        /**
         * Returns null when there is no map.
         */
        public CameraPosition2 getCameraPosition() {
            MethodTracer.begin(4456300, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.b");
            CameraPosition2 cameraPosition2 = null;
            if (map != null) {
                cameraPosition2 = map.getCameraPosition();
            }
            MethodTracer.end(4456300, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$e.b ()Lcom.wellaria.zenverex.map.model.CameraPosition;");
            return cameraPosition2;
        }
    }

    /**
     * Holds the final values copied from a Builder; the manager reads them through the static
     * accessors and validates them in checkOptions.
     */
    public static class Options {

        public final LifecycleOwner owner;
        public final int fromPage;
        public final HLLMap hllMap;
        public final int direction;
        public final OrangeDotDelegate delegate;
        public final MapBinder mapDelegate;
        public final boolean enabled;
        public final String baseUrl;

        /**
         * Copies every builder field without checking; validation happens only when the manager is
         * constructed.
         */
        public Options(Builder builder) {
            MethodTracer.begin(1809109128, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$g.<init>");
            this.owner = Builder.getOwner(builder);
            this.hllMap = Builder.getHllMap(builder);
            this.direction = Builder.getDirection(builder);
            this.delegate = Builder.getDelegate(builder);
            this.fromPage = Builder.getFromPage(builder);
            this.mapDelegate = Builder.getMapDelegate(builder);
            this.enabled = Builder.isEnabled(builder);
            this.baseUrl = Builder.getBaseUrl(builder);
            MethodTracer.end(1809109128, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$g.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$g$a;)V");
        }

        static LifecycleOwner getOwner(Options options) {
            return options.owner;
        }

        static int getFromPage(Options options) {
            return options.fromPage;
        }

        static HLLMap getHllMap(Options options) {
            return options.hllMap;
        }

        static OrangeDotDelegate getDelegate(Options options) {
            return options.delegate;
        }

        static int getDirection(Options options) {
            return options.direction;
        }

        static MapBinder getMapDelegate(Options options) {
            return options.mapDelegate;
        }

        static String getBaseUrl(Options options) {
            return options.baseUrl;
        }

        static boolean isEnabled(Options options) {
            return options.enabled;
        }

        /**
         * Fluent builder for Options. Setters return the builder itself so calls can be chained,
         * and nothing is checked until the manager is built.
         */
        public static class Builder {

            public LifecycleOwner owner;
            public int direction;
            public int fromPage;
            public HLLMap hllMap;
            public OrangeDotDelegate delegate;
            public MapBinder mapDelegate;
            public boolean enabled;
            public String baseUrl;

            /**
             * direction and fromPage start at -1; enabled starts false and the rest null.
             */
            public Builder() {
                MethodTracer.begin(394998287, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$g$a.<init>");
                // Left unset, direction -1 gives service type -1 and stops restoreDots, and
                // fromPage -1 makes checkOptions throw.
                direction = -1;
                fromPage = -1;
                MethodTracer.end(394998287, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$g$a.<init> ()V");
            }

            static LifecycleOwner getOwner(Builder options) {
                return options.owner;
            }

            static HLLMap getHllMap(Builder options) {
                return options.hllMap;
            }

            static int getDirection(Builder options) {
                return options.direction;
            }

            static OrangeDotDelegate getDelegate(Builder options) {
                return options.delegate;
            }

            static int getFromPage(Builder options) {
                return options.fromPage;
            }

            static MapBinder getMapDelegate(Builder options) {
                return options.mapDelegate;
            }

            static boolean isEnabled(Builder options) {
                return options.enabled;
            }

            static String getBaseUrl(Builder options) {
                return options.baseUrl;
            }

            /**
             * A null owner is allowed here but leaves the manager reporting itself as destroyed.
             */
            public Builder setOwner(LifecycleOwner owner) {
                this.owner = owner;
                return this;
            }

            public Builder setFromPage(int fromPage) {
                this.fromPage = fromPage;
                return this;
            }

            public Builder setHllMap(HLLMap hllMap) {
                this.hllMap = hllMap;
                return this;
            }

            public Builder setDirection(int direction) {
                this.direction = direction;
                return this;
            }

            public Builder setDelegate(OrangeDotDelegate delegate) {
                this.delegate = delegate;
                return this;
            }

            public Builder setMapDelegate(MapBinder mapDelegate) {
                this.mapDelegate = mapDelegate;
                return this;
            }

            public Builder setEnabled(boolean enabled) {
                this.enabled = enabled;
                return this;
            }

            public Builder setBaseUrl(String baseUrl) {
                this.baseUrl = baseUrl;
                return this;
            }

            /**
             * Creates Options without validation; an invalid builder fails only when passed to the
             * OrangeDotManager constructor.
             */
            public Options build() {
                MethodTracer.begin(1838791200, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$g$a.a");
                Options options = new Options(this);
                MethodTracer.end(1838791200, "com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$g$a.a ()Lcom.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager$g;");
                return options;
            }
        }
    }

}
