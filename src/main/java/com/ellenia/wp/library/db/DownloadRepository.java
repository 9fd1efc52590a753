/*
 * Stores resume state for downloads in the SQLite table hd_download_buffer, one row per
 * download_url, and rebuilds DownloadBuffer objects from it. Each DownloadBuffer's part list is
 * written as a JSON array string in the buffer_part column and parsed back into BufferPart objects
 * on read. A single lazily created instance is shared, and every public method is synchronized on
 * it, so database access through this class runs one call at a time. Each method obtains a
 * database from DownloadDBHelper and hands it back to the helper's close methods in its finally
 * block. deleteDataOutOfDate calls clearBufferByUrl for each expired row and then deletes that
 * row's file.
 */
package com.ellenia.wp.library.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ellenia.download.library.DownloadLogger;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadRepository {

    /**
     * Class simple name, prefixed to every message this class sends to DownloadLogger.
     */
    private static final String logTag;

    /**
     * Created on the first getInstance call; every later call returns it and ignores the Context
     * it is given.
     */
    private static DownloadRepository instance;

    /**
     * Supplies the readable or writable database for each call and closes it, together with any
     * cursor, afterwards.
     */
    private final DownloadDBHelper dbHelper;

    static {
        MethodTracer.onMethodEnter(4497905, "com.ellenia.wp.library.db.DownloadRepository.<clinit>");
        logTag = DownloadRepository.class.getSimpleName();
        MethodTracer.onMethodExit(4497905, "com.ellenia.wp.library.db.DownloadRepository.<clinit> ()V");
    }

    public static DownloadRepository getInstance(Context context) {
        MethodTracer.onMethodEnter(4591021, "com.ellenia.wp.library.db.DownloadRepository.getInstance");
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each building an instance.
        if (instance == null) {
            synchronized (DownloadRepository.class) {
                try {
                    if (instance == null) {
                        instance = new DownloadRepository(context);
                    }
                } catch (Throwable e) {
                    // If the constructor throws, the exit call is made before rethrowing so it
                    // stays paired with the enter call. instance stays null, so the next call
                    // tries again.
                    MethodTracer.onMethodExit(4591021, "com.ellenia.wp.library.db.DownloadRepository.getInstance (Landroid.content.Context;)Lcom.ellenia.wp.library.db.DownloadRepository;");
                    throw e;
                }
            }
        }
        MethodTracer.onMethodExit(4591021, "com.ellenia.wp.library.db.DownloadRepository.getInstance (Landroid.content.Context;)Lcom.ellenia.wp.library.db.DownloadRepository;");
        return instance;
    }

    private DownloadRepository(Context context) {
        MethodTracer.onMethodEnter(4622571, "com.ellenia.wp.library.db.DownloadRepository.<init>");
        dbHelper = new DownloadDBHelper(context);
        MethodTracer.onMethodExit(4622571, "com.ellenia.wp.library.db.DownloadRepository.<init> (Landroid.content.Context;)V");
    }

    /**
     * 获取同步缓存数据
     *
     * @param downloadUrl downloadUrl
     * @return 缓存数据，不存在或出错时返回 null
     */
    public synchronized DownloadBuffer getDownloadBuffer(String downloadUrl) {
        MethodTracer.onMethodEnter(4821476, "com.ellenia.wp.library.db.DownloadRepository.getDownloadBuffer");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // download_url is the lookup key, and only the first matching row is read.
            cursor = db.rawQuery("SELECT * FROM hd_download_buffer WHERE download_url=?", new String[]{downloadUrl});
            // With no matching row, the cursor is closed and control falls through to return null.
            if (cursor.moveToNext()) {
                DownloadBuffer downloadBuffer = new DownloadBuffer();
                downloadBuffer.setDownloadUrl(cursor.getString(cursor.getColumnIndex("download_url")));
                downloadBuffer.setOriginUrl(cursor.getString(cursor.getColumnIndex("origin_url")));
                downloadBuffer.setFileMd5(cursor.getString(cursor.getColumnIndex("file_md5")));
                downloadBuffer.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
                downloadBuffer.setFileLength(cursor.getLong(cursor.getColumnIndex("file_length")));
                downloadBuffer.setBufferLength(cursor.getLong(cursor.getColumnIndex("buffer_length")));

                String bufferPart = cursor.getString(cursor.getColumnIndex("buffer_part"));
                // A CopyOnWriteArrayList can be iterated while other code adds or replaces parts,
                // without a ConcurrentModificationException.
                List<DownloadBuffer.BufferPart> bufferParts = new CopyOnWriteArrayList<>();

                // Malformed JSON throws here, and the catch below turns the whole lookup into null
                // rather than a partly filled buffer.
                JSONArray jsonArray = new JSONArray(bufferPart);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // The optLong and optInt calls yield 0 for a missing key, so an older or
                    // partial part entry loads with zeros instead of failing.
                    long startLength = jsonObject.optLong("start_length");
                    long endLength = jsonObject.optLong("end_length");
                    long hasFinishLength = jsonObject.optLong("has_finish_length");
                    int hasFinish = jsonObject.optInt("has_finish");
                    int interrupt = jsonObject.optInt("is_interrupt");
                    int retryNumber = jsonObject.optInt("retry_number");
                    DownloadBuffer.BufferPart bufferPart1 = new DownloadBuffer.BufferPart(startLength, endLength
                            , hasFinishLength, hasFinish, interrupt, retryNumber);
                    bufferParts.add(bufferPart1);
                }
                downloadBuffer.setBufferParts(bufferParts);

                downloadBuffer.setLastModified(cursor.getLong(cursor.getColumnIndex("last_modified")));
                downloadBuffer.setExpireDate(cursor.getLong(cursor.getColumnIndex("expire_date")));
                // The finally block still runs after this return, so the cursor and database are
                // closed before the caller gets the buffer.
                return downloadBuffer;
            }
            cursor.close();
        } catch (Exception e) {
            // Every failure is only logged, so a caller cannot tell an error from a missing row;
            // both give null.
            DownloadLogger.log(logTag + e.getMessage());
        } finally {
            dbHelper.closeAll(cursor, db);
            MethodTracer.onMethodExit(4821476, "com.ellenia.wp.library.db.DownloadRepository.getDownloadBuffer (Ljava.lang.String;)Lcom.ellenia.wp.library.db.DownloadBuffer;");
        }
        return null;
    }

    /**
     * 缓存下载文件信息至本地
     *
     * @param bufferData bufferData
     */
    public synchronized void putDownloadBuffer(DownloadBuffer bufferData) {
        MethodTracer.onMethodEnter(4806386, "com.ellenia.wp.library.db.DownloadRepository.putDownloadBuffer");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            JSONArray jsonArray = new JSONArray();
            // If getBufferParts returns null, the size call throws, the catch logs it, and no row
            // is written.
            List<DownloadBuffer.BufferPart> bufferParts = bufferData.getBufferParts();
            for (int i = 0; i < bufferParts.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("start_length", bufferParts.get(i).getStartLength());
                object.put("end_length", bufferParts.get(i).getEndLength());
                object.put("has_finish_length", bufferParts.get(i).getHasFinishLength());
                object.put("has_finish", bufferParts.get(i).getHasFinish());
                object.put("is_interrupt", bufferParts.get(i).getIsInterrupt());
                object.put("retry_number", bufferParts.get(i).getRetryNumber());
                // Writing at index i keeps the parts in list order, and getDownloadBuffer reads
                // them back in that same order.
                jsonArray.put(i, object);
            }
            // The column list and the value array must stay in the same order. Note that
            // expire_date comes before last_modified in both. INSERT OR REPLACE replaces an
            // existing row only when a uniqueness constraint on the table is violated.
            db.execSQL("INSERT OR REPLACE INTO hd_download_buffer(download_url" +
                            ",origin_url,file_md5,file_path,file_length,buffer_length,buffer_part,expire_date,last_modified)" +
                            "VALUES(?,?,?,?,?,?,?,?,?)",
                    new Object[]{bufferData.getDownloadUrl(), bufferData.getOriginUrl(), bufferData.getFileMd5()
                            , bufferData.getFilePath(), bufferData.getFileLength(), bufferData.getBufferLength()
                            , jsonArray.toString(), bufferData.getExpireDate(), bufferData.getLastModified()});
        } catch (Exception e) {
            DownloadLogger.log(logTag + e.getMessage());
        } finally {
            dbHelper.closeDatabase(db);
            MethodTracer.onMethodExit(4806386, "com.ellenia.wp.library.db.DownloadRepository.putDownloadBuffer (Lcom.ellenia.wp.library.db.DownloadBuffer;)V");
        }
    }

    /**
     * 根据下载文件地址删除缓存信息
     *
     * @param downloadUrl 文件地址
     */
    public synchronized void clearBufferByUrl(String downloadUrl) {
        MethodTracer.onMethodEnter(4470804, "com.ellenia.wp.library.db.DownloadRepository.clearBufferByUrl");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // String.valueOf turns a null url into the text "null", so the delete matches rows
            // whose url is that literal string rather than binding SQL NULL.
            db.delete("hd_download_buffer", "download_url=?", new String[]{String.valueOf(downloadUrl)});
        } catch (Exception e) {
            DownloadLogger.log(logTag + e.getMessage());
        } finally {
            dbHelper.closeDatabase(db);
            MethodTracer.onMethodExit(4470804, "com.ellenia.wp.library.db.DownloadRepository.clearBufferByUrl (Ljava.lang.String;)V");
        }
    }

    /**
     * delete expired buffer records and their files
     */
    public synchronized void deleteDataOutOfDate() {
        MethodTracer.onMethodEnter(370972604, "com.ellenia.wp.library.db.DownloadRepository.deleteDataOutOfDate");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // Reads every row and checks each one against the current time.
            cursor = db.rawQuery("SELECT * FROM hd_download_buffer", null);
            long currentTime = System.currentTimeMillis();
            while (cursor.moveToNext()) {
                // expire_date is treated as a length of time, not an absolute date. For example,
                // with last_modified 1000, now 5000 and expire_date 3000, 4000 >= 3000, so the row
                // is removed. An expire_date of 0 removes any row whose last_modified is not in
                // the future.
                long timeLeft = currentTime - cursor.getLong(cursor.getColumnIndex("last_modified"));
                long expire = cursor.getLong(cursor.getColumnIndex("expire_date"));
                if (timeLeft >= expire) {
                    String downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
                    DownloadLogger.log(logTag + "----delete data" + downloadUrl);
                    // Java monitors are reentrant, so calling this synchronized method from inside
                    // another one does not block.
                    clearBufferByUrl(downloadUrl);
                    String filePath = cursor.getString(cursor.getColumnIndex("file_path"));
                    if (filePath != null) {
                        File file = new File(filePath);
                        // The boolean result is ignored, so a file that is already gone causes no
                        // error and the row is still deleted.
                        file.delete();
                    }
                }
            }
            cursor.close();
        } catch (Exception e) {
            DownloadLogger.log(logTag + e.getMessage());
        } finally {
            dbHelper.closeAll(cursor, db);
            MethodTracer.onMethodExit(370972604, "com.ellenia.wp.library.db.DownloadRepository.deleteDataOutOfDate ()V");
        }
    }

    /**
     * 根据文件原地址获取最近一次修改的filePath
     *
     * @param originUrl 文件原地址
     * @return filePath
     */
    public synchronized String getFilePathByOriginUrl(String originUrl) {
        MethodTracer.onMethodEnter(4836152, "com.ellenia.wp.library.db.DownloadRepository.getFilePathByOriginUrl");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Sorting by last_modified DESC makes the first row the most recently modified record
            // for this origin url, so only that row's path is returned.
            Cursor cursor = db.rawQuery("SELECT file_path FROM hd_download_buffer WHERE origin_url=? ORDER BY last_modified DESC", new String[]{originUrl});
            if (cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndex("file_path"));
                cursor.close();
                return filePath;
            }
            cursor.close();
        } catch (Exception e) {
            DownloadLogger.log(logTag + e.getMessage());
        } finally {
            dbHelper.closeDatabase(db);
            MethodTracer.onMethodExit(4836152, "com.ellenia.wp.library.db.DownloadRepository.getFilePathByOriginUrl (Ljava.lang.String;)Ljava.lang.String;");
        }
        // Reached when no row matches the origin url or an exception was logged.
        return null;
    }
}
