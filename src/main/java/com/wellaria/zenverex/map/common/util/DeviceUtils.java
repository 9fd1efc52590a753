/*
 * Collects device, app, network and location facts for its callers. Most methods read the
 * application context that init stores in a static field, so init must run before them. Several
 * getters keep their result in a static field and treat an empty string or zero as "not loaded
 * yet", so an empty or failed lookup runs again on the next call. getDeviceId chains a saved
 * preference, getImei and getMacString, and getMacString in turn uses getLocalInetAddress.
 * getChannelId uses readApk and stream2Short, and getDeviceCellInfo hands each cell to the builder
 * for its radio type. Each method wraps its body in a MethodTracer begin/end pair with a fixed id,
 * and every return path ends the trace, either explicitly or in a finally block.
 */
package com.wellaria.zenverex.map.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;
import com.wellaria.zenverex.map.common.model.HllCellInfo;
import com.wellaria.zenverex.map.common.model.HllWifiInfo;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Device相关的
 */
public class DeviceUtils {

    /**
     * Set only by init; the methods that call into it have no context to use before init runs.
     */
    private static Context appContext;
    /**
     * Keeps the application context rather than the one passed in, so the stored reference is the
     * process-wide context and not, for example, an activity.
     */
    public static void init(Context context){
        MethodTracer.begin(4821798, "com.wellaria.zenverex.map.common.util.DeviceUtils.init");
        appContext = context.getApplicationContext();
        MethodTracer.end(4821798, "com.wellaria.zenverex.map.common.util.DeviceUtils.init (Landroid.content.Context;)V");
    }

    /**
     * Per-process caches. Each starts empty or zero, which the getters read as "not loaded". Each
     * is filled on the first lookup that yields a value, and nothing here clears them.
     */
    private static String channelId = "";
    private static String deviceId = "";
    private static String androidId = "";
    private static String versionName = "";
    private static int versionCode = 0;
    private static String macAddress = "";

    /**
     * Reports whether the active network says it is available. Any exception, from the service
     * lookup or from using its result, is printed and turned into false, and the finally block
     * ends the trace on both paths.
     */
    public static boolean isNetAvailable() {
        MethodTracer.begin(4470459, "com.wellaria.zenverex.map.common.util.DeviceUtils.isNetAvailable");
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext
                    .getSystemService(appContext.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            //若wifi与4g都异常，则判定为网络不可用
            return info.isAvailable();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // 统计点
            MethodTracer.end(4470459, "com.wellaria.zenverex.map.common.util.DeviceUtils.isNetAvailable ()Z");
        }
    }

    /**
     * 获取设备IP
     * @return InetAddress
     */
    private static InetAddress getLocalInetAddress() {
        // Walks every interface and, within each, every address. It returns the first address that
        // is not loopback and whose host text has no colon, which keeps IPv4-style addresses and
        // skips IPv6 ones; it returns null if none qualifies.
        MethodTracer.begin(4812650, "com.wellaria.zenverex.map.common.util.DeviceUtils.getLocalInetAddress");
        InetAddress ip = null;
        try {
            // 列举
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            //是否还有元素
            while (en_netInterface.hasMoreElements()) {
                //得到下一个元素
                NetworkInterface ni = en_netInterface.nextElement();
                // 得到所有ip
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    if (!ip.isLoopbackAddress() && HllPrivacyManager.getHostAddress(ip).indexOf(":") == -1) {
                        break;
                    } else {
                        // Clearing ip for a rejected address is what lets the outer check below
                        // tell "found" from "ran out". Without it, the last rejected address of an
                        // interface would stop the search and be returned.
                        ip = null;
                    }
                }
                if (ip != null) {
                    break;
                }
            }
        } catch (Exception e) {
            LogUtils.error("getLocalInetAddress : " + e.getMessage());
        }
        MethodTracer.end(4812650, "com.wellaria.zenverex.map.common.util.DeviceUtils.getLocalInetAddress ()Ljava.net.InetAddress;");
        return ip;
    }

    public static String getMacString() {
        MethodTracer.begin(4826522, "com.wellaria.zenverex.map.common.util.DeviceUtils.getMacString");
        // Returns the cached text at once; the try/finally only makes the trace end after the
        // return value is taken.
        if (! TextUtils.isEmpty(macAddress)) {
            try {
                return macAddress;
            } finally {
                MethodTracer.end(4826522, "com.wellaria.zenverex.map.common.util.DeviceUtils.getMacString ()Ljava.lang.String;");
            }
        }

        try {
            // A null address from getLocalInetAddress or a null hardware address ends in the catch
            // branch. macAddress then stays empty, so the next call tries again.
            NetworkInterface ne = NetworkInterface.getByInetAddress(getLocalInetAddress());
            byte[] mac = HllPrivacyManager.getHardwareAddress(ne);
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < mac.length; i++) {
                if (0 != i) {
                    buffer.append(':');
                }
                // Masking with 0xFF turns a negative byte into 0..255 before formatting, so the
                // byte -1 prints as ff and not as ffffffff.
                String str = Integer.toHexString(mac[i] & 0xFF);
                // A single hex digit gets a leading zero (0 + "a" is "0a"), so each byte takes two
                // characters. After the upper-casing below, the bytes 0x0A, 0x1B and 0xFF become
                // "0A:1B:FF".
                buffer.append(str.length() == 1 ? 0 + str : str);
            }
            // The cache is written only after the whole loop succeeds, so a failure partway leaves
            // the previous value in place.
            macAddress = buffer.toString().toUpperCase();
        } catch (Exception e) {
            LogUtils.error("getMacString : " + e.getMessage());
        }
        String macString = macAddress;
        MethodTracer.end(4826522, "com.wellaria.zenverex.map.common.util.DeviceUtils.getMacString ()Ljava.lang.String;");
        return macString;
    }

    /**
     * Reads the two bytes at pos as a little-endian short: bytes 0x34, 0x12 give 0x1234, which is
     * 4660. A second byte with its high bit set gives a negative result; for example 0x00, 0x80
     * gives -32768.
     */
    private static short stream2Short(byte[] buffer, int pos){
        MethodTracer.begin(1397932338, "com.wellaria.zenverex.map.common.util.DeviceUtils.stream2Short");
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(buffer[pos]);
        bb.put(buffer[pos + 1]);
        short ret_b = bb.getShort(0);
        MethodTracer.end(1397932338, "com.wellaria.zenverex.map.common.util.DeviceUtils.stream2Short ([BI)S");
        return ret_b;
    }


    /**
     * Reads a text block stored at the end of the installed package file. The last two bytes hold
     * its length, little-endian, and the text sits directly before them, decoded as UTF-8. For a
     * 1000-byte file ending in 0x05, 0x00, the length is 5 and bytes 993 to 997 are read. A length
     * of zero gives an empty string. Any failure, including a negative length that cannot size the
     * array, prints the error and returns null.
     */
    private static String readApk(Context context){
        MethodTracer.begin(4789735, "com.wellaria.zenverex.map.common.util.DeviceUtils.readApk");
        //context对象是调用getApplicationContext()获得的。
        //返回的是apk文件的路径
        File file = new File(context.getPackageCodePath());
        RandomAccessFile rf = null;

        try {
            rf = new RandomAccessFile(file,"r");
            long fileLen = rf.length();
            byte[] comment_len_buffer = new byte[2];
            rf.seek(fileLen - 2); //从这个位置开始读取
            rf.readFully(comment_len_buffer);
            short comment_len = stream2Short(comment_len_buffer,0);
            byte[] buffer_comment = new byte[comment_len];

            rf.seek(fileLen - 2 - comment_len);
            rf.readFully(buffer_comment);
            String comment = new String(buffer_comment,"utf-8");
            return  comment;


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally, so the file handle is released both after the successful
            // return and on the failure path.
            if(rf != null){
                try {
                    rf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            MethodTracer.end(4789735, "com.wellaria.zenverex.map.common.util.DeviceUtils.readApk (Landroid.content.Context;)Ljava.lang.String;");
        }
        return null;
    }

    /**
     * Treats a package lookup that raises no NameNotFoundException as "installed". A null context
     * or name returns false before any lookup. GET_GIDS only selects extra fields of the result,
     * which is discarded.
     */
    public static boolean hasPackage(Context context, String packageName) {
        MethodTracer.begin(4568967, "com.wellaria.zenverex.map.common.util.DeviceUtils.hasPackage");
        try {
            if (context == null || packageName == null) {
                return false;
            }

            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } finally {
            MethodTracer.end(4568967, "com.wellaria.zenverex.map.common.util.DeviceUtils.hasPackage (Landroid.content.Context;Ljava.lang.String;)Z");
        }
    }

    /**
     * 获取版本名
     */
    public static String getVersionName() {
        MethodTracer.begin(4804131, "com.wellaria.zenverex.map.common.util.DeviceUtils.getVersionName");
        try {
            // A null versionName from the package info is stored as it is and fails this check, so
            // the lookup repeats on the next call.
            if (!TextUtils.isEmpty(versionName)) {
                MethodTracer.end(4804131, "com.wellaria.zenverex.map.common.util.DeviceUtils.getVersionName ()Ljava.lang.String;");
                return versionName;
            }

            // Looks up the app's own package. NameNotFoundException is printed, and the current
            // cached value, empty at first, is returned.
            PackageInfo pi = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MethodTracer.end(4804131, "com.wellaria.zenverex.map.common.util.DeviceUtils.getVersionName ()Ljava.lang.String;");
        return versionName;
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context) {
        MethodTracer.begin(2099208820, "com.wellaria.zenverex.map.common.util.DeviceUtils.getAppName");
        try {
            if (context == null) {
                return "";
            }
            // loadLabel returns a CharSequence; appending "" turns it into a String.
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).applicationInfo
                    .loadLabel(context.getPackageManager()) + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        } finally {
            MethodTracer.end(2099208820, "com.wellaria.zenverex.map.common.util.DeviceUtils.getAppName (Landroid.content.Context;)Ljava.lang.String;");
        }
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode() {
        MethodTracer.begin(4470231, "com.wellaria.zenverex.map.common.util.DeviceUtils.getVersionCode");
        try {
            // Zero is the "not loaded" marker, so a real version code of 0 is looked up again on
            // every call.
            if (versionCode != 0) {
                MethodTracer.end(4470231, "com.wellaria.zenverex.map.common.util.DeviceUtils.getVersionCode ()I");
                return versionCode;
            }

            PackageInfo pi = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MethodTracer.end(4470231, "com.wellaria.zenverex.map.common.util.DeviceUtils.getVersionCode ()I");
        return versionCode;
    }

    /**
     * 获取设备id
     */
    public static String getDeviceId() {
        MethodTracer.begin(4783097, "com.wellaria.zenverex.map.common.util.DeviceUtils.getDeviceId");
        if (!TextUtils.isEmpty(deviceId)) {
            MethodTracer.end(4783097, "com.wellaria.zenverex.map.common.util.DeviceUtils.getDeviceId ()Ljava.lang.String;");
            return deviceId;
        }
        // Sources are tried in this order: memory, the value saved under "deviceId", the IMEI with
        // every '0' removed, the MAC text, and last a value made by Utils2.MD5 from the current
        // time, Build.ID and Build.BRAND.
        deviceId = MapSpUtils.getStringValue("deviceId", deviceId);
        if (TextUtils.isEmpty(deviceId)) {
            // Removing zeros turns an all-zero IMEI into an empty string, so the next source is
            // tried. It also changes a real IMEI: "3520990012345" becomes "3529912345".
            deviceId = getImei().replaceAll("0", "");
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getMacString();
        }
        if (TextUtils.isEmpty(deviceId)) {
            // Only this generated value is written to storage. IMEI- and MAC-based ids stay in
            // memory only, so a later process repeats the whole chain and may reach a different
            // source.
            deviceId = Utils2.MD5(System.currentTimeMillis() + "_" + Build.ID + "_" + Build.BRAND);
            MapSpUtils.saveString("deviceId", deviceId);
        }
        MethodTracer.end(4783097, "com.wellaria.zenverex.map.common.util.DeviceUtils.getDeviceId ()Ljava.lang.String;");
        return deviceId;
    }

    /**
     * 获取androidId
     */
    public static String getAndroidId() {
        MethodTracer.begin(297260874, "com.wellaria.zenverex.map.common.util.DeviceUtils.getAndroidId");
        if (!TextUtils.isEmpty(androidId)) {
            MethodTracer.end(297260874, "com.wellaria.zenverex.map.common.util.DeviceUtils.getAndroidId ()Ljava.lang.String;");
            return androidId;
        }

        try {
            // A null or empty result, or a logged failure, leaves the cache reading as "not
            // loaded", so the next call asks again.
            androidId = HllPrivacyManager.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogUtils.error("getAndroidID : " + e.getMessage());
        }
        MethodTracer.end(297260874, "com.wellaria.zenverex.map.common.util.DeviceUtils.getAndroidId ()Ljava.lang.String;");
        return androidId;
    }

    /**
     * 获取 imei 地址 如果没有异常，并且为空的话，认为没有隐私权限
     *
     * @return imei
     */
    public static String getImei() {
        MethodTracer.begin(4571333, "com.wellaria.zenverex.map.common.util.DeviceUtils.getImei");
        String imei = "";
        try {

            TelephonyManager manager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                // Android 8 and 9 (O to P) use getImei, and older versions use getDeviceId. Above
                // 9, the IMEI is read only when the app holds carrier privileges; otherwise the
                // result stays empty.
                if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
                        imei = HllPrivacyManager.getImei(manager);
                    } else {
                        imei = HllPrivacyManager.getDeviceId(manager);
                    }
                } else {
                    if(manager.hasCarrierPrivileges()){
                        imei = HllPrivacyManager.getImei(manager);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("getImei : " + e.getMessage());
        }
        // A null from any branch becomes the empty string, which lets getDeviceId call replaceAll
        // on the result without a null check.
        imei = TextUtils.isEmpty(imei) ? "" : imei;
        MethodTracer.end(4571333, "com.wellaria.zenverex.map.common.util.DeviceUtils.getImei ()Ljava.lang.String;");
        return imei;
    }

    /**
     * 获取渠道号
     */
    public static String getChannelId() {
        MethodTracer.begin(435624871, "com.wellaria.zenverex.map.common.util.DeviceUtils.getChannelId");
        if (!TextUtils.isEmpty(channelId)) {
            MethodTracer.end(435624871, "com.wellaria.zenverex.map.common.util.DeviceUtils.getChannelId ()Ljava.lang.String;");
            return channelId;
        }

        // Only a non-empty value read from the APK is cached. The 'zenverex' fallback is not
        // stored, so every call in that case reads the APK file again.
        String str = readApk(appContext);
        if (!TextUtils.isEmpty(str)) {
            channelId = str;
            MethodTracer.end(435624871, "com.wellaria.zenverex.map.common.util.DeviceUtils.getChannelId ()Ljava.lang.String;");
            return str;
        }
        MethodTracer.end(435624871, "com.wellaria.zenverex.map.common.util.DeviceUtils.getChannelId ()Ljava.lang.String;");
        return "zenverex";
    }

    /**
     * 可能包括wifi到基台的信息
     */
    public static List<HllWifiInfo> getWifiList() {
        MethodTracer.begin(4795814, "com.wellaria.zenverex.map.common.util.DeviceUtils.getWifiList");
        try {
            // Returns null, not an empty list, when Wi-Fi is off or any step throws, so callers
            // must check for null.
            WifiManager mWifiManager = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (! mWifiManager.isWifiEnabled()) {
                return null;
            }

            // Keyed by SSID, so the result holds at most one entry per network name; other access
            // points that share a name are dropped.
            Map<String, HllWifiInfo> hashMap = new HashMap<>(16);
            WifiInfo currentWifi = HllPrivacyManager.getConnectionInfo(mWifiManager);
            // Only a connected network (any id other than -1) is added. It is given a fixed level
            // of 100 and keyed by its unquoted SSID, so scan results with the same key then compete with it.
            if (currentWifi.getNetworkId() != -1) {
                String ssid = HllPrivacyManager.getSSID(currentWifi);
                // A quoted SSID such as "Home" in double quotes is stripped to Home, so it can
                // share a key with the scan results below. The length check keeps a lone quote
                // character from reaching substring.
                if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                hashMap.put(ssid, new HllWifiInfo(ssid, HllPrivacyManager.getMacAddress(currentWifi), 100));
            }

            List<ScanResult> list = HllPrivacyManager.getScanResults(mWifiManager);
            for (int i = 0; i < list.size(); i++) {
                ScanResult scanResult = list.get(i);
                if (!hashMap.containsKey(scanResult.SSID)) {
                    hashMap.put(scanResult.SSID, new HllWifiInfo(scanResult.SSID, scanResult.BSSID, scanResult.level));
                } else {
                    HllWifiInfo wifiBean = hashMap.get(scanResult.SSID);
                    // On a repeated SSID, the entry with the stronger level replaces the
                    // stored one. For example, -60 replaces -80, and the connected entry's 100 is
                    // replaced only by a level above 100.
                    if (scanResult.level > wifiBean.getLevel()) {
                        hashMap.put(scanResult.SSID, new HllWifiInfo(scanResult.SSID, scanResult.BSSID, scanResult.level));
                    }
                }
            }

            // HashMap values come out in no defined order, so the list does not follow scan order.
            return new ArrayList<>(hashMap.values());
        } catch (Exception e) {
            LogUtils.error("getWifiList : " + e.getMessage());
            return null;
        } finally {
            MethodTracer.end(4795814, "com.wellaria.zenverex.map.common.util.DeviceUtils.getWifiList ()Ljava.util.List;");
        }
    }

    /**
     * 获取网络类型，wifi，4g，3g,2g
     */
    public static String getNetType() {
        // Only the Wi-Fi and mobile types are mapped. Any other active type, no active network, or
        // an exception gives the empty string.
        MethodTracer.begin(424442658, "com.wellaria.zenverex.map.common.util.DeviceUtils.getNetType");
        try {
            ConnectivityManager manager = (ConnectivityManager) appContext
                    .getSystemService(appContext.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) {
                return "";
            }
            int mType = info.getType();
            if (mType == ConnectivityManager.TYPE_WIFI) {
                return "WiFi";
            } else if (mType == ConnectivityManager.TYPE_MOBILE) {
                int mSubType = info.getSubtype();
                TelephonyManager telephonyMgr = (TelephonyManager) appContext
                        .getSystemService(appContext.TELEPHONY_SERVICE);
                // 未漫游的 LTE 视为 4G
                if (mSubType == TelephonyManager.NETWORK_TYPE_LTE && !telephonyMgr.isNetworkRoaming()) {// LTE
                    return "4G";
                }
                // Because && binds tighter than ||, UMTS and HSDPA count as 3G even when roaming,
                // while EVDO_0 counts only when not roaming. Roaming EVDO_0 and roaming LTE fall
                // through to the final 2G.
                if (mSubType == TelephonyManager.NETWORK_TYPE_UMTS // UMTS
                        || mSubType == TelephonyManager.NETWORK_TYPE_HSDPA // HSDPA
                        || mSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !telephonyMgr.isNetworkRoaming()// EVDO_rev_0
                ) {
                    return "3G";
                }

                if (mSubType == TelephonyManager.NETWORK_TYPE_GPRS // GPRS
                        || mSubType == TelephonyManager.NETWORK_TYPE_EDGE // EDGE
                ) {
                    return "2G";
                }

                // x提供商使用2G网络，此处是为了兼容此类网络
                if (mSubType == TelephonyManager.NETWORK_TYPE_CDMA// CDMA，电信的2G
                        && !telephonyMgr.isNetworkRoaming()) {
                    return "2G";
                }
                // 其余移动网络按 2G 处理
                return "2G";
            }
        } catch (Exception e) {
            LogUtils.error("getNetType : " + e.getMessage());
        } finally {
            MethodTracer.end(424442658, "com.wellaria.zenverex.map.common.util.DeviceUtils.getNetType ()Ljava.lang.String;");
        }
        return "";
    }

    /**
     * Returns an empty set when the telephony service is missing, fine location permission is not
     * granted, or the system reports no cells. An exception partway returns the cells gathered so
     * far. The set keeps the order of the system's cell list.
     */
    @SuppressLint("MissingPermission")
    public static LinkedHashSet<HllCellInfo> getDeviceCellInfo() {
        MethodTracer.begin(4510345, "com.wellaria.zenverex.map.common.util.DeviceUtils.getDeviceCellInfo");
        LinkedHashSet<HllCellInfo> cellInfoList = new LinkedHashSet<>();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return cellInfoList;
            }
            // Permission is checked here before getAllCellInfo runs; the lint suppression above
            // only silences the static check.
            if (ActivityCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return cellInfoList;
            }

            List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
            if (cellInfos == null || cellInfos.size() <= 0) {
                return cellInfoList;
            }

            // Each cell goes to the builder for its type. A builder returns null when the cell id
            // is unavailable, and those cells are skipped.
            for (CellInfo cellInfo : cellInfos) {
                if (cellInfo instanceof CellInfoGsm) {
                    HllCellInfo cell = getCellGsmInfo(((CellInfoGsm) cellInfo));
                    if (cell != null) {
                        cellInfoList.add(cell);
                    }
                } else if (cellInfo instanceof CellInfoCdma) {
                    HllCellInfo cell = getCellCdmaInfo(((CellInfoCdma) cellInfo));
                    if (cell != null) {
                        cellInfoList.add(cell);
                    }
                } else if (cellInfo instanceof CellInfoLte) {
                    HllCellInfo cell = getCellLteInfo(((CellInfoLte) cellInfo));
                    if (cell != null) {
                        cellInfoList.add(cell);
                    }
                } else if (cellInfo instanceof CellInfoWcdma) {
                    HllCellInfo cell = getCellWcdmaInfo(((CellInfoWcdma) cellInfo));
                    if (cell != null) {
                        cellInfoList.add(cell);
                    }
                }
                // This block is not part of the else chain and runs for every cell, but only
                // TD-SCDMA and NR cells match it. Both classes exist only from Android 10 on,
                // hence the version guard.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                    if (cellInfo instanceof CellInfoTdscdma) {
                        CellInfoTdscdma tdscdma = (CellInfoTdscdma) cellInfo;

                        HllCellInfo cell = new HllCellInfo();
                        CellIdentityTdscdma identityTdscdma = tdscdma.getCellIdentity();
                        cell.cid = identityTdscdma.getCid();

                        CellSignalStrengthTdscdma signalStrength = tdscdma.getCellSignalStrength();
                        cell.dbm = signalStrength.getDbm();
                        cell.type = "Tdscdma";
                        cell.mcc = identityTdscdma.getMccString();
                        cell.mnc = identityTdscdma.getMncString();
                        cell.lac = identityTdscdma.getLac();
                        // Integer.MAX_VALUE is the platform's value for an unavailable field, so a
                        // TD-SCDMA cell without an id is built but not added.
                        if (cell.cid != Integer.MAX_VALUE) {
                            cellInfoList.add(cell);
                        }

                    }

                    if (cellInfo instanceof CellInfoNr) {

                        HllCellInfo cell = new HllCellInfo();

                        CellInfoNr nrInfo = (CellInfoNr) cellInfo;

                        // getCellIdentity on an NR cell returns the general CellIdentity type,
                        // hence the cast. The NCI is a long, so it is stored in cid_5g rather than
                        // cid, and Long.MAX_VALUE marks it as unavailable.
                        CellIdentityNr identityNr = (CellIdentityNr) nrInfo.getCellIdentity();

                        cell.cid_5g = identityNr.getNci();
                        cell.lac = identityNr.getTac();
                        cell.mnc = identityNr.getMncString();
                        cell.mcc = identityNr.getMccString();

                        cell.type = "Nr";

                        CellSignalStrength signalStrength = nrInfo.getCellSignalStrength();
                        cell.dbm = signalStrength.getDbm();
                        if (cell.cid_5g != Long.MAX_VALUE) {
                            cellInfoList.add(cell);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MethodTracer.end(4510345, "com.wellaria.zenverex.map.common.util.DeviceUtils.getDeviceCellInfo ()Ljava.util.LinkedHashSet;");
        }
        return cellInfoList;
    }

    /**
     * Builds a WCDMA record and returns null as soon as the cell id is unavailable, so no further
     * fields are read. From Android 9, MCC and MNC come from the string getters, which may return
     * null. Before that, the int getters are converted to text, so an MNC of 01 reads "1".
     */
    private static HllCellInfo getCellWcdmaInfo(CellInfoWcdma cellInfoWcdma) {
        MethodTracer.begin(4843827, "com.wellaria.zenverex.map.common.util.DeviceUtils.getCellWcdmaInfo");
        HllCellInfo cell = new HllCellInfo();
        CellIdentityWcdma identityWcdma = cellInfoWcdma.getCellIdentity();
        cell.cid = identityWcdma.getCid();
        if (cell.cid == Integer.MAX_VALUE) {
            MethodTracer.end(4843827, "com.wellaria.zenverex.map.common.util.DeviceUtils.getCellWcdmaInfo (Landroid.telephony.CellInfoWcdma;)Lcom.wellaria.zenverex.map.common.model.HllCellInfo;");
            return null;
        }
        cell.lac = identityWcdma.getLac();
        CellSignalStrengthWcdma signalStrengthWcdma = cellInfoWcdma.getCellSignalStrength();
        cell.dbm = signalStrengthWcdma.getDbm();
        cell.type = "Wcdma";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cell.mcc = identityWcdma.getMccString();
            cell.mnc = identityWcdma.getMncString();
        } else {
            cell.mcc = String.valueOf(identityWcdma.getMcc());
            cell.mnc = String.valueOf(identityWcdma.getMnc());
        }
        cell.psc = identityWcdma.getPsc();

        MethodTracer.end(4843827, "com.wellaria.zenverex.map.common.util.DeviceUtils.getCellWcdmaInfo (Landroid.telephony.CellInfoWcdma;)Lcom.wellaria.zenverex.map.common.model.HllCellInfo;");
        return cell;
    }

    /**
     * Follows the same steps as the WCDMA builder, storing the cell identity from getCi as cid and
     * the tracking area code as lac; it sets no psc.
     */
    private static HllCellInfo getCellLteInfo(CellInfoLte cellInfoLte) {
        MethodTracer.begin(1874927598, "com.wellaria.zenverex.map.common.util.DeviceUtils.getCellLteInfo");
        HllCellInfo cell = new HllCellInfo();
        CellIdentityLte identityLte = cellInfoLte.getCellIdentity();
        cell.cid = identityLte.getCi();
        if (cell.cid == Integer.MAX_VALUE) {
            MethodTracer.end(1874927598, "com.wellaria.zenverex.map.common.util.DeviceUtils.getCellLteInfo (Landroid.telephony.CellInfoLte;)Lcom.wellaria.zenverex.map.common.model.HllCellInfo;");
            return null;
        }
        cell.lac = identityLte.getTac();
        CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
        cell.dbm = cellSignalStrengthLte.getDbm();
        cell.type = "Lte";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cell.mcc = identityLte.getMccString();
            cell.mnc = identityLte.getMncString();
        } else {
            cell.mcc = String.valueOf(identityLte.getMcc());
            cell.mnc = String.valueOf(identityLte.getMnc());
        }
        MethodTracer.end(1874927598, "com.wellaria.zenverex.map.common.util.DeviceUtils.getCellLteInfo (Landroid.telephony.CellInfoLte;)Lcom.wellaria.zenverex.map.common.model.HllCellInfo;");
        return cell;
    }

    /**
     * Stores the base station id as cid and the network id as lac. The system id goes both into
     * sid and, as text, into mnc. mcc is not set for these cells.
     */
    private static HllCellInfo getCellCdmaInfo(CellInfoCdma cellInfoCdma) {
        MethodTracer.begin(1775111144, "com.wellaria.zenverex.map.common.util.DeviceUtils.getCellCdmaInfo");
        HllCellInfo cell = new HllCellInfo();
        CellIdentityCdma identityCdma = cellInfoCdma.getCellIdentity();
        cell.cid = identityCdma.getBasestationId();
        if (cell.cid == Integer.MAX_VALUE) {
            MethodTracer.end(1775111144, "com.wellaria.zenverex.map.common.util.DeviceUtils.getCellCdmaInfo (Landroid.telephony.CellInfoCdma;)Lcom.wellaria.zenverex.map.common.model.HllCellInfo;");
            return null;
        }
        CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();
        cell.dbm = cellSignalStrengthCdma.getDbm();
        cell.type = "Cdma";
        cell.mnc = String.valueOf(identityCdma.getSystemId());
        cell.lac = identityCdma.getNetworkId();
        cell.sid = identityCdma.getSystemId();

        MethodTracer.end(1775111144, "com.wellaria.zenverex.map.common.util.DeviceUtils.getCellCdmaInfo (Landroid.telephony.CellInfoCdma;)Lcom.wellaria.zenverex.map.common.model.HllCellInfo;");
        return cell;
    }

    /**
     * Follows the same steps as the WCDMA builder, with the GSM cell id and location area code; it
     * sets no psc.
     */
    private static HllCellInfo getCellGsmInfo(CellInfoGsm cellInfoGsm) {
        MethodTracer.begin(4786059, "com.wellaria.zenverex.map.common.util.DeviceUtils.getCellGsmInfo");
        HllCellInfo cell = new HllCellInfo();
        CellIdentityGsm identityGsm = cellInfoGsm.getCellIdentity();
        cell.cid = identityGsm.getCid();
        if (cell.cid == Integer.MAX_VALUE) {
            MethodTracer.end(4786059, "com.wellaria.zenverex.map.common.util.DeviceUtils.getCellGsmInfo (Landroid.telephony.CellInfoGsm;)Lcom.wellaria.zenverex.map.common.model.HllCellInfo;");
            return null;
        }
        cell.lac = identityGsm.getLac();
        CellSignalStrengthGsm cellSignalStrengthGsm = cellInfoGsm.getCellSignalStrength();
        cell.dbm = cellSignalStrengthGsm.getDbm();
        cell.type = "Gsm";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cell.mcc = identityGsm.getMccString();
            cell.mnc = identityGsm.getMncString();
        } else {
            cell.mcc = String.valueOf(identityGsm.getMcc());
            cell.mnc = String.valueOf(identityGsm.getMnc());
        }

        MethodTracer.end(4786059, "com.wellaria.zenverex.map.common.util.DeviceUtils.getCellGsmInfo (Landroid.telephony.CellInfoGsm;)Lcom.wellaria.zenverex.map.common.model.HllCellInfo;");
        return cell;
    }

    /**
     * 判断GPS或网络定位是否可用，
     *
     * @return true:可用，false:不可用
     */
    public static boolean isLocationEnable(Context ctx) {
        // Returns true when either the GPS or the network provider is enabled. A null context, a
        // null service, or any Throwable gives false.
        MethodTracer.begin(4486612, "com.wellaria.zenverex.map.common.util.DeviceUtils.isLocationEnable");
        boolean enable = false;
        if (ctx == null) {
            MethodTracer.end(4486612, "com.wellaria.zenverex.map.common.util.DeviceUtils.isLocationEnable (Landroid.content.Context;)Z");
            return enable;
        }

        try {
            LocationManager locManager = (LocationManager) ctx
                    .getSystemService(Context.LOCATION_SERVICE);
            if (locManager == null) {
                return enable;
            }

            if (locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                enable = true;
            }
        } catch (Throwable t) {
        } finally {
            MethodTracer.end(4486612, "com.wellaria.zenverex.map.common.util.DeviceUtils.isLocationEnable (Landroid.content.Context;)Z");
        }
        return enable;
    }

    /**
     * Either fine or coarse permission is enough. The method tries the last GPS fix first and
     * falls back to the network provider's fix; with no permission, no usable fix, or any
     * Throwable, it returns null.
     */
    public static Location getSystemLastLocation(Context context) {
        MethodTracer.begin(4515277, "com.wellaria.zenverex.map.common.util.DeviceUtils.getSystemLastLocation");
        if (context == null) {
            MethodTracer.end(4515277, "com.wellaria.zenverex.map.common.util.DeviceUtils.getSystemLastLocation (Landroid.content.Context;)Landroid.location.Location;");
            return null;
        }

        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // A fix with both coordinates within 0.000001 of zero counts as empty. For example,
            // latitude 0.0000005 with longitude 0 returns null, while latitude 31.2 with longitude
            // 0 is kept.
            if (location != null && (Math.abs(location.getLongitude()) > 0.000001 || Math.abs(location.getLatitude()) > 0.000001)) {
                return location;
            }
        } catch (Throwable t) {
        } finally {
            MethodTracer.end(4515277, "com.wellaria.zenverex.map.common.util.DeviceUtils.getSystemLastLocation (Landroid.content.Context;)Landroid.location.Location;");
        }
        return null;
    }

}
