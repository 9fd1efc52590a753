/*
 * Maps RecordAudioInfo objects to rows of record_audio. queryAll reads every row into new objects,
 * save inserts or replaces a row by id, delete removes a row by id, and saveAll saves a list one
 * record at a time. The order-id list is kept as a single comma-joined string.
 */
package com.wellaria.zenverex.upload.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads and writes the records of HllRecordAudioDb; a record is saved whole, over any with its id.
 */
public class RecordAudioDao {
    private final HllRecordAudioDb db;

    RecordAudioDao(HllRecordAudioDb db) {
        this.db = db;
    }

    public List<RecordAudioInfo> queryAll() {
        List<RecordAudioInfo> list = new ArrayList<>();
        // Reads all rows with no ordering requested, and try-with-resources closes the cursor even
        // if reading throws.
        try (Cursor c = db.getReadableDatabase().query("record_audio", null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                RecordAudioInfo info = new RecordAudioInfo();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so
                // the table must match the schema in HllRecordAudioDb.
                info.id = c.getString(c.getColumnIndexOrThrow("id"));
                info.recordId = c.getString(c.getColumnIndexOrThrow("record_id"));
                info.fileName = c.getString(c.getColumnIndexOrThrow("file_name"));
                info.filePath = c.getString(c.getColumnIndexOrThrow("file_path"));
                info.encryptedPath = c.getString(c.getColumnIndexOrThrow("encrypted_path"));
                info.zipPath = c.getString(c.getColumnIndexOrThrow("zip_path"));
                String orderIds = c.getString(c.getColumnIndexOrThrow("order_ids"));
                // Null or "" gives an empty list, and "a,b" gives [a, b]. Order ids must not
                // contain commas, or they come back split into several.
                info.orderIds = TextUtils.isEmpty(orderIds) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(orderIds.split(",")));
                info.duration = c.getLong(c.getColumnIndexOrThrow("duration"));
                info.state = c.getInt(c.getColumnIndexOrThrow("state"));
                info.encryptState = c.getInt(c.getColumnIndexOrThrow("encrypt_state"));
                info.errorFlag = c.getInt(c.getColumnIndexOrThrow("error_flag"));
                info.uuid = c.getString(c.getColumnIndexOrThrow("uuid"));
                info.serviceFilePath = c.getString(c.getColumnIndexOrThrow("service_file_path"));
                info.ossFilePath = c.getString(c.getColumnIndexOrThrow("oss_file_path"));
                info.startTime = c.getString(c.getColumnIndexOrThrow("start_time"));
                info.endTime = c.getString(c.getColumnIndexOrThrow("end_time"));
                info.uploadTime = c.getString(c.getColumnIndexOrThrow("upload_time"));
                list.add(info);
            }
        }
        return list;
    }

    public void save(RecordAudioInfo info) {
        ContentValues values = new ContentValues();
        values.put("id", info.id);
        values.put("record_id", info.recordId);
        values.put("file_name", info.fileName);
        values.put("file_path", info.filePath);
        values.put("encrypted_path", info.encryptedPath);
        values.put("zip_path", info.zipPath);
        // A null list is stored as "" and, like an empty list, reads back as an empty list.
        values.put("order_ids", info.orderIds == null ? "" : TextUtils.join(",", info.orderIds));
        values.put("duration", info.duration);
        values.put("state", info.state);
        values.put("encrypt_state", info.encryptState);
        values.put("error_flag", info.errorFlag);
        values.put("uuid", info.uuid);
        values.put("service_file_path", info.serviceFilePath);
        values.put("oss_file_path", info.ossFilePath);
        values.put("start_time", info.startTime);
        values.put("end_time", info.endTime);
        values.put("upload_time", info.uploadTime);
        // CONFLICT_REPLACE removes any row with the same id and inserts this one, so every column
        // is overwritten. Null fields become NULL.
        db.getWritableDatabase().insertWithOnConflict("record_audio", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(String id) {
        // If no row has the id, nothing changes.
        db.getWritableDatabase().delete("record_audio", "id = ?", new String[]{id});
    }

    public void saveAll(List<RecordAudioInfo> list) {
        // Each record is its own write with no surrounding transaction, so a throw partway leaves
        // the earlier records saved.
        for (RecordAudioInfo info : list) {
            save(info);
        }
    }
}
