/*
 * Records location fixes to disk outside production: writeDiskLonLat reads the environment from
 * the app key, logs the fix and hands it to saveGpsInfo. saveGpsInfo drops fixes with invalid
 * coordinates, lazily creates the shared writer map and executor under the class lock, and looks
 * up or opens the writer for today's file of the tag. It then copies the fix into a GnssInfoBean
 * and queues a WriterTask, so the disk write happens off the calling thread.
 */
package com.wellaria.zenverex.location.test;

import android.content.Context;
import android.text.TextUtils;

import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.utils.LocUtils;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.Utils2;

import java.io.BufferedWriter;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps one cached writer per tag file name and one single-thread executor, so all file writes run in
 * submission order.
 */
public class GpsSaveFileUtils {
    /**
     * Keyed by the full file name including the date, so a new day opens a new writer while the
     * previous day's stays in the map.
     */
    private static HashMap<String, BufferedWriter> writers;
    private static ExecutorService executor;

    public static void writeDiskLonLat(String tag, HLLLocation location) {
        // Exceptions from the delegate lookup, logging or saving are printed and not rethrown.
        try {
            // locations are only recorded outside the production environment
            if (!TextUtils.equals(Utils2.getEnv(DelegateHolder.getInstance().getCommonDelegate().getAppKey()), "prd")) {

                LogUtils.mapLocReport(tag, "onLocationChanged " + location.getLongitude() + "," + location.getLatitude() + "," + location.getCoordType() + "," + location.getProvider() + "," + location.getLocType() + "," + location.getErrorCode(), false);
                saveGpsInfo(DelegateHolder.getInstance().getContext(), tag, location);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void saveGpsInfo(Context context, String fileKey, HLLLocation location) {
        // Invalid fixes are only logged, never written.
        if (LocUtils.checkLonLatInvalid(location)) {
            String logStr = location == null ? "null" : location.toString();
            LogUtils.mapLocReport("GpsSaveFileUtils", "location invalid = " + logStr, false);
            return;
        }
        BufferedWriter writer;
        // The class lock stops concurrent callers from creating two maps, two executors or two
        // writers for the same file.
        synchronized (GpsSaveFileUtils.class) {
            if (writers == null) {
                writers = new HashMap<>(8);
            }
            if (executor == null || executor.isShutdown()) {
                executor = Executors.newSingleThreadExecutor();
            }

            String fileName = FileUtil.getLonLatFileName(fileKey);
            writer = writers.get(fileName);
            if (writer == null) {
                writer = FileUtil.getWriter(context, fileName);
                writers.put(fileName, writer);
            }
        }
        // The bean is filled on the calling thread, so the task writes a snapshot taken at call
        // time; time is the wall clock at recording, gpsTime the fix's own time, and only lon and
        // lat reach the file through writeGpsLonLat.
        GnssInfoBean bean = new GnssInfoBean();
        bean.time = System.currentTimeMillis();
        bean.lat = location.getLatitude();
        bean.lon = location.getLongitude();
        bean.altitude = location.getAltitude();
        bean.speed = location.getSpeed();
        bean.bearing = location.getBearing();
        bean.accuracy = location.getAccuracy();
        bean.gpsTime = location.getTime();

        executor.execute(new WriterTask(writer, bean));
    }

    /**
     * Carries one writer and one record to the executor thread; each run performs a single write.
     */
    public static class WriterTask implements Runnable {

        private final BufferedWriter writer;
        private final GnssInfoBean bean;

        public WriterTask(BufferedWriter writer, GnssInfoBean bean) {
            this.writer = writer;
            this.bean = bean;
        }

        @Override
        public void run() {
            FileUtil.writeGpsLonLat(writer, bean);
        }
    }
}
