/*
 * Process-wide Room database, opened lazily on the first getInstance call. Its save, delete and
 * lookup methods each pass straight to the AccountInfoDao. Callers share the one instance and may
 * use it on the main thread, since the builder allows main-thread queries.
 */
package com.wellaria.zenverex.im.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;
import com.wellaria.zenverex.im.utils.Utils2;

import java.util.List;

/** The IM module's database: the accounts seen, kept across starts. */
public abstract class ImDatabase extends RoomDatabase {
    private static final String NAME = "hll_im.db";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ImDatabase instance;

    public static ImDatabase getInstance() {
        // The second null check, inside the lock, stops two threads that both saw null from each
        // building a database.
        if (instance == null) {
            synchronized (ImDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(Utils2.getContext(), ImDatabase.class, NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract AccountInfoDao accountInfoDao();

    public void saveAccountInfo(AccountInfo accountInfo) {
        accountInfoDao().insertAccountInfo(accountInfo);
    }

    public void saveAccountInfos(List<AccountInfo> accountInfos) {
        accountInfoDao().insertAccountInfos(accountInfos);
    }

    public void deleteAccountInfos(AccountInfo[] accountInfos) {
        accountInfoDao().delete(accountInfos);
    }

    public AccountInfo getAccountInfoByPhone(String phone) {
        return accountInfoDao().queryByPhone(phone);
    }

    public AccountInfo getAccountInfoByImId(String imId) {
        return accountInfoDao().queryByImId2Model(imId);
    }
}
