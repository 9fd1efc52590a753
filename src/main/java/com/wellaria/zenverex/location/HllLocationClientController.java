/*
 * Shares one root location client and one root listener per location source among many
 * HLLLocationClient instances. startHllLocation checks permission, binds the client to its
 * source's root listener and client list, and then refreshRootClientStatus starts the root client,
 * restarts it with a merged option, or stops it, depending on which bound clients still have
 * startLocation set. Fixes go from the root client into RootHllLocationListener, which caches
 * them, then filters, converts and throttles them per client before posting them to that client's
 * looper or the main thread. destroyHllLocation unbinds a client and clears all three map entries
 * for the source once its list is empty.
 */
package com.wellaria.zenverex.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.wellaria.zenverex.location.client.LocationClient2;
import com.wellaria.zenverex.location.client.LocationListener2;
import com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate;
import com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate;
import com.wellaria.zenverex.location.utils.CoordinateConverter;
import com.wellaria.zenverex.location.utils.LocUtils;
import com.wellaria.zenverex.location.utils.SysLocationDelegate;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.util.LogUtils;

import java.util.Hashtable;
import java.util.concurrent.CopyOnWriteArrayList;

public class HllLocationClientController {
    private static final String TAG = HllLocationClientController.class.getSimpleName();
    /**
     * Root client per source, created by getRootHllLocationClient and removed only when
     * destroyHllLocation empties that source's client list.
     */
    private static final Hashtable<Integer, LocationClient2> SOURCE_CLIENT_MAP = new Hashtable<>();
    /**
     * Root listener per source. It fans each fix out to the clients registered with it.
     */
    private static final Hashtable<Integer, RootHllLocationListener> SOURCE_LISTENER_MAP = new Hashtable<>();
    /**
     * Clients bound to each source. Their startLocation flags decide whether the root client keeps
     * running, and their options are merged into the root client's option.
     */
    private static final Hashtable<Integer, CopyOnWriteArrayList<HLLLocationClient>> CLIENTS_MAP = new Hashtable<>();
    /**
     * Posts callbacks for clients whose option gives no looper.
     */
    private static final Handler MAIN_THREAD_HANDLER = new Handler(Looper.getMainLooper());

    private HllLocationClientController() {
    }

    /**
     * Returns false, and touches no map, when location permission is missing or the client has no
     * option. Otherwise it always returns true, even though the root client starts asynchronously.
     */
    public static synchronized boolean startHllLocation(Context context, HLLLocationClient hllLocationClient) {
        // Either fine or coarse permission is enough. Only when both are denied does the call give
        // up.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtils.mapLocReport(TAG, "startHllLocation no permission!", true);
            return false;
        }

        HLLLocationClientOption clientOption = hllLocationClient.mClientOption;
        int locateSource = hllLocationClient.mLocationSource;
        if (clientOption == null) {
            LogUtils.mapLocReport(TAG, "startHllLocation locateSource = " + locateSource + ",clientOption == null", true);
            return false;
        }

        // The listener exists before the root client so it can be registered at once.
        // addLocationClient also resets this client's last callback time to 0, so the first fix
        // after a start is delivered without waiting for the interval.
        RootHllLocationListener rootListener = getRootListener(locateSource);
        rootListener.addLocationClient(hllLocationClient);
        // Only source 1 passes false. An existing root client for that source is then stopped and
        // destroyed, and a new one takes its place.
        LocationClient2 rootClient = getRootHllLocationClient(context, locateSource, locateSource != 1);
        rootClient.registerLocationListener(rootListener);

        // Binding comes before the flag is set and before the refresh, so isNeedStopRootClient and
        // the option merge both see this client as active.
        bindClient(locateSource, hllLocationClient);
        clientOption.setStartLocation(true);
        LogUtils.mapLocReport(TAG, "startHllLocation locateSource = " + locateSource + ",clientOption = "
                + clientOption.toString(), true);
        refreshRootClientStatus(locateSource, clientOption, rootClient);
        return true;
    }

    /**
     * Ends in one of four ways: nothing when there is no root client; a stop when no bound client
     * is active; a first start with the merged option; or a restart only when the helper reports
     * that the running option must change.
     */
    private static synchronized void refreshRootClientStatus(int locateSource, HLLLocationClientOption hllLocationClientOption,
                                                             LocationClient2 rootClient) {
        if (rootClient == null) {
            LogUtils.mapLocReport(TAG, "refreshRootClientStatus rootClient = null", true);
            return;
        }
        // A stopped root client stays cached in SOURCE_CLIENT_MAP, so a later start reuses it and
        // goes down the not-started branch.
        if (isNeedStopRootClient(locateSource)) {
            LogUtils.mapLocReport(TAG, "refreshRootClientStatus stopRootClient = true", true);
            rootClient.stopLocation();
            return;
        }
        // The merge takes every bound client for the source together with the caller's option, so
        // one client's change can alter the option all of them share.
        HLLLocationClientOption mergeOption = HllMergeOptionHelper.getMergeOption(CLIENTS_MAP.get(locateSource), hllLocationClientOption);
        LogUtils.mapLocReport(TAG, "refreshRootClientStatus mergeOption =" + mergeOption.toString(), true);
        if (!rootClient.isStarted()) {
            rootClient.setLocationClientOption(mergeOption);
            rootClient.startLocation();
            return;
        }
        boolean refreshOption = HllMergeOptionHelper.isRefreshOption(locateSource, rootClient.getLocationClientOption(), mergeOption);
        LogUtils.mapLocReport(TAG, "refreshRootClientStatus refreshOption =" + refreshOption, true);
        if (refreshOption) {
            // 需要刷新option的配置
            rootClient.stopLocation();
            rootClient.setLocationClientOption(mergeOption);
            rootClient.startLocation();
        }
    }

    /**
     * Created lazily on the first start for a source. It lives until destroyHllLocation removes
     * it, so repeated starts reuse the same listener.
     */
    private static synchronized RootHllLocationListener getRootListener(int locateSource) {
        RootHllLocationListener locationListener = SOURCE_LISTENER_MAP.get(locateSource);
        if (locationListener == null) {
            locationListener = new RootHllLocationListener(locateSource);
            SOURCE_LISTENER_MAP.put(locateSource, locationListener);
            LogUtils.mapLocReport(TAG, "getRootListener locateSource = " + locateSource + ",create RootListener", true);
        }
        return locationListener;
    }

    /**
     * Adding the same client twice leaves one entry. The list is put back on every call, which
     * stores a newly created list and harmlessly replaces an existing one.
     */
    private static synchronized void bindClient(Integer locateSource, HLLLocationClient client) {
        CopyOnWriteArrayList<HLLLocationClient> clientList = CLIENTS_MAP.get(locateSource);
        if (clientList == null) {
            clientList = new CopyOnWriteArrayList<>();
        }
        if (!clientList.contains(client)) {
            clientList.add(client);
        }
        CLIENTS_MAP.put(locateSource, clientList);
        LogUtils.mapLocReport(TAG, "bindClient client_map.size = " + CLIENTS_MAP.size()
                + ",clientList.size = " + clientList.size(), true);
    }

    /**
     * With suportMap true, a cached client is returned as it is. With false, any cached client is
     * stopped and destroyed, and a fresh one is created in its place.
     */
    private static synchronized LocationClient2 getRootHllLocationClient(Context context, int locateSource, boolean suportMap) {
        LocationClient2 locationClient = SOURCE_CLIENT_MAP.get(locateSource);
        if (locationClient != null) {
            if (suportMap) {
                return locationClient;
            } else {
                // 取消地图定位
                locationClient.stopLocation();
                locationClient.destroy();
            }
        }
        // 按定位源创建对应的定位客户端：1、0，其余为系统定位
        if (locateSource == 1) {
            locationClient = new BaiduLocationClientDelegate(context);
        } else if (locateSource == 0) {
            locationClient = new AmapLocationClientDelegate(context);
        } else {
            locationClient = new SysLocationDelegate(context);
        }
        // Replaces any previous client for the source, so later lookups get the new instance.
        SOURCE_CLIENT_MAP.put(locateSource, locationClient);
        return locationClient;
    }

    /**
     * Marks the client inactive but keeps it bound, so a later start reuses its list entry and its
     * listener registration.
     */
    public static synchronized void stopHllLocation(HLLLocationClient client) {
        if (client == null || client.mClientOption == null) {
            return;
        }
        int locateSource = client.mLocationSource;
        LogUtils.mapLocReport(TAG, "stopHllLocation locateSource = " + locateSource, true);
        HLLLocationClientOption clientOption = client.mClientOption;
        clientOption.setStartLocation(false);
        // The flag is cleared even when no root client exists, so a later start begins from an
        // inactive state.
        LocationClient2 rootClient = SOURCE_CLIENT_MAP.get(locateSource);
        if (rootClient == null) {
            LogUtils.mapLocReport(TAG, "stopHllLocation locateSource = " + locateSource + ",locationClient = null", true);
            return;
        }

        // Stops the root client if no other bound client is active. Otherwise it reapplies the
        // merge, which may shrink the shared option.
        refreshRootClientStatus(locateSource, clientOption, rootClient);
    }

    /**
     * Returns true for a missing or empty list, and also when every entry is null, has no option
     * or has startLocation false. It stops at the first active client. Its only caller is
     * refreshRootClientStatus, which holds the class lock.
     */
    private static boolean isNeedStopRootClient(int locateSource) {
        // 判断当前是否有客户端
        CopyOnWriteArrayList<HLLLocationClient> clientOptions = CLIENTS_MAP.get(locateSource);
        if (clientOptions == null || clientOptions.isEmpty()) {
            LogUtils.mapLocReport(TAG, "isNeedStopRootClient clientOptions = null", true);
            return true;
        }
        // 判断当前是否有开启定位的客户端
        for (HLLLocationClient client : clientOptions) {
            //clientOptions  有存储option为null的情况
            if (client == null) continue;
            HLLLocationClientOption clientOption = client.mClientOption;

            if (clientOption == null) {
                continue;
            }
            if (clientOption.getStartLocation()) {
                return false;
            }
        }
        return true;
    }

    public static synchronized void destroyHllLocation(HLLLocationClient client) {
        // The client must not be null, since its source is read before any check.
        int locateSource = client.mLocationSource;
        LocationClient2 locationClient = SOURCE_CLIENT_MAP.get(locateSource);
        RootHllLocationListener rootListener = SOURCE_LISTENER_MAP.get(locateSource);

        // Returns early without unbinding when the source was never started or has already been
        // torn down.
        if (locationClient == null || rootListener == null) {
            LogUtils.mapLocReport(TAG, "destroyHllLocation:locateSource = " + locateSource
                    + ", rootClient||rootListener = null", true);
            return;
        }

        CopyOnWriteArrayList<HLLLocationClient> clientList = CLIENTS_MAP.get(locateSource);
        if (clientList == null || clientList.isEmpty()) {
            LogUtils.mapLocReport(TAG, "destroyHllLocation:locateSource = " + locateSource
                    + ", clientList = null", true);
            return;
        }

        HLLLocationClientOption clientOption = client.mClientOption;
        // The flag is cleared before the refresh so this client no longer counts as active. That
        // lets the root client stop when it was the last active one.
        if (clientOption != null && clientOption.getStartLocation()) {
            //1.刷新rootClient停止可能需要
            clientOption.setStartLocation(false);
            refreshRootClientStatus(locateSource, clientOption, locationClient);
        }

        // The client is removed from both the bound list and the root listener, so it neither
        // receives fixes nor takes part in option merges.
        clientList.remove(client);
        rootListener.removeLocationClient(client);

        LogUtils.mapLocReport(TAG, "destroyHllLocation:locateSource = " + locateSource
                + ", clientList.size = " + clientList.size(), true);
        // 2.当前没有任何一个Client了，rootClient才需要完全注销了
        if (clientList.isEmpty()) {
            locationClient.stopLocation();
            locationClient.destroy();
            // With all three entries gone, the next start for this source builds a new listener
            // and a new root client from scratch.
            CLIENTS_MAP.remove(locateSource);
            SOURCE_LISTENER_MAP.remove(locateSource);
            SOURCE_CLIENT_MAP.remove(locateSource);
            LogUtils.mapLocReport(TAG, "destroyHllLocation:locateSource = " + locateSource
                    + ", finish destroy()", true);
        }
    }

    /**
     * Only the root listener forgets the client. It stays in CLIENTS_MAP, so its startLocation
     * flag still counts toward keeping the root client running and toward the merged option.
     */
    public static synchronized void unRegisterLocationListener(HLLLocationClient client) {
        int locateSource = client.mLocationSource;
        RootHllLocationListener rootListener = SOURCE_LISTENER_MAP.get(locateSource);
        if (rootListener != null) {
            rootListener.removeLocationClient(client);
        }
    }

    /**
     * The source's root client answers first (creating and caching one if none exists yet), so a
     * fix newer than the last one the app saw is not hidden; the cached fix is the fallback.
     */
    public static HLLLocation getLastKnowLocation(Context context, int locateSource, String locType, CoordinateType coordinateType) {
        HLLLocation lastLocation = getRootHllLocationClient(context, locateSource, true).getLastKnownLocation(locType);
        if (lastLocation == null) {
            lastLocation = LocUtils.getLastLocation(locType);
        }
        // Conversion happens only when some fix was found. Otherwise null is returned unchanged.
        if (lastLocation != null) {
            lastLocation = CoordinateConverter.convert(coordinateType, lastLocation);
        }
        LogUtils.mapLocReport(TAG, "getLastKnowLocation locateSource = " + locateSource
                + ",provider = " + locType + ",coordinateType = " + coordinateType
                + ",lastLocation = " + (lastLocation == null ? "null" : lastLocation.toString()), false);
        return lastLocation;
    }

    /**
     * May create and cache a root client for the source without starting it, since it goes through
     * getRootHllLocationClient with suportMap true.
     */
    public static boolean isProviderEnabled(Context context, int locateSource, String locType) {
        LocationClient2 locationClient = getRootHllLocationClient(context, locateSource, true);
        boolean providerEnabled = locationClient.isProviderEnabled(locType);
        LogUtils.mapLocReport(TAG, "isProviderEnabled locateSource = " + locateSource
                + ",provider = " + locType + ",enabled = " + providerEnabled, true);
        return providerEnabled;
    }

    /**
     * One instance per source, registered with that source's root client. It holds its own client
     * list and a last-callback time for each client, which it uses for throttling.
     */
    public static class RootHllLocationListener implements LocationListener2 {
        private static final String TAG = RootHllLocationListener.class.getSimpleName();
        private final int locateSource;
        /**
         * Tolerance that lets a repeat fix through slightly early. With a 2000 ms interval, the
         * threshold is 2000 * (1 - 0.1) = 1800 ms.
         */
        public final float OFFSET_TIME = 0.1f;

        /**
         * Copy-on-write lets dispatch remove a one-shot client during the iteration in
         * onLocationChanged without disturbing the loop.
         */
        private final CopyOnWriteArrayList<HLLLocationClient> listenerClients = new CopyOnWriteArrayList<>();

        //每个Client上一次回调的时间
        private final Hashtable<HLLLocationClient, Long> clientTimeMap = new Hashtable<>();

        public RootHllLocationListener(int locateSource) {
            this.locateSource = locateSource;
        }

        /**
         * Null is ignored. Adding a client that is already present keeps a single list entry but
         * still resets its time to 0.
         */
        private void addLocationClient(HLLLocationClient listener) {
            if (listener == null) {
                LogUtils.mapLocReport(TAG, "addLocationClient:locateSource = " + locateSource + ", listener = null", true);
                return;
            }
            if (!listenerClients.contains(listener)) {
                listenerClients.add(listener);
            }
            clientTimeMap.put(listener, 0L);//默认给0
            LogUtils.mapLocReport(TAG, "addLocationClient:locateSource = " + locateSource
                    + ", rootListener size =" + listenerClients.size(), true);
        }

        /**
         * Removing the time entry too means a later dispatch to this client would find no time and
         * deliver nothing.
         */
        private void removeLocationClient(HLLLocationClient listener) {
            if (listener == null) {
                LogUtils.mapLocReport(TAG, "removeLocationClient:locateSource = " + locateSource + " , client = null", true);
                return;
            }
            listenerClients.remove(listener);
            clientTimeMap.remove(listener);
            LogUtils.mapLocReport(TAG, "removeLocationClient:locateSource = " + locateSource + " , client.size =" + listenerClients.size(), true);
        }

        @Override
        public void onLocationChanged(HLLLocation location) {
            // The raw fix is cached per source before any filtering or conversion.
            LocUtils.cacheLocation(locateSource, location);

            for (HLLLocationClient client : listenerClients) {
                if (client == null) continue;
                dispatchListener(location, client);
            }
        }

        /**
         * Checks run in order: option present, client active, provider filter. Only then does it
         * convert and choose between one-shot delivery and throttled delivery.
         */
        private void dispatchListener(final HLLLocation fix, HLLLocationClient client) {
            if (client == null || client.mClientOption == null) {
                LogUtils.mapLocReport(TAG, "dispatchListener client  or option == null ", true);
                return;
            }
            HLLLocationClientOption hllLocationClientOption = client.mClientOption;
            if (!hllLocationClientOption.getStartLocation()) {
                LogUtils.mapLocReport(TAG, "dispatchListener hllLocationClientOption.isStartLocation = false"
                        + hllLocationClientOption.toString(), true);
                return;
            }
            if (filterSystemLocation(fix, hllLocationClientOption)) return;

            // Clients without a coordinate type get GCJ02, each in its own copy of the fix.
            CoordinateType coordinateType = hllLocationClientOption.getCoordinateType() == null ? CoordinateType.GCJ02 : hllLocationClientOption.getCoordinateType();
            HLLLocation location = CoordinateConverter.convert(coordinateType, fix);

            // The flag is cleared and the root client refreshed before delivery, so the root
            // client can stop when no other client is active. After delivery the client leaves
            // this listener but stays in CLIENTS_MAP.
            if (hllLocationClientOption.isOnceLocation()) {
                LogUtils.mapLocReport(TAG, "dispatchListener isOnceLocation = true", true);
                hllLocationClientOption.setStartLocation(false);
                LocationClient2 rootClient = SOURCE_CLIENT_MAP.get(locateSource);
                refreshRootClientStatus(locateSource, hllLocationClientOption, rootClient);
                callbackToTargetThread(client, location);
                removeLocationClient(client);
            } else {
                //多次定位需要在这里做 间隔控制
                Long lastCallbackTime = clientTimeMap.get(client);
                // A client with no time entry gets nothing.
                if (lastCallbackTime == null) {
                    LogUtils.mapLocReport(TAG, "dispatchListener lastCallbackTime = null ", true);
                    return;
                }

                // elapsedRealtime is monotonic, so changes to the wall clock do not skew the
                // interval.
                long nowTime = SystemClock.elapsedRealtime();

                long interval = nowTime - lastCallbackTime;
                LogUtils.mapLocReport(TAG, "dispatchListener interval = " + interval
                        + " ,clientOption.getTimeInterval() = " + hllLocationClientOption.getTimeInterval(), true);

                // A time of 0 means nothing has been delivered yet, so the fix goes out at once.
                // Example with a 2000 ms interval and the last callback at 10000: a fix at 11850
                // gives 1850 >= 1800 and is delivered, while a fix at 11700 gives 1700 and is
                // dropped.
                if (lastCallbackTime == 0 || interval >= (hllLocationClientOption.getTimeInterval() * (1 - OFFSET_TIME))) {
                    callbackToTargetThread(client, location);
                }
            }
        }

        // 过滤系统定位：仅系统定位源（locateSource == 2）才需要过滤
        private boolean filterSystemLocation(HLLLocation location, HLLLocationClientOption hllLocationClientOption) {
            // Network fixes are dropped in DEVICE_SENSORS and HIGH_ACCURACY modes, and GPS fixes
            // in BATTERY_SAVING mode. Any other provider, or a null one, passes, because equals on
            // the constant returns false.
            if (locateSource == 2) {
                String locType = location.getProvider();
                if (LocationManager.NETWORK_PROVIDER.equals(locType) && hllLocationClientOption.getLocationMode() == HLLLocationClientOption.LocationMode.DEVICE_SENSORS) {
                    LogUtils.mapLocReport(TAG, "filterSystemLocation location is net,but only need gps", false);
                    return true;
                }

                if (LocationManager.NETWORK_PROVIDER.equals(locType) && hllLocationClientOption.getLocationMode() == HLLLocationClientOption.LocationMode.HIGH_ACCURACY) {
                    LogUtils.mapLocReport(TAG, "filterSystemLocation location is net,but only need high accuracy", false);
                    return true;
                }

                if (LocationManager.GPS_PROVIDER.equals(locType) && hllLocationClientOption.getLocationMode() == HLLLocationClientOption.LocationMode.BATTERY_SAVING) {
                    LogUtils.mapLocReport(TAG, "filterSystemLocation location is gps,but only need net", false);
                    return true;
                }
            }

            return false;
        }

        /**
         * With no listener nothing is posted, and the client's last callback time is not updated.
         */
        private void callbackToTargetThread(HLLLocationClient client, final HLLLocation location) {
            final LocationListener2 listener = client.mLocationListener;
            if (listener == null) {
                return;
            }
            // The time is recorded when the callback is posted, not when it runs, so throttling
            // counts from dispatch.
            clientTimeMap.put(client, SystemClock.elapsedRealtime());

            HLLLocationClientOption clientOption = client.mClientOption;

            // The handler is created once per option for its looper and stored on the option, so
            // later callbacks reuse it.
            if (clientOption != null && clientOption.getLooper() != null) {
                Handler handler = clientOption.getHandler();
                if (handler == null) {
                    handler = new Handler(clientOption.getLooper());
                    clientOption.setHandler(handler);
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.mapLocReport(TAG, "callbackToTargetThread looper != null , ThreadName = "
                                + Thread.currentThread().getName(), false);
                        listener.onLocationChanged(location);
                    }
                });
            } else {
                // Used when the option or its looper is missing.
                MAIN_THREAD_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.mapLocReport(TAG, "callbackToTargetThread looper == null " +
                                ", ThreadName = " + Thread.currentThread(), false);
                        listener.onLocationChanged(location);
                    }
                });
            }
        }

        @Override
        public void onProviderStatusChange(String provider, int status, Bundle extras) {
            for (HLLLocationClient client : listenerClients) {
                if (client.mLocationListener != null) {
                    client.mLocationListener.onProviderStatusChange(provider, status, extras);
                }
            }
        }

        /**
         * Builds a diagnostic string from the static maps and the source's listener.
         */
        public static String getClientStatus(int locateSource) {
            String text = "总共rootClients数量 = " + SOURCE_CLIENT_MAP.size();
            text += ",总共rootListeners数量 = " + SOURCE_LISTENER_MAP.size();

            LocationClient2 rootClient = SOURCE_CLIENT_MAP.get(locateSource);
            if (rootClient != null) {
                CopyOnWriteArrayList<HLLLocationClient> clientList = CLIENTS_MAP.get(locateSource);
                text += ",当前ClientList集合数量 = " + (clientList == null ? "null" : clientList.size());
            } else {
                // When no root client is cached, the list count is reported as 0 without looking
                // at CLIENTS_MAP.
                text += ",当前ClientList集合数量 = 0";
            }
            RootHllLocationListener rootListener = SOURCE_LISTENER_MAP.get(locateSource);
            if (rootListener != null) {
                text += ",当前root监听对应Client数量 = " + rootListener.listenerClients.size();
                text += ",当前root监听对应发送时间数量 = " + rootListener.clientTimeMap.size();
            } else {
                text += ",当前root监听对应Client数量 = 0";
                text += ",当前root监听对应发送时间数量 = 0";
            }
            return text;
        }

    }

}
