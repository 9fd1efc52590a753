package com.wellaria.zenverex.utils;

import android.text.TextUtils;

import com.wellaria.zenverex.HllRecordHelper;
import com.wellaria.zenverex.config.ConfigOptions;
import com.wellaria.zenverex.upload.db.RecordAudioInfo;

import java.util.UUID;

/**
 * Ids, times and paths of a record on its way to the server. Times are milliseconds since the
 * epoch, as strings, like a record's file name, which is its start time.
 */
public final class RecordUtils {

    private RecordUtils() {
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Now, by the configured server clock, else by the device's. */
    public static String currentTime() {
        ConfigOptions config = HllRecordHelper.getInstance().getConfig();
        ConfigOptions.IServerTime clock = config == null ? null : config.getIServerTime();
        return String.valueOf(clock != null ? clock.now() : System.currentTimeMillis());
    }

    public static String currentUploadTime() {
        return currentTime();
    }

    /**
     * The end of a recording: the end time when there is one, else its start (the file name's
     * time when the start is not a number) plus the length of one slice.
     */
    public static String buildFilePath(String startTime, String endTime, String fileName, int sliceMillis) {
        if (!TextUtils.isEmpty(endTime)) {
            return endTime;
        }
        return String.valueOf(toLong(startTime, toLong(fileName, 0)) + sliceMillis);
    }

    /** The upload time, never before the end time. */
    public static String buildUploadTime(String uploadTime, String endTime) {
        return String.valueOf(Math.max(toLong(uploadTime, 0), toLong(endTime, 0)));
    }

    /**
     * The record's key on OSS, appName/driverId/uuid.zip; "" without a uuid, and a key that starts
     * with "/" (which the upload refuses) without an app name.
     */
    public static String getServiceFilePath(RecordAudioInfo info) {
        if (info == null || TextUtils.isEmpty(info.uuid)) {
            return "";
        }
        ConfigOptions config = HllRecordHelper.getInstance().getConfig();
        String appName = config == null || config.getAppName() == null ? "" : config.getAppName();
        String driverId = config == null || config.getDriverId() == null ? "" : config.getDriverId();
        return appName + "/" + driverId + "/" + info.uuid + ".zip";
    }

    private static long toLong(String value, long fallback) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
