/*
 * Per-caller location handle that keeps a context, a source number, a listener and an option
 * object, and hands start, stop, listener removal and teardown to HllLocationClientController,
 * passing itself as the argument. The option object carries the startLocation flag that isStarted
 * reads, and the protected fields are read directly by same-package code such as
 * HllMergeOptionHelper. Swapping options on a started client stops with the old option still
 * installed and then starts again with the new one. Static helpers return a last location, a
 * provider status or the AMap SDK device id without needing an instance.
 */
package com.wellaria.zenverex.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.wellaria.zenverex.location.client.LocationListener2;
import com.wellaria.zenverex.location.utils.LocUtils;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * @file HLLLocationClient
 * @brief Service to get location info
 */
public class HLLLocationClient {
    /**
     * Simple class name, assigned in the static block and used as the log tag for every report in
     * this class.
     */
    private final static String TAG;
    /**
     * Source number given to the constructor and returned by getLocSource; stays 0 when the
     * constructor got a null context.
     */
    protected int mLocationSource;
    /**
     * Most recently registered listener; register overwrites it and unregister compares against it
     * by reference.
     */
    protected LocationListener2 mLocationListener;
    /**
     * Current option; its startLocation flag backs isStarted, and HllMergeOptionHelper reads this
     * field directly when merging the options of several clients.
     */
    protected HLLLocationClientOption mClientOption;
    /**
     * Context handed to the controller on start and on restart; it stays null if the constructor
     * got a null context, and startLocation still passes it on as is.
     */
    private Context mContext;

    static {
        MethodTracer.enter(4798350, "com.wellaria.zenverex.location.HLLLocationClient.<clinit>");
        TAG = HLLLocationClient.class.getSimpleName();
        MethodTracer.exit(4798350, "com.wellaria.zenverex.location.HLLLocationClient.<clinit> ()V");
    }

    /**
     * if context is null the client is left unset <br/>
     * Use HLLLocationClient to manage locations
     */
    public HLLLocationClient(Context context, int source) {
        MethodTracer.enter(4598333, "com.wellaria.zenverex.location.HLLLocationClient.<init>");
        // A null context returns before any field is set or any log is written, so the client
        // keeps a null context and source 0, and later calls still run with those defaults.
        if (context == null) {
            MethodTracer.exit(4598333, "com.wellaria.zenverex.location.HLLLocationClient.<init> (Landroid.content.Context;I)V");
            return;
        }
        mContext = context;
        mLocationSource = source;
        LogUtils.mapLocReport(TAG, "create HLLLocationClient = " + this, true);
        MethodTracer.exit(4598333, "com.wellaria.zenverex.location.HLLLocationClient.<init> (Landroid.content.Context;I)V");
    }

    /**
     * single location or continue location<br/>
     */
    public boolean startLocation() {
        MethodTracer.enter(4770768, "com.wellaria.zenverex.location.HLLLocationClient.startLocation");
        LogUtils.mapLocReport(TAG, "startLocation HLLLocationClient = " + this, true);
        // The result comes from the controller alone; this method sets no flag itself, so
        // isStarted changes only if the option's startLocation flag is changed.
        boolean isStarted =  HllLocationClientController.startHllLocation(mContext, this);
        MethodTracer.exit(4770768, "com.wellaria.zenverex.location.HLLLocationClient.startLocation ()Z");
        return isStarted;
    }

    /**
     * stop location <br/>
     */
    public void stopLocation() {
        MethodTracer.enter(4486170, "com.wellaria.zenverex.location.HLLLocationClient.stopLocation");
        LogUtils.mapLocReport(TAG, "stopLocation HLLLocationClient = " + this, true);
        // Only the controller is told; the option and its started flag are left untouched here.
        HllLocationClientController.stopHllLocation(this);
        MethodTracer.exit(4486170, "com.wellaria.zenverex.location.HLLLocationClient.stopLocation ()V");
    }

    /**
     * check is started <br/>
     */
    public boolean isStarted() {
        // Without an option the client counts as not started, even after startLocation was called;
        // because the flag belongs to the option object, replacing the option also replaces the
        // state reported here.
        if (mClientOption == null) {
            return false;
        }
        return mClientOption.startLocation;
    }

    /**
     * registerLocationListener  <br/>
     */
    public void registerLocationListener(LocationListener2 locationListener) {
        MethodTracer.enter(607044588, "com.wellaria.zenverex.location.HLLLocationClient.registerLocationListener");
        // Overwrites any earlier listener without telling the controller; passing null simply
        // clears the field.
        mLocationListener = locationListener;
        LogUtils.mapLocReport(TAG, "registerLocationListener locationListener = " + this, true);
        MethodTracer.exit(607044588, "com.wellaria.zenverex.location.HLLLocationClient.registerLocationListener (Lcom.wellaria.zenverex.location.interfaces.IHLLLocationListener;)V");
    }

    /**
     * unRegisterLocationListener <br/>
     */
    public void unRegisterLocationListener(LocationListener2 locationListener) {
        MethodTracer.enter(4794534, "com.wellaria.zenverex.location.HLLLocationClient.unRegisterLocationListener");
        // The controller is called only when the given listener is the very same instance that is
        // registered; null or a different listener only writes the log. The field itself is not
        // cleared here.
        if (locationListener != null && mLocationListener == locationListener) {
            HllLocationClientController.unRegisterLocationListener(this);
        }
        LogUtils.mapLocReport(TAG, "unRegisterLocationListener locationListener = " + this, true);
        MethodTracer.exit(4794534, "com.wellaria.zenverex.location.HLLLocationClient.unRegisterLocationListener (Lcom.wellaria.zenverex.location.interfaces.IHLLLocationListener;)V");
    }

    /**
     * setLocationClientOption options  <br/>
     * If you change the configuration of location information while started <br/>
     * will stopLocation the old positioning and startLocation positioning <br/>
     */
    public void setLocationClientOption(HLLLocationClientOption clientOption) {
        MethodTracer.enter(4817731, "com.wellaria.zenverex.location.HLLLocationClient.setLocationClientOption");
        // Only a new, non-null option can trigger a restart; null or the same instance falls to
        // the else branch and is just stored, so null clears the option and makes isStarted return
        // false.
        if (clientOption != null && mClientOption != clientOption) {
            // This still reads the startLocation flag of the old option, since the new one is not
            // stored yet.
            if (isStarted()) {
                // Stop runs while the old option is still in mClientOption and start runs after
                // the new one is stored, so each controller call sees the matching option; the
                // boolean result of the restart is dropped.
                HllLocationClientController.stopHllLocation(this);
                mClientOption = clientOption;
                HllLocationClientController.startHllLocation(mContext, this);
            } else {
                mClientOption = clientOption;
            }
        } else {
            mClientOption = clientOption;
        }
        LogUtils.mapLocReport(TAG, "setLocationClientOption clientOption = " + (clientOption == null ? "null" : clientOption.toString()), true);
        MethodTracer.exit(4817731, "com.wellaria.zenverex.location.HLLLocationClient.setLocationClientOption (Lcom.wellaria.zenverex.location.HLLLocationClientOption;)V");
    }

    /**
     * destroy client <br/>
     */
    public void destroy() {
        MethodTracer.enter(4448944, "com.wellaria.zenverex.location.HLLLocationClient.destroy");
        LogUtils.mapLocReport(TAG, "destroy HLLLocationClient = " + this, true);
        // Teardown is left entirely to the controller; this object keeps its context, listener and
        // option afterwards.
        HllLocationClientController.destroyHllLocation(this);
        MethodTracer.exit(4448944, "com.wellaria.zenverex.location.HLLLocationClient.destroy ()V");
    }

    /**
     *
     * get last location info<br/>
     */
    @Deprecated
    public static HLLLocation getLastLocation() {
        MethodTracer.enter(4316593, "com.wellaria.zenverex.location.HLLLocationClient.getLastLocation");
        // Reads the current location from LocUtils; no context, source or provider is involved.
        HLLLocation  location = LocUtils.getCurrentLocation();
        MethodTracer.exit(4316593, "com.wellaria.zenverex.location.HLLLocationClient.getLastLocation ()Lcom.wellaria.zenverex.location.HLLLocation;");
        return location;
    }

    /**
     *
     * get last location info<br/>
     */
    public static HLLLocation getLastKnowLocation(Context context, int source, String locationProvider, CoordinateType coordinateType) {
        MethodTracer.enter(4801748, "com.wellaria.zenverex.location.HLLLocationClient.getLastKnowLocation");
        // Passes all four arguments to the controller unchanged, nulls included.
        HLLLocation  location = HllLocationClientController.getLastKnowLocation(context, source, locationProvider, coordinateType);
        MethodTracer.exit(4801748, "com.wellaria.zenverex.location.HLLLocationClient.getLastKnowLocation (Landroid.content.Context;ILjava.lang.String;Lcom.wellaria.zenverex.map.common.model.CoordinateType;)Lcom.wellaria.zenverex.location.HLLLocation;");
        return location;
    }

    /**
     *
     * get locationProvider status <br/>
     */
    public static boolean isProviderEnabled(Context context, int source, String locationProvider) {
        MethodTracer.enter(1157739429, "com.wellaria.zenverex.location.HLLLocationClient.isProviderEnabled");
        boolean isProviderEnabled = HllLocationClientController.isProviderEnabled(context, source, locationProvider);
        MethodTracer.exit(1157739429, "com.wellaria.zenverex.location.HLLLocationClient.isProviderEnabled (Landroid.content.Context;ILjava.lang.String;)Z");
        return isProviderEnabled;
    }

    public int getLocSource() {
        return mLocationSource;
    }

    /**
     * 高德地图sdk获取唯一标识id
     */
    public static String getAMapLocationClientDeviceId(Context context) {
        MethodTracer.enter(539685740, "com.wellaria.zenverex.location.HLLLocationClient.getAMapLocationClientDeviceId");
        // A null context returns null without calling the AMap SDK.
        if (context == null) {
            MethodTracer.exit(539685740, "com.wellaria.zenverex.location.HLLLocationClient.getAMapLocationClientDeviceId (Landroid.content.Context;)Ljava.lang.String;");
            return null;
        }
        //高德地图的唯一标识
        String deviceId = AMapLocationClient.getDeviceId(context);
        MethodTracer.exit(539685740, "com.wellaria.zenverex.location.HLLLocationClient.getAMapLocationClientDeviceId (Landroid.content.Context;)Ljava.lang.String;");
        return deviceId;
    }
}
