/*
 * Keeps the push core's identity and runtime settings in a SQLite table named "runtime", with one
 * row per small integer id, and mirrors each value into static fields of CoreState. onLoad first
 * obtains the storage key, then reads every row and decrypts some of them with that key. It turns
 * the literal text "null" into null or zero, then repairs a missing session, cid, device id, app
 * id or client id from IdBackup or by generating one. It also applies any pending token from
 * StartupConfigStore. The setters change CoreState at once and hand a BaseTask to TaskCache that
 * writes the row, so memory is updated before the database. Every write goes through replace, so
 * each id ends up with a single row.
 */
package com.igexin.push.core.persist;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import com.igexin.base.core.crypto.DataCrypto;
import com.igexin.base.core.log.Logger;
import com.igexin.cache.TaskCache;
import com.igexin.base.util.HashUtil;
import com.igexin.push.connect.ConnectModel;
import com.igexin.push.core.ContextHolder;
import com.igexin.push.core.CoreState;
import com.igexin.push.dim.IdBackup;
import com.igexin.push.dim.StorageCodec;
import com.igexin.push.net.conn.ConnectionManager;
import com.igexin.push.net.conn.polling.PollingManager;
import com.igexin.push.task.BaseTask;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Single shared instance, reached through getInstance, that loads and saves the runtime rows. The
 * database callbacks and the setters below all write to the same CoreState fields.
 */
public class RuntimeStore implements DatabaseCallback {

    /**
     * Row ids in the runtime table, one per stored value. The gaps in the numbering are ids this
     * class never reads or writes. Which ids hold encrypted blobs and which hold plain text is
     * decided by the key list in onLoad, not by these declarations.
     */
    private static final int KEY_SESSION = 1;
    private static final int KEY_APP_ID = 2;
    private static final int KEY_CLIENT_ID = 3;
    private static final int KEY_TOGGLE = 4;
    private static final int KEY_CHECK_TIME = 6;
    private static final int KEY_SYNC_TIME = 8;
    private static final int KEY_REFRESH_TIME = 12;
    private static final int KEY_LAST_TAG = 13;
    private static final int KEY_DEVICE_ID = 14;
    private static final int KEY_LOG_SWITCH = 15;
    private static final int KEY_DELAY_TIME = 16;
    private static final int KEY_EXTRA_FLAG = 17;
    private static final int KEY_RUN_MODE = 18;

    private static final int KEY_CID = 20;
    private static final int KEY_IDC_FAILED_TIME = 21;
    private static final int KEY_LAST_WF_RESULT = 22;
    private static final int KEY_LAST_MOBILE_RESULT = 23;
    /**
     * This row holds the storage key itself, encrypted with the MD5 of the package name rather
     * than with the storage key. loadStorageKey reads it, and the onLoad switch ignores it.
     */
    private static final int KEY_STORAGE = 25;

    private static final int KEY_DOMAIN_MOBILE_STATUS = 31;
    private static final int KEY_DOMAIN_WF_STATUS = 30;

    private static final int KEY_REPORT_TIME = 32;

    private static final int KEY_POLLING = 40;

    private static final int KEY_TOKEN = 46;

    private static final int KEY_SWITCH_STATE = 47;

    private static final int KEY_TOKEN_STATE = 48;

    private static final int KEY_WF_REDIRECT_CM_LIST = 49;

    private static final int KEY_MOBILE_REDIRECT_CM_LIST = 50;

    private static final int KEY_HOST = 51;

    private static final int KEY_PAIR_A = 53;

    private static final int KEY_PAIR_B = 54;

    private static final int KEY_CHANNEL_TIME = 60;

    private static final int KEY_SECURE_VALUE = 61;

    private static final int KEY_FETCH_TIME = 63;

    private static final int KEY_UPLOAD_TIME = 64;

    /**
     * Prefix for this class's log lines. The static initializer below sets it to the fully
     * qualified class name.
     */
    public static final String TAG;

    /**
     * volatile so that the double-checked locking in getInstance never publishes a partly
     * constructed instance to another thread.
     */
    private static volatile RuntimeStore INSTANCE;

    static {
        MethodTraceHelper.enter(4626395, "com.igexin.push.core.e.f.<clinit>");
        TAG = RuntimeStore.class.getName();
        MethodTraceHelper.exit(4626395, "com.igexin.push.core.e.f.<clinit> ()V");
    }

    private RuntimeStore() {
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the lock stops two threads that both saw null from creating two instances.
     */
    public static RuntimeStore getInstance() {
        MethodTraceHelper.enter(4603078, "com.igexin.push.core.e.f.a");
        if (INSTANCE == null) {
            synchronized (RuntimeStore.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RuntimeStore();
                }
            }
        }
        MethodTraceHelper.exit(4603078, "com.igexin.push.core.e.f.a ()Lcom.igexin.push.core.e.f;");
        return INSTANCE;
    }

    /**
     * Leaves the database as it is. The methods below query and replace rows in the runtime table,
     * which has id and value columns, and none of them creates that table.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {

    }

    /**
     * Loads every runtime row into CoreState, then fixes up the identity values. The storage key
     * must be loaded first, because the blob rows are decrypted with CoreState.storageKey. An
     * Exception inside the read loop stops reading further rows, but the repair steps after the
     * loop still run. Any other Throwable is rethrown after the trace exit is recorded. Writes
     * made during the repairs go straight to db, except where a setter such as setSession or
     * setToken queues a task.
     */
    @Override
    public final void onLoad(SQLiteDatabase db) {
        MethodTraceHelper.enter(4843541, "com.igexin.push.core.e.f.b");
        // read the storage key
        loadStorageKey(db);

        Cursor cursor = null;
        try {
            // Selects every row sorted by id, so values are applied in ascending key order.
            cursor = db.query("runtime", new String[]{"id", "value"},
                    null, null, null, null, "id");
            while (cursor != null && cursor.moveToNext()) {
                int key = cursor.getInt(0);
                byte[] value = null;
                String valueStr = null;
                // try to decrypt them
                try {
                    // These eleven ids are stored as encrypted blobs and decrypted with
                    // CoreState.storageKey. All other ids are read as plain text. If the read or
                    // decryption fails, the catch below skips only that row.
                    if (key == KEY_SESSION ||
                            key == KEY_DEVICE_ID ||
                            key == KEY_CID ||
                            key == KEY_STORAGE ||
                            key == KEY_LAST_WF_RESULT ||
                            key == KEY_LAST_MOBILE_RESULT ||
                            key == KEY_DOMAIN_MOBILE_STATUS ||
                            key == KEY_DOMAIN_WF_STATUS ||
                            key == KEY_WF_REDIRECT_CM_LIST ||
                            key == KEY_MOBILE_REDIRECT_CM_LIST ||
                            key == KEY_SECURE_VALUE) {

                        byte[] originValue = cursor.getBlob(1);
                        if (originValue != null) {
                            // A SQL NULL blob leaves value as null, and the check below then skips
                            // the row.
                            value = DataCrypto.decrypt(originValue, CoreState.storageKey);
                        }
                    } else {
                        valueStr = cursor.getString(1);
                    }
                } catch (Throwable e) {
                    continue;
                }

                // A SQL NULL column leaves the CoreState field at whatever it already holds. The
                // four-letter text "null" is not skipped here. Each case turns it into null, zero
                // or a default.
                if (value == null && valueStr == null) {
                    continue;
                }

                switch (key) {
                    case KEY_SESSION:
                        String valueSessionStr = new String(value);
                        try {
                            // Stored "null" or text that is not a number gives 0. For example,
                            // "8812345" becomes 8812345L.
                            CoreState.session = valueSessionStr.equals("null") ? 0 : Long.parseLong(valueSessionStr);
                        } catch (Exception ignore) {
                            CoreState.session = 0;
                        }
                        long session = CoreState.session;
                        break;

                    case KEY_APP_ID:
                        CoreState.appId = valueStr.equals("null") ? null : valueStr;
                        break;

                    case KEY_CLIENT_ID:
                        CoreState.clientId = valueStr.equals("null") ? null : valueStr;
                        break;

                    case KEY_TOGGLE:
                        // Stored "null" gives true. Otherwise Boolean.parseBoolean returns true
                        // only for "true" in any letter case, so "yes" or "1" gives false.
                        CoreState.toggle = valueStr.equals("null") ? true : Boolean.parseBoolean(valueStr);
                        break;

                    case KEY_CHECK_TIME:
                        // If a numeric row is malformed, Long.parseLong throws. That exception is
                        // not caught inside the loop, so it reaches the outer catch and no later
                        // rows are applied.
                        CoreState.checkTime = valueStr.equals("null") ? 0 : Long.parseLong(valueStr);
                        break;

                    case KEY_SYNC_TIME:
                        CoreState.syncTime = valueStr.equals("null") ? 0 : Long.parseLong(valueStr);
                        break;

                    case KEY_REFRESH_TIME:
                        CoreState.refreshTime = valueStr.equals("null") ? 0 : Long.parseLong(valueStr);
                        break;

                    case KEY_REPORT_TIME:
                        CoreState.reportTime = valueStr.equals("null") ? 0 : Long.parseLong(valueStr);
                        break;

                    case KEY_LAST_TAG:
                        CoreState.lastTag = valueStr.equals("null") ? null : valueStr;
                        break;

                    case KEY_DEVICE_ID:
                        // Kept exactly as stored, even the text "null". The device id check after
                        // the loop replaces that value.
                        CoreState.deviceId = new String(value);
                        break;

                    case KEY_LOG_SWITCH:
                        // When the stored text is "null", the current CoreState.logSwitch value is
                        // kept.
                        if (!valueStr.equals("null")) {
                            boolean logSwitch = Boolean.parseBoolean(valueStr);
                            CoreState.logSwitch = logSwitch;
                            boolean toggle = CoreState.toggle;
                        }
                        break;

                    case KEY_DELAY_TIME:
                        CoreState.delayTime = valueStr.equals("null") ? 0 : Long.parseLong(valueStr);
                        break;

                    case KEY_EXTRA_FLAG:
                        CoreState.extraFlag = valueStr.equals("null") ? null : valueStr;
                        break;

                    case KEY_RUN_MODE:
                        CoreState.runMode = valueStr.equals("null") ? 0 : Integer.parseInt(valueStr);
                        break;

                    case KEY_IDC_FAILED_TIME:
                        CoreState.idcConfigFailedTime = valueStr.equals("null") ? 0 : Long.parseLong(valueStr);
                        break;

                    case KEY_LAST_WF_RESULT:
                        String lastWifiNetStatus = new String(value);
                        if (lastWifiNetStatus.equals("null")) {
                            lastWifiNetStatus = null;
                        }

                        CoreState.lastWfResult = lastWifiNetStatus;
                        Logger.log(TAG + "|read last wf result = " + CoreState.lastWfResult, new Object[0]);
                        break;

                    case KEY_LAST_MOBILE_RESULT:
                        String lastMobileNetStatus = new String(value);
                        if (lastMobileNetStatus.equals("null")) {
                            lastMobileNetStatus = null;
                        }

                        CoreState.lastMobileResult = lastMobileNetStatus;
                        Logger.log(TAG + "|read last mobile result = " + CoreState.lastMobileResult, new Object[0]);
                        break;

                    case KEY_STORAGE:
                        // Already handled by loadStorageKey, which decrypts this row with a
                        // different key.
                        break;
                    case KEY_DOMAIN_MOBILE_STATUS:
                        String dxNetStatus = new String(value);
                        if (dxNetStatus.equals("null")) {
                            dxNetStatus = null;
                        }

                        CoreState.domainMobileStatus = dxNetStatus;
                        Logger.log(TAG + "|read last domainMobileStatus = " + CoreState.domainMobileStatus, new Object[0]);
                        break;
                    case KEY_DOMAIN_WF_STATUS:
                        String domainStatus = new String(value);
                        if (domainStatus.equals("null")) {
                            domainStatus = null;
                        }

                        CoreState.domainWfStatus = domainStatus;
                        Logger.log(TAG + "|read last domainWfStatus = " + CoreState.domainWfStatus, new Object[0]);
                        break;

                    case KEY_CID:
                        String cid = new String(value);
                        if (cid.equals("null")) {
                            cid = null;
                        }

                        // The stored cid and the current cid start out equal. Later steps may
                        // change CoreState.cid while leaving storedCid alone.
                        CoreState.storedCid = cid;
                        CoreState.cid = CoreState.storedCid;
                        break;

                    case KEY_POLLING:
                        boolean polling = false;
                        if (!valueStr.equals("null")) {
                            polling = Boolean.parseBoolean(valueStr);
                        }

                        // Loading this row has an effect beyond CoreState: a true value switches
                        // the connection coordinator to polling and starts PollingManager here,
                        // inside onLoad.
                        ConnectModel.ConnectModelCoordinator.getInstance().pollingMode = polling;
                        Logger.log("ConnectModelCoordinator|init, current is polling mdl = " + polling, new Object[0]);

                        if (polling) {
                            PollingManager.getInstance().start();
                        }
                        break;
                    case KEY_TOKEN:
                        CoreState.token = valueStr.equals("null") ? null : valueStr;
                        break;
                    case KEY_TOKEN_STATE:
                        CoreState.tokenState = valueStr.equals("null") ? null : valueStr;
                        break;
                    case KEY_WF_REDIRECT_CM_LIST:
                        String wfRedirectCms = new String(value);
                        if (wfRedirectCms.equals("null")) {
                            wfRedirectCms = null;
                        }
                        CoreState.wfRedirectCmList = wfRedirectCms;
                        Logger.log(TAG + "|read last wfRedirectCmList = " + CoreState.wfRedirectCmList, new Object[0]);
                        break;
                    case KEY_MOBILE_REDIRECT_CM_LIST:
                        String mobileRedirectCms = new String(value);
                        if (mobileRedirectCms.equals("null")) {
                            mobileRedirectCms = null;
                        }
                        CoreState.mobileRedirectCmList = mobileRedirectCms;
                        Logger.log(TAG + "|read last mobileRedirectCmList = " + CoreState.mobileRedirectCmList, new Object[0]);
                        break;
                    case KEY_SWITCH_STATE:
                        // Using "null".equals in this form keeps the comparison itself from
                        // throwing. A non-numeric value still throws in Integer.parseInt.
                        CoreState.switchState = "null".equals(valueStr) ? 0 : Integer.parseInt(valueStr);
                        break;

                    case KEY_PAIR_A:
                        CoreState.clPair = "null".equals(valueStr) ? null : valueStr;
                        break;

                    case KEY_PAIR_B:
                        CoreState.naPair = "null".equals(valueStr) ? null : valueStr;
                        break;

                    case KEY_HOST:
                        CoreState.host = "null".equals(valueStr) ? null : valueStr;
                        break;

                    case KEY_CHANNEL_TIME:
                        CoreState.channelTime = "null".equals(valueStr) ? 0 : Long.parseLong(valueStr);

                        break;

                    case KEY_SECURE_VALUE:
                        String secureValue = new String(value);
                        if (secureValue.equals("null")) {
                            secureValue = null;
                        }

                        CoreState.secureValue = secureValue;
                        break;

                    case KEY_FETCH_TIME:
                        CoreState.fetchTime = "null".equals(valueStr) ? 0 : Long.parseLong(valueStr);
                        break;

                    case KEY_UPLOAD_TIME:
                        CoreState.uploadTime = "null".equals(valueStr) ? 0 : Long.parseLong(valueStr);
                        break;


                }
            }

        } catch (Exception e) {
        } catch (Throwable e) {
            MethodTraceHelper.exit(4843541, "com.igexin.push.core.e.f.b (Landroid.database.sqlite.SQLiteDatabase;)V");
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // A session of 0 means none was found. The backup copy is used only when it is non-zero,
        // and it is written back as an encoded blob so the next load finds it in the database.
        if (CoreState.session == 0) {
            long sessionFromBackup = IdBackup.readSession();
            if (sessionFromBackup != 0) {
                CoreState.session = sessionFromBackup;
                saveBlob(db, KEY_SESSION, StorageCodec.encode(String.valueOf(sessionFromBackup).getBytes()));
            }
        }

        // The cid is taken from the backup only when neither the database nor an earlier step
        // supplied one.
        if (CoreState.cid == null) {
            String cidFromBackup = IdBackup.readCid();
            if (cidFromBackup != null) {
                CoreState.storedCid = cidFromBackup;
                CoreState.cid = CoreState.storedCid;
                saveBlob(db, KEY_CID, StorageCodec.encode(CoreState.cid.getBytes()));
            }
        }

        // derive the cid from the session when only the session is known
        if (CoreState.cid == null && CoreState.session != 0) {
            // The stored cid is derived as the MD5 of the session's decimal text, for example the
            // MD5 of "8812345". The save on the next line reads CoreState.cid, so it depends on
            // applySession having set that field.
            CoreState.storedCid = HashUtil.md5(String.valueOf(CoreState.session));
            CoreState.applySession(CoreState.session);
            saveBlob(db, KEY_CID, StorageCodec.encode(CoreState.cid.getBytes()));
        }

        // a cid equal to this placeholder hash or not made of 32 hex characters is invalid
        if ("cfcd208495d565ef66e7dff9f98764da".equals(CoreState.cid) || (CoreState.cid != null && !CoreState.cid.matches("([a-f]|[0-9]){32}"))) {
            if (CoreState.session != 0) {
                getInstance().setSession(CoreState.session);
                CoreState.storedCid = CoreState.cid;
                IdBackup.syncCid();
            } else {
                CoreState.storedCid = null;
                CoreState.cid = "null";
                CoreState.session = 0;
            }
        }

        // A missing or "null" device id is replaced by a new HashUtil id and written back straight
        // away, so the same id is used on later loads.
        if (TextUtils.isEmpty(CoreState.deviceId) || "null".equals(CoreState.deviceId)) {
            CoreState.deviceId = HashUtil.newId();
            saveBlob(db, KEY_DEVICE_ID, StorageCodec.encode(CoreState.deviceId.getBytes()));
        }

        // The backup app id fills an empty CoreState.appId only when it is longer than 5
        // characters. A 5-character value such as "abcde" is ignored.
        String appIdStr = IdBackup.readAppId();
        if (CoreState.appId == null && appIdStr != null && appIdStr.length() > 5) {
            CoreState.appId = appIdStr;
            saveString(db, KEY_APP_ID, CoreState.appId);
        }

        // generate a new client id
        if (CoreState.clientId == null) {
            // A client id is created only when no row supplied one, and it is written at once so
            // it stays the same across loads.
            generateClientId();
            saveString(db, KEY_CLIENT_ID, CoreState.clientId);
            String clientId = CoreState.clientId;
        }

        // try to read startup config
        StartupConfigStore taskDef = StartupConfigStore.getInstance(CoreState.appContext);
        JSONObject config = taskDef.read();
        // optString with a null fallback means that a missing "token" field leaves the current
        // token untouched.
        String token = config.optString("token", null);
        // A token is applied only when it differs from the current one. An isForce flag first
        // clears the token state to the empty string. After the token is saved, the startup config
        // is overwritten with an empty object, so each pending token is applied only once.
        if (token != null && !token.equals(CoreState.token)) {
            CoreState.token = token;
            boolean isForce = config.optBoolean("isForce");
            if (isForce) {
                setTokenState("");
            }

            if (CoreState.token != null) {
                setToken(CoreState.token);
                taskDef.write(new JSONObject());
            }

        }

        // Set by restoreAfterUpgrade. When it is set, the core identity values are rewritten once
        // and the flag is cleared, so the next load does not rewrite them again. The storage key
        // is encrypted with the MD5 of the package name, the same key loadStorageKey uses to
        // decrypt it.
        if (needsFullSave) {
            needsFullSave = false;
            if (!TextUtils.isEmpty(CoreState.storageKey)) {
                saveBlob(db, KEY_STORAGE, DataCrypto.encrypt(CoreState.storageKey.getBytes(), HashUtil.md5(CoreState.appContext.getPackageName())));
            }

            if (CoreState.session != 0) {
                saveBlob(db, KEY_SESSION, StorageCodec.encode(String.valueOf(CoreState.session).getBytes()));
            }
            if (!TextUtils.isEmpty(CoreState.cid)) {
                saveBlob(db, KEY_CID, StorageCodec.encode(CoreState.cid.getBytes()));
            }
            if (!TextUtils.isEmpty(CoreState.appId) && CoreState.appId.length() > 5) {
                saveString(db, KEY_APP_ID, CoreState.appId);
            }
            if (!TextUtils.isEmpty(CoreState.clientId)) {
                saveString(db, KEY_CLIENT_ID, CoreState.clientId);
            }
            if (!TextUtils.isEmpty(CoreState.token)) {
                saveString(db, KEY_TOKEN, CoreState.token);
            }
            if (!TextUtils.isEmpty(CoreState.host)) {
                saveString(db, KEY_HOST, CoreState.host);
            }
            if (!TextUtils.isEmpty(CoreState.tokenState)) {
                saveString(db, KEY_TOKEN_STATE, CoreState.tokenState);
            }
        }
        MethodTraceHelper.exit(4843541, "com.igexin.push.core.e.f.b (Landroid.database.sqlite.SQLiteDatabase;)V");
    }

    /**
     * Writes a fixed set of values to the given database directly, not through a task. Session and
     * cid are encrypted with the storage key, and the storage key is encrypted with the MD5 of the
     * package name. Toggle, the sync, report and refresh times, client id and app id are written
     * as text. CoreState.cid and CoreState.storageKey must be non-null, since getBytes is called
     * on both.
     */
    @Override
    public final void onSave(SQLiteDatabase database) {
        MethodTraceHelper.enter(4811445, "com.igexin.push.core.e.f.c");
        byte[] value = DataCrypto.encrypt(String.valueOf(CoreState.session).getBytes(), CoreState.storageKey);
        long session = CoreState.session;
        saveBlob(database, KEY_SESSION, value);

        saveString(database, KEY_TOGGLE, String.valueOf(CoreState.toggle));
        saveString(database, KEY_SYNC_TIME, String.valueOf(CoreState.syncTime));
        saveString(database, KEY_REPORT_TIME, String.valueOf(CoreState.reportTime));
        saveString(database, KEY_CLIENT_ID, CoreState.clientId);
        saveString(database, KEY_REFRESH_TIME, String.valueOf(CoreState.refreshTime));
        saveBlob(database, KEY_CID, DataCrypto.encrypt(CoreState.cid.getBytes(), CoreState.storageKey));
        saveString(database, KEY_APP_ID, CoreState.appId);
        saveBlob(database, KEY_STORAGE, DataCrypto.encrypt(CoreState.storageKey.getBytes(), HashUtil.md5(CoreState.appContext.getPackageName())));
        MethodTraceHelper.exit(4811445, "com.igexin.push.core.e.f.c (Landroid.database.sqlite.SQLiteDatabase;)V");
    }

    /**
     * Applies the session to CoreState at once, then queues a task that writes session and cid as
     * encoded blobs and updates the backup. The task reads CoreState when it runs, not when it is
     * queued. The return value is whatever TaskCache.execute reports for the queued task.
     */
    public final boolean setSession(final long session) {
        MethodTraceHelper.enter(1505277, "com.igexin.push.core.e.f.a");
        boolean result;
        CoreState.applySession(session);

        BaseTask task = new BaseTask() {
            @Override
            public void doWork() {
                MethodTraceHelper.enter(2120532867, "com.igexin.push.core.e.f$25.a_");
                RuntimeStore.getInstance().saveBlob(database, KEY_SESSION, StorageCodec.encode(String.valueOf(CoreState.session).getBytes()));
                RuntimeStore.getInstance().saveBlob(database, KEY_CID, encodeString(CoreState.cid));
                IdBackup.saveSessionInfo();
                MethodTraceHelper.exit(2120532867, "com.igexin.push.core.e.f$25.a_ ()V");
            }
        };
        result = TaskCache.getInstance().execute(task, false, true);
        MethodTraceHelper.exit(1505277, "com.igexin.push.core.e.f.a (J)Z");
        return result;
    }

    /**
     * Sets the app id and queues its write. The backup copy is written only when it is missing or
     * 5 characters or shorter, so a longer backup value is not overwritten.
     */
    public final boolean setAppId(String appId) {
        MethodTraceHelper.enter(4460586, "com.igexin.push.core.e.f.a");
        CoreState.appId = appId;
        boolean result;
        BaseTask task = new BaseTask() {
            @Override
            public void doWork() {
                MethodTraceHelper.enter(1069243864, "com.igexin.push.core.e.f$26.a_");
                RuntimeStore.getInstance().writeString(database, KEY_APP_ID, CoreState.appId);
                String appId = IdBackup.readAppId();
                if (appId == null || appId.length() <= 5) {
                    IdBackup.saveAppId();
                }
                MethodTraceHelper.exit(1069243864, "com.igexin.push.core.e.f$26.a_ ()V");
            }
        };
        result = TaskCache.getInstance().execute(task, false, true);
        MethodTraceHelper.exit(4460586, "com.igexin.push.core.e.f.a (Ljava.lang.String;)Z");
        return result;
    }

    /**
     * Returns false without writing when status is empty or equals the current value for the
     * chosen network. The text "null" clears the field in memory, but the raw text is what gets
     * written, and onLoad turns it back into null. Because the field is then null, passing "null"
     * again does not match it and writes again.
     */
    public final boolean setDomainStatus(final String status, final boolean isMobile) {
        MethodTraceHelper.enter(4818466, "com.igexin.push.core.e.f.a");
        boolean result = false;
        if (TextUtils.isEmpty(status)) {
            MethodTraceHelper.exit(4818466, "com.igexin.push.core.e.f.a (Ljava.lang.String;Z)Z");
            return false;
        }
        if (isMobile) {
            if (status.equals(CoreState.domainMobileStatus)) {
                MethodTraceHelper.exit(4818466, "com.igexin.push.core.e.f.a (Ljava.lang.String;Z)Z");
                return false;
            }
            CoreState.domainMobileStatus = status.equals("null") ? null : status;

            BaseTask task = new BaseTask() {
                @Override
                public void doWork() throws Exception {
                    MethodTraceHelper.enter(1664590, "com.igexin.push.core.e.f$8.a_");
                    RuntimeStore.getInstance().saveBlob(database, KEY_DOMAIN_MOBILE_STATUS, encodeString(status));
                    MethodTraceHelper.exit(1664590, "com.igexin.push.core.e.f$8.a_ ()V");
                }
            };
            result = TaskCache.getInstance().execute(task, false, true);
        } else {
            if (status.equals(CoreState.domainWfStatus)) {
                MethodTraceHelper.exit(4818466, "com.igexin.push.core.e.f.a (Ljava.lang.String;Z)Z");
                return false;
            }
            CoreState.domainWfStatus = status.equals("null") ? null : status;

            BaseTask task = new BaseTask() {
                @Override
                public void doWork() throws Exception {
                    MethodTraceHelper.enter(417191937, "com.igexin.push.core.e.f$9.a_");
                    RuntimeStore.getInstance().saveBlob(database, KEY_DOMAIN_WF_STATUS, encodeString(status));
                    MethodTraceHelper.exit(417191937, "com.igexin.push.core.e.f$9.a_ ()V");
                }
            };
            result = TaskCache.getInstance().execute(task, false, true);
        }
        MethodTraceHelper.exit(4818466, "com.igexin.push.core.e.f.a (Ljava.lang.String;Z)Z");
        return result;
    }

    /**
     * Turns logging on or off in Logger straight away, then queues the write of the flag. Unlike
     * most setters here, it returns nothing.
     */
    public final void setLogSwitch(final boolean flag) {
        MethodTraceHelper.enter(1505263, "com.igexin.push.core.e.f.a");
        CoreState.logSwitch = flag;
        Logger.setEnabled(flag);

        BaseTask task = new BaseTask() {
            @Override
            public void doWork() {
                MethodTraceHelper.enter(1664578, "com.igexin.push.core.e.f$4.a_");
                RuntimeStore.getInstance().writeString(database, KEY_LOG_SWITCH, String.valueOf(CoreState.logSwitch));
                MethodTraceHelper.exit(1664578, "com.igexin.push.core.e.f$4.a_ ()V");
            }
        };
        TaskCache.getInstance().execute(task, false, true);
        MethodTraceHelper.exit(1505263, "com.igexin.push.core.e.f.a (Z)V");
    }

    /**
     * Clears the identity: session becomes 0, cid becomes the text "null", and a new client id is
     * generated. saveSessionKeys then writes app id, session, cid and client id and syncs the
     * backup. The stored session text is "0", which onLoad reads back as 0.
     */
    public final boolean resetSession() {
        MethodTraceHelper.enter(2136456970, "com.igexin.push.core.e.f.b");
        CoreState.session = 0;
        CoreState.cid = "null";
        generateClientId();
        boolean result = saveSessionKeys();
        MethodTraceHelper.exit(2136456970, "com.igexin.push.core.e.f.b ()Z");
        return result;
    }

    /**
     * A null result returns false at once. Otherwise this works like setDomainStatus: an unchanged
     * value is not written, and "null" clears the field in memory while the raw text is what gets
     * written.
     */
    public final boolean setMobileOrWfResult(final String result, final boolean isMobile) {
        MethodTraceHelper.enter(1310169340, "com.igexin.push.core.e.f.b");
        if (result == null) {
            MethodTraceHelper.exit(1310169340, "com.igexin.push.core.e.f.b (Ljava.lang.String;Z)Z");
            return false;
        }
        boolean isSuccess = false;
        if (isMobile) {
            if (result.equals(CoreState.lastMobileResult)) {
                MethodTraceHelper.exit(1310169340, "com.igexin.push.core.e.f.b (Ljava.lang.String;Z)Z");
                return false;
            }
            CoreState.lastMobileResult = result.equals("null") ? null : result;

            BaseTask task = new BaseTask() {
                @Override
                public void doWork() throws Exception {
                    MethodTraceHelper.enter(4364216, "com.igexin.push.core.e.f$10.a_");
                    RuntimeStore.getInstance().saveBlob(database, KEY_LAST_MOBILE_RESULT, encodeString(result));
                    MethodTraceHelper.exit(4364216, "com.igexin.push.core.e.f$10.a_ ()V");
                }
            };
            isSuccess = TaskCache.getInstance().execute(task, false, true);
        } else {
            if (result.equals(CoreState.lastWfResult)) {
                MethodTraceHelper.exit(1310169340, "com.igexin.push.core.e.f.b (Ljava.lang.String;Z)Z");
                return false;
            }
            CoreState.lastWfResult = result.equals("null") ? null : result;

            BaseTask task = new BaseTask() {
                @Override
                public void doWork() throws Exception {
                    MethodTraceHelper.enter(4364205, "com.igexin.push.core.e.f$11.a_");
                    RuntimeStore.getInstance().saveBlob(database, KEY_LAST_WF_RESULT, encodeString(result));
                    MethodTraceHelper.exit(4364205, "com.igexin.push.core.e.f$11.a_ ()V");
                }
            };
            isSuccess = TaskCache.getInstance().execute(task, false, true);
        }

        MethodTraceHelper.exit(1310169340, "com.igexin.push.core.e.f.b (Ljava.lang.String;Z)Z");
        return isSuccess;
    }

    /**
     * Always writes, even if the time has not changed, and logs the new value first.
     */
    public final boolean setIdcConfigFailedTime(final long value) {
        MethodTraceHelper.enter(1505268, "com.igexin.push.core.e.f.b");
        CoreState.idcConfigFailedTime = value;
        Logger.log(TAG + "|save idc config failed time : " + value, new Object[0]);
        boolean result;
        BaseTask task = new BaseTask() {
            @Override
            public void doWork() {
                MethodTraceHelper.enter(1140225711, "com.igexin.push.core.e.f$2.a_");
                RuntimeStore.getInstance().writeString(database, KEY_IDC_FAILED_TIME, String.valueOf(value));
                MethodTraceHelper.exit(1140225711, "com.igexin.push.core.e.f$2.a_ ()V");
            }
        };
        result = TaskCache.getInstance().execute(task, false, true);
        MethodTraceHelper.exit(1505268, "com.igexin.push.core.e.f.b (J)Z");
        return result;
    }

    /**
     * value must be non-null, because equals is called on it. An unchanged flag returns false
     * without queueing a write.
     */
    public final boolean setExtraFlag(String value) {
        MethodTraceHelper.enter(176486370, "com.igexin.push.core.e.f.d");
        if (value.equals(CoreState.extraFlag)) {
            MethodTraceHelper.exit(176486370, "com.igexin.push.core.e.f.d (Ljava.lang.String;)Z");
            return false;
        }

        CoreState.extraFlag = value;

        boolean result;
        BaseTask task = new BaseTask() {
            @Override
            public void doWork() {
                MethodTraceHelper.enter(1664605, "com.igexin.push.core.e.f$6.a_");
                RuntimeStore.getInstance().writeString(database, KEY_EXTRA_FLAG, String.valueOf(CoreState.extraFlag));
                MethodTraceHelper.exit(1664605, "com.igexin.push.core.e.f$6.a_ ()V");
            }
        };
        result = TaskCache.getInstance().execute(task, false, true);
        MethodTraceHelper.exit(176486370, "com.igexin.push.core.e.f.d (Ljava.lang.String;)Z");
        return result;
    }

    /**
     * Sets the mode in memory and queues its write whether or not it has changed.
     */
    public final boolean setRunMode(final int value) {
        MethodTraceHelper.enter(2008144182, "com.igexin.push.core.e.f.a");
        boolean result;
        CoreState.runMode = value;
        BaseTask task = new BaseTask() {
            @Override
            public void doWork() {
                MethodTraceHelper.enter(1664608, "com.igexin.push.core.e.f$7.a_");
                RuntimeStore.getInstance().writeString(database, KEY_RUN_MODE, String.valueOf(CoreState.runMode));
                MethodTraceHelper.exit(1664608, "com.igexin.push.core.e.f$7.a_ ()V");
            }
        };
        result = TaskCache.getInstance().execute(task, false, true);
        MethodTraceHelper.exit(2008144182, "com.igexin.push.core.e.f.a (I)Z");
        return result;
    }

    /**
     * Writes only the database row. The coordinator and PollingManager are not touched here, so
     * the flag takes effect when onLoad next reads the row.
     */
    public final boolean setPollingFlag(final boolean flag) {
        MethodTraceHelper.enter(1505272, "com.igexin.push.core.e.f.b");
        boolean result;
        BaseTask task = new BaseTask() {
            @Override
            public void doWork() {
                MethodTraceHelper.enter(590188195, "com.igexin.push.core.e.f$17.a_");
                RuntimeStore.getInstance().writeString(database, KEY_POLLING, String.valueOf(flag));
                MethodTraceHelper.exit(590188195, "com.igexin.push.core.e.f$17.a_ ()V");
            }
        };
        result = TaskCache.getInstance().execute(task, false, true);
        MethodTraceHelper.exit(1505272, "com.igexin.push.core.e.f.b (Z)Z");
        return result;
    }

    /**
     * A null token is written as SQL NULL, which onLoad skips, so the old token stays in memory
     * until the next load leaves the field unset.
     */
    public final boolean setToken(final String value) {
        MethodTraceHelper.enter(4461808, "com.igexin.push.core.e.f.b");
        boolean result;
        CoreState.token = value;
        BaseTask task = new BaseTask() {
            @Override
            public void doWork() {
                MethodTraceHelper.enter(4364242, "com.igexin.push.core.e.f$28.a_");
                RuntimeStore.getInstance().writeString(database, KEY_TOKEN, CoreState.token);
                MethodTraceHelper.exit(4364242, "com.igexin.push.core.e.f$28.a_ ()V");
            }
        };
        result = TaskCache.getInstance().execute(task, false, true);
        MethodTraceHelper.exit(4461808, "com.igexin.push.core.e.f.b (Ljava.lang.String;)Z");
        return result;
    }

    /**
     * Only a changed value is stored and written. The same value returns false.
     */
    public final boolean setSwitchState(final int value) {
        MethodTraceHelper.enter(2036773333, "com.igexin.push.core.e.f.b");
        boolean result = false;
        if (CoreState.switchState != value) {
            CoreState.switchState = value;
            BaseTask task = new BaseTask() {
                @Override
                public void doWork() {
                    MethodTraceHelper.enter(1375830369, "com.igexin.push.core.e.f$16.a_");
                    RuntimeStore.getInstance().writeString(database, KEY_SWITCH_STATE, String.valueOf(CoreState.switchState));
                    MethodTraceHelper.exit(1375830369, "com.igexin.push.core.e.f$16.a_ ()V");
                }
            };
            result = TaskCache.getInstance().execute(task, false, true);
        }

        MethodTraceHelper.exit(2036773333, "com.igexin.push.core.e.f.b (I)Z");
        return result;
    }

    /**
     * Like setSwitchState: an unchanged time returns false and nothing is queued.
     */
    public final boolean setCheckTime(final long value) {
        MethodTraceHelper.enter(2065403445, "com.igexin.push.core.e.f.c");
        boolean result = false;
        if (CoreState.checkTime != value) {
            CoreState.checkTime = value;
            BaseTask task = new BaseTask() {
                @Override
                public void doWork() {
                    MethodTraceHelper.enter(17745550, "com.igexin.push.core.e.f$15.a_");
                    RuntimeStore.getInstance().writeString(database, KEY_CHECK_TIME, String.valueOf(CoreState.checkTime));
                    MethodTraceHelper.exit(17745550, "com.igexin.push.core.e.f$15.a_ ()V");
                }
            };
            result = TaskCache.getInstance().execute(task, false, true);
        }

        MethodTraceHelper.exit(2065403445, "com.igexin.push.core.e.f.c (J)Z");
        return result;
    }

    /**
     * Stores and queues the token state with no comparison. onLoad calls this with the empty
     * string when isForce is set.
     */
    public final boolean setTokenState(final String value) {
        MethodTraceHelper.enter(4460713, "com.igexin.push.core.e.f.c");
        boolean result;
        CoreState.tokenState = value;
        BaseTask task = new BaseTask() {
            @Override
            public void doWork() {
                MethodTraceHelper.enter(4364245, "com.igexin.push.core.e.f$29.a_");
                RuntimeStore.getInstance().writeString(database, KEY_TOKEN_STATE, CoreState.tokenState);
                MethodTraceHelper.exit(4364245, "com.igexin.push.core.e.f$29.a_ ()V");
            }
        };

        result = TaskCache.getInstance().execute(task, false, true);
        MethodTraceHelper.exit(4460713, "com.igexin.push.core.e.f.c (Ljava.lang.String;)Z");
        return result;
    }

    /**
     * A null list returns false. The comparison uses the raw argument and the memory value uses
     * tempValue, so after "null" clears the field to null, passing "null" again compares null with
     * "null", does not match, and writes again. The raw text is what the blob stores, under the
     * mobile or the Wi-Fi id depending on isMobile.
     */
    public final boolean saveRedirectCmList(final String lastRedirectCmList, final boolean isMobile) {
        MethodTraceHelper.enter(1243162587, "com.igexin.push.core.e.f.c");
        if (lastRedirectCmList == null) {
            MethodTraceHelper.exit(1243162587, "com.igexin.push.core.e.f.c (Ljava.lang.String;Z)Z");
            return false;
        }

        String tempValue = lastRedirectCmList;
        if (lastRedirectCmList.equals("null")) {
            tempValue = null;
        }

        if (isMobile) {
            if (TextUtils.equals(CoreState.mobileRedirectCmList, lastRedirectCmList)) {
                MethodTraceHelper.exit(1243162587, "com.igexin.push.core.e.f.c (Ljava.lang.String;Z)Z");
                return false;
            }
            CoreState.mobileRedirectCmList = tempValue;
        } else {
            if (TextUtils.equals(CoreState.wfRedirectCmList, lastRedirectCmList)) {
                MethodTraceHelper.exit(1243162587, "com.igexin.push.core.e.f.c (Ljava.lang.String;Z)Z");
                return false;
            }
            CoreState.wfRedirectCmList = tempValue;
        }

        Logger.log(TAG + "|saveLastRedirectCmList isMobile = " + isMobile + ", lastRedirectCmList = " + lastRedirectCmList, new Object[0]);

        boolean result;
        BaseTask task = new BaseTask() {
            @Override
            public void doWork() throws Exception {
                MethodTraceHelper.enter(566483743, "com.igexin.push.core.e.f$18.a_");
                RuntimeStore.getInstance().saveBlob(database, (isMobile ? KEY_MOBILE_REDIRECT_CM_LIST : KEY_WF_REDIRECT_CM_LIST), encodeString(lastRedirectCmList));
                MethodTraceHelper.exit(566483743, "com.igexin.push.core.e.f$18.a_ ()V");
            }
        };
        result = TaskCache.getInstance().execute(task, false, true);
        MethodTraceHelper.exit(1243162587, "com.igexin.push.core.e.f.c (Ljava.lang.String;Z)Z");
        return result;
    }

    /**
     * Sets the host and queues its write whether or not it has changed.
     */
    private boolean setHost(final String host) {
        MethodTraceHelper.enter(4460642, "com.igexin.push.core.e.f.h");
        boolean result;
        CoreState.host = host;
        BaseTask task = new BaseTask() {
            @Override
            public void doWork() {
                MethodTraceHelper.enter(4364239, "com.igexin.push.core.e.f$27.a_");
                RuntimeStore.getInstance().writeString(database, KEY_HOST, CoreState.host);
                MethodTraceHelper.exit(4364239, "com.igexin.push.core.e.f$27.a_ ()V");
            }
        };
        result = TaskCache.getInstance().execute(task, false, true);
        MethodTraceHelper.exit(4460642, "com.igexin.push.core.e.f.h (Ljava.lang.String;)Z");
        return result;
    }

    /**
     * Writes only the non-empty values. CoreState.clPair and naPair are not updated here. onLoad
     * fills them from these rows.
     */
    private boolean saveSdkPair(final String clPair, final String naPair) {
        MethodTraceHelper.enter(4820954, "com.igexin.push.core.e.f.a");
        boolean result;

        BaseTask task = new BaseTask() {
            @Override
            public void doWork() throws Exception {
                MethodTraceHelper.enter(807274755, "com.igexin.push.core.e.f$19.a_");
                if (!TextUtils.isEmpty(clPair)) {
                    RuntimeStore.getInstance().writeString(database, KEY_PAIR_A, clPair);
                }
                if (!TextUtils.isEmpty(naPair)) {
                    RuntimeStore.getInstance().writeString(database, KEY_PAIR_B, naPair);
                }
                MethodTraceHelper.exit(807274755, "com.igexin.push.core.e.f$19.a_ ()V");
            }
        };
        result = TaskCache.getInstance().execute(task, false, true);
        MethodTraceHelper.exit(4820954, "com.igexin.push.core.e.f.a (Ljava.lang.String;Ljava.lang.String;)Z");
        return result;
    }

    /**
     * An unchanged time returns false and nothing is queued.
     */
    private boolean setChannelTime(final long channelTime) {
        MethodTraceHelper.enter(1505252, "com.igexin.push.core.e.f.j");
        boolean result = false;
        if (CoreState.channelTime != channelTime) {
            CoreState.channelTime = channelTime;

            BaseTask task = new BaseTask() {
                @Override
                public void doWork() throws Exception {
                    MethodTraceHelper.enter(1996415784, "com.igexin.push.core.e.f$20.a_");
                    RuntimeStore.getInstance().writeString(database, KEY_CHANNEL_TIME, String.valueOf(CoreState.channelTime));
                    MethodTraceHelper.exit(1996415784, "com.igexin.push.core.e.f$20.a_ ()V");
                }
            };
            result = TaskCache.getInstance().execute(task, false, true);
        }
        MethodTraceHelper.exit(1505252, "com.igexin.push.core.e.f.j (J)Z");
        return result;
    }

    /**
     * value must be non-null. The text "null" clears CoreState.secureValue, but the literal text
     * is still written as an encoded blob.
     */
    public final boolean setSecureValue(final String value) {
        MethodTraceHelper.enter(4460546, "com.igexin.push.core.e.f.e");
        boolean result;
        CoreState.secureValue = value.equals("null") ? null : value;

        BaseTask task = new BaseTask() {
            @Override
            public void doWork() throws Exception {
                MethodTraceHelper.enter(2032845221, "com.igexin.push.core.e.f$21.a_");
                RuntimeStore.getInstance().saveBlob(database, KEY_SECURE_VALUE, StorageCodec.encode(value.getBytes()));
                MethodTraceHelper.exit(2032845221, "com.igexin.push.core.e.f$21.a_ ()V");
            }
        };

        result = TaskCache.getInstance().execute(task, false, true);
        MethodTraceHelper.exit(4460546, "com.igexin.push.core.e.f.e (Ljava.lang.String;)Z");
        return result;
    }

    /**
     * Takes the session from serverSession and sets cid directly, without the 32-hex-character
     * check that onLoad applies. appId is used only if none is set yet. storedCid is left
     * unchanged.
     */
    private boolean saveSessionCid(String sessionId, String appId, long serverSession) {
        MethodTraceHelper.enter(1665734149, "com.igexin.push.core.e.f.a");
        CoreState.session = serverSession;
        if (TextUtils.isEmpty(CoreState.appId)) {
            CoreState.appId = appId;
        }

        CoreState.cid = sessionId;
        boolean result = saveSessionKeys();
        MethodTraceHelper.exit(1665734149, "com.igexin.push.core.e.f.a (Ljava.lang.String;Ljava.lang.String;J)Z");
        return result;
    }

    /**
     * Returns false when the time has not changed. Otherwise it returns what TaskCache.execute
     * reports.
     */
    public final boolean setFetchTime(final long value) {
        MethodTraceHelper.enter(1505278, "com.igexin.push.core.e.f.d");
        final boolean result = false;
        if (CoreState.fetchTime != value) {
            CoreState.fetchTime = value;
            BaseTask task = new BaseTask() {
                @Override
                public void doWork() throws Exception {
                    MethodTraceHelper.enter(1187069158, "com.igexin.push.core.e.f$22.a_");
                    RuntimeStore.getInstance().writeString(database, KEY_FETCH_TIME, String.valueOf(CoreState.fetchTime));
                    MethodTraceHelper.exit(1187069158, "com.igexin.push.core.e.f$22.a_ ()V");
                }
            };

            boolean saved = TaskCache.getInstance().execute(task, false, true);
            MethodTraceHelper.exit(1505278, "com.igexin.push.core.e.f.d (J)Z");
            return saved;
        }

        MethodTraceHelper.exit(1505278, "com.igexin.push.core.e.f.d (J)Z");
        return result;
    }

    /**
     * Stores and writes only when the delay has changed. An unchanged value returns false.
     */
    private boolean setDelayTime(final long value) {
        MethodTraceHelper.enter(1505284, "com.igexin.push.core.e.f.h");
        boolean result = false;
        if (CoreState.delayTime != value) {
            CoreState.delayTime = value;
            BaseTask task = new BaseTask() {
                @Override
                public void doWork() {
                    MethodTraceHelper.enter(1664602, "com.igexin.push.core.e.f$5.a_");
                    RuntimeStore.getInstance().writeString(database, KEY_DELAY_TIME, String.valueOf(CoreState.delayTime));
                    MethodTraceHelper.exit(1664602, "com.igexin.push.core.e.f$5.a_ ()V");
                }
            };
            result = TaskCache.getInstance().execute(task, false, true);
        }

        MethodTraceHelper.exit(1505284, "com.igexin.push.core.e.f.h (J)Z");
        return result;
    }

    /**
     * Same pattern as setDelayTime, using the report-time row.
     */
    private boolean setReportTime(final long value) {
        MethodTraceHelper.enter(1558746236, "com.igexin.push.core.e.f.i");
        boolean result = false;
        if (CoreState.reportTime != value) {
            CoreState.reportTime = value;
            BaseTask task = new BaseTask() {
                @Override
                public void doWork() {
                    MethodTraceHelper.enter(1988064368, "com.igexin.push.core.e.f$14.a_");
                    RuntimeStore.getInstance().writeString(database, KEY_REPORT_TIME, String.valueOf(CoreState.reportTime));
                    MethodTraceHelper.exit(1988064368, "com.igexin.push.core.e.f$14.a_ ()V");
                }
            };
            result = TaskCache.getInstance().execute(task, false, true);
        }

        MethodTraceHelper.exit(1558746236, "com.igexin.push.core.e.f.i (J)Z");
        return result;
    }

    /**
     * Returns true whenever the tag changed, whatever execute reports. value must be non-null,
     * because equals is called on it.
     */
    private boolean setLastTag(final String value) {
        MethodTraceHelper.enter(2105341479, "com.igexin.push.core.e.f.i");
        boolean result = false;
        if (!value.equals(CoreState.lastTag)) {
            CoreState.lastTag = value;
            BaseTask task = new BaseTask() {
                @Override
                public void doWork() {
                    MethodTraceHelper.enter(1664582, "com.igexin.push.core.e.f$3.a_");
                    RuntimeStore.getInstance().writeString(database, KEY_LAST_TAG, CoreState.lastTag);
                    MethodTraceHelper.exit(1664582, "com.igexin.push.core.e.f$3.a_ ()V");
                }
            };
            TaskCache.getInstance().execute(task, false, true);
            result = true;
        }

        MethodTraceHelper.exit(2105341479, "com.igexin.push.core.e.f.i (Ljava.lang.String;)Z");
        return result;
    }

    /**
     * Static and returns nothing. A changed time is stored and its write is queued.
     */
    public static void setUploadTime(final long value) {
        MethodTraceHelper.enter(1505265, "com.igexin.push.core.e.f.e");
        if (CoreState.uploadTime != value) {
            CoreState.uploadTime = value;
            BaseTask task = new BaseTask() {
                @Override
                public void doWork() throws Exception {
                    MethodTraceHelper.enter(377722532, "com.igexin.push.core.e.f$24.a_");
                    RuntimeStore.getInstance().writeString(database, KEY_UPLOAD_TIME, String.valueOf(CoreState.uploadTime));
                    MethodTraceHelper.exit(377722532, "com.igexin.push.core.e.f$24.a_ ()V");
                }
            };
            TaskCache.getInstance().execute(task, false, true);

        }

        MethodTraceHelper.exit(1505265, "com.igexin.push.core.e.f.e (J)V");
    }

    /**
     * Like setLastTag, this returns true for any change, whatever execute reports.
     */
    private boolean setRefreshTime(final long value) {
        MethodTraceHelper.enter(1505286, "com.igexin.push.core.e.f.g");
        boolean result = false;
        if (CoreState.refreshTime != value) {
            CoreState.refreshTime = value;
            BaseTask task = new BaseTask() {
                @Override
                public void doWork() {
                    MethodTraceHelper.enter(188961321, "com.igexin.push.core.e.f$30.a_");
                    RuntimeStore.getInstance().writeString(database, KEY_REFRESH_TIME, String.valueOf(CoreState.refreshTime));
                    MethodTraceHelper.exit(188961321, "com.igexin.push.core.e.f$30.a_ ()V");
                }
            };
            TaskCache.getInstance().execute(task, false, true);
            result = true;
        }

        MethodTraceHelper.exit(1505286, "com.igexin.push.core.e.f.g (J)Z");
        return result;
    }

    /**
     * Returns false when the time has not changed. Otherwise it returns execute's result.
     */
    private boolean setSyncTime(final long value) {
        MethodTraceHelper.enter(1505274, "com.igexin.push.core.e.f.f");
        boolean result = false;
        if (value != CoreState.syncTime) {
            CoreState.syncTime = value;
            BaseTask task = new BaseTask() {
                @Override
                public void doWork() {
                    MethodTraceHelper.enter(4364201, "com.igexin.push.core.e.f$12.a_");
                    RuntimeStore.getInstance().writeString(database, KEY_SYNC_TIME, String.valueOf(CoreState.syncTime));
                    MethodTraceHelper.exit(4364201, "com.igexin.push.core.e.f$12.a_ ()V");
                }
            };
            result = TaskCache.getInstance().execute(task, false, true);
        }

        MethodTraceHelper.exit(1505274, "com.igexin.push.core.e.f.f (J)Z");
        return result;
    }

    /**
     * Writes the given id to the client id row without changing CoreState.clientId.
     */
    private boolean saveClientId(final String clientId) {
        MethodTraceHelper.enter(4462134, "com.igexin.push.core.e.f.j");
        boolean result;
        BaseTask task = new BaseTask() {
            @Override
            public void doWork() throws Exception {
                MethodTraceHelper.enter(442366660, "com.igexin.push.core.e.f$13.a_");
                RuntimeStore.getInstance().writeString(database, KEY_CLIENT_ID, clientId);
                MethodTraceHelper.exit(442366660, "com.igexin.push.core.e.f$13.a_ ()V");
            }
        };
        result = TaskCache.getInstance().execute(task, false, true);
        MethodTraceHelper.exit(4462134, "com.igexin.push.core.e.f.j (Ljava.lang.String;)Z");
        return result;
    }

    // writes all values to the database, then refreshes the id backup
    private void saveAll() {
        MethodTraceHelper.enter(1988971837, "com.igexin.push.core.e.f.f");
        // onSave runs inside the task using the database field that BaseTask provides, so the
        // values written are those in CoreState when the task runs. The backup is updated only
        // after onSave has finished.
        TaskCache.getInstance().execute(new BaseTask() {
            @Override
            public void doWork() {
                MethodTraceHelper.enter(1664576, "com.igexin.push.core.e.f$1.a_");
                RuntimeStore.this.onSave(database);
                IdBackup.saveSessionInfo();
                MethodTraceHelper.exit(1664576, "com.igexin.push.core.e.f$1.a_ ()V");
            }
        }, false, true);
        MethodTraceHelper.exit(1988971837, "com.igexin.push.core.e.f.f ()V");
    }

    /**
     * Replaces the client id and clears the session after a duplicate cid. A new client id is
     * generated and its write is queued. resetSession then generates a second one, and its
     * saveSessionKeys task writes whatever CoreState.clientId holds when that task runs.
     * Afterwards the connection state is set to 0, and the connection reset time is stamped with
     * elapsedRealtime.
     */
    private static void handleDuplicateCid() {
        MethodTraceHelper.enter(1021436029, "com.igexin.push.core.e.f.h");
        String oldCid = CoreState.cid;
        Logger.log(TAG + "| found a duplicate cid " + CoreState.cid, new Object[0]);
        // new client id
        CoreState.clientId = null;
        generateClientId();
        RuntimeStore store = getInstance();
        final String clientId = CoreState.clientId;
        TaskCache.getInstance().execute(new BaseTask() {
            @Override
            public void doWork() throws Exception {
                MethodTraceHelper.enter(442366660, "com.igexin.push.core.e.f$13.a_");
                RuntimeStore.getInstance().writeString(database, KEY_CLIENT_ID, clientId);
                MethodTraceHelper.exit(442366660, "com.igexin.push.core.e.f$13.a_ ()V");
            }
        }, false, true);
        getInstance().resetSession();

        CoreState.connectState = 0;
        ConnectionManager.getInstance().resetTime = SystemClock.elapsedRealtime();
        MethodTraceHelper.exit(1021436029, "com.igexin.push.core.e.f.h ()V");
    }

    /**
     * Sets CoreState.storageKey from the storage row, decrypted with the MD5 of the package name.
     * Query and decryption errors are ignored. If no key was obtained and none was set before, the
     * MD5 of the IMEI is used, or the MD5 of a fixed string when there is no IMEI. A key that is
     * already set stays when the row is missing.
     */
    public static void loadStorageKey(SQLiteDatabase database) {
        MethodTraceHelper.enter(1054019310, "com.igexin.push.core.e.f.d");
        Cursor cursor = null;
        try {
            cursor = database.query("runtime", new String[]{"value"},
                    "id=?", new String[]{String.valueOf(KEY_STORAGE)}, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                CoreState.storageKey = new String(DataCrypto.decrypt(cursor.getBlob(cursor.getColumnIndex("value")), HashUtil.md5(ContextHolder.context.getPackageName())));
            }
        } catch (Exception ignore) {
        } catch (Throwable e) {
            MethodTraceHelper.exit(1054019310, "com.igexin.push.core.e.f.d (Landroid.database.sqlite.SQLiteDatabase;)V");
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // fall back
        if (CoreState.storageKey == null) {
            CoreState.storageKey = HashUtil.md5(CoreState.imei == null ? "cantgetimei" : CoreState.imei);
        }

        Logger.log(TAG + "|storageKey loaded", new Object[0]);
        MethodTraceHelper.exit(1054019310, "com.igexin.push.core.e.f.d (Landroid.database.sqlite.SQLiteDatabase;)V");
    }

    // re-reads the stored values after a database upgrade and marks them for a full rewrite
    private void restoreAfterUpgrade(SQLiteDatabase database) {
        MethodTraceHelper.enter(1781574446, "com.igexin.push.core.e.f.e");
        // The flag is set before anything is read, so the next onLoad rewrites the core values
        // even if some reads below fail.
        needsFullSave = true;
        loadStorageKey(database);
        // loadBlob decrypts with CoreState.storageKey, which is why the storage key is loaded on
        // the line before.
        byte[] sessionValue = loadBlob(database, KEY_SESSION);
        if (sessionValue != null) {
            try {
                String session = new String(sessionValue);
                // As in onLoad, "null" gives 0, and text that is not a number leaves the previous
                // session in place because the exception is caught here.
                CoreState.session = session.equals("null") ? 0L : Long.parseLong(session);
            } catch (Exception ignore) {
            }
            Logger.log(TAG + "|db version changed, save session = " + CoreState.session, new Object[0]);
        }
        byte[] cidValue = loadBlob(database, KEY_CID);
        if (cidValue != null) {
            String cid = new String(cidValue);
            if (cid.equals("null")) {
                cid = null;
            }
            CoreState.storedCid = cid;
            CoreState.cid = cid;
            Logger.log(TAG + "|db version changed, save cid = " + cid, new Object[0]);
        }
        String clientId = loadString(database, KEY_CLIENT_ID);
        if (!TextUtils.isEmpty(clientId)) {
            // Empty or missing rows leave the current value in place, and the text "null" clears
            // it. The same rule applies to app id, token, token state and host below.
            CoreState.clientId = clientId.equals("null") ? null : clientId;
        }
        String currentClientId = CoreState.clientId;
        String appId = loadString(database, KEY_APP_ID);
        if (!TextUtils.isEmpty(appId)) {
            CoreState.appId = appId.equals("null") ? null : appId;
        }
        String token = loadString(database, KEY_TOKEN);
        if (!TextUtils.isEmpty(token)) {
            CoreState.token = token.equals("null") ? null : token;
        }
        String tokenState = loadString(database, KEY_TOKEN_STATE);
        if (!TextUtils.isEmpty(tokenState)) {
            CoreState.tokenState = tokenState.equals("null") ? null : tokenState;
        }
        String host = loadString(database, KEY_HOST);
        if (!TextUtils.isEmpty(host)) {
            CoreState.host = !host.equals("null") ? host : null;
        }
        MethodTraceHelper.exit(1781574446, "com.igexin.push.core.e.f.e (Landroid.database.sqlite.SQLiteDatabase;)V");
    }

    /**
     * Reads only the app id row, using the same rule: a missing or empty row changes nothing and
     * "null" clears the value.
     */
    private static void loadAppId(SQLiteDatabase database) {
        MethodTraceHelper.enter(4591085, "com.igexin.push.core.e.f.f");
        String appId = loadString(database, KEY_APP_ID);
        if (!TextUtils.isEmpty(appId)) {
            CoreState.appId = appId.equals("null") ? null : appId;
        }
        MethodTraceHelper.exit(4591085, "com.igexin.push.core.e.f.f (Landroid.database.sqlite.SQLiteDatabase;)V");
    }

    /**
     * Same rule as loadAppId, applied to the host row.
     */
    private static void loadHost(SQLiteDatabase database) {
        MethodTraceHelper.enter(246765169, "com.igexin.push.core.e.f.g");
        String host = loadString(database, KEY_HOST);
        if (!TextUtils.isEmpty(host)) {
            CoreState.host = host.equals("null") ? null : host;
        }
        MethodTraceHelper.exit(246765169, "com.igexin.push.core.e.f.g (Landroid.database.sqlite.SQLiteDatabase;)V");
    }

    /**
     * Same rule as loadAppId, applied to the token row.
     */
    private static void loadToken(SQLiteDatabase database) {
        MethodTraceHelper.enter(4813992, "com.igexin.push.core.e.f.h");
        String token = loadString(database, KEY_TOKEN);
        if (!TextUtils.isEmpty(token)) {
            CoreState.token = token.equals("null") ? null : token;
        }
        MethodTraceHelper.exit(4813992, "com.igexin.push.core.e.f.h (Landroid.database.sqlite.SQLiteDatabase;)V");
    }

    /**
     * Same rule as loadAppId, applied to the token state row.
     */
    private static void loadTokenState(SQLiteDatabase database) {
        MethodTraceHelper.enter(4469706, "com.igexin.push.core.e.f.i");
        String tokenState = loadString(database, KEY_TOKEN_STATE);
        if (!TextUtils.isEmpty(tokenState)) {
            CoreState.tokenState = tokenState.equals("null") ? null : tokenState;
        }
        MethodTraceHelper.exit(4469706, "com.igexin.push.core.e.f.i (Landroid.database.sqlite.SQLiteDatabase;)V");
    }

    /**
     * Same rule as loadAppId, applied to the client id row.
     */
    private static void loadClientId(SQLiteDatabase database) {
        MethodTraceHelper.enter(4831464, "com.igexin.push.core.e.f.j");
        String clientId = loadString(database, KEY_CLIENT_ID);
        if (!TextUtils.isEmpty(clientId)) {
            CoreState.clientId = clientId.equals("null") ? null : clientId;
        }
        String currentClientId = CoreState.clientId;
        MethodTraceHelper.exit(4831464, "com.igexin.push.core.e.f.j (Landroid.database.sqlite.SQLiteDatabase;)V");
    }

    /**
     * Reads the session blob the same way restoreAfterUpgrade does, so the storage key must
     * already be loaded.
     */
    private static void loadSession(SQLiteDatabase database) {
        MethodTraceHelper.enter(4529324, "com.igexin.push.core.e.f.k");
        byte[] sessionValue = loadBlob(database, KEY_SESSION);
        if (sessionValue != null) {
            try {
                String session = new String(sessionValue);
                CoreState.session = session.equals("null") ? 0L : Long.parseLong(session);
            } catch (Exception ignore) {
            }
            Logger.log(TAG + "|db version changed, save session = " + CoreState.session, new Object[0]);
        }
        MethodTraceHelper.exit(4529324, "com.igexin.push.core.e.f.k (Landroid.database.sqlite.SQLiteDatabase;)V");
    }

    /**
     * Sets both storedCid and cid from the blob, with "null" giving null. A missing row leaves
     * both unchanged.
     */
    private static void loadCid(SQLiteDatabase database) {
        MethodTraceHelper.enter(4481922, "com.igexin.push.core.e.f.l");
        byte[] cidValue = loadBlob(database, KEY_CID);
        if (cidValue != null) {
            String cid = new String(cidValue);
            if (cid.equals("null")) {
                cid = null;
            }
            CoreState.storedCid = cid;
            CoreState.cid = cid;
            Logger.log(TAG + "|db version changed, save cid = " + cid, new Object[0]);
        }
        MethodTraceHelper.exit(4481922, "com.igexin.push.core.e.f.l (Landroid.database.sqlite.SQLiteDatabase;)V");
    }

    /**
     * Builds "A-" + part + "-" + MD5 of the time, a random UUID and the seed. The part is the IMEI
     * when it is longer than 8 characters, otherwise "V" plus an MD5. If MD5 yields 32 characters,
     * a 15-character IMEI gives 2+15+1+32 = 50 characters, which are kept. The V form gives 68
     * characters, which are cut to the first 62. Any Throwable switches to a simpler seed-based
     * form.
     */
    public static void generateClientId() {
        MethodTraceHelper.enter(1647500688, "com.igexin.push.core.e.f.d");
        try {
            String gt = CoreState.imei;
            UUID uuid = UUID.randomUUID();
            if (TextUtils.isEmpty(gt) || gt.length() <= 8) {
                gt = "V" + HashUtil.md5(CoreState.idSeed + uuid);
            }
            CoreState.clientId = "A-" + gt + "-" + HashUtil.md5(System.currentTimeMillis() + "" + uuid + CoreState.idSeed);
            if (CoreState.clientId.length() >= 64) {
                CoreState.clientId = CoreState.clientId.substring(0, 62);
            }
        } catch (Throwable e) {
            CoreState.clientId = "A-V" + CoreState.idSeed + "-" + HashUtil.md5(System.currentTimeMillis() + CoreState.idSeed);
        }
        MethodTraceHelper.exit(1647500688, "com.igexin.push.core.e.f.d ()V");
    }

    /**
     * Queues one task that writes app id, session, cid and client id from CoreState as it is when
     * the task runs, then syncs the backup. cid must be non-null when the task runs, because
     * encodeString calls getBytes on it.
     */
    public final boolean saveSessionKeys() {
        MethodTraceHelper.enter(1733917175, "com.igexin.push.core.e.f.c");
        boolean result;
        BaseTask task = new BaseTask() {
            @Override
            public void doWork() {
                MethodTraceHelper.enter(1799631117, "com.igexin.push.core.e.f$23.a_");
                RuntimeStore.getInstance().writeString(database, KEY_APP_ID, CoreState.appId);
                saveBlob(database, KEY_SESSION, encodeString(String.valueOf(CoreState.session)));
                saveBlob(database, KEY_CID, encodeString(CoreState.cid));
                writeString(database, KEY_CLIENT_ID, CoreState.clientId);
                syncBackup();
                MethodTraceHelper.exit(1799631117, "com.igexin.push.core.e.f$23.a_ ()V");
            }
        };
        result = TaskCache.getInstance().execute(task, false, true);
        MethodTraceHelper.exit(1733917175, "com.igexin.push.core.e.f.c ()Z");
        return result;
    }

    /**
     * Refreshes the session backup, and rewrites the backup app id only when it is missing or 5
     * characters or shorter.
     */
    private static void syncBackup() {
        MethodTraceHelper.enter(786684854, "com.igexin.push.core.e.f.e");
        IdBackup.saveSessionInfo();
        String appId = IdBackup.readAppId();
        if (appId == null || appId.length() <= 5) {
            IdBackup.saveAppId();
        }
        MethodTraceHelper.exit(786684854, "com.igexin.push.core.e.f.e ()V");
    }

    /**
     * Does the same work as syncBackup, in the same order.
     */
    private static void syncBackup2() {
        MethodTraceHelper.enter(1590768438, "com.igexin.push.core.e.f.g");
        IdBackup.saveSessionInfo();
        String appId = IdBackup.readAppId();
        if (appId == null || appId.length() <= 5) {
            IdBackup.saveAppId();
        }
        MethodTraceHelper.exit(1590768438, "com.igexin.push.core.e.f.g ()V");
    }

    /**
     * Passes its arguments straight to saveString with nothing added.
     */
    private static void writeString(SQLiteDatabase database, int key, String value) {
        MethodTraceHelper.enter(4605753, "com.igexin.push.core.e.f.a");
        saveString(database, key, value);
        MethodTraceHelper.exit(4605753, "com.igexin.push.core.e.f.a (Landroid.database.sqlite.SQLiteDatabase;ILjava.lang.String;)V");
    }

    /**
     * replace inserts a new row. If the row would break a uniqueness constraint, such as a
     * duplicate id, SQLite deletes the old row first, so repeated saves keep one row per id. A
     * null value is stored as SQL NULL.
     */
    public static void saveBlob(SQLiteDatabase database, int key, byte[] value) {
        MethodTraceHelper.enter(1199353791, "com.igexin.push.core.e.f.a");
        ContentValues values = new ContentValues();
        values.put("id", key);
        values.put("value", value);
        database.replace("runtime", null, values);
        MethodTraceHelper.exit(1199353791, "com.igexin.push.core.e.f.a (Landroid.database.sqlite.SQLiteDatabase;I[B)V");
    }

    /**
     * Returns the value decrypted with CoreState.storageKey. A missing row, or any exception from
     * the query or decryption, gives null, and the cursor is closed in every case.
     */
    public static byte[] loadBlob(SQLiteDatabase database, int key) {
        MethodTraceHelper.enter(4616881, "com.igexin.push.core.e.f.a");
        Cursor cursor = null;
        try {
            cursor = database.query("runtime", new String[]{"value"},
                    "id=" + key, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return DataCrypto.decrypt(cursor.getBlob(cursor.getColumnIndex("value")), CoreState.storageKey);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MethodTraceHelper.exit(4616881, "com.igexin.push.core.e.f.a (Landroid.database.sqlite.SQLiteDatabase;I)[B");
        }
        return null;
    }

    /**
     * Package-private counterpart of saveBlob for text. A null value becomes SQL NULL, which
     * onLoad skips when reading.
     */
    static void saveString(SQLiteDatabase database, int key, String value) {
        MethodTraceHelper.enter(4548517, "com.igexin.push.core.e.f.b");
        ContentValues values = new ContentValues();
        values.put("id", key);
        values.put("value", value);
        database.replace("runtime", null, values);
        MethodTraceHelper.exit(4548517, "com.igexin.push.core.e.f.b (Landroid.database.sqlite.SQLiteDatabase;ILjava.lang.String;)V");
    }

    /**
     * Returns the raw text of the row, with no decryption. A missing row or a query exception
     * gives null.
     */
    public static String loadString(SQLiteDatabase database, int key) {
        MethodTraceHelper.enter(352489889, "com.igexin.push.core.e.f.b");
        Cursor cursor = null;
        try {

            cursor = database.query("runtime", new String[]{"value"},
                    "id=" + key, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MethodTraceHelper.exit(352489889, "com.igexin.push.core.e.f.b (Landroid.database.sqlite.SQLiteDatabase;I)Ljava.lang.String;");
        }
        return null;
    }


    /**
     * Encodes the text's bytes with StorageCodec. value must be non-null, because getBytes is
     * called on it.
     */
    private static byte[] encodeString(String value) {
        MethodTraceHelper.enter(1042096765, "com.igexin.push.core.e.f.f");
        byte[] encoded = StorageCodec.encode(value.getBytes());
        MethodTraceHelper.exit(1042096765, "com.igexin.push.core.e.f.f (Ljava.lang.String;)[B");
        return encoded;
    }

    /**
     * Does the same encoding as encodeString.
     */
    private static byte[] encodeString2(String value) {
        MethodTraceHelper.enter(4817575, "com.igexin.push.core.e.f.g");
        byte[] encoded = StorageCodec.encode(value.getBytes());
        MethodTraceHelper.exit(4817575, "com.igexin.push.core.e.f.g (Ljava.lang.String;)[B");
        return encoded;
    }

    /**
     * Set by restoreAfterUpgrade and cleared by onLoad once the core values have been rewritten.
     */
    public boolean needsFullSave;

}
