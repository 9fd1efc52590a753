/*
 * Wraps one private SharedPreferences file behind a single shared instance. init opens the file;
 * until it has run, every read and write goes through store(), which throws IllegalStateException.
 * Writes use apply, so the in-memory value changes at once and reaches disk in the background.
 * Objects are kept as JSON text through GsonUtils. The many aliases (putString, get, with and
 * others) all end in the same typed put and get calls.
 */
package com.wellaria.driver.common.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellaria.driver.common.utils.GsonUtils;

/**
 * The app's key-value store (flags, cached ids, small JSON objects), kept in the app's private
 * preferences. init is called once by the app's start; withDefault, getInstance and getDefault
 * all give the one default store.
 */
public final class KvEngine {

    private static final String DEFAULT_NAME = "hll_kv_default";
    private static final KvEngine DEFAULT = new KvEngine();

    /**
     * Used only to open the preferences; nothing else reads it.
     */
    private Context context;
    private SharedPreferences preferences;

    private KvEngine() {
    }

    public static KvEngine withDefault() {
        return DEFAULT;
    }

    public static KvEngine getInstance() {
        return DEFAULT;
    }

    public static KvEngine getDefault() {
        return DEFAULT;
    }

    /**
     * The debug flag is not read, and calling init again reopens the same file.
     */
    public void init(Context context, boolean debug) {
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences store() {
        if (preferences == null) {
            throw new IllegalStateException("KvEngine.init has not been called");
        }
        return preferences;
    }

    public void put(String key, String value) {
        // apply returns before the disk write, yet a read right after already sees the new value.
        store().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        store().edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        store().edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        store().edit().putLong(key, value).apply();
    }

    public void put(String key, float value) {
        store().edit().putFloat(key, value).apply();
    }

    /**
     * This and the named put methods below only forward to the matching overloaded put.
     */
    public void putString(String key, String value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    /** Stored as its JSON text. */
    public void putObject(String key, Object value) {
        // Written with put(String, String), so getString on this key returns the raw JSON.
        put(key, GsonUtils.toJson(value));
    }

    public void remove(String key) {
        store().edit().remove(key).apply();
    }

    /** The string under key, or "" when there is none. */
    public String with(String key) {
        return getString(key, "");
    }

    /**
     * Same as with: a missing key gives "", not null.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        // SharedPreferences throws ClassCastException when the key holds another type, such as a
        // value written with put(key, int) and read here as a string.
        return store().getString(key, defaultValue);
    }

    public String get(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    /**
     * The generic lookup for an object written by putObject.
     */
    public <T> T get(String key, Class<T> cls) {
        return getObject(key, cls);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store().getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        // The one-argument getters read a missing key as 0, 0L or false, so a stored zero or false
        // cannot be told apart from no value.
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return store().getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return store().getLong(key, defaultValue);
    }

    /** The object stored under key by putObject, or null when there is none or it does not parse. */
    public <T> T getObject(String key, Class<T> cls) {
        // The null default keeps a missing key apart from stored text before the value reaches
        // GsonUtils.fromJson.
        return GsonUtils.fromJson(getString(key, null), cls);
    }
}
