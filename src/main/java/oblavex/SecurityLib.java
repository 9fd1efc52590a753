/*
 * Bridges app events to a native library that is loaded when the class is first used. init()
 * starts a background thread that runs nativeInit once under a shared lock, passing a sensor
 * listener that forwards readings to native code. That thread then sets initialized, wakes any
 * waiters and schedules the location check for 3 seconds later. Most event methods go through
 * ready(), which may wait briefly for init, and pass events on only when status equals STATUS_OK.
 * The user-account and user-data setters need only the loaded library.
 */
package oblavex;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

/**
 * 安全库Android端接口
 */
public class SecurityLib {
    private static String simpleName = SecurityLib.class.getSimpleName();
    /**
     * 安全sdk状态：正常
     */
    public static int STATUS_OK = 0;
    /**
     * 安全sdk状态：初始化中
     */
    public static int STATUS_PENDING = 98;
    /**
     * 安全sdk状态：初始化失败
     */
    public static int STATUS_ERROR = 99;

    /**
     * Monitor for the one-time init: the init thread holds it for the whole of initSync and calls
     * notifyAll on it, and checkInit waits on it.
     */
    private static final Object lock = new Object();
    /**
     * Set true only inside the lock, after initSync returns; init and checkInit also read it
     * outside the lock as a fast path.
     */
    private static boolean initialized = false;
    /**
     * Stays pending until nativeInit returns a value, or becomes STATUS_ERROR if loading fails;
     * only STATUS_OK lets gated events through.
     */
    private static int status = STATUS_PENDING;
    private static boolean nativeLoaded = true;
    /**
     * Kept so the init thread and the delayed location check can use the context after init() has
     * returned.
     */
    private static Context appContext = null;

    static {
        // A load failure is an Error, so it is caught as Throwable; the class still loads and init
        // and the gated methods turn into no-ops.
        try {
            System.loadLibrary("oblavex");
        } catch (Throwable th) {
            nativeLoaded = false;
            status = STATUS_ERROR;
        }
    }

    /**
     * Goes straight to native code, not through ready() or the init thread.
     */
    public static void setAppId(int appId) {
        nativeSetAppId(appId);
    }

    private static native void nativeSetAppId(int appId);

    private static void initSync(int appId, Context context) {
        // The returned code becomes status. The sensor listener forwards each event's type,
        // values, accuracy and timestamp, and drops events with a null sensor. Location is passed
        // as null here because SecurityLocation reports locations through the public callbacks
        // below.
        status = nativeInit(appId, context, new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null && event.sensor != null) {
                    nativeOnSensorChanged(event.sensor.getType(), event.values, event.accuracy, event.timestamp);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                if (sensor != null) {
                    nativeOnAccuracyChanged(sensor.getType(), accuracy);
                }
            }
        }, null);
    }

    private static native int nativeInit(int appId, Context context, SensorEventListener sensorEventListener, LocationListener locationListener);

    private static native void nativeOnSensorChanged(int sensorType, float[] values, int accuracy, long timestamp);

    private static native void nativeOnAccuracyChanged(int sensorType, int accuracy);

    /**
     * The check runs on SecurityMessageQueue 3000 ms later and uses the stored appContext; it does
     * nothing unless SecurityLocation.setEnabled(true) was called first.
     */
    private static void onInit(Context context) {

        // 延迟3秒之后，开始获取GPS位置
        SecurityMessageQueue.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                SecurityLocation.startLocationCheck(appContext);
            }
        }, 3000);
    }

    /**
     * Returns at once, and the work runs on a new thread. Several calls made before the first
     * thread finishes each start a thread, and each overwrites appContext. Only the first thread
     * to take the lock runs initSync and onInit; the rest return in the else branch.
     */
    public static void init(final int appId, Context context) {

        if (!nativeLoaded) {
            return;
        }

        if (!initialized) {
            appContext = context;
            Thread th = new Thread() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (!initialized) {
                            initSync(appId, appContext);
                            // Set before notifyAll, so a thread woken in checkInit sees
                            // initialized and reads the status that initSync has already written.
                            initialized = true;
                            lock.notifyAll();
                        } else {
                            // already initialized by another thread
                            return;
                        }
                    }
                    // init in the first thread
                    onInit(appContext);
                }
            };
            th.start();
        }
    }

    /**
     * Unlike the other event methods, any exception from the native call reaches the caller here.
     */
    public static void onHttpEvent(String url, HashMap status, HashMap reqHeaders, HashMap respHeaders) {
        if (!ready()) {
            return;
        }
        nativeOnHttpEvent(url, status, reqHeaders, respHeaders);
    }

    private static native void nativeOnHttpEvent(String url, HashMap status, HashMap reqHeaders, HashMap respHeaders);

    public static void onActivityEvent(String uri, String time, String uuid, String status, int filter) {
        if (!ready()) {
            return;
        }

        try {
            nativeOnActivityEvent(uri, time, uuid, status, filter);
        } catch (Exception e) {
        }
    }

    private static native void nativeOnActivityEvent(String uri, String time, String uuid, String status, int filter);

    public static void onUIEvent(int activityIdentity, String xpath, String text, String md5, String idxPath, int screenWidth, int screenHeight, int eventType, int delay) {
        if (!ready()) {
            return;
        }
        try {
            nativeOnUIEvent(activityIdentity, xpath, text, md5, idxPath, screenWidth, screenHeight, eventType, delay);
        } catch (Exception e) {

        }
    }

    private static native void nativeOnUIEvent(int activityIdentity, String xpath, String text, String md5, String idxPath, int screenWidth, int screenHeight, int eventType, int delay);

    public static void onPushEvent(String content) {
        if (!ready()) {
            return;
        }
        try {
            nativeOnPushEvent(content);
        } catch (Exception e) {

        }
    }

    private static native void nativeOnPushEvent(String content);

    /**
     * 开发者埋点使用
     */
    public static void onTrackEvent(String eventType, JSONObject properties) {
        // With false, checkInit never waits, so tracking events sent before init finishes are
        // dropped.
        if (!checkInit(false)) {
            return;
        }
        try {
            nativeOnTrackEvent(eventType, properties);
        } catch (Exception e) {
        }
    }

    private static native void nativeOnTrackEvent(String eventType, JSONObject propertiesJson);

    /**
     * 将Bundle对象中的扩展字段转成HashMap
     */
    private static HashMap bundle2Map(Bundle bundle) {
        // Converts each non-null value to its string form, and a nested Bundle becomes its
        // converted map's toString. For example, {a=1, b=Bundle{c=x}} becomes {a="1", b="{c=x}"}.
        // If an exception occurs, the entries collected so far are returned.
        HashMap map = new HashMap();
        if (bundle == null) {
            return map;
        }
        try {
            Set<String> keys = bundle.keySet();
            if (keys == null || keys.size() <= 0) {
                return map;
            }
            for (String key : keys) {
                Object obj = bundle.get(key);
                if (obj == null) {
                    continue;
                }
                if (obj instanceof Bundle) {
                    map.put(key, bundle2Map((Bundle) obj).toString());
                } else {
                    map.put(key, obj.toString());
                }
            }
            return map;
        } catch (Exception e) {
            // ignored
        }
        return map;
    }

    /**
     * 地理位置变化时候回调
     */
    public static void onLocationUpdate(Location location) {
        if (!ready()) {
            return;
        }
        // This check runs after ready(), so a null location can still wait up to the init timeout
        // before it is ignored.
        if (location == null) {
            return;
        }
        nativeOnLocationUpdate2(location);
    }

    private static native void nativeOnLocationUpdate2(Location location);

    /**
     * 定位提供者状态改变
     */
    public static void onStatusChanged(String provider, int status, Bundle extras) {
        if (!ready()) {
            return;
        }
        // The extras go to native code as a flat string map, never as a Bundle.
        nativeOnLocationStatusChanged(provider, status, bundle2Map(extras));
    }

    private static native void nativeOnLocationStatusChanged(String provider, int status, HashMap extras);

    /**
     * gps开关状态改变
     */
    public static void onProviderEnabled(String provider, boolean enabled) {
        if (!ready()) {
            return;
        }
        nativeOnProviderEnabled(provider, enabled);
    }

    private static native void nativeOnProviderEnabled(String provider, boolean enabled);

    /**
     * Not gated by ready(), so this reaches native code even before init finishes; without the
     * native library it does nothing, as init() does.
     */
    public static void setUserAccount(String account,String token,String exStr){
        if (!nativeLoaded) {
            return;
        }
        nativeSetUserAccount(account,token,exStr);
    }

    private static native void nativeSetUserAccount(String account,String token,String exStr);

    /**
     * Like setUserAccount, this is not gated by ready(), so values can be set before init
     * completes.
     */
    public static void setUserData(String key, String value){
        if (!nativeLoaded) {
            return;
        }
        nativeSetUserData(key, value);
    }
    private static native void nativeSetUserData(String key, String value);

    private static boolean ready() {
        return checkInit(true);
    }

    /**
     * The wait happens only when countable is true and init has not finished. If the init thread
     * already holds the lock, this blocks at synchronized until initSync returns, then finds
     * initialized true and skips the wait. The 1000 ms limit applies only when that thread has not
     * taken the lock yet or init() was never called. Either way, the result depends only on
     * status.
     */
    private static boolean checkInit(boolean countable) {
        if (!initialized && countable) {
            synchronized (lock) {
                if (!initialized) {
                    try {
                        // A single timed wait with no loop: a timeout, an interrupt or a spurious
                        // wakeup ends it, and the status check below decides the result.
                        lock.wait(1000);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
        return status == STATUS_OK;
    }
}
