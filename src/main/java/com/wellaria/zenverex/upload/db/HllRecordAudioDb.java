/*
 * A single database helper holding one table, record_audio. Its DAO shares this helper for every
 * read and write. The instance is built on first use from the SdkManager config's context, so that
 * config must be set before getInstance is first called.
 */
package com.wellaria.zenverex.upload.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wellaria.zenverex.core.SdkManager;

/**
 * The database of the records not yet uploaded (hll_record_audio.db).
 */
public class HllRecordAudioDb extends SQLiteOpenHelper {
    /**
     * Volatile with a double-checked lock, so threads calling getInstance together still get a
     * single instance.
     */
    private static volatile HllRecordAudioDb instance;

    private final RecordAudioDao recordAudioDao = new RecordAudioDao(this);

    private HllRecordAudioDb(Context context) {
        // Schema version 1; onCreate builds the table the first time the file is opened.
        super(context, "hll_record_audio.db", null, 1);
    }

    public static HllRecordAudioDb getInstance() {
        if (instance == null) {
            synchronized (HllRecordAudioDb.class) {
                if (instance == null) {
                    instance = new HllRecordAudioDb(SdkManager.getInstance().getConfig().getContext());
                }
            }
        }
        return instance;
    }

    public RecordAudioDao recordAudioDao() {
        return recordAudioDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One column per RecordAudioInfo field, with id as the primary key so that saving the same
        // id replaces the row. order_ids holds the list joined with commas.
        db.execSQL("CREATE TABLE record_audio (id TEXT PRIMARY KEY, record_id TEXT, file_name TEXT, file_path TEXT,"
                + " encrypted_path TEXT, zip_path TEXT, order_ids TEXT, duration INTEGER, state INTEGER,"
                + " encrypt_state INTEGER, error_flag INTEGER, uuid TEXT, service_file_path TEXT, oss_file_path TEXT,"
                + " start_time TEXT, end_time TEXT, upload_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
