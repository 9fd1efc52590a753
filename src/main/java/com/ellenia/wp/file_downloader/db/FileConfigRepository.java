/*
 * Reads and writes rows of the hd_file_download_buffer SQLite table as FileConfigBuffer objects,
 * through one process-wide instance that getInstance creates lazily. Both read methods run a raw
 * SELECT, map rows with transDataByCursor, and hand the cursor and database to the helper in a
 * finally block. The write method does an INSERT OR REPLACE and closes the database the same way.
 * The public data methods are synchronized on the shared instance, so calls from different threads
 * run one at a time. Exceptions are logged and swallowed, so callers get an empty list, null or
 * silence rather than an error.
 */
package com.ellenia.wp.file_downloader.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ellenia.wp.file_downloader.FileDownloaderLog;

import java.util.ArrayList;
import java.util.List;

public class FileConfigRepository {

    private final FileConfigDBHelper dbHelper;
    private static final String TAG = FileConfigRepository.class.getSimpleName();
    /**
     * Created by the first getInstance call; later calls return this same object and ignore the
     * Context they pass.
     */
    private static FileConfigRepository instance;

    /**
     * The outer null check skips the lock once the instance exists, and the inner check under the
     * class lock stops two racing first callers from each building one.
     */
    public static FileConfigRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (FileConfigRepository.class) {
                if (instance == null) {
                    instance = new FileConfigRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain a repository.
     */
    private FileConfigRepository(Context context) {
        dbHelper = new FileConfigDBHelper(context);
    }


    /**
     * Never returns null: if the query or a row mapping throws, the list holds only the rows added
     * before the failure, possibly none.
     */
    public synchronized List<FileConfigBuffer> getAllData() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<FileConfigBuffer> dataList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM hd_file_download_buffer", null);
            while (cursor.moveToNext()) {
                FileConfigBuffer buffer = transDataByCursor(cursor);
                dataList.add(buffer);
            }
        } catch (Exception e) {
            FileDownloaderLog.log(TAG + e.getMessage());
        } finally {
            // Runs even when rawQuery throws, in which case cursor is still null when it reaches
            // the helper.
            dbHelper.close(cursor, db);
        }
        return dataList;
    }

    /**
     * Returns null when type is null, when no row matches, or when the query fails. Because the
     * loop body returns on its first pass, only the first matching row is read even if several
     * rows share the file_type.
     */
    public synchronized FileConfigBuffer getDataByFileType(String type) {
        if (type == null) {
            return null;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT * FROM hd_file_download_buffer WHERE file_type=?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, new String[]{type});
            while (cursor.moveToNext()) {
                return transDataByCursor(cursor);
            }
        } catch (Exception e) {
            FileDownloaderLog.log(TAG + e.getMessage());
        } finally {
            dbHelper.close(cursor, db);
        }

        return null;
    }

    /**
     * Maps the cursor's current row, so the caller must already have moved onto a row. Columns are
     * looked up by name, so their order in the table does not matter here.
     */
    private FileConfigBuffer transDataByCursor(Cursor cursor) {
        FileConfigBuffer buffer = new FileConfigBuffer();
        buffer.setDownloadUrl(cursor.getString(cursor.getColumnIndex("download_url")));
        buffer.setLastFileMd5(cursor.getString(cursor.getColumnIndex("last_file_md5")));
        buffer.setFileMd5(cursor.getString(cursor.getColumnIndex("file_md5")));
        buffer.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
        buffer.setFileType(cursor.getString(cursor.getColumnIndex("file_type")));
        buffer.setFileVersion(cursor.getInt(cursor.getColumnIndex("file_version")));
        buffer.setOldFileVersion(cursor.getInt(cursor.getColumnIndex("old_file_version")));
        buffer.setLastModified(cursor.getLong(cursor.getColumnIndex("last_modified")));
        buffer.setFileId(cursor.getString(cursor.getColumnIndex("file_id")));
        buffer.setSize(cursor.getLong(cursor.getColumnIndex("size")));
        buffer.setUrgentStatus(cursor.getInt(cursor.getColumnIndex("urgent_status")));
        buffer.setEncryptStatus(cursor.getInt(cursor.getColumnIndex("encrypt_status")));
        buffer.setEncryptSize(cursor.getLong(cursor.getColumnIndex("encrypt_size")));
        buffer.setEncryptFileMd5(cursor.getString(cursor.getColumnIndex("encrypt_file_md5")));
        buffer.setDecryptKey(cursor.getString(cursor.getColumnIndex("decrypt_key")));
        return buffer;
    }

    /**
     * A row that collides with an existing one on a unique or primary key replaces it; otherwise a
     * new row is added. Failures are only logged, so the caller cannot tell whether the write took
     * effect.
     */
    public synchronized void updateFileConfigBuffer(FileConfigBuffer buffer) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {

            String sql = "INSERT OR REPLACE INTO hd_file_download_buffer" +
                    "(download_url," +
                    "last_file_md5," +
                    "file_md5," +
                    "file_path," +
                    "file_type," +
                    "file_version," +
                    "old_file_version," +
                    "size," +
                    "file_id," +
                    "encrypt_size," +
                    "urgent_status," +
                    "encrypt_status," +
                    "encrypt_file_md5," +
                    "decrypt_key," +
                    "last_modified)" +
                    "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            // Values bind by position to the column list above, so the two must stay in step. Here
            // size precedes file_id and encrypt_size precedes the two statuses, an order unlike
            // the one transDataByCursor reads in.
            db.execSQL(sql, new Object[]{
                    buffer.getDownloadUrl(),
                    buffer.getLastFileMd5(),
                    buffer.getFileMd5(),
                    buffer.getFilePath(),
                    buffer.getFileType(),
                    buffer.getFileVersion(),
                    buffer.getOldFileVersion(),
                    buffer.getSize(),
                    buffer.getFileId(),
                    buffer.getEncryptSize(),
                    buffer.getUrgentStatus(),
                    buffer.getEncryptStatus(),
                    buffer.getEncryptFileMd5(),
                    buffer.getDecryptKey(),
                    buffer.getLastModified()
            });


        } catch (Exception e) {
            FileDownloaderLog.log(TAG + e.getMessage());
        } finally {
            // No cursor is opened for a write, so only the database is handed back.
            dbHelper.closeDatabase(db);
        }
    }

}
