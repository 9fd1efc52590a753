/*
 * Room implementation of ImDatabase. createOpenHelper describes schema version 1, with a single
 * ACCOUNT_INFO table keyed on phone plus business type, and records the identity hash in Room's
 * master table. The invalidation tracker watches that table and clearAllTables empties it.
 * accountInfoDao lazily builds one AccountInfoDaoImpl per database.
 */
package com.wellaria.zenverex.im.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * What Room's compiler writes for ImDatabase (Room.databaseBuilder loads it by this name): the
 * schema of version 1 and the DAO.
 */
public final class ImDatabase_Impl extends ImDatabase {
    /**
     * Written to the master table on create, and passed to RoomOpenHelper as both the expected and
     * the legacy hash; RoomOpenHelper compares it with the stored value on open.
     */
    private static final String IDENTITY_HASH = "hll_im_account_info_1";
    private volatile AccountInfoDao accountInfoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The composite primary key allows one row per phone and business-type pair, so
                // the same phone can hold a row for each BIZ_TYPE.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ACCOUNT_INFO` (`PHONE` TEXT, `BIZ_TYPE` TEXT, `name` TEXT, "
                        + "`accountUrl` TEXT, `accountId` TEXT, `epId` TEXT, `IM_ID` TEXT, `sign` TEXT, "
                        + "PRIMARY KEY(`PHONE`, `BIZ_TYPE`))");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `ACCOUNT_INFO`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the open database in the inherited field, then sets up the invalidation
                // tracker on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Reports every schema as valid, so no table check is done on open.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views; ACCOUNT_INFO is the one table whose writes notify observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "ACCOUNT_INFO");
    }

    @Override
    public void clearAllTables() {
        // Deletes only the rows; the table itself and the master table stay.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        db.execSQL("DELETE FROM `ACCOUNT_INFO`");
    }

    @Override
    public AccountInfoDao accountInfoDao() {
        // Double-checked on the volatile field so that concurrent callers share one DAO instance.
        if (accountInfoDao == null) {
            synchronized (this) {
                if (accountInfoDao == null) {
                    accountInfoDao = new AccountInfoDaoImpl(this);
                }
            }
        }
        return accountInfoDao;
    }
}
