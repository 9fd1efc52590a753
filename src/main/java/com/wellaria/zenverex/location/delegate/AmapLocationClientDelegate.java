/*
 * Adapts the AMap location SDK client to the app's LocationClient2 interface. Callers register
 * LocationListener2 instances, optionally set an HLLLocationClientOption, then call startLocation.
 * Each fix from the SDK reaches the inner AMapLocationListener, is converted to an HLLLocation,
 * tagged with the SDK version, written to disk under "gaode" and passed to every registered
 * listener. startLocation reads the stored option again to turn on background notification and
 * assistant WebView location, so setLocationClientOption must be called before startLocation for
 * those to take effect. Every method pairs a MethodTraceHelper enter with a matching exit, and
 * early returns call exit before returning.
 */
package com.wellaria.zenverex.location.delegate;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClientOption;
import com.wellaria.zenverex.location.client.LocationClient2;
import com.wellaria.zenverex.location.client.LocationListener2;
import com.wellaria.zenverex.location.test.GpsSaveFileUtils;
import com.wellaria.zenverex.location.utils.ConvertAmapUtils;
import com.wellaria.zenverex.location.utils.LocUtils;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.concurrent.CopyOnWriteArrayList;

public class AmapLocationClientDelegate implements LocationClient2 {

    /**
     * SDK client created in the constructor and owned by this delegate; destroy calls its
     * onDestroy.
     */
    private final AMapLocationClient amapClient;
    /**
     * Copy-on-write, so the dispatch loop iterates a snapshot and a listener registered during a
     * callback does not cause a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<LocationListener2> listeners = new CopyOnWriteArrayList<>();

    /**
     * Tracks only this delegate's own calls: startLocation sets it, stopLocation and destroy clear
     * it; the SDK is never asked.
     */
    private boolean started;
    /**
     * Last non-null option given to setLocationClientOption; stays null until then and is read by
     * startLocation.
     */
    private HLLLocationClientOption clientOption;

    /**
     * One SDK callback for the whole delegate, installed on the client when the first listener
     * registers.
     */
    private final AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            MethodTraceHelper.enter(199588226, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate$1.onLocationChanged");
            // A null fix and an empty listener list both take the else branch, so the "location ==
            // null" log is also written when nobody is listening.
            if (location != null && !CollectionUtil.isEmpty(listeners)) {
                // Unlike getLastKnownLocation, no coordinate check is done here, so listeners
                // receive the converted values as they are.
                HLLLocation hllLocation = ConvertAmapUtils.convertAmapLocation(location);
                hllLocation.setLocSourceVersion(getVersion());
                GpsSaveFileUtils.writeDiskLonLat("gaode",hllLocation);
                // All listeners get the same HLLLocation instance, so a change one listener makes
                // is seen by the listeners after it.
                for(LocationListener2 listener : listeners) {
                    if(listener != null){
                        listener.onLocationChanged(hllLocation);
                    }
                }
            }else {
                LogUtils.mapLocReport("AMapLocationClientDelegate", "onLocationChanged location == null" , true);
            }
            MethodTraceHelper.exit(199588226, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate$1.onLocationChanged (Lcom.amap.api.location.AMapLocation;)V");
        }
    };

    /**
     * Only the SDK client is created here; no option or SDK callback is set until the matching
     * calls.
     */
    public AmapLocationClientDelegate(Context context) {
        MethodTraceHelper.enter(418479565, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.<init>");
        LogUtils.mapLocReport("AMapLocationClientDelegate", "AMapLocationClientDelegate create " + this , true);
        amapClient = new AMapLocationClient(context);
        MethodTraceHelper.exit(418479565, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.<init> (Landroid.content.Context;)V");
    }

    @Override
    public void startLocation() {
        MethodTraceHelper.enter(4536313, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.startLocation");
        LogUtils.mapLocReport("AMapLocationClientDelegate","startLocation " + this , true);
        // The flag is set before the SDK start call, so it already reads true while the option is
        // being applied.
        started = true;
        // Reads the field once so both checks below work on the same option object.
        HLLLocationClientOption option = clientOption;
        if (option != null) {
            // Background location needs both a nonzero id and a notification; for example, id 0
            // with a notification skips this step.
            if (option.getForegroundNotificationId() != 0 && option.getForegroundNotification() != null) {
                LogUtils.mapLocReport("AMapLocationClientDelegate","startLocation  start ForegroundNotification" , true);
                amapClient.enableBackgroundLocation(option.getForegroundNotificationId(), option.getForegroundNotification());
            }
            if (option.getAssistantLocationWebView() != null) {
                amapClient.startAssistantLocation(option.getAssistantLocationWebView());
                LogUtils.mapLocReport("AMapLocationClientDelegate","startLocation  start AssistantLocationWebView" , true);
            }
        }
        // Starts whether or not an option or listener has been set.
        amapClient.startLocation();
        MethodTraceHelper.exit(4536313, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.startLocation ()V");
    }

    @Override
    public void stopLocation() {
        MethodTraceHelper.enter(4799842, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.stopLocation");
        LogUtils.mapLocReport("AMapLocationClientDelegate","stopLocation " + this , true);
        // Listeners and the SDK callback stay in place, so a later startLocation resumes delivery
        // to the same listeners.
        started = false;
        amapClient.stopLocation();
        MethodTraceHelper.exit(4799842, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.stopLocation ()V");
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void registerLocationListener(LocationListener2 listener) {
        MethodTraceHelper.enter(4548004, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.registerLocationListener");
        LogUtils.mapLocReport("AMapLocationClientDelegate","registerLocationListener " + listener , true);
        // Null listeners and ones already in the list (by equals) are ignored, so each listener is
        // called once per fix.
        if (listener != null && !listeners.contains(listener)) {
            // Emptiness is captured before the add, so only the first listener installs the SDK
            // callback; later ones just join the list.
            boolean isEmpty = listeners.isEmpty();
            listeners.add(listener);
            if (isEmpty) {
                amapClient.setLocationListener(locationListener);
            }
        }
        MethodTraceHelper.exit(4548004, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.registerLocationListener (Lcom.wellaria.zenverex.location.interfaces.IHLLLocationListener;)V");
    }

    @Override
    public void setLocationClientOption(HLLLocationClientOption option) {
        MethodTraceHelper.enter(4864419, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.setLocationClientOption");
        // A null option leaves the stored option and the SDK settings unchanged.
        if(option == null) {
            LogUtils.mapLocReport("AMapLocationClientDelegate","setLocationClientOption = null" , true);
            MethodTraceHelper.exit(4864419, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.setLocationClientOption (Lcom.wellaria.zenverex.location.HLLLocationClientOption;)V");
            return;
        }
        LogUtils.mapLocReport("AMapLocationClientDelegate","setLocationClientOption " + option.toString(), true);
        // Stored for startLocation, and the converted option is pushed to the SDK at once.
        this.clientOption = option;
        amapClient.setLocationOption(ConvertAmapUtils.convertLocClientOption2Amap(option));
        MethodTraceHelper.exit(4864419, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.setLocationClientOption (Lcom.wellaria.zenverex.location.HLLLocationClientOption;)V");
    }

    @Override
    public void destroy() {
        MethodTraceHelper.enter(4857310, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.destroy");
        LogUtils.mapLocReport("AMapLocationClientDelegate","destroy " + this , true);
        started = false;
        amapClient.onDestroy();
        MethodTraceHelper.exit(4857310, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.destroy ()V");
    }

    public String getVersion(){
        MethodTraceHelper.enter(4571515, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.getVersion");
        String version = amapClient.getVersion();
        MethodTraceHelper.exit(4571515, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.getVersion ()Ljava.lang.String;");
        return version;
    }

    @Override
    public boolean isProviderEnabled(String provider) {
        MethodTraceHelper.enter(1916267109, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.isProviderEnabled");
        // Only the exact string "gaode" reports true; null or any other name gives false.
        boolean enabled = "gaode".equals(provider);
        MethodTraceHelper.exit(1916267109, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.isProviderEnabled (Ljava.lang.String;)Z");
        return enabled;
    }

    @Override
    public HLLLocation getLastKnownLocation(String provider) {
        MethodTraceHelper.enter(449389272, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.getLastKnownLocation");
        HLLLocation hllLocation = null;
        AMapLocation lastKnownLocation = amapClient != null ? amapClient.getLastKnownLocation() : null;
        if(lastKnownLocation == null) {
            LogUtils.mapLocReport("AMapLocationClientDelegate","getLastKnownLocation system value  == null" , true);
            MethodTraceHelper.exit(449389272, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.getLastKnownLocation (Ljava.lang.String;)Lcom.wellaria.zenverex.location.HLLLocation;");
            return null;
        }
        hllLocation = ConvertAmapUtils.convertAmapLocation(lastKnownLocation);
        hllLocation.setLocSourceVersion(getVersion());
        // Returns null when LocUtils rejects the coordinates, so callers get either a
        // version-tagged location with valid coordinates or null; the provider argument is not
        // used.
        if(LocUtils.checkLonLatInvalid(hllLocation)) {
            MethodTraceHelper.exit(449389272, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.getLastKnownLocation (Ljava.lang.String;)Lcom.wellaria.zenverex.location.HLLLocation;");
            return null;
        }
        LogUtils.mapLocReport("AMapLocationClientDelegate","getLastKnownLocation hllLocation = " + hllLocation.toString() , true);
        MethodTraceHelper.exit(449389272, "com.wellaria.zenverex.location.delegate.AmapLocationClientDelegate.getLastKnownLocation (Ljava.lang.String;)Lcom.wellaria.zenverex.location.HLLLocation;");
        return hllLocation;
    }

    @Override
    public HLLLocationClientOption getLocationClientOption(){
        // Null until setLocationClientOption has received a non-null option.
        return clientOption;
    }
}
