/*
 * Wraps privacy-sensitive Android and Java calls (telephony identifiers, Wi-Fi details, MAC, host
 * and hardware addresses, the Android ID, the device serial and installed-package lists) in static
 * methods with the same arguments and return types as the calls they stand for. Most of them first
 * read the agreement_status flag from KvEngine and return "", null or a fixed placeholder while it
 * is false. Once it is true, the identifier getters pass a key, an interval read from KvEngine and
 * a loader to HllPrivacyCacheUtil.Companion.getOrLoad; only the loader makes the real framework
 * call, and it turns any exception into an empty result. invoke sends reflective calls to these
 * guarded getters by method name, and handleDenied hands the current permission states to the
 * requester's result callback. Each traced method pairs MethodTracer.enter with an exit on every
 * return path under the same id, so any new early return must add its own exit.
 */
package com.wellaria.zenverex.cdriver.asm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellaria.driver.common.app.config.AppConfig;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.common.utils.ApplicationUtils;
import com.wellaria.driver.common.utils.ToastUtils;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.zenverex.cdriver.common.utils.CrashHandler;
import com.wellaria.zenverex.cdriver.main.ui.MainActivity;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Replacement targets for privacy-sensitive framework calls. Values are only read after the user
 * agreement has been accepted and are cached for a configurable interval.
 */
public class HllPrivacyManager {
    /**
     * Log tag for the online error that getIdentifier writes when it has to fall back to the R
     * class.
     */
    private static final String TAG = "HllPrivacyManager";

    /**
     * Cache interval for every cached getter except getScanResults. It is read again from
     * KvEngine's default store on each call, so a changed setting takes effect on the next lookup
     * without a restart.
     */
    private static long getCommonLimit() {
        MethodTracer.enter(4481943, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getCommonLimit");
        final long interval = KvEngine.withDefault().getLong("interval_call_sensitive_api");
        MethodTracer.exit(4481943, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getCommonLimit ()J");
        return interval;
    }

    /**
     * Interval used only for Wi-Fi scan results, so scans can be refreshed on a different schedule
     * from the device identifiers that share getCommonLimit.
     */
    private static long getScanResultLimit() {
        MethodTracer.enter(2097556357, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getScanResultLimit");
        final long interval = KvEngine.withDefault().getLong("interval_scan_result");
        MethodTracer.exit(2097556357, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getScanResultLimit ()J");
        return interval;
    }

    /**
     * The agreement gate checked at the top of each guarded getter. It is not kept in a field, so
     * writing agreement_status to KvEngine changes what the very next call returns.
     */
    private static boolean isAgreeView() {
        MethodTracer.enter(4806549, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.isAgreeView");
        boolean agreeView = KvEngine.withDefault().getBoolean("agreement_status");
        MethodTracer.exit(4806549, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.isAgreeView ()Z");
        return agreeView;
    }

    // Replaces Resources.getIdentifier; when the lookup returns 0 the id is read from the generated R class and reported
    public static int getIdentifier(Resources resources, String name, String defType, String defPackage) {
        MethodTracer.enter(2019770632, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getIdentifier");
        // The normal lookup comes first; a nonzero id is returned at once and no reflection,
        // logging or reporting happens.
        int identifier = resources.getIdentifier(name, defType, defPackage);
        if (identifier != 0) {
            MethodTracer.exit(2019770632, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getIdentifier (Landroid.content.res.Resources;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)I");
            return identifier;
        }
        try {
            // The fallback builds the nested R class name from the arguments. For example,
            // defPackage "a.b" and defType "string" give "a.b.R$string", and the static int field
            // named by name is then read from it.
            Class<?> clazz = Class.forName(defPackage + ".R$" + defType);
            Field field = clazz.getField(name);
            // The receiver is null because R fields are static. If the class or the field is
            // missing, the exception skips the assignment and identifier keeps its 0.
            identifier = (Integer) field.get(null);
            // The toast only appears when AppConfig.isDebug() is true; the log line and the crash
            // report below are sent in both cases.
            if (AppConfig.isDebug()) {
                ToastUtils.show("identifier == 0  oriIdentifier = " + identifier + "  -> " + name + "  " + defType + "  " + defPackage, ToastUtils.ToastType.ALERT);
            }
            LogUtils.onlineLogger().error(TAG, "getIdentifier == 0  oriIdentifier = " + identifier + "  -> " + name + " -> " + defType);
            CrashHandler.getInstance();
            // The report carries the recovered id, name and type, so a zero lookup still shows up
            // in crash reporting even though the caller receives the reflected id.
            CrashHandler.postCatchedException(new Throwable("主动抛出异常，上报bugly：getIdentifier == 0  oriIdentifier = " + identifier + "  -> " + name + "  " + defType));
        } catch (Exception e) {
            // Any reflection failure is only printed, and the caller gets the original 0 from the
            // resource lookup.
            e.printStackTrace();
        }
        MethodTracer.exit(2019770632, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getIdentifier (Landroid.content.res.Resources;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)I");
        return identifier;
    }

    /**
     * Returns "" until the agreement is accepted; after that the value comes from the cache under
     * DEVICE_ID_LIMIT. The loader calls the platform only below API 26 (O), so on O and later it
     * always yields "" and getImei supplies the identifier there.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(final TelephonyManager telephonyManager) {
        MethodTracer.enter(2064330060, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getDeviceId");
        String deviceId = "";
        if (!isAgreeView()) {
            MethodTracer.exit(2064330060, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getDeviceId (Landroid.telephony.TelephonyManager;)Ljava.lang.String;");
            return deviceId;
        }
        // The loader captures the caller's TelephonyManager. The key string does not change with
        // that argument, so every TelephonyManager instance uses the same DEVICE_ID_LIMIT entry.
        deviceId = HllPrivacyCacheUtil.Companion.getOrLoad(
                "DEVICE_ID_LIMIT",
                getCommonLimit(),
                new Function0<String>() {
                    @Override
                    public String invoke() {
                        MethodTracer.enter(4777567, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$1.invoke");
                        // Two enter calls with different ids are closed by two exits in reverse
                        // order before the return; keep that nesting when editing the loader.
                        MethodTracer.enter(4777581, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$1.invoke");
                        String deviceId = "";
                        try {
                            // The SDK check sits inside the try, so on O and later the default ""
                            // is returned without touching the telephony service.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                deviceId = telephonyManager.getDeviceId();
                            }
                        } catch (Exception e) {
                        }
                        MethodTracer.exit(4777581, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$1.invoke ()Ljava.lang.String;");
                        MethodTracer.exit(4777567, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$1.invoke ()Ljava.lang.Object;");
                        return deviceId;
                    }
                }
        );
        MethodTracer.exit(2064330060, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getDeviceId (Landroid.telephony.TelephonyManager;)Ljava.lang.String;");
        return deviceId;
    }

    /**
     * The loader makes no version check here. If the platform call throws (for example when the
     * phone-state permission is missing), the exception is swallowed and "" is what the cache
     * receives under SUBSCRIBER_ID_LIMIT.
     */
    @SuppressLint("MissingPermission")
    public static String getSubscriberId(final TelephonyManager telephonyManager) {
        MethodTracer.enter(1851617146, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getSubscriberId");
        String subscriberId = "";
        if (!isAgreeView()) {
            MethodTracer.exit(1851617146, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getSubscriberId (Landroid.telephony.TelephonyManager;)Ljava.lang.String;");
            return subscriberId;
        }
        subscriberId = HllPrivacyCacheUtil.Companion.getOrLoad(
                "SUBSCRIBER_ID_LIMIT",
                getCommonLimit(),
                new Function0<String>() {
                    @Override
                    public String invoke() {
                        MethodTracer.enter(4782295, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$2.invoke");
                        MethodTracer.enter(4782309, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$2.invoke");
                        String sid = "";
                        try {
                            sid = telephonyManager.getSubscriberId();
                        } catch (Exception e) {
                        }
                        MethodTracer.exit(4782309, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$2.invoke ()Ljava.lang.String;");
                        MethodTracer.exit(4782295, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$2.invoke ()Ljava.lang.Object;");
                        return sid;
                    }
                }
        );
        MethodTracer.exit(1851617146, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getSubscriberId (Landroid.telephony.TelephonyManager;)Ljava.lang.String;");
        return subscriberId;
    }

    /**
     * This method is gated but not cached. Before the agreement it returns a blank WifiInfo made
     * by reflection; after it, every call goes to the platform.
     */
    @SuppressLint("MissingPermission")
    public static WifiInfo getConnectionInfo(WifiManager wifiManager) {
        MethodTracer.enter(4810439, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getConnectionInfo");
        if (!isAgreeView()) {
            // Before the agreement an empty WifiInfo is handed out instead of the real one
            WifiInfo wifiInfo = null;
            try {
                // newInstance needs an accessible no-arg constructor. If it fails, wifiInfo stays
                // null and the real connection info is returned even before the agreement, so
                // callers can still get a non-null object.
                wifiInfo = WifiInfo.class.newInstance();
            } catch (IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
            if (wifiInfo == null) {
                wifiInfo = wifiManager.getConnectionInfo();
            }
            MethodTracer.exit(4810439, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getConnectionInfo (Landroid.net.wifi.WifiManager;)Landroid.net.wifi.WifiInfo;");
            return wifiInfo;
        }
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        MethodTracer.exit(4810439, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getConnectionInfo (Landroid.net.wifi.WifiManager;)Landroid.net.wifi.WifiInfo;");
        return connectionInfo;
    }

    /**
     * The counterpart of getDeviceId: the loader reads getImei only on API 26 (O) and later and
     * yields "" below it. Its value is cached under IMEI_LIMIT.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei(final TelephonyManager telephonyManager) {
        MethodTracer.enter(531225333, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getImei");
        String imei = "";
        if (!isAgreeView()) {
            MethodTracer.exit(531225333, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getImei (Landroid.telephony.TelephonyManager;)Ljava.lang.String;");
            return imei;
        }
        imei = HllPrivacyCacheUtil.Companion.getOrLoad(
                "IMEI_LIMIT",
                getCommonLimit(),
                new Function0<String>() {
                    @Override
                    public String invoke() {
                        MethodTracer.enter(4779505, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$3.invoke");
                        MethodTracer.enter(4779519, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$3.invoke");
                        String imei = "";
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                imei = telephonyManager.getImei();
                            }
                        } catch (Exception e) {
                        }
                        MethodTracer.exit(4779519, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$3.invoke ()Ljava.lang.String;");
                        MethodTracer.exit(4779505, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$3.invoke ()Ljava.lang.Object;");
                        return imei;
                    }
                }
        );
        MethodTracer.exit(531225333, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getImei (Landroid.telephony.TelephonyManager;)Ljava.lang.String;");
        return imei;
    }

    /**
     * Before the agreement this returns the fixed colon-separated default, not the "" that the
     * other string getters use. After it, a failing platform call gives "" instead, so callers can
     * see either form.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getMacAddress(final WifiInfo wifiInfo) {
        MethodTracer.enter(4825697, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getMacAddress");
        String mac = "02:00:00:00:00:00";
        if (!isAgreeView()) {
            MethodTracer.exit(4825697, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getMacAddress (Landroid.net.wifi.WifiInfo;)Ljava.lang.String;");
            return mac;
        }
        mac = HllPrivacyCacheUtil.Companion.getOrLoad(
                "MAC_ADDRESS_LIMIT",
                getCommonLimit(),
                new Function0<String>() {
                    @Override
                    public String invoke() {
                        MethodTracer.enter(4774839, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$4.invoke");
                        MethodTracer.enter(4774832, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$4.invoke");
                        String macAddress = "";
                        try {
                            // A null wifiInfo throws inside the try, and the loader yields ""
                            // rather than crashing the caller.
                            macAddress = wifiInfo.getMacAddress();
                        } catch (Exception e) {
                        }
                        MethodTracer.exit(4774832, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$4.invoke ()Ljava.lang.String;");
                        MethodTracer.exit(4774839, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$4.invoke ()Ljava.lang.Object;");
                        return macAddress;
                    }
                }
        );
        MethodTracer.exit(4825697, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getMacAddress (Landroid.net.wifi.WifiInfo;)Ljava.lang.String;");
        return mac;
    }

    /**
     * Same gate, interval and loader shape as getMacAddress, under its own MAC_BSSID_LIMIT key.
     * The key does not depend on which WifiInfo is passed in.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getBSSID(final WifiInfo wifiInfo) {
        MethodTracer.enter(4784476, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getBSSID");
        String bssid = "";
        if (!isAgreeView()) {
            MethodTracer.exit(4784476, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getBSSID (Landroid.net.wifi.WifiInfo;)Ljava.lang.String;");
            return bssid;
        }
        bssid = HllPrivacyCacheUtil.Companion.getOrLoad(
                "MAC_BSSID_LIMIT",
                getCommonLimit(),
                new Function0<String>() {
                    @Override
                    public String invoke() {
                        MethodTracer.enter(4776753, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$5.invoke");
                        MethodTracer.enter(4776767, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$5.invoke");
                        String BSSID = "";
                        try {
                            BSSID = wifiInfo.getBSSID();
                        } catch (Exception e) {
                        }
                        MethodTracer.exit(4776767, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$5.invoke ()Ljava.lang.String;");
                        MethodTracer.exit(4776753, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$5.invoke ()Ljava.lang.Object;");
                        return BSSID;
                    }
                }
        );
        MethodTracer.exit(4784476, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getBSSID (Landroid.net.wifi.WifiInfo;)Ljava.lang.String;");
        return bssid;
    }

    /**
     * Same pattern for the network name, under MAC_SSID_LIMIT. The default is "" both before the
     * agreement and when the platform call throws.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getSSID(final WifiInfo wifiInfo) {
        MethodTracer.enter(4805356, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getSSID");
        String ssid = "";
        if (!isAgreeView()) {
            MethodTracer.exit(4805356, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getSSID (Landroid.net.wifi.WifiInfo;)Ljava.lang.String;");
            return ssid;
        }
        ssid = HllPrivacyCacheUtil.Companion.getOrLoad(
                "MAC_SSID_LIMIT",
                getCommonLimit(),
                new Function0<String>() {
                    @Override
                    public String invoke() {
                        MethodTracer.enter(4779773, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$6.invoke");
                        MethodTracer.enter(4779766, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$6.invoke");
                        String SSID = "";
                        try {
                            SSID = wifiInfo.getSSID();
                        } catch (Exception e) {
                        }
                        MethodTracer.exit(4779766, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$6.invoke ()Ljava.lang.String;");
                        MethodTracer.exit(4779773, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$6.invoke ()Ljava.lang.Object;");
                        return SSID;
                    }
                }
        );
        MethodTracer.exit(4805356, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getSSID (Landroid.net.wifi.WifiInfo;)Ljava.lang.String;");
        return ssid;
    }

    /**
     * Gated and cached under HOST_ADDRESS_LIMIT. The key is fixed, while the loader reads from the
     * InetAddress given on this call, so calls with different addresses share one cache entry.
     */
    public static String getHostAddress(final InetAddress inetAddress) {
        MethodTracer.enter(1285976900, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getHostAddress");
        String hostAddress = "";
        if (!isAgreeView()) {
            MethodTracer.exit(1285976900, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getHostAddress (Ljava.net.InetAddress;)Ljava.lang.String;");
            return hostAddress;
        }
        hostAddress = HllPrivacyCacheUtil.Companion.getOrLoad(
                "HOST_ADDRESS_LIMIT",
                getCommonLimit(),
                new Function0<String>() {
                    @Override
                    public String invoke() {
                        MethodTracer.enter(4781295, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$7.invoke");
                        MethodTracer.enter(4781302, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$7.invoke");
                        String hostAddress = "";
                        try {
                            hostAddress = inetAddress.getHostAddress();
                        } catch (Exception e) {
                        }
                        MethodTracer.exit(4781302, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$7.invoke ()Ljava.lang.String;");
                        MethodTracer.exit(4781295, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$7.invoke ()Ljava.lang.Object;");
                        return hostAddress;
                    }
                }
        );
        MethodTracer.exit(1285976900, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getHostAddress (Ljava.net.InetAddress;)Ljava.lang.String;");
        return hostAddress;
    }

    /**
     * Returns null before the agreement, not an empty list, so callers must check for null. Unlike
     * the identifier getters, it uses getScanResultLimit and passes getOrLoad two extra functions
     * besides the loader.
     */
    @SuppressLint("MissingPermission")
    public static List<ScanResult> getScanResults(final WifiManager wifiManager) {
        MethodTracer.enter(137690942, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getScanResults");
        List<ScanResult> scanResults = null;
        if (!isAgreeView()) {
            MethodTracer.exit(137690942, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getScanResults (Landroid.net.wifi.WifiManager;)Ljava.util.List;");
            return scanResults;
        }
        // The third argument is the loader. The last one turns a stored String back into a
        // List<ScanResult>, so the cached form of this entry is text.
        scanResults = HllPrivacyCacheUtil.Companion.getOrLoad(
                "SCAN_RESULT_LIMIT",
                getScanResultLimit(),
                new Function0<List<ScanResult>>() {
                    @Override
                    public List<ScanResult> invoke() {
                        MethodTracer.enter(4777294, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$8.invoke");
                        MethodTracer.enter(4580090, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$8.invoke");
                        List<ScanResult> scanResults = null;
                        try {
                            // Any exception from the platform leaves scanResults null, and that
                            // null is what getOrLoad receives.
                            scanResults = wifiManager.getScanResults();
                        } catch (Exception e) {
                        }
                        MethodTracer.exit(4580090, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$8.invoke ()Ljava.util.List;");
                        MethodTracer.exit(4777294, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$8.invoke ()Ljava.lang.Object;");
                        return scanResults;
                    }
                },
                new Function1<List<ScanResult>, Unit>() {
                    @Override
                    public Unit invoke(List<ScanResult> scanResults) {
                        MethodTracer.enter(4811580, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$9.invoke");
                        Unit unit = convertScanResults(scanResults);
                        MethodTracer.exit(4811580, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$9.invoke (Ljava.lang.Object;)Ljava.lang.Object;");
                        return unit;
                    }

                    private Unit convertScanResults(List<ScanResult> scanResults) {
                        return null;
                    }
                },
                new Function1<String, List<ScanResult>>() {
                    @Override
                    public List<ScanResult> invoke(String s) {
                        MethodTracer.enter(453548087, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$10.invoke");
                        List<ScanResult> scanResults = parseScanResults(s);
                        MethodTracer.exit(453548087, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$10.invoke (Ljava.lang.Object;)Ljava.lang.Object;");
                        return scanResults;
                    }

                    // Restores the cached JSON form of the scan results
                    private List<ScanResult> parseScanResults(final String s) {
                        MethodTracer.enter(4482014, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$10.invoke");
                        // A fresh Gson is built on every parse. The anonymous TypeToken subclass
                        // keeps the generic List<ScanResult> type, which a plain List.class would
                        // lose.
                        List<ScanResult> scanResults = new Gson().newBuilder()
                                .registerTypeAdapter(CharSequence.class, new CharSequenceDeserializer())
                                .registerTypeHierarchyAdapter(byte[].class, new ByteArrayToBase64TypeAdapter())
                                .create()
                                .fromJson(s, new TypeToken<List<ScanResult>>() {
                                }.getType());
                        MethodTracer.exit(4482014, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$10.invoke (Ljava.lang.String;)Ljava.util.List;");
                        return scanResults;
                    }
                });
        MethodTracer.exit(137690942, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getScanResults (Landroid.net.wifi.WifiManager;)Ljava.util.List;");
        return scanResults;
    }

    /**
     * Returns null before the agreement. After it, the bytes go through getOrLoad under
     * HARDWARE_ADDRESS_LIMIT with a loader, a converter and a decoder from the stored Base64 text.
     */
    public static byte[] getHardwareAddress(final NetworkInterface networkInterface) {
        MethodTracer.enter(4572882, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getHardwareAddress");
        byte[] bytes = null;
        if (!isAgreeView()) {
            MethodTracer.exit(4572882, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getHardwareAddress (Ljava.net.NetworkInterface;)[B");
            return bytes;
        }
        bytes = HllPrivacyCacheUtil.Companion.getOrLoad(
                "HARDWARE_ADDRESS_LIMIT",
                getCommonLimit(),
                new Function0<byte[]>() {
                    @Override
                    public byte[] invoke() {
                        MethodTracer.enter(2125709370, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$11.invoke");
                        MethodTracer.enter(4490638, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$11.invoke");
                        byte[] bytes = null;
                        try {
                            // NetworkInterface.getHardwareAddress can return null, for example for
                            // an interface without an address, and any exception also leaves null,
                            // so callers must handle a null array.
                            bytes = networkInterface.getHardwareAddress();
                        } catch (Exception e) {
                        }
                        MethodTracer.exit(4490638, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$11.invoke ()[B");
                        MethodTracer.exit(2125709370, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$11.invoke ()Ljava.lang.Object;");
                        return bytes;
                    }
                },
                new Function1<byte[], Unit>() {
                    @Override
                    public Unit invoke(byte[] bytes) {
                        MethodTracer.enter(2088472447, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$12.invoke");
                        Unit unit = convertHardwareAddress(bytes);
                        MethodTracer.exit(2088472447, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$12.invoke (Ljava.lang.Object;)Ljava.lang.Object;");
                        return unit;
                    }

                    private Unit convertHardwareAddress(byte[] bytes) {
                        return null;
                    }
                },
                new Function1<String, byte[]>() {
                    @Override
                    public byte[] invoke(String s) {
                        MethodTracer.enter(4488901, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$13.invoke");
                        byte[] bytes = decodeHardwareAddress(s);
                        MethodTracer.exit(4488901, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$13.invoke (Ljava.lang.Object;)Ljava.lang.Object;");
                        return bytes;
                    }

                    // The cached value is a quoted Base64 string
                    private byte[] decodeHardwareAddress(final String hardwareAddressB64) {
                        MethodTracer.enter(280447489, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$13.invoke");
                        // Every double quote is removed before decoding. For example, the stored
                        // text "AAEC" in quotes becomes AAEC and decodes to the three bytes 0, 1,
                        // 2. Malformed Base64 is not caught here and throws
                        // IllegalArgumentException to the caller.
                        byte[] bytes = Base64.decode(hardwareAddressB64.replace("\"", ""), Base64.NO_WRAP);
                        MethodTracer.exit(280447489, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$13.invoke (Ljava.lang.String;)[B");
                        return bytes;
                    }
                }
        );
        MethodTracer.exit(4572882, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getHardwareAddress (Ljava.net.NetworkInterface;)[B");
        return bytes;
    }

    /**
     * Replaces Settings.Secure.getString; only the android_id key is gated on the agreement and cached.
     */
    public static String getString(final ContentResolver resolver, final String key) {
        MethodTracer.enter(4584920, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getString");
        // Any key other than android_id goes straight to Settings.Secure, with no gate and no
        // cache.
        if (!"android_id".equals(key)) {
            String string = Settings.Secure.getString(resolver, key);
            MethodTracer.exit(4584920, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getString (Landroid.content.ContentResolver;Ljava.lang.String;)Ljava.lang.String;");
            return string;
        }
        // For android_id the result is "" before the agreement; after it, the value is cached
        // under ANDROID_ID_LIMIT.
        String androidId = "";
        if (!isAgreeView()) {
            MethodTracer.exit(4584920, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getString (Landroid.content.ContentResolver;Ljava.lang.String;)Ljava.lang.String;");
            return androidId;
        }
        androidId = HllPrivacyCacheUtil.Companion.getOrLoad(
                "ANDROID_ID_LIMIT",
                getCommonLimit(),
                new Function0<String>() {
                    @Override
                    public String invoke() {
                        MethodTracer.enter(1802123324, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$14.invoke");
                        MethodTracer.enter(110471660, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$14.invoke");
                        String string = "";
                        try {
                            // Inside the loader, key is always android_id, because every other key
                            // returned earlier.
                            string = Settings.Secure.getString(resolver, key);
                        } catch (Exception e) {
                        }
                        MethodTracer.exit(110471660, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$14.invoke ()Ljava.lang.String;");
                        MethodTracer.exit(1802123324, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$14.invoke ()Ljava.lang.Object;");
                        return string;
                    }
                }
        );
        MethodTracer.exit(4584920, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getString (Landroid.content.ContentResolver;Ljava.lang.String;)Ljava.lang.String;");
        return androidId;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getSerial() {
        MethodTracer.enter(4476585, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getSerial");
        // This log line runs on every call, before the agreement check, so it also appears while
        // the gate still returns "".
        Log.i("getSerial","getSerial exec");
        String serial = "";
        if (!isAgreeView()) {
            MethodTracer.exit(4476585, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getSerial ()Ljava.lang.String;");
            return serial;
        }
        // Cached under SERIAL_LIMIT. The loader reads Build.getSerial only on API 26 (O) and later
        // and yields "" below that or when the call throws, for example without the phone-state
        // permission.
        serial = HllPrivacyCacheUtil.Companion.getOrLoad(
                "SERIAL_LIMIT",
                getCommonLimit(),
                new Function0<String>() {
                    @Override
                    public String invoke() {
                        MethodTracer.enter(4488018, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$15.invoke");
                        MethodTracer.enter(4488032, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$15.invoke");
                        String serial = "";
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                serial = Build.getSerial();
                            }
                        } catch (Exception e) {
                        }
                        MethodTracer.exit(4488032, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$15.invoke ()Ljava.lang.String;");
                        MethodTracer.exit(4488018, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager$15.invoke ()Ljava.lang.Object;");
                        return serial;
                    }
                }
        );
        MethodTracer.exit(4476585, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getSerial ()Ljava.lang.String;");
        return serial;
    }

    /**
     * Replaces reflective Method.invoke; subscriber id, IMEI and serial lookups are routed through the guarded getters.
     */
    public static Object invoke(
            Method method,
            Object receiver, Object... args)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Each branch matches on the method name alone, not on parameter types. An overload such
        // as getImei with a slot argument is therefore answered by the no-argument guarded getter,
        // and args are ignored.
        MethodTracer.enter(4823228, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.invoke");
        // Either of two fixed names counts as a subscriber-id call, but only when the receiver is
        // a TelephonyManager; any other receiver goes on to the later checks and finally to the
        // real invoke.
        if (("getSubscriberId".equals(method.getName()) || "UZ2V0U3Vic2NyaWJlcklk".equals(method.getName()))
                && receiver instanceof TelephonyManager) {
            String subscriberId = getSubscriberId((TelephonyManager) receiver);
            MethodTracer.exit(4823228, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.invoke (Ljava.lang.reflect.Method;Ljava.lang.Object;[Ljava.lang.Object;)Ljava.lang.Object;");
            return subscriberId;
        }
        if ("getImei".equals(method.getName()) && receiver instanceof TelephonyManager) {
            String imei = getImei((TelephonyManager) receiver);
            MethodTracer.exit(4823228, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.invoke (Ljava.lang.reflect.Method;Ljava.lang.Object;[Ljava.lang.Object;)Ljava.lang.Object;");
            return imei;
        }
        // getSerial has no receiver check, so a static call with a null receiver or a same-named
        // method on any class also returns the guarded serial.
        if ("getSerial".equals(method.getName())) {
            String serial = getSerial();
            MethodTracer.exit(4823228, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.invoke (Ljava.lang.reflect.Method;Ljava.lang.Object;[Ljava.lang.Object;)Ljava.lang.Object;");
            return serial;
        }

        // All other methods are forwarded unchanged, so their IllegalAccessException and
        // InvocationTargetException reach the caller as declared.
        Object invoke = method.invoke(receiver, args);
        MethodTracer.exit(4823228, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.invoke (Ljava.lang.reflect.Method;Ljava.lang.Object;[Ljava.lang.Object;)Ljava.lang.Object;");
        return invoke;
    }

    /**
     * True only for MainActivity or a subclass of it; any other Activity gives false.
     */
    private static boolean filterNoPermissionHookActivity(Activity activity) {
        return activity instanceof MainActivity;
    }

    // Delivers the current grant state of the requested permissions to the requester's result callback
    public static void handleDenied(final Object object, final String[] permissions, final int requestCode) {
        MethodTracer.enter(383114089, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.handleDenied");
        // One result per permission, in the same order. Each entry is the checkSelfPermission
        // value against the application context, so it reports the current grant state, not a user
        // answer. An empty array gives empty results, and a null array throws here.
        final int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = ContextCompat.checkSelfPermission(ApplicationUtils.getApplicationContext(), permissions[i]);
        }
        // The order of the checks matters: the platform Fragment comes first, then the AndroidX
        // Fragment, then any callback implementer, and only then a plain Activity. An Activity
        // that implements the callback interface is therefore served by the third branch on every
        // API level.
        if (object instanceof Fragment) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((Fragment) object).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } else if (object instanceof androidx.fragment.app.Fragment) {
            ((androidx.fragment.app.Fragment) object).onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (object instanceof ActivityCompat.OnRequestPermissionsResultCallback) {
            ((ActivityCompat.OnRequestPermissionsResultCallback) object).onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (object instanceof Activity) {
            // The platform Activity and Fragment paths deliver nothing below API 23 (M), and an
            // object of any other type is ignored without an error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((Activity) object).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

        MethodTracer.exit(383114089, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.handleDenied (Ljava.lang.Object;[Ljava.lang.String;I)V");
    }

    /**
     * Returns null before the agreement instead of an empty list. After it, flags are forwarded
     * unchanged, with no cache, so each call queries the PackageManager again.
     */
    public static List<PackageInfo> getInstalledPackages(final PackageManager packageManager, final int flags) {
        MethodTracer.enter(4513094, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getInstalledPackages");
        List<PackageInfo> appsInfoList = null;
        if (!isAgreeView()) {
            MethodTracer.exit(4513094, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getInstalledPackages (Landroid.content.pm.PackageManager;I)Ljava.util.List;");
            return appsInfoList;
        }
        appsInfoList = packageManager.getInstalledPackages(flags);
        MethodTracer.exit(4513094, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getInstalledPackages (Landroid.content.pm.PackageManager;I)Ljava.util.List;");
        return appsInfoList;
    }

    /**
     * Passes straight through with no agreement check and no cache; only tracing is added.
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(final ActivityManager activityManager) {
        MethodTracer.enter(4551059, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getRunningAppProcesses");
        List<ActivityManager.RunningAppProcessInfo> appsInfoList = activityManager.getRunningAppProcesses();

        MethodTracer.exit(4551059, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getRunningAppProcesses (Landroid.app.ActivityManager;)Ljava.util.List;");
        return appsInfoList;
    }

    /**
     * Passes straight through as well; maxNum is forwarded unchanged to the platform.
     */
    public static List<ActivityManager.RunningTaskInfo> getRunningTasks(final ActivityManager activityManager, final int maxNum) {
        MethodTracer.enter(4490884, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getRunningTasks");
        List<ActivityManager.RunningTaskInfo> appsInfoList = activityManager.getRunningTasks(maxNum);
        MethodTracer.exit(4490884, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getRunningTasks (Landroid.app.ActivityManager;I)Ljava.util.List;");
        return appsInfoList;
    }

    /**
     * Same gate as getInstalledPackages: null before the agreement, then a direct uncached call
     * with the caller's flags.
     */
    public static List<ApplicationInfo> getInstalledApplications(final PackageManager packageManager, final int flags) {
        MethodTracer.enter(4468681, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getInstalledApplications");
        List<ApplicationInfo> appsInfoList = null;
        if (!isAgreeView()) {
            MethodTracer.exit(4468681, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getInstalledApplications (Landroid.content.pm.PackageManager;I)Ljava.util.List;");
            return appsInfoList;
        }
        appsInfoList = packageManager.getInstalledApplications(flags);
        MethodTracer.exit(4468681, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getInstalledApplications (Landroid.content.pm.PackageManager;I)Ljava.util.List;");
        return appsInfoList;
    }

    /**
     * Traced pass-through with no gate, so the overlay permission state is read on every call.
     */
    public static boolean canDrawOverlays(Context context) {
        MethodTracer.enter(4442135, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.canDrawOverlays");
        boolean canDraw = Settings.canDrawOverlays(context);
        MethodTracer.exit(4442135, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.canDrawOverlays (Landroid.content.Context;)Z");
        return canDraw;
    }

    /**
     * Not gated or cached; the platform call, and any exception it throws, reach the caller
     * directly.
     */
    public static String getSimSerialNumber(final TelephonyManager telephonyManager) {
        MethodTracer.enter(4594443, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getSimSerialNumber");
        String simSerialNumber = telephonyManager.getSimSerialNumber();
        MethodTracer.exit(4594443, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getSimSerialNumber (Landroid.telephony.TelephonyManager;)Ljava.lang.String;");
        return simSerialNumber;
    }

    /**
     * Traced pass-through: the ICCID is read from the given SubscriptionInfo with no agreement
     * check.
     */
    public static String getIccId(final SubscriptionInfo subscriptionInfo) {
        MethodTracer.enter(4845559, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getIccId");
        String iccId = subscriptionInfo.getIccId();
        MethodTracer.exit(4845559, "com.wellaria.zenverex.cdriver.asm.HllPrivacyManager.getIccId (Landroid.telephony.SubscriptionInfo;)Ljava.lang.String;");
        return iccId;
    }
}
