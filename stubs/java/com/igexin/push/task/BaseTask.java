/* Stand-in for the Getui push core's database task (SDK not served): doWork runs with database set. */
package com.igexin.push.task;

import android.database.sqlite.SQLiteDatabase;

public abstract class BaseTask {
    public SQLiteDatabase database;

    public abstract void doWork() throws Exception;
}
