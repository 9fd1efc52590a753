/*
 * Resolves a per-device identifier by trying several sources in turn, and stores whichever one it
 * picks. getDeviceId checks a static in-memory value, then the key-value store entry, then an
 * injected ValueProvider, then a UUID built from Build fields, and finally the telephony device id
 * or an MD5 of the current time. On each call that gets past the store lookup, it also queues a
 * background read of an id file. If that file has content, the content overwrites both the static
 * value and the store entry. Chosen ids go back to the store and, through saveDeviceId on the
 * executor, to the file whose location getDevicesDir picks.
 */
package com.wellaria.driver.common.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.wellaria.driver.common.provider.ValueProvider;
import com.wellaria.driver.common.utils.ApplicationUtils;
import com.wellaria.driver.common.utils.HllExecutor;
import com.wellaria.driver.common.utils.SecretUtil;
import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

/**
 * Singleton holder. Without a provider set through setProvider, the provider and hardware paths
 * never fill the static cache, so only the store and the file read fill it.
 */
public class DeviceIdEngine {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile DeviceIdEngine instance;
    /**
     * Process-wide cache. Once it is non-empty, getDeviceId returns it at once, and the background
     * file read may set it at any time.
     */
    private static String deviceId = null;
    private final String emptyId = "00000000-0000-0000-0000-000000000000";//如果设备的 deviceId 为该值，则其实是无值的
    private final String devicesDirName = "hll/devices";
    /**
     * Captured once when the class loads, so ids derived from it stay fixed within a process but
     * differ between process starts.
     */
    private static long startTime = System.currentTimeMillis();
    private final String fileName = "device_id";
    private final String mmkvKey = "mmkv_deviceid";
    private ValueProvider provider;

    public static DeviceIdEngine getInstance() {
        if (instance == null) {
            synchronized (DeviceIdEngine.class) {
                if (instance == null) {
                    instance = new DeviceIdEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 依次从内存、MMKV、provider、硬件信息和 IMEI 获取 deviceId，
     * 有 provider 时将生成的 deviceId 缓存并写入文件
     */
    public String getDeviceId(Context context) {
        boolean isNeedInjectId = false;
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // A stored id ends resolution before any file read or hardware work is scheduled.
        String storedId = KvEngine.withDefault().with(mmkvKey);
        if (!TextUtils.isEmpty(storedId)) {
            deviceId = storedId;
            return deviceId;
        }

        // Queued on every call that reaches this point. Its result can land after this call
        // returns, so a later call may return the file's id instead of the one returned now.
        HllExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String id = readDeviceID(context);
                if (!TextUtils.isEmpty(id)) {
                    deviceId = id;
                    KvEngine.withDefault().put(mmkvKey, id);
                }
            }
        });
        String mayDeviceId = null;
        if (provider != null) {
            mayDeviceId = provider.getValue();
        }
        // A usable provider value takes precedence over every hardware-derived source and is
        // persisted in both the store and the file.
        if (!TextUtils.isEmpty(mayDeviceId) && !emptyId.equals(mayDeviceId)) {
            deviceId = mayDeviceId;
            KvEngine.withDefault().put(mmkvKey, mayDeviceId);
            saveDeviceId(context, deviceId);
            return deviceId;
        }

        mayDeviceId = getUniquePsuedoId();
        if (!TextUtils.isEmpty(mayDeviceId) && !emptyId.equals(mayDeviceId)) {
            // readDriverFid always returns the load-time seconds, so this check is never empty.
            // Caching therefore depends only on a provider being set.
            if (!TextUtils.isEmpty(readDriverFid()) && this.provider != null) {
                isNeedInjectId = true;
            }
            if (isNeedInjectId) {
                deviceId = mayDeviceId;
                KvEngine.withDefault().put(mmkvKey, deviceId);
                saveDeviceId(context, deviceId);
            }
            // Returned even when not cached. Without a provider, later calls in the same process
            // rebuild the same id.
            return mayDeviceId;
        }

        // Reached only when getUniquePsuedoId yields an empty or all-zero UUID.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            mayDeviceId = HllPrivacyManager.getDeviceId(tm);
        } else {
            mayDeviceId = "";
        }

        // A non-empty telephony id is returned as-is and is never cached or saved.
        if (TextUtils.isEmpty(mayDeviceId)) {
            // Read the store again, since the background file read may have filled it in the
            // meantime.
            mayDeviceId = KvEngine.withDefault().with(mmkvKey);
            if (TextUtils.isEmpty(mayDeviceId)) {
                // Time-based fallback. Without a provider it is not cached, so each call that gets
                // this far produces a different value.
                mayDeviceId = SecretUtil.encodeToMD5("" + System.currentTimeMillis());
                if (this.provider != null) {
                    isNeedInjectId = true;
                }
            }
            if (isNeedInjectId) {
                deviceId = mayDeviceId;
                KvEngine.withDefault().put(mmkvKey, mayDeviceId);
                saveDeviceId(context, mayDeviceId);
            }
        }
        return mayDeviceId;
    }


    /**
     * 将deviceId保存在特定的文件夹中
     */
    private void saveDeviceId(final Context context, final String deviceId) {
        // Runs on the executor and replaces the whole file content. Write failures are only
        // printed, so the store entry can hold an id that the file lacks.
        HllExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (context == null) return;
                File file = getDevicesDir(context);
                if (file == null) return;
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    OutputStreamWriter writer = new OutputStreamWriter(outputStream, "UTF-8");
                    writer.write(deviceId);
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        });

    }

    /**
     * Returns "" for a null context and null when no file location is available or reading fails.
     * Otherwise it returns the full file content, read character by character, without trimming.
     */
    private String readDeviceID(Context context) {
        if (context == null) return "";
        File file = getDevicesDir(context);
        if (file == null) return null;
        StringBuffer stringBuffer = new StringBuffer();
        try {
            FileInputStream inputStream = new FileInputStream(file);
            InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(reader);
            int consume = 0;
            while ((consume = bufferedReader.read()) > -1) {
                stringBuffer.append((char) consume);
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return stringBuffer.toString();
    }

    /**
     * deviceId的存储优先级为外部>内部
     */
    private File getDevicesDir(Context context) {
        // Both permissions must be granted. Otherwise it returns null, which makes both saving and
        // reading skip the file entirely.
        if (ActivityCompat.checkSelfPermission(ApplicationUtils.getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED)
            return null;
        if (ActivityCompat.checkSelfPermission(ApplicationUtils.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
            return null;

        File file;

        // Mounted external storage is preferred over app-internal storage. The directory is
        // created on demand before the file name is appended.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), devicesDirName);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, fileName);
        } else {
            file = new File(context.getFilesDir(), devicesDirName);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, fileName);
        }
        return file;
    }

    /**
     * Most significant bits come from the hash of the concatenated Build fields plus startTime.
     * Least significant bits come from the hash of the serial.
     */
    private String getUniquePsuedoId() {
        String m_szDevIDShort = Build.BOARD +
                Build.BRAND +
                Build.CPU_ABI +
                Build.DEVICE +
                Build.DISPLAY +
                Build.HOST +
                Build.ID +
                Build.MANUFACTURER +
                Build.MODEL +
                Build.PRODUCT +
                Build.TAGS +
                Build.TYPE +
                Build.USER +
                startTime;

        try {
            String hllTimestamp = readDriverFid();
            if(!TextUtils.isEmpty(hllTimestamp)){
                // Doubles the build string and appends the load-time seconds, so the hash stays
                // fixed within a process.
                m_szDevIDShort = m_szDevIDShort + m_szDevIDShort + hllTimestamp;
            }
            String serial;
            // On API level O and above the serial comes through the privacy manager; older
            // versions read Build.SERIAL directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serial = HllPrivacyManager.getSerial();
            } else {
                serial = Build.SERIAL;
            }
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            // If anything in the try block throws, the current time is used as the serial, so this
            // path yields a different UUID on each call.
            String serial = "" + System.currentTimeMillis();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        }
    }

    /**
     * Integer division turns milliseconds into whole seconds; for example, a startTime of 5999
     * gives "5".
     */
    private String readDriverFid() {
        long currentTime = startTime;
        return String.valueOf(currentTime/1000);
    }

    /**
     * This setter has no synchronization. It only affects getDeviceId calls that run after it.
     */
    public void setProvider(ValueProvider provider) {
        this.provider = provider;
    }

}
