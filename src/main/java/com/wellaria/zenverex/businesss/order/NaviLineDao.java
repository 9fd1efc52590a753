/*
 * Stores navigation line records in the navi_line_data SQLite table through a CommonDatabase
 * helper, and reads, updates, deletes and trims them. Each public data method is synchronized on
 * the DAO, opens the database itself and closes the cursor and database in a finally block, so no
 * connection outlives a call. Items go in through save, which turns them into ContentValues. They
 * come back through queryByStatus carrying only _id and content, and are then marked by
 * updateStatus or removed by delete using that _id. Exceptions are caught and printed rather than
 * thrown, so callers get no failure signal.
 */
package com.wellaria.zenverex.businesss.order;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.wellaria.zenverex.map.common.db.CommonDatabase;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.mb.navi.model.NaviLineItem;
import com.wp.apm.evilMethod.trace.AppMethodBeat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NaviLineDao {
    /**
     * Set by the constructor; the field starts null, so every new DAO builds its own helper.
     */
    public CommonDatabase dbHelper;

    public NaviLineDao(Context context) {
        AppMethodBeat.i(4497373, "com.wellaria.zenverex.businesss.a.y.<init>");
        if (this.dbHelper != null) {
            AppMethodBeat.o(4497373, "com.wellaria.zenverex.businesss.a.y.<init> (Landroid.content.Context;)V");
        } else {
            this.dbHelper = new CommonDatabase(context);
            AppMethodBeat.o(4497373, "com.wellaria.zenverex.businesss.a.y.<init> (Landroid.content.Context;)V");
        }
    }

    /**
     * Builds the row for an insert. An empty path_id, order_uuid or content and a g_time of 0 are
     * left out, so those columns get whatever the table gives an absent column. status is always
     * written, even when it is 0. A null item yields null, which save treats as nothing to insert.
     */
    public final ContentValues toContentValues(NaviLineItem naviLineItem) {
        AppMethodBeat.i(4518123, "com.wellaria.zenverex.businesss.a.y.a");
        if (naviLineItem == null) {
            AppMethodBeat.o(4518123, "com.wellaria.zenverex.businesss.a.y.a (Lcom.wellaria.zenverex.mb.navi.model.NaviLineItem;)Landroid.content.ContentValues;");
            return null;
        }
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(naviLineItem.getPath_id())) {
            values.put("path_id", naviLineItem.getPath_id());
        }

        if (!TextUtils.isEmpty(naviLineItem.getOrder_uuid())) {
            values.put("order_uuid", naviLineItem.getOrder_uuid());
        }

        values.put("status", naviLineItem.getStatus());
        if (naviLineItem.getG_time() != 0L) {
            values.put("g_time", naviLineItem.getG_time());
        }

        if (!TextUtils.isEmpty(naviLineItem.getContent())) {
            values.put("content", naviLineItem.getContent());
        }

        AppMethodBeat.o(4518123, "com.wellaria.zenverex.businesss.a.y.a (Lcom.wellaria.zenverex.mb.navi.model.NaviLineItem;)Landroid.content.ContentValues;");
        return values;
    }

    // Inserts the item only if no row with the same path id exists yet.
    public synchronized void save(NaviLineItem item) {
        AppMethodBeat.i(4451379, "com.wellaria.zenverex.businesss.a.y.b");
        SQLiteDatabase database = null;
        Cursor cursor = null;

        try {
            database = this.dbHelper.getReadableDatabase();
            // The path id is turned into text with String.valueOf, so a null path id is looked up
            // as the text "null". A null item throws here, and the exception is only printed.
            cursor = database.query("navi_line_data", new String[]{"_id", "path_id"}, "path_id = ?", new String[]{String.valueOf(item.getPath_id())}, null, null, null, null);
            if (!cursor.moveToNext()) {
                LogUtils.info("NaviLineDao", "save : " + item.toString());
                ContentValues values = this.toContentValues(item);
                if (values != null) {
                    database.insert("navi_line_data", null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.closeCursor(cursor);
            this.closeDatabase(database);
            AppMethodBeat.o(4451379, "com.wellaria.zenverex.businesss.a.y.b (Lcom.wellaria.zenverex.mb.navi.model.NaviLineItem;)V");
        }
    }

    /**
     * Returns up to limit rows with the given status, highest _id first, each item holding only
     * its _id and content while its other fields stay at NaviLineItem defaults. If reading fails
     * part way, the items gathered so far are still returned. A failure before the query gives an
     * empty list, never null.
     */
    public synchronized List<NaviLineItem> queryByStatus(int limit, int status) {
        AppMethodBeat.i(4440095, "com.wellaria.zenverex.businesss.a.y.a");
        List<NaviLineItem> list = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;

        try {
            database = this.dbHelper.getReadableDatabase();
            // status is an int, so concatenating it yields a plain clause such as status = 1;
            // limit becomes the SQL LIMIT text, for example "20".
            cursor = database.query("navi_line_data", new String[]{"_id", "content"}, "status = " + status, null, null, null, "_id desc", String.valueOf(limit));

            while(cursor.moveToNext()) {
                NaviLineItem item = new NaviLineItem();
                item.id(cursor.getInt(cursor.getColumnIndex("_id")));
                item.content(cursor.getString(cursor.getColumnIndex("content")));
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.closeCursor(cursor);
            this.closeDatabase(database);
            AppMethodBeat.o(4440095, "com.wellaria.zenverex.businesss.a.y.a (II)Ljava.util.List;");
        }

        return list;
    }

    /**
     * A null where clause makes the update apply to every row in navi_line_data, whatever its
     * current status.
     */
    public synchronized void updateAllStatus(int status) {
        AppMethodBeat.i(4314249, "com.wellaria.zenverex.businesss.a.y.b");
        SQLiteDatabase database = null;

        try {
            database = this.dbHelper.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("status", status);
            database.update("navi_line_data", values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.closeDatabase(database);
            AppMethodBeat.o(4314249, "com.wellaria.zenverex.businesss.a.y.b (I)V");
        }

    }

    /**
     * Sets status one item at a time by _id, with one update statement per item and no transaction
     * around them, so an exception midway leaves earlier items updated and later ones untouched.
     * Null items are skipped, and an empty list returns before any database is opened.
     */
    public synchronized void updateStatus(List<NaviLineItem> items, int status) {
        AppMethodBeat.i(1133291823, "com.wellaria.zenverex.businesss.a.y.a");
        if (CollectionUtil.isEmpty(items)) {
            AppMethodBeat.o(1133291823, "com.wellaria.zenverex.businesss.a.y.a (Ljava.util.List;I)V");
        } else {
            SQLiteDatabase database = null;

            try {
                database = this.dbHelper.getReadableDatabase();
                Iterator iterator = items.iterator();

                while(true) {
                    while(true) {
                        if (!iterator.hasNext()) {
                            // Returning from inside the try still runs the finally block, so the
                            // database is closed on this path too.
                            return;
                        }

                        NaviLineItem item = (NaviLineItem)iterator.next();
                        if (item != null) {
                            ContentValues values = new ContentValues();
                            values.put("status", status);
                            // Items must carry the _id read back by queryByStatus; the id is
                            // concatenated as a number into the where clause.
                            database.update("navi_line_data", values, "_id = " + item.getId(), null);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.closeDatabase(database);
                AppMethodBeat.o(1133291823, "com.wellaria.zenverex.businesss.a.y.a (Ljava.util.List;I)V");
            }

        }
    }

    /**
     * Deletes the row of each non-null item by _id on a writable database, one statement per item,
     * so rows deleted before an exception stay deleted. An empty list returns without touching the
     * database.
     */
    public synchronized void delete(List<NaviLineItem> items) {
        AppMethodBeat.i(4497309, "com.wellaria.zenverex.businesss.a.y.a");
        if (CollectionUtil.isEmpty(items)) {
            AppMethodBeat.o(4497309, "com.wellaria.zenverex.businesss.a.y.a (Ljava.util.List;)V");
        } else {
            SQLiteDatabase database = null;

            try {
                database = this.dbHelper.getWritableDatabase();
                Iterator iterator = items.iterator();

                while(true) {
                    while(true) {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        NaviLineItem item = (NaviLineItem)iterator.next();
                        if (item != null) {
                            database.delete("navi_line_data", "_id = " + item.getId(), null);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.closeDatabase(database);
                AppMethodBeat.o(4497309, "com.wellaria.zenverex.businesss.a.y.a (Ljava.util.List;)V");
            }

        }
    }

    // Keeps the newest {@code count} rows and deletes all older ones.
    public synchronized void trim(int count) {
        AppMethodBeat.i(4314244, "com.wellaria.zenverex.businesss.a.y.a");
        SQLiteDatabase database;
        // A count of zero or less, or a missing helper, does nothing, so trim(0) never empties the
        // table.
        if (count > 0 && this.dbHelper != null) {
            database = null;
            Cursor cursor = null;

            try {
                database = this.dbHelper.getWritableDatabase();
                // Reads all rows, newest _id first, so walking the cursor counts down from the
                // highest id.
                cursor = database.query("navi_line_data", null, null, null, null, null, "_id desc", null);
                if (cursor != null && cursor.moveToFirst()) {
                    int position = 0;

                    // The loop advances the cursor count times, leaving it on the first row to
                    // delete. Example: ids 10, 9, 8, 7 with count 2 stop on 8, and the delete of
                    // _id <= 8 below leaves 10 and 9.
                    do {
                        if (position == count) {
                            break;
                        }

                        ++position;
                    } while(cursor.moveToNext());

                    // When the table has count rows or fewer, the loop runs past the last row,
                    // reading _id throws, and the catch leaves every row in place.
                    database.delete("navi_line_data", "_id <= ?", new String[]{"" + cursor.getInt(cursor.getColumnIndex("_id"))});
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.closeCursor(cursor);
                this.closeDatabase(database);
                AppMethodBeat.o(4314244, "com.wellaria.zenverex.businesss.a.y.a (I)V");
            }
        } else {
            AppMethodBeat.o(4314244, "com.wellaria.zenverex.businesss.a.y.a (I)V");
        }

    }

    /**
     * Accepts null because the finally blocks call it even when the query never ran.
     */
    public final void closeCursor(Cursor cursor) {
        AppMethodBeat.i(566659924, "com.wellaria.zenverex.businesss.a.y.a");
        if (cursor == null) {
            AppMethodBeat.o(566659924, "com.wellaria.zenverex.businesss.a.y.a (Landroid.database.Cursor;)V");
        } else {
            cursor.close();
            AppMethodBeat.o(566659924, "com.wellaria.zenverex.businesss.a.y.a (Landroid.database.Cursor;)V");
        }
    }

    /**
     * Accepts null because the finally blocks call it even when opening the database threw.
     */
    public final void closeDatabase(SQLiteDatabase database) {
        AppMethodBeat.i(4587408, "com.wellaria.zenverex.businesss.a.y.a");
        if (database == null) {
            AppMethodBeat.o(4587408, "com.wellaria.zenverex.businesss.a.y.a (Landroid.database.sqlite.SQLiteDatabase;)V");
        } else {
            database.close();
            AppMethodBeat.o(4587408, "com.wellaria.zenverex.businesss.a.y.a (Landroid.database.sqlite.SQLiteDatabase;)V");
        }
    }
}
