/*
 * Reports facts about the running Android device through stateless static methods: build fields,
 * telephony and network state, screen metrics, locale, identifiers and last known location.
 * Methods that need a system service first call Application.getApplicationContext, and when that
 * is null they return null, an empty string, Unknown or a telephony default constant. Each traced
 * method calls MethodTracer.methodEnter once and then, before every return including early and
 * error returns, methodExit with the same number. getDeviceInfo gathers a subset of these into one
 * map, and the device ids come from DeviceUUID, which setFoundationDeviceId can override.
 */
package cn.zenverex.wp.foundation;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import cn.zenverex.wp.util.PermissionUtil;

import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;
import com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Device {
    /**
     * Returned by getNetworkTypeAsString and getNetworkTypeSimple when no label applies, and used
     * by getKernelVersion as the property default.
     */
    private static final String UNKNOWN = "Unknown";
    /**
     * Fixed value that getPlatform returns and getDeviceInfo stores under platform.
     */
    private static final String PLATFORM = "Android";

    /**
     * The five build getters read android.os.Build fields directly, with no tracing and no
     * context, so they work before Foundation.init.
     */
    public static String getOSVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    public static String getProduct() {
        return android.os.Build.PRODUCT;
    }

    public static String getDisplay() {
        return android.os.Build.DISPLAY;
    }

    public static String getNetworkOperator() {
        MethodTracer.methodEnter(4600700, "cn.zenverex.wp.foundation.Device.getNetworkOperator");
        Context context = Application.getApplicationContext();
        // Without a context the result is null; with one, the TelephonyManager value is returned
        // as is, with no permission check.
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = telephonyManager.getNetworkOperator();
            MethodTracer.methodExit(4600700, "cn.zenverex.wp.foundation.Device.getNetworkOperator ()Ljava.lang.String;");
            return networkOperator;
        }
        MethodTracer.methodExit(4600700, "cn.zenverex.wp.foundation.Device.getNetworkOperator ()Ljava.lang.String;");
        return null;
    }

    /**
     * Returns NETWORK_TYPE_UNKNOWN without a context, so callers cannot tell a missing context
     * from an unknown network.
     */
    public static int getNetworkType() {
        MethodTracer.methodEnter(4503622, "cn.zenverex.wp.foundation.Device.getNetworkType");
        Context context = Application.getApplicationContext();
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int networkType = telephonyManager.getNetworkType();
            MethodTracer.methodExit(4503622, "cn.zenverex.wp.foundation.Device.getNetworkType ()I");
            return networkType;
        }
        MethodTracer.methodExit(4503622, "cn.zenverex.wp.foundation.Device.getNetworkType ()I");
        return TelephonyManager.NETWORK_TYPE_UNKNOWN;
    }

    /**
     * Returns PHONE_TYPE_NONE without a context, so a missing context looks like a device with no
     * phone radio.
     */
    public static int getPhoneType() {
        MethodTracer.methodEnter(4797841, "cn.zenverex.wp.foundation.Device.getPhoneType");
        Context context = Application.getApplicationContext();
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int phoneType = telephonyManager.getPhoneType();
            MethodTracer.methodExit(4797841, "cn.zenverex.wp.foundation.Device.getPhoneType ()I");
            return phoneType;
        }
        MethodTracer.methodExit(4797841, "cn.zenverex.wp.foundation.Device.getPhoneType ()I");
        return TelephonyManager.PHONE_TYPE_NONE;
    }

    public static String getNetworkTypeAsString() {
        // Maps the active connection to WIFI, to a mobile generation from getNetworkTypeSimple, or
        // to Unknown; a missing context, a missing ConnectivityManager and a thrown exception all
        // end in Unknown.
        MethodTracer.methodEnter(1181449175, "cn.zenverex.wp.foundation.Device.getNetworkTypeAsString");
        try {
            Context context = Application.getApplicationContext();
            if (context == null) {
                MethodTracer.methodExit(1181449175, "cn.zenverex.wp.foundation.Device.getNetworkTypeAsString ()Ljava.lang.String;");
                return UNKNOWN;
            }
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                MethodTracer.methodExit(1181449175, "cn.zenverex.wp.foundation.Device.getNetworkTypeAsString ()Ljava.lang.String;");
                return UNKNOWN;
            }
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // A missing active network and one that exists but is not connected both count as
            // Unknown.
            if (info == null || !info.isConnected()) {
                MethodTracer.methodExit(1181449175, "cn.zenverex.wp.foundation.Device.getNetworkTypeAsString ()Ljava.lang.String;");
                return UNKNOWN;
            } else if (info.getTypeName().equalsIgnoreCase("WIFI")) {
                MethodTracer.methodExit(1181449175, "cn.zenverex.wp.foundation.Device.getNetworkTypeAsString ()Ljava.lang.String;");
                return "WIFI";
            } else {
                // For example, a connection whose subtype is NETWORK_TYPE_HSPA gives 3G, and a
                // subtype the switch does not list gives Unknown.
                String networkTypeSimple = getNetworkTypeSimple(info.getSubtype());
                MethodTracer.methodExit(1181449175, "cn.zenverex.wp.foundation.Device.getNetworkTypeAsString ()Ljava.lang.String;");
                return networkTypeSimple;
            }
        } catch (Exception e) {
            // After logging, control falls through to the Unknown return below.
            e.printStackTrace();
        }
        MethodTracer.methodExit(1181449175, "cn.zenverex.wp.foundation.Device.getNetworkTypeAsString ()Ljava.lang.String;");
        return UNKNOWN;
    }

    /**
     * Joins the default display's pixel width and height with an x, so metrics of 1080 by 2340
     * give 1080x2340; a missing context or any Throwable gives an empty string.
     */
    public static String getResolution() {
        MethodTracer.methodEnter(4843014, "cn.zenverex.wp.foundation.Device.getResolution");
        DisplayMetrics dm;
        String resolution;
        Context ctx = Application.getApplicationContext();
        if (ctx != null) {
            try {
                WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                // getMetrics fills the DisplayMetrics it is given in place, so a fresh object is
                // created first.
                dm = new DisplayMetrics();
                display.getMetrics(dm);
                resolution = dm.widthPixels + "x" + dm.heightPixels;
            } catch (Throwable t) {
                resolution = "";
            }
        } else {
            resolution = "";
        }
        MethodTracer.methodExit(4843014, "cn.zenverex.wp.foundation.Device.getResolution ()Ljava.lang.String;");
        return resolution;
    }

    /**
     * Names the density bucket from densityDpi, returns an empty string without a context, and
     * lets any value the switch does not list fall through to the default branch.
     */
    public static String getDensity() {
        MethodTracer.methodEnter(276317722, "cn.zenverex.wp.foundation.Device.getDensity");
        Context ctx = Application.getApplicationContext();
        String density = "";
        if (ctx != null) {
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            switch(dm.densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    density = "LDPI";
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    density = "MDPI";
                    break;
                case DisplayMetrics.DENSITY_TV:
                    density = "TVDPI";
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    density = "HDPI";
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    density = "XHDPI";
                    break;
                case DisplayMetrics.DENSITY_400:
                    density = "XMHDPI";
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    density = "XXHDPI";
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    density = "XXXHDPI";
                    break;
                default:
                    // Appending to the empty string turns the number into text, so a densityDpi of
                    // 420, which has no case here, gives "420".
                    density += dm.densityDpi;
            }
        }

        MethodTracer.methodExit(276317722, "cn.zenverex.wp.foundation.Device.getDensity ()Ljava.lang.String;");
        return density;
    }

    /**
     * Uses the JVM default locale and needs no context. English in the United States gives en_US,
     * and a locale with no country gives a trailing underscore, such as en_.
     */
    public static String getLocale() {
        MethodTracer.methodEnter(1778063862, "cn.zenverex.wp.foundation.Device.getLocale");
        Locale locale = Locale.getDefault();
        String localeString = locale.getLanguage() + "_" + locale.getCountry();
        MethodTracer.methodExit(1778063862, "cn.zenverex.wp.foundation.Device.getLocale ()Ljava.lang.String;");
        return localeString;
    }

    public static String getSIMSerialNumber() {
        MethodTracer.methodEnter(1444144811, "cn.zenverex.wp.foundation.Device.getSIMSerialNumber");
        Context context = Application.getApplicationContext();
        // Both a context and a granted READ_PHONE_STATE are required, so a null result does not
        // say which of the two was missing.
        if (context != null && PermissionUtil.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simSerialNumber = telephonyManager.getSimSerialNumber();
            MethodTracer.methodExit(1444144811, "cn.zenverex.wp.foundation.Device.getSIMSerialNumber ()Ljava.lang.String;");
            return simSerialNumber;
        }
        MethodTracer.methodExit(1444144811, "cn.zenverex.wp.foundation.Device.getSIMSerialNumber ()Ljava.lang.String;");
        return null;
    }

    // Return value of TelephonyManager.getSimState()
    public static int getSIMState() {
        // Returns SIM_STATE_UNKNOWN without a context.
        MethodTracer.methodEnter(4767853, "cn.zenverex.wp.foundation.Device.getSIMState");
        Context context = Application.getApplicationContext();
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telephonyManager.getSimState();
            MethodTracer.methodExit(4767853, "cn.zenverex.wp.foundation.Device.getSIMState ()I");
            return simState;
        }
        MethodTracer.methodExit(4767853, "cn.zenverex.wp.foundation.Device.getSIMState ()I");
        return TelephonyManager.SIM_STATE_UNKNOWN;
    }

    public static String getIMSI() {
        MethodTracer.methodEnter(2121200566, "cn.zenverex.wp.foundation.Device.getIMSI");
        Context context = Application.getApplicationContext();
        // Needs a context and READ_PHONE_STATE like getSIMSerialNumber, and otherwise returns
        // null; the value is fetched through HllPrivacyManager.getSubscriberId rather than from
        // TelephonyManager directly.
        if (context != null && PermissionUtil.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String subscriberId = HllPrivacyManager.getSubscriberId(telephonyManager);
            MethodTracer.methodExit(2121200566, "cn.zenverex.wp.foundation.Device.getIMSI ()Ljava.lang.String;");
            return subscriberId;
        }
        MethodTracer.methodExit(2121200566, "cn.zenverex.wp.foundation.Device.getIMSI ()Ljava.lang.String;");
        return null;
    }

    /**
     * Joins three parts with # in a fixed order: the telephony device id, Build.SERIAL and the
     * ANDROID_ID secure setting. For example, no phone permission, serial ABC and an android id of
     * 123 give null#ABC#123. A missing context returns null, while an exception thrown during the
     * reads returns an empty string.
     */
    public static String getUnreliableDeviceId() {
        MethodTracer.methodEnter(4456177, "cn.zenverex.wp.foundation.Device.getUnreliableDeviceId");
        Context context = Application.getApplicationContext();
        if (context == null) {
            MethodTracer.methodExit(4456177, "cn.zenverex.wp.foundation.Device.getUnreliableDeviceId ()Ljava.lang.String;");
            return null;
        }

        try {
            String tm = null;
            // Without READ_PHONE_STATE the telephony part is skipped, and the rest of the id is
            // still built.
            if (PermissionUtil.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                tm = HllPrivacyManager.getDeviceId(telephonyManager);
            }
            // TextUtils.isEmpty treats null and empty alike, so both become the literal text null
            // and each of the three slots is filled.
            tm = TextUtils.isEmpty(tm) ? "null" : tm;
            String serial = android.os.Build.SERIAL;
            serial = TextUtils.isEmpty(serial) ? "null" : serial;
            String appId = HllPrivacyManager.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            appId = TextUtils.isEmpty(appId) ? "null" : appId;

            String deviceId = tm + "#" + serial + "#" + appId;
            MethodTracer.methodExit(4456177, "cn.zenverex.wp.foundation.Device.getUnreliableDeviceId ()Ljava.lang.String;");
            return deviceId;
        } catch (Exception e) {
            MethodTracer.methodExit(4456177, "cn.zenverex.wp.foundation.Device.getUnreliableDeviceId ()Ljava.lang.String;");
            return "";
        }
    }

    /**
     * Reads the MAC address of the WiFi connection through HllPrivacyManager; a missing context,
     * an empty address or a swallowed exception all lead to null.
     */
    public static String getMacAddress() {
        MethodTracer.methodEnter(4830507, "cn.zenverex.wp.foundation.Device.getMacAddress");
        Context context = Application.getApplicationContext();
        if (context != null) {
            try {
                WifiManager info = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = HllPrivacyManager.getConnectionInfo(info);
                String macAddress = HllPrivacyManager.getMacAddress(wifiInfo);
                // An empty address is treated like no address, so callers see either a non-empty
                // value or null.
                if (!TextUtils.isEmpty(macAddress)) {
                    MethodTracer.methodExit(4830507, "cn.zenverex.wp.foundation.Device.getMacAddress ()Ljava.lang.String;");
                    return macAddress;
                }
            } catch (Exception e) {
                //do nothing
            }
        }

        MethodTracer.methodExit(4830507, "cn.zenverex.wp.foundation.Device.getMacAddress ()Ljava.lang.String;");
        return null;
    }

    /**
     * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
     * IPv4 address as text, skipping IPv6. With several interfaces up, the choice follows that
     * order, not which network carries traffic. No match, or an exception during the scan, gives
     * null.
     */
    public static String getInternalIpAddress() {
        MethodTracer.methodEnter(4791629, "cn.zenverex.wp.foundation.Device.getInternalIpAddress");
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        String hostAddress = HllPrivacyManager.getHostAddress(inetAddress);
                        MethodTracer.methodExit(4791629, "cn.zenverex.wp.foundation.Device.getInternalIpAddress ()Ljava.lang.String;");
                        return hostAddress;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        MethodTracer.methodExit(4791629, "cn.zenverex.wp.foundation.Device.getInternalIpAddress ()Ljava.lang.String;");
        return null;
    }

    public static Location getLastLocation() {
        MethodTracer.methodEnter(4804736, "cn.zenverex.wp.foundation.Device.getLastLocation");
        Context context = Application.getApplicationContext();
        // Returns the first non-null cached fix in the order getAllProviders lists the providers,
        // not the newest or most accurate one; no context, no permission or no cached fix gives
        // null.
        if (context != null && PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = locationManager.getAllProviders();
            for (String provider : providers) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    MethodTracer.methodExit(4804736, "cn.zenverex.wp.foundation.Device.getLastLocation ()Landroid.location.Location;");
                    return location;
                }
            }
        }

        MethodTracer.methodExit(4804736, "cn.zenverex.wp.foundation.Device.getLastLocation ()Landroid.location.Location;");
        return null;
    }

    public static String getAppUUID() {
        MethodTracer.methodEnter(4469602, "cn.zenverex.wp.foundation.Device.getAppUUID");
        Context context = Application.getApplicationContext();
        if (context != null) {
            // Only the cn.zenverex.wp package reads its own preferences file and key here. Every
            // other package goes through DeviceUUID.get, so an id set through
            // setFoundationDeviceId has no effect in cn.zenverex.wp.
            if ("cn.zenverex.wp".equals(context.getPackageName())) {
                String deviceUUID = DeviceUUID.getDeviceUUID("cn.zenverex.wp_device_id", "cn.zenverex.wp_device_id");
                MethodTracer.methodExit(4469602, "cn.zenverex.wp.foundation.Device.getAppUUID ()Ljava.lang.String;");
                return deviceUUID;
            } else {
                String foundationDeviceId = Device.getFoundationDeviceId();
                MethodTracer.methodExit(4469602, "cn.zenverex.wp.foundation.Device.getAppUUID ()Ljava.lang.String;");
                return foundationDeviceId;
            }
        } else {
            // Without a context this returns an empty string, not null, so getDeviceInfo then
            // stores an empty device_id.
            MethodTracer.methodExit(4469602, "cn.zenverex.wp.foundation.Device.getAppUUID ()Ljava.lang.String;");
            return "";
        }
    }

    /**
     * Returns the override from setFoundationDeviceId when one is set, and otherwise the id
     * DeviceUUID.get looks up; unlike getAppUUID, this method does not check for a context.
     */
    public static String getFoundationDeviceId() {
        MethodTracer.methodEnter(4465404, "cn.zenverex.wp.foundation.Device.getFoundationDeviceId");
        String deviceId = DeviceUUID.get();
        MethodTracer.methodExit(4465404, "cn.zenverex.wp.foundation.Device.getFoundationDeviceId ()Ljava.lang.String;");
        return deviceId;
    }

    /**
     * The override applies to getFoundationDeviceId, and to getAppUUID outside cn.zenverex.wp.
     * Passing null makes lookups fall back to the stored id again.
     */
    public static void setFoundationDeviceId(String uuid) {
        MethodTracer.methodEnter(1164224010, "cn.zenverex.wp.foundation.Device.setFoundationDeviceId");
        DeviceUUID.set(uuid);
        MethodTracer.methodExit(1164224010, "cn.zenverex.wp.foundation.Device.setFoundationDeviceId (Ljava.lang.String;)V");
    }

    /**
     * Fills a new HashMap on each call by running the getters above in turn under ten fixed keys.
     * Null results are stored as null values, not left out, so all ten keys are present.
     * hardware_id holds the #-joined value from getUnreliableDeviceId, separate from device_id.
     */
    public static Map<String, Object> getDeviceInfo() {
        MethodTracer.methodEnter(4465332, "cn.zenverex.wp.foundation.Device.getDeviceInfo");
        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("device_id", getAppUUID());
        deviceInfo.put("network_type", getNetworkTypeAsString());
        deviceInfo.put("network_operator", getNetworkOperator());
        deviceInfo.put("platform", getPlatform());
        deviceInfo.put("os_version", getOSVersion());
        deviceInfo.put("brand", getBrand());
        deviceInfo.put("model", getModel());
        deviceInfo.put("resolution", getResolution());
        deviceInfo.put("hardware_id", getUnreliableDeviceId());
        deviceInfo.put("mac_address", getMacAddress());

        MethodTracer.methodExit(4465332, "cn.zenverex.wp.foundation.Device.getDeviceInfo ()Ljava.util.Map;");
        return deviceInfo;
    }

    /**
     * Groups a mobile subtype code into a generation. The listed EVDO, EHRPD, HSPA-family and UMTS
     * codes give 3G, LTE gives 4G, and CDMA, 1xRTT, EDGE, GPRS and IDEN give 2G. Any other code,
     * including NETWORK_TYPE_UNKNOWN, gives Unknown.
     */
    private static String getNetworkTypeSimple(int networkType) {
        String generation;
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                generation = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                generation = "4G";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                generation = "2G";
                break;
            default:
                generation = UNKNOWN;
                break;
        }
        return generation;
    }

    public static synchronized String getKernelVersion() {
        MethodTracer.methodEnter(1665017, "cn.zenverex.wp.foundation.Device.getKernelVersion");
        // Reads the os.version system property, and gives Unknown only when the property is unset.
        String kernelVersion = System.getProperty("os.version", UNKNOWN);
        MethodTracer.methodExit(1665017, "cn.zenverex.wp.foundation.Device.getKernelVersion ()Ljava.lang.String;");
        return kernelVersion;
    }

    public static String getPlatform() {
        return PLATFORM;
    }

    //detect root
    public static boolean rooted() {
        MethodTracer.methodEnter(4608832, "cn.zenverex.wp.foundation.Device.rooted");
        // Becomes true as soon as a file named su exists in one of the five directories below.
        // Only whether the file exists is checked, not whether it can run, so false means only
        // that none of these paths exist.
        boolean rooted = false;
        String[] path = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        for (String value : path) {
            // Each directory ends in a slash, so appending su yields paths such as /system/bin/su.
            File file = new File(value + "su");
            if (file.exists()) {
                rooted = true;
                break;
            }
        }

        MethodTracer.methodExit(4608832, "cn.zenverex.wp.foundation.Device.rooted ()Z");
        return rooted;
    }
}
