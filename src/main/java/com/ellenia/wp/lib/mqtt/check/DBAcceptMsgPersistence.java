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

/**
 * Stores one row per accepted message, keyed deviceId_topic_msgId, with the accept time in epoch
 * seconds.
 */
public class DBAcceptMsgPersistence implements AcceptMsgPersistence {

  private SQLiteDatabase database = null;
  private DBAcceptMsgPersistenceHelper helper = null;

  public DBAcceptMsgPersistence(Context paramContext) {
    if (paramContext != null) {
      this.helper = new DBAcceptMsgPersistence.DBAcceptMsgPersistenceHelper(paramContext);
    }
    // Without a context the helper stays null, so put and removeInvalid do nothing and contains
    // answers false.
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
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("msgKey", deviceId + "_" + topic + "_" + msgId);
    localContentValues.put("msgTime", Long.valueOf(TimeUtils.currentTimeMillis() / 1000L));
    try {
      // msgKey is the primary key, so putting the same message again throws and is only logged;
      // the first msgTime is kept.
      this.database.insertOrThrow("MqttAcceptMessageTable", null, localContentValues);
    } catch (SQLException localSQLException) {
      Logger2.error(LogLevel.middle, "DBAcceptMsgPersistence put() error=" + localSQLException.getMessage());
    }
  }

  @Override
  public void removeInvalid() {
    if (helper == null) {
      return;
    }
    this.database = this.helper.getWritableDatabase();
    // entries older than three days (in seconds)
    String[] arrayOfString = new String[1];
    // 259200 s is three days; at now = 1000000 s, rows with msgTime <= 740800 are deleted.
    arrayOfString[0] = ((TimeUtils.currentTimeMillis() / 1000L - 259200L) + "");
    try {
      int removeCount = this.database.delete("MqttAcceptMessageTable", "msgTime<=?", arrayOfString);
      Logger2.info(LogLevel.middle, "DBAcceptMsgPersistence removeInvalid() removeCount=" + removeCount);
    } catch (SQLException localSQLException) {
      Logger2.error(LogLevel.middle, "DBAcceptMsgPersistence removeInvalid() error=" + localSQLException.getMessage());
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
    String[] arrayOfString = new String[1];
    arrayOfString[0] = (deviceId + "_" + topic + "_" + msgId);
    Cursor localCursor = null;
    database = helper.getWritableDatabase();
    try {
      // msgKey is the primary key, so at most one row matches; the loop below only logs any
      // further rows.
      localCursor = this.database.query("MqttAcceptMessageTable", null, "msgKey=?", arrayOfString, null, null, null);
      if (localCursor != null && localCursor.moveToFirst()) {
        int i = localCursor.getCount();
        String str1 = localCursor.getString(localCursor.getColumnIndex("msgKey"));
        long l1 = localCursor.getLong(localCursor.getColumnIndex("msgTime"));
        Logger2.info(LogLevel.middle, "DBAcceptMsgPersistence contains() find msgKey=" + str1 + ",msgTime=" + l1);
        while (localCursor.moveToNext()) {
          String str2 = localCursor.getString(localCursor.getColumnIndex("msgKey"));
          long l2 = localCursor.getLong(localCursor.getColumnIndex("msgTime"));
          Logger2.info(LogLevel.middle, "DBAcceptMsgPersistence contains() find msgKey=" + str2 + ",msgTime=" + l2);
        }
        boolean bool = i > 0;
        return bool;
      }
    } catch (SQLException localSQLException) {
      Logger2.error(LogLevel.middle, "DBAcceptMsgPersistence contains() error=" + localSQLException.getMessage());
      return false;
    } finally {
      // Runs on every path, including the return inside the try, so the cursor is always released.
      if (localCursor != null) {
        localCursor.close();
      }
    }
    return false;
  }

  /**
   * Closes only the handle cached by the last call; the next put, contains or removeInvalid
   * reopens it through the helper.
   */
  @Override
  public void close() {
    if (this.database != null) {
      this.database.close();
    }
  }

  private static class DBAcceptMsgPersistenceHelper extends SQLiteOpenHelper {

    public DBAcceptMsgPersistenceHelper(Context paramContext) {
      // Schema version 1; raising it runs onUpgrade, which discards every stored key.
      super(paramContext, "mqttAcceptMsg.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
      try {
        paramSQLiteDatabase.execSQL("CREATE TABLE MqttAcceptMessageTable(msgKey TEXT PRIMARY KEY, msgTime INTEGER);");
      } catch (SQLException localSQLException) {
        Logger2.error(LogLevel.middle, "DBAcceptMsgPersistenceHelper onCreate() error=" + localSQLException.getMessage());
      }
    }

    @Override
    public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2) {
      try {
        // Dropping the table loses all recorded ids; onCreate then recreates it empty.
        paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS MqttAcceptMessageTable");
      } catch (SQLException localSQLException) {
        Logger2.error(LogLevel.middle, "DBAcceptMsgPersistenceHelper onCreate() error=" + localSQLException.getMessage());
      }
      onCreate(paramSQLiteDatabase);
    }
  }
}
