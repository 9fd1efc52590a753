/* Stand-in for the Getui push core's database callback (SDK not served), called by TaskCache's database. */
package com.igexin.push.core.persist;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseCallback {
    void onCreate(SQLiteDatabase db);

    void onLoad(SQLiteDatabase db);

    void onSave(SQLiteDatabase db);
}
