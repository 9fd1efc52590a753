/*
 * Adapts the Baidu location SDK client to the app's LocationClient2 interface. Callers register
 * LocationListener2 instances, optionally set an HLLLocationClientOption, then call startLocation.
 * Each fix reaches the inner BDAbstractLocationListener, is converted to an HLLLocation and tagged
 * with the SDK version. Coordinates that fail the LocUtils check are zeroed, and the fix is
 * written to disk under "baidu" and passed to every registered listener. startLocation reads the
 * stored option to turn on foreground notification and assistant WebView location, so the option
 * must be set first. destroy stops the client, detaches the SDK callback and empties the listener
 * list.
 */
package com.wellaria.zenverex.location.delegate;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClientOption;
import com.wellaria.zenverex.location.client.LocationClient2;
import com.wellaria.zenverex.location.client.LocationListener2;
import com.wellaria.zenverex.location.test.GpsSaveFileUtils;
import com.wellaria.zenverex.location.utils.ConvertBmapUtils;
import com.wellaria.zenverex.location.utils.LocUtils;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduLocationClientDelegate implements LocationClient2 {

    /**
     * SDK client created in the constructor; this delegate starts, stops and detaches it.
     */
    private final LocationClient baiduClient;
    /**
     * Copy-on-write, so the dispatch loop iterates a snapshot and registration during a callback
     * does not disturb it.
     */
    private final CopyOnWriteArrayList<LocationListener2> listeners = new CopyOnWriteArrayList<>();

    /**
     * Reflects this delegate's calls only: true after start returns, false after stopLocation or
     * destroy.
     */
    private boolean started;
    /**
     * Last non-null option passed in; null until then and read by startLocation.
     */
    private HLLLocationClientOption clientOption;

    /**
     * One SDK callback shared by all listeners; attached when the first listener registers and
     * detached in destroy.
     */
    private final BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            MethodTraceHelper.enter(1492238111, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate$1.onReceiveLocation");
            // A null fix and an empty listener list both fall to the else branch, so the
            // null-location log also covers the no-listener case.
            if (location != null && !CollectionUtil.isEmpty(listeners)) {
                HLLLocation hllLocation = ConvertBmapUtils.convertBaiduLocation(location);
                hllLocation.setLocSourceVersion(getVersion());
                // Invalid coordinates are replaced, not dropped, so listeners still get a
                // callback; a rejected fix arrives with longitude 0 and latitude 0 while its other
                // converted fields are kept.
                if (LocUtils.checkLonLatInvalid(hllLocation)) {
                    hllLocation.setLongitude(0);
                    hllLocation.setLatitude(0);
                }
                GpsSaveFileUtils.writeDiskLonLat("baidu", hllLocation);
                // Every listener receives the same HLLLocation instance, including the zeroed
                // coordinates.
                for(LocationListener2 listener : listeners){
                    if(listener != null){
                        listener.onLocationChanged(hllLocation);
                    }
                }
            }else {
                LogUtils.mapLocReport("BaiduLocationClientDelegate", "onLocationChanged location == null" , true);
            }
            MethodTraceHelper.exit(1492238111, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate$1.onReceiveLocation (Lcom.baidu.location.BDLocation;)V");
        }
    };

    /**
     * Only the SDK client is created here; options and the SDK callback are applied by later
     * calls.
     */
    public BaiduLocationClientDelegate(Context context) {
        MethodTraceHelper.enter(4792475, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.<init>");
        LogUtils.mapLocReport("BaiduLocationClientDelegate","BaiduLocationClientDelegate create " + this , true);
        baiduClient = new LocationClient(context);
        MethodTraceHelper.exit(4792475, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.<init> (Landroid.content.Context;)V");
    }

    @Override
    public void startLocation() {
        MethodTraceHelper.enter(927942136, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.startLocation");
        LogUtils.mapLocReport("BaiduLocationClientDelegate","startLocation " + this , true);
        // Reads the field once so both checks use the same option object.
        HLLLocationClientOption option = clientOption;
        if(option != null){
            // Foreground location needs a nonzero id and a notification; either one missing skips
            // it.
            if(option.getForegroundNotificationId() != 0 && option.getForegroundNotification() != null) {
                LogUtils.mapLocReport("BaiduLocationClientDelegate","startLocation  start ForegroundNotification" , true);
                baiduClient.enableLocInForeground(option.getForegroundNotificationId(), option.getForegroundNotification());
            }
            if(option.getAssistantLocationWebView() != null) {
                baiduClient.enableAssistantLocation(option.getAssistantLocationWebView());
                LogUtils.mapLocReport("BaiduLocationClientDelegate","startLocation  start AssistantLocationWebView" , true);
            }
        }
        // The flag is set only after start returns, so if start throws, isStarted stays false.
        baiduClient.start();
        started = true;
        MethodTraceHelper.exit(927942136, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.startLocation ()V");
    }

    @Override
    public void stopLocation() {
        MethodTraceHelper.enter(4449586, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.stopLocation");
        LogUtils.mapLocReport("BaiduLocationClientDelegate","stopLocation " + this , true);
        // Listeners and the SDK callback stay attached, so a later startLocation delivers to the
        // same listeners.
        baiduClient.stop();
        started = false;
        MethodTraceHelper.exit(4449586, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.stopLocation ()V");
    }

    @Override
    public boolean isStarted() {
        MethodTraceHelper.enter(4844482, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.isStarted");
        // Logs on every query.
        LogUtils.mapLocReport("BaiduLocationClientDelegate","isStarted " + started , true);
        boolean isStarted = started;
        MethodTraceHelper.exit(4844482, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.isStarted ()Z");
        return isStarted;
    }

    @Override
    public void registerLocationListener(LocationListener2 listener) {
        MethodTraceHelper.enter(4500276, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.registerLocationListener");
        LogUtils.mapLocReport("BaiduLocationClientDelegate","registerLocationListener" + listener , true);
        // Null listeners and ones already present (by equals) are ignored, so no listener is
        // called twice for one fix.
        if(listener != null && !listeners.contains(listener)){
            // Emptiness is taken before the add, so the SDK callback is registered only when the
            // list goes from empty to one.
            boolean isEmpty = listeners.isEmpty();
            listeners.add(listener);
            if(isEmpty){
                baiduClient.registerLocationListener(locationListener);
            }
        }
        MethodTraceHelper.exit(4500276, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.registerLocationListener (Lcom.wellaria.zenverex.location.interfaces.IHLLLocationListener;)V");
    }

    @Override
    public void setLocationClientOption(HLLLocationClientOption option) {
        MethodTraceHelper.enter(4789491, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.setLocationClientOption");
        // A null option keeps the previous option and SDK settings.
        if(option == null) {
            LogUtils.mapLocReport("BaiduLocationClientDelegate","setLocationClientOption = null" , true);
            MethodTraceHelper.exit(4789491, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.setLocationClientOption (Lcom.wellaria.zenverex.location.HLLLocationClientOption;)V");
            return;
        }
        LogUtils.mapLocReport("BaiduLocationClientDelegate","setLocationClientOption " + option.toString() , true);
        // Stored for startLocation and converted to the SDK's option type at once.
        this.clientOption = option;
        baiduClient.setLocOption(ConvertBmapUtils.convertLocClientOption2Baidu(option));
        MethodTraceHelper.exit(4789491, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.setLocationClientOption (Lcom.wellaria.zenverex.location.HLLLocationClientOption;)V");
    }

    @Override
    public void destroy() {
        MethodTraceHelper.enter(4460953, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.destroy");
        LogUtils.mapLocReport("BaiduLocationClientDelegate","destroy " + this , true);
        // Because the list is emptied and the callback detached, a later registerLocationListener
        // finds an empty list and registers the SDK callback again.
        baiduClient.stop();
        baiduClient.unRegisterLocationListener(locationListener);
        listeners.clear();
        started = false;
        MethodTraceHelper.exit(4460953, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.destroy ()V");
    }

    /**
     * Version string attached to every converted location as its source version.
     */
    public String getVersion(){
        MethodTraceHelper.enter(4772559, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.getVersion");
        String version = baiduClient.getVersion();
        MethodTraceHelper.exit(4772559, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.getVersion ()Ljava.lang.String;");
        return version;
    }

    @Override
    public boolean isProviderEnabled(String provider) {
        MethodTraceHelper.enter(4600619, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.isProviderEnabled");
        // Only the exact string "baidu" reports true; null or other names give false.
        boolean enabled = "baidu".equals(provider);
        MethodTraceHelper.exit(4600619, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.isProviderEnabled (Ljava.lang.String;)Z");
        return enabled;
    }

    @Override
    public HLLLocation getLastKnownLocation(String provider) {
        MethodTraceHelper.enter(4503131, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.getLastKnownLocation");
        HLLLocation hllLocation = null;
        BDLocation lastKnownLocation = baiduClient != null ? baiduClient.getLastKnownLocation() : null;
        if(lastKnownLocation == null) {
            LogUtils.mapLocReport("BaiduLocationClientDelegate","getLastKnownLocation system value == null" , true);
            MethodTraceHelper.exit(4503131, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.getLastKnownLocation (Ljava.lang.String;)Lcom.wellaria.zenverex.location.HLLLocation;");
            return null;
        }
        hllLocation = ConvertBmapUtils.convertBaiduLocation(lastKnownLocation);
        hllLocation.setLocSourceVersion(getVersion());
        // Unlike the live callback, which zeroes bad coordinates, an invalid cached fix returns
        // null; the provider argument is not used.
        if(LocUtils.checkLonLatInvalid(hllLocation)) {
            MethodTraceHelper.exit(4503131, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.getLastKnownLocation (Ljava.lang.String;)Lcom.wellaria.zenverex.location.HLLLocation;");
            return null;
        }
        LogUtils.mapLocReport("BaiduLocationClientDelegate","getLastKnownLocation hllLocation = " + hllLocation.toString() , true);
        MethodTraceHelper.exit(4503131, "com.wellaria.zenverex.location.delegate.BaiduLocationClientDelegate.getLastKnownLocation (Ljava.lang.String;)Lcom.wellaria.zenverex.location.HLLLocation;");
        return hllLocation;
    }

    @Override
    public HLLLocationClientOption getLocationClientOption(){
        // Null until setLocationClientOption has received a non-null option.
        return clientOption;
    }
}
