/*
 * Records received messages in a SQLite table keyed by the string deviceId_topic_msgId, with the
 * time of insertion in seconds, so contains() can tell whether that key was already recorded.
 * put(), contains() and removeInvalid() each fetch the writable database from the helper into a
 * shared field, and close() closes whatever handle that field last held. Without a helper those
 * three methods do nothing or return false. removeInvalid() deletes rows three days old or older.
 */
package com.ellenia.wp.lib.mqtt.check;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ellenia.wp.lib.mqtt.Logger2;
import com.ellenia.wp.lib.mqtt.log.LogLevel;
import com.ellenia.wp.lib.mqtt.utils.TimeUtils;

public class DBAcceptMsgPersistence implements AcceptMsgPersistence {

  private SQLiteDatabase database = null;
  private DBAcceptMsgPersistenceHelper helper = null;

  /**
   * The helper stays null when no Context is given, and the class then records nothing.
   */
  public DBAcceptMsgPersistence(Context context) {
    if (context != null) {
      this.helper = new DBAcceptMsgPersistence.DBAcceptMsgPersistenceHelper(context);
    }
    if (this.helper == null) {
      Logger2.error(LogLevel.middle, "DBAcceptMsgPersistence() open dbhelper failed..");
    }
  }

  @Override
  public void put(String deviceId, String topic, String msgId) {
    if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(topic) || TextUtils.isEmpty(msgId)) {
      return;
    }
    if (helper == null) {
      return;
    }
    this.database = this.helper.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("msgKey", deviceId + "_" + topic + "_" + msgId);
    // Milliseconds are truncated to whole seconds, e.g. 5,999 ms is stored as 5.
    values.put("msgTime", Long.valueOf(TimeUtils.currentTimeMillis() / 1000L));
    try {
      // msgKey is the primary key, so inserting a key that is already recorded throws and is only
      // logged; the first msgTime is kept, not refreshed.
      this.database.insertOrThrow("MqttAcceptMessageTable", null, values);
    } catch (SQLException e) {
      Logger2.error(LogLevel.middle, "DBAcceptMsgPersistence put() error=" + e.getMessage());
    }
  }

  @Override
  public void removeInvalid() {
    if (helper == null) {
      return;
    }
    this.database = this.helper.getWritableDatabase();
    // entries older than three days (in seconds)
    String[] whereArgs = new String[1];
    // 259200 is 3 × 86400 seconds; with the time now at 1,000,000 s the cutoff is 740,800, and
    // rows at or below it are deleted.
    whereArgs[0] = ((TimeUtils.currentTimeMillis() / 1000L - 259200L) + "");
    try {
      int removeCount = this.database.delete("MqttAcceptMessageTable", "msgTime<=?", whereArgs);
      Logger2.info(LogLevel.middle, "DBAcceptMsgPersistence removeInvalid() removeCount=" + removeCount);
    } catch (SQLException e) {
      Logger2.error(LogLevel.middle, "DBAcceptMsgPersistence removeInvalid() error=" + e.getMessage());
    }
  }

  @Override
  public boolean contains(String deviceId, String topic, String msgId) {
    if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(topic) || TextUtils.isEmpty(msgId)) {
      return false;
    }
    if (helper == null) {
      return false;
    }
    String[] whereArgs = new String[1];
    whereArgs[0] = (deviceId + "_" + topic + "_" + msgId);
    Cursor cursor = null;
    // Only reads here, but it still uses the writable handle, which also becomes the handle
    // close() will close.
    database = helper.getWritableDatabase();
    try {
      // Matching on the primary key yields at most one row; the loop below only logs any further
      // rows.
      cursor = this.database.query("MqttAcceptMessageTable", null, "msgKey=?", whereArgs, null, null, null);
      if (cursor != null && cursor.moveToFirst()) {
        int count = cursor.getCount();
        String msgKey = cursor.getString(cursor.getColumnIndex("msgKey"));
        long msgTime = cursor.getLong(cursor.getColumnIndex("msgTime"));
        Logger2.info(LogLevel.middle, "DBAcceptMsgPersistence contains() find msgKey=" + msgKey + ",msgTime=" + msgTime);
        while (cursor.moveToNext()) {
          String nextKey = cursor.getString(cursor.getColumnIndex("msgKey"));
          long nextTime = cursor.getLong(cursor.getColumnIndex("msgTime"));
          Logger2.info(LogLevel.middle, "DBAcceptMsgPersistence contains() find msgKey=" + nextKey + ",msgTime=" + nextTime);
        }
        // moveToFirst succeeded, so count is at least 1 and this returns true; an empty result
        // falls through to return false.
        return count > 0;
      }
    } catch (SQLException e) {
      Logger2.error(LogLevel.middle, "DBAcceptMsgPersistence contains() error=" + e.getMessage());
      return false;
    } finally {
      // The finally block closes the cursor on every path, including the early returns.
      if (cursor != null) {
        cursor.close();
      }
    }
    return false;
  }

  @Override
  public void close() {
    // Only the handle from the most recent call is closed; a later call fetches a database from
    // the helper again.
    if (this.database != null) {
      this.database.close();
    }
  }

  private static class DBAcceptMsgPersistenceHelper extends SQLiteOpenHelper {

    public DBAcceptMsgPersistenceHelper(Context context) {
      // Database file mqttAcceptMsg.db at schema version 1; a higher version would run onUpgrade.
      super(context, "mqttAcceptMsg.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      try {
        db.execSQL("CREATE TABLE MqttAcceptMessageTable(msgKey TEXT PRIMARY KEY, msgTime INTEGER);");
      } catch (SQLException e) {
        Logger2.error(LogLevel.middle, "DBAcceptMsgPersistenceHelper onCreate() error=" + e.getMessage());
      }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      try {
        // An upgrade drops the table and recreates it empty, discarding every recorded key.
        db.execSQL("DROP TABLE IF EXISTS MqttAcceptMessageTable");
      } catch (SQLException e) {
        Logger2.error(LogLevel.middle, "DBAcceptMsgPersistenceHelper onCreate() error=" + e.getMessage());
      }
      onCreate(db);
    }
  }
}
