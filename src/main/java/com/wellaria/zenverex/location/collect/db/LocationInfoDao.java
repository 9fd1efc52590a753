/*
 * Stores location samples in t_hll_gps as JSON strings and reads them back as id and content
 * pairs. save turns a LocationWrapper plus its rank and total into a field map through
 * LocUtils.getBodyMap, serializes it with Gson and inserts it. The query methods return
 * LocationRecord objects carrying the row id as text, which is the form deleteByIds takes to
 * remove those rows. All methods share one DatabaseHelper, and every method except the constructor
 * catches and prints exceptions instead of throwing them.
 */
package com.wellaria.zenverex.location.collect.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.wellaria.zenverex.location.collect.model.LocationRecord;
import com.wellaria.zenverex.location.collect.model.LocationWrapper;
import com.wellaria.zenverex.location.utils.LocUtils;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class LocationInfoDao {

    /**
     * SQLiteOpenHelper keeps the database open once it has been opened, so the repeated
     * getWritableDatabase and getReadableDatabase calls below reuse the same connection.
     */
    private final DatabaseHelper dbHelper;

    public LocationInfoDao(Context context) {
        MethodTracer.begin(4833978, "com.wellaria.zenverex.location.collect.db.LocationInfoDao.<init>");
        dbHelper = new DatabaseHelper(context);
        MethodTracer.end(4833978, "com.wellaria.zenverex.location.collect.db.LocationInfoDao.<init> (Landroid.content.Context;)V");
    }

    /**
     * rank and total pass unchanged into LocUtils.getBodyMap, which decides how they appear in the
     * stored JSON. The return value of insert is ignored and exceptions are only printed, so this
     * method returns normally whether or not a row was added.
     */
    public void save(LocationWrapper location, int rank, int total) {
        MethodTracer.begin(4800553, "com.wellaria.zenverex.location.collect.db.LocationInfoDao.save");
        try {
            LogUtils.info("LocationInfoDao", "save : location = " + location);
            LogUtils.location("LocationInfoDao", "save : location = " + location, new Object[0]);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            Map<String, Object> bodyMap = LocUtils.getBodyMap(location, rank, total);
            // A new Gson is built on each call, and the stored content is exactly the JSON form of
            // whatever map getBodyMap returns.
            contentValues.put("content", new Gson().toJson(bodyMap));
            db.insert("t_hll_gps", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.end(4800553, "com.wellaria.zenverex.location.collect.db.LocationInfoDao.save (Lcom.wellaria.zenverex.location.collect.model.LocationWrapper;II)V");
    }

    /**
     * Each id gets its own delete statement with the id bound as a parameter, and nothing wraps
     * them in a transaction. Ids that match no row are skipped without notice, and an empty array
     * does nothing. A null array throws inside the try and is only printed, and if one delete
     * throws, rows removed before it stay removed.
     */
    public void deleteByIds(String[] ids) {
        MethodTracer.begin(4461799, "com.wellaria.zenverex.location.collect.db.LocationInfoDao.deleteByIds");
        try {
            LogUtils.info("LocationInfoDao", "deleteByIds : ids = " + Arrays.toString(ids));
            LogUtils.location("LocationInfoDao", "deleteByIds : ids = " + Arrays.toString(ids), new Object[0]);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            for (String id : ids) {
                db.delete("t_hll_gps", "_id = ?", new String[]{id});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.end(4461799, "com.wellaria.zenverex.location.collect.db.LocationInfoDao.deleteByIds ([Ljava.lang.String;)V");
    }

    /**
     * Walks every row and keeps those whose zero-based position is at least count - max; when
     * count - max is negative, every row is kept. Returns an empty or partial list on failure.
     */
    public List<LocationRecord> queryRecent(int count, int max) {
        MethodTracer.begin(4332873, "com.wellaria.zenverex.location.collect.db.LocationInfoDao.queryRecent");
        List<LocationRecord> locations = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // No orderBy is passed, so the positions counted below follow whatever order SQLite
            // returns the rows in, and this query does not fix that order.
            cursor = db.query("t_hll_gps",
                    new String[]{"_id", "content"},
                    null,
                    null,
                    null,
                    null,
                    null);
            int index = 0;
            // For example, count 10 and max 3 give fromIndex 7, so positions 7 to 9 are kept. If
            // the table really holds 12 rows, positions 7 to 11 are kept, 5 rows in all, because
            // count comes from the caller and not from the table.
            int fromIndex = count - max;
            while (cursor.moveToNext()) {
                if (index >= fromIndex) {
                    int columnIndex = cursor.getColumnIndex("_id");
                    int id = cursor.getInt(columnIndex);
                    columnIndex = cursor.getColumnIndex("content");
                    String content = cursor.getString(columnIndex);
                    // _id is read as an int and turned into a string, the form deleteByIds
                    // expects.
                    locations.add(new LocationRecord(String.valueOf(id), content));
                }
                index++;
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        MethodTracer.end(4332873, "com.wellaria.zenverex.location.collect.db.LocationInfoDao.queryRecent (II)Ljava.util.List;");
        return locations;
    }

    /**
     * Reads the same columns as queryRecent but keeps every row. If a read fails partway, it
     * returns the rows already collected.
     */
    public List<LocationRecord> queryAll() {
        MethodTracer.begin(4812814, "com.wellaria.zenverex.location.collect.db.LocationInfoDao.queryAll");
        List<LocationRecord> locations = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor = db.query("t_hll_gps",
                    new String[]{"_id", "content"},
                    null,
                    null,
                    null,
                    null,
                    null);
            while (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex("_id");
                int id = cursor.getInt(columnIndex);
                columnIndex = cursor.getColumnIndex("content");
                String content = cursor.getString(columnIndex);
                locations.add(new LocationRecord(String.valueOf(id), content));
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        MethodTracer.end(4812814, "com.wellaria.zenverex.location.collect.db.LocationInfoDao.queryAll ()Ljava.util.List;");
        return locations;
    }

    /**
     * Counts rows by fetching every _id and taking the cursor's row count. On an empty table
     * moveToFirst is false and the result stays 0, and it also stays 0 when any exception is
     * caught.
     */
    public int queryCount() {
        MethodTracer.begin(785264096, "com.wellaria.zenverex.location.collect.db.LocationInfoDao.queryCount");
        int count = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor = db.query("t_hll_gps",
                    new String[]{"_id"},
                    null,
                    null,
                    null,
                    null,
                    null);
            if (cursor.moveToFirst()) {
                count = cursor.getCount();
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        MethodTracer.end(785264096, "com.wellaria.zenverex.location.collect.db.LocationInfoDao.queryCount ()I");
        return count;
    }
}
