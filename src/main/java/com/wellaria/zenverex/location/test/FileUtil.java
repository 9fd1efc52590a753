/*
 * Appends longitude and latitude records to per-day text files under the app's external files
 * directory. getLonLatFileName builds the name from today's date and a tag, getWriter creates the
 * folder and file when absent and opens an appending writer, and writeGpsLonLat writes one record
 * and flushes it.
 */
package com.wellaria.zenverex.location.test;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class FileUtil {


    /**
     * Writes "lon,lat;" without a line break, so a file's records run together on one line;
     * flushing after each record keeps the file current, and a null bean writes nothing.
     */
    public static void writeGpsLonLat(BufferedWriter writer, GnssInfoBean bean) {
        if (bean == null) {
            return;
        }
        try {
            writer.write(bean.lon + ",");
            writer.write(bean.lat + ";");
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if creating the folder or file, or opening the stream, throws.
     */
    public static BufferedWriter getWriter(Context context, String fileName) {
        File file = null;
        BufferedWriter bw = null;
        try {
            File filenew = new File(getFilePath(context));
            if (!filenew.exists()) {
                filenew.mkdirs();
            }
            file = new File(filenew, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            // append to the existing file
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bw;
    }

    public static String getFilePath(Context context) {
        String rootDir = getSdPath(context);
        return rootDir + "/LocationDemo/data/";
    }

    /**
     * For tag "gps" this gives today's date followed by "-gps-LonLat.txt".
     */
    public static String getLonLatFileName(String tag) {
        return DateUtil.getDayDate() + "-" + tag + "-LonLat.txt";
    }

    /**
     * Falls back to the system root directory when external storage is not mounted.
     */
    public static String getSdPath(Context context) {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = context.getExternalFilesDir(null);
        } else {
            sdDir = Environment.getRootDirectory();
        }
        return sdDir.toString();
    }
}
