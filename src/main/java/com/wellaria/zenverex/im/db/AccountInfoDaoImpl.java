/*
 * Maps AccountInfo objects to and from rows of the ACCOUNT_INFO SQLite table through Room. The
 * constructor builds statement adapters that share one RoomDatabase: an insert-or-replace adapter,
 * a delete adapter and an update adapter that match rows on the PHONE and BIZ_TYPE pair, and two
 * shared delete statements. The insert and delete methods run their adapter inside a begin,
 * mark-successful, end transaction sequence, so a failure rolls back the whole call. The two
 * lookups bind one String argument, read only the first matching row into a fresh AccountInfo, and
 * return null when nothing matches. Every method is bracketed by MethodTracer.start and
 * MethodTracer.end calls that carry the same numeric id.
 */
package com.wellaria.zenverex.im.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.Collections;
import java.util.List;

/**
 * All columns are handled as nullable Strings, so each value is either bound as a String or bound
 * as SQL NULL, and each column read back goes through the matching setter.
 */
public final class AccountInfoDaoImpl implements AccountInfoDao {
  /**
   * The single database that every adapter and query below compiles against and runs its
   * transactions on.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities. The bind indexes 1 to 8 must follow the column order in its INSERT
   * text.
   */
  private final EntityInsertionAdapter<AccountInfo> __insertionAdapterOfAccountInfo;

  /**
   * Deletes by the PHONE and BIZ_TYPE pair taken from each passed entity. The other fields of the
   * entity play no part in the match.
   */
  private final EntityDeletionOrUpdateAdapter<AccountInfo> __deletionAdapterOfAccountInfo;

  /**
   * Rewrites all eight columns of the row whose PHONE and BIZ_TYPE equal the entity's own values.
   */
  private final EntityDeletionOrUpdateAdapter<AccountInfo> __updateAdapterOfAccountInfo;

  /**
   * A reusable compiled statement with no arguments that empties the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAccountInfo;

  /**
   * A reusable compiled statement with one argument that matches PHONE alone, so it removes rows
   * of every BIZ_TYPE for that phone.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPhone;

  /**
   * Only builds the adapter objects. Each one returns its SQL from createQuery, and Room compiles
   * that SQL when the statement is first needed.
   */
  public AccountInfoDaoImpl(RoomDatabase __db) {
    MethodTracer.start(4795656, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl.<init>");
    this.__db = __db;
    this.__insertionAdapterOfAccountInfo = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row clashing on a unique key is removed and the new one is
        // written, so inserting an AccountInfo whose PHONE and BIZ_TYPE already exist overwrites
        // that row instead of failing.
        return "INSERT OR REPLACE INTO `ACCOUNT_INFO` (`PHONE`,`BIZ_TYPE`,`name`,`accountUrl`,`accountId`,`epId`,`IM_ID`,`sign`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Fills the eight placeholders in INSERT column order. Reordering either the column list or
      // these indexes would store values in the wrong columns without any error.
      public void bind(SupportSQLiteStatement stmt, AccountInfo value) {
        MethodTracer.start(4779778, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl$1.bind");
        // A null field is sent as bindNull because Android's bindString does not accept a null
        // value. Each of the eight fields uses the same pattern, so a stored null reads back as
        // null.
        if (value.getPhone() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPhone());
        }
        if (value.getBizType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBizType());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAccountUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccountUrl());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAccountId());
        }
        if (value.getEpId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEpId());
        }
        if (value.getImId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImId());
        }
        if (value.getSign() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSign());
        }
        MethodTracer.end(4779778, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl$1.bind (Landroidx.sqlite.db.SupportSQLiteStatement;Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;)V");
      }

      // Untyped entry point of the raw adapter; forwards to the typed overload.
      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        MethodTracer.start(513845487, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl$1.bind");
        bind(stmt, (AccountInfo) value);
        MethodTracer.end(513845487, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl$1.bind (Landroidx.sqlite.db.SupportSQLiteStatement;Ljava.lang.Object;)V");
      }
    };
    this.__deletionAdapterOfAccountInfo = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Matching on both columns means an entity with phone "X" and BIZ_TYPE "A" leaves the row
        // for "X"/"B" untouched.
        return "DELETE FROM `ACCOUNT_INFO` WHERE `PHONE` = ? AND `BIZ_TYPE` = ?";
      }

      // Only the two key fields are bound here, in the same order as the WHERE clause.
      public void bind(SupportSQLiteStatement stmt, AccountInfo value) {
        MethodTracer.start(4468722, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl$2.bind");
        if (value.getPhone() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPhone());
        }
        if (value.getBizType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBizType());
        }
        MethodTracer.end(4468722, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl$2.bind (Landroidx.sqlite.db.SupportSQLiteStatement;Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;)V");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        MethodTracer.start(1665825, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl$2.bind");
        bind(stmt, (AccountInfo) value);
        MethodTracer.end(1665825, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl$2.bind (Landroidx.sqlite.db.SupportSQLiteStatement;Ljava.lang.Object;)V");
      }
    };
    this.__updateAdapterOfAccountInfo = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement instead of replacing another
        // row.
        return "UPDATE OR ABORT `ACCOUNT_INFO` SET `PHONE` = ?,`BIZ_TYPE` = ?,`name` = ?,`accountUrl` = ?,`accountId` = ?,`epId` = ?,`IM_ID` = ?,`sign` = ? WHERE `PHONE` = ? AND `BIZ_TYPE` = ?";
      }

      // Indexes 1 to 8 feed the SET list and 9 to 10 feed the WHERE clause. Both read from the
      // same object.
      public void bind(SupportSQLiteStatement stmt, AccountInfo value) {
        MethodTracer.start(4491030, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl$3.bind");
        if (value.getPhone() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPhone());
        }
        if (value.getBizType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBizType());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAccountUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccountUrl());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAccountId());
        }
        if (value.getEpId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEpId());
        }
        if (value.getImId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImId());
        }
        if (value.getSign() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSign());
        }
        // The WHERE values come from the entity's current PHONE and BIZ_TYPE. If a caller changes
        // the phone on the object from "X" to "Y", the update looks for a "Y" row and leaves the
        // "X" row as it was.
        if (value.getPhone() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPhone());
        }
        if (value.getBizType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBizType());
        }
        MethodTracer.end(4491030, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl$3.bind (Landroidx.sqlite.db.SupportSQLiteStatement;Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;)V");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        MethodTracer.start(1254931373, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl$3.bind");
        bind(stmt, (AccountInfo) value);
        MethodTracer.end(1254931373, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl$3.bind (Landroidx.sqlite.db.SupportSQLiteStatement;Ljava.lang.Object;)V");
      }
    };
    this.__preparedStmtOfDeleteAllAccountInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this removes every row in the table.
        return "DELETE FROM ACCOUNT_INFO";
      }
    };
    this.__preparedStmtOfDeleteByPhone = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no BIZ_TYPE condition, a phone held under several business types loses all of those
        // rows at once.
        return "DELETE FROM ACCOUNT_INFO WHERE PHONE = ?";
      }
    };
    MethodTracer.end(4795656, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl.<init> (Landroidx.room.RoomDatabase;)V");
  }

  /**
   * Returns the SQLite rowid of the written row. Because of REPLACE, an overwrite returns the
   * rowid of the newly written row.
   */
  @Override
  public long insertAccountInfo(AccountInfo info) {
    MethodTracer.start(4792599, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl.insertAccountInfo");
    // Room checks that this blocking call is not made inside a coroutine-based suspending
    // transaction, and it throws if it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful() is reached only after the insert has returned. endTransaction() sits in finally, so it runs whether
    // the insert succeeds or throws.
    try {
      long _result = __insertionAdapterOfAccountInfo.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      MethodTracer.end(4792599, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl.insertAccountInfo (Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;)J");
    }
  }

  @Override
  public long[] insertAccountInfos(List<AccountInfo> list) {
    MethodTracer.start(4769671, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl.insertAccountInfos");
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one rowid per list element in list order. An empty list yields an empty array. All
      // rows commit or roll back together because they share the surrounding transaction.
      long[] _result = __insertionAdapterOfAccountInfo.insertAndReturnIdsArray(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      MethodTracer.end(4769671, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl.insertAccountInfos (Ljava.util.List;)[J");
    }
  }

  /**
   * Calling with no arguments runs no statement, and the empty transaction still commits.
   */
  @Override
  public void delete(AccountInfo... accountInfos) {
    MethodTracer.start(4813070, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl.delete");
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete statement once per entity, all between the same
      // beginTransaction() and endTransaction() calls. The count it would return is discarded here.
      __deletionAdapterOfAccountInfo.handleMultiple(accountInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      MethodTracer.end(4813070, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl.delete ([Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;)V");
    }
  }

  /**
   * PHONE alone does not identify a row, because rows are keyed with BIZ_TYPE as well. When
   * several rows share a phone, only one is returned, and with no ORDER BY the choice is left to
   * SQLite.
   */
  @Override
  public AccountInfo queryByPhone(String phone) {
    MethodTracer.start(4494159, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl.queryByPhone");
    final String _sql = "SELECT * FROM ACCOUNT_INFO WHERE PHONE = ?";
    // Takes a pooled query object with one argument slot. It has to be handed back with release(),
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding null gives the SQL condition PHONE = NULL, which is never true, so a null phone
    // always returns null even when rows with a null PHONE exist.
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument asks Room not to copy the cursor into memory, and null means no
    // cancellation signal is passed.
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name rather than by position because SELECT * fixes no order. A
      // column missing from the schema throws here, before any row is read.
      final int _cursorIndexOfPHONE = CursorUtil.getColumnIndexOrThrow(_cursor, "PHONE");
      final int _cursorIndexOfBIZTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "BIZ_TYPE");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAccountUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "accountUrl");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfEpId = CursorUtil.getColumnIndexOrThrow(_cursor, "epId");
      final int _cursorIndexOfImId = CursorUtil.getColumnIndexOrThrow(_cursor, "IM_ID");
      final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
      final AccountInfo _result;
      // Only the first row is read. Any further matches are ignored, and an empty result leads to
      // the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new AccountInfo();
        final String _tmpPhone;
        // The isNull check keeps a stored NULL as a Java null when it is passed to the setter.
        if (_cursor.isNull(_cursorIndexOfPHONE)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPHONE);
        }
        _result.setPhone(_tmpPhone);
        final String _tmpBizType;
        if (_cursor.isNull(_cursorIndexOfBIZTYPE)) {
          _tmpBizType = null;
        } else {
          _tmpBizType = _cursor.getString(_cursorIndexOfBIZTYPE);
        }
        _result.setBizType(_tmpBizType);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpAccountUrl;
        if (_cursor.isNull(_cursorIndexOfAccountUrl)) {
          _tmpAccountUrl = null;
        } else {
          _tmpAccountUrl = _cursor.getString(_cursorIndexOfAccountUrl);
        }
        _result.setAccountUrl(_tmpAccountUrl);
        final String _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        _result.setAccountId(_tmpAccountId);
        final String _tmpEpId;
        if (_cursor.isNull(_cursorIndexOfEpId)) {
          _tmpEpId = null;
        } else {
          _tmpEpId = _cursor.getString(_cursorIndexOfEpId);
        }
        _result.setEpId(_tmpEpId);
        final String _tmpImId;
        if (_cursor.isNull(_cursorIndexOfImId)) {
          _tmpImId = null;
        } else {
          _tmpImId = _cursor.getString(_cursorIndexOfImId);
        }
        _result.setImId(_tmpImId);
        final String _tmpSign;
        if (_cursor.isNull(_cursorIndexOfSign)) {
          _tmpSign = null;
        } else {
          _tmpSign = _cursor.getString(_cursorIndexOfSign);
        }
        _result.setSign(_tmpSign);
      } else {
        // No matching row, so the caller receives null rather than an empty AccountInfo.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both the normal and the exception path, so the cursor is always closed and the
      // statement is always released, even if a setter throws.
      _cursor.close();
      _statement.release();
      MethodTracer.end(4494159, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl.queryByPhone (Ljava.lang.String;)Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;");
    }
  }

  /**
   * This follows the same steps as queryByPhone but filters on IM_ID. The same rules apply: a null
   * argument matches nothing, and only the first of several matches is returned.
   */
  @Override
  public AccountInfo queryByImId2Model(String imId) {
    MethodTracer.start(4488524, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl.queryByImId2Model");
    // IM_ID carries no uniqueness rule in the statements shown here, so this lookup does not rely
    // on there being a single match.
    final String _sql = "SELECT * FROM ACCOUNT_INFO WHERE IM_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (imId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imId);
    }
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPHONE = CursorUtil.getColumnIndexOrThrow(_cursor, "PHONE");
      final int _cursorIndexOfBIZTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "BIZ_TYPE");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAccountUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "accountUrl");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfEpId = CursorUtil.getColumnIndexOrThrow(_cursor, "epId");
      final int _cursorIndexOfImId = CursorUtil.getColumnIndexOrThrow(_cursor, "IM_ID");
      final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
      final AccountInfo _result;
      // As in queryByPhone, each of the eight columns is copied through its setter with a null
      // check, and a missing row produces null.
      if(_cursor.moveToFirst()) {
        _result = new AccountInfo();
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPHONE)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPHONE);
        }
        _result.setPhone(_tmpPhone);
        final String _tmpBizType;
        if (_cursor.isNull(_cursorIndexOfBIZTYPE)) {
          _tmpBizType = null;
        } else {
          _tmpBizType = _cursor.getString(_cursorIndexOfBIZTYPE);
        }
        _result.setBizType(_tmpBizType);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpAccountUrl;
        if (_cursor.isNull(_cursorIndexOfAccountUrl)) {
          _tmpAccountUrl = null;
        } else {
          _tmpAccountUrl = _cursor.getString(_cursorIndexOfAccountUrl);
        }
        _result.setAccountUrl(_tmpAccountUrl);
        final String _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        _result.setAccountId(_tmpAccountId);
        final String _tmpEpId;
        if (_cursor.isNull(_cursorIndexOfEpId)) {
          _tmpEpId = null;
        } else {
          _tmpEpId = _cursor.getString(_cursorIndexOfEpId);
        }
        _result.setEpId(_tmpEpId);
        final String _tmpImId;
        if (_cursor.isNull(_cursorIndexOfImId)) {
          _tmpImId = null;
        } else {
          _tmpImId = _cursor.getString(_cursorIndexOfImId);
        }
        _result.setImId(_tmpImId);
        final String _tmpSign;
        if (_cursor.isNull(_cursorIndexOfSign)) {
          _tmpSign = null;
        } else {
          _tmpSign = _cursor.getString(_cursorIndexOfSign);
        }
        _result.setSign(_tmpSign);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      MethodTracer.end(4488524, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl.queryByImId2Model (Ljava.lang.String;)Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;");
    }
  }

  /**
   * Returns an empty list because no column here needs a type converter. Every value is read and
   * written directly as a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    MethodTracer.start(1433922291, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl.getRequiredConverters");
    List list = Collections.emptyList();
    MethodTracer.end(1433922291, "com.wellaria.zenverex.im.db.AccountInfoDao_Impl.getRequiredConverters ()Ljava.util.List;");
    return list;
  }
}
