/*
 * Wraps one MMKV key-value store behind typed encode and decode calls, with a storage-less
 * fallback when MMKV cannot be started. mmkvWithID first makes sure WPFMMKVManager has initialized
 * MMKV, then opens the store named by the id. It can also seed that store once from the
 * SharedPreferences file of the same name. encode and decode map Boolean, Integer, Long, Float,
 * Double and String, boxed or primitive, to MMKV's typed calls, and store every other type as a
 * Gson JSON string.
 */
package com.ellenia.wp.foundation.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellenia.wp.foundation.FoundationSdk;
import com.ellenia.wp.foundation.innerlog.InnerLogger;
import com.tencent.mmkv.MMKV;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;

public class WPFMMKV {
    /**
     * Built by the no-argument constructor, so its mmkv stays null; this one shared object serves
     * every caller that gets the fallback.
     */
    private static final WPFMMKV instance;
    private MMKV mmkv;

    static {
        MethodTracer.enter(4583084, "com.ellenia.wp.foundation.storage.WPFMMKV.<clinit>");
        instance = new WPFMMKV();
        MethodTracer.exit(4583084, "com.ellenia.wp.foundation.storage.WPFMMKV.<clinit> ()V");
    }

    /**
     * A new WPFMMKV is created on every successful call, even for an id seen before. The shared
     * fallback is returned in two cases: init leaves the manager uninitialized, for example
     * because no application Context is available yet, or anything throws. An exception is logged
     * with its message, or with a generic text when the message is null.
     */
    public static WPFMMKV mmkvWithID(String id, boolean isNeedImportSPKeys) {
        MethodTracer.enter(4465526, "com.ellenia.wp.foundation.storage.WPFMMKV.mmkvWithID");
        WPFMMKV store;
        try {
            // init is attempted again on each call until it succeeds, since the manager only
            // records success.
            if (!WPFMMKVManager.getInstance().isInit()) {
                WPFMMKVManager.getInstance().init();
            }

            if (WPFMMKVManager.getInstance().isInit()) {
                store = new WPFMMKV(id, isNeedImportSPKeys);
                MethodTracer.exit(4465526, "com.ellenia.wp.foundation.storage.WPFMMKV.mmkvWithID (Ljava.lang.String;Z)Lcom.ellenia.wp.foundation.storage.WPFMMKV;");
                return store;
            }
        } catch (Exception e) {
            InnerLogger.error(e.getMessage() == null ? "invoke WPFMMKV's mmkvWithID has exception" : e.getMessage());
        }
        // fallback instance without storage: encode does nothing, decode returns the default
        store = instance;
        MethodTracer.exit(4465526, "com.ellenia.wp.foundation.storage.WPFMMKV.mmkvWithID (Ljava.lang.String;Z)Lcom.ellenia.wp.foundation.storage.WPFMMKV;");
        return store;
    }

    private WPFMMKV() {
    }

    /**
     * A blank id opens the store named foundation_mmkv and never imports SharedPreferences,
     * whatever isNeedImportSPKeys says.
     */
    private WPFMMKV(String id, boolean isNeedImportSPKeys) {
        MethodTracer.enter(4787118, "com.ellenia.wp.foundation.storage.WPFMMKV.<init>");
        if (FoundationSdk.isBlank(id)) {
            this.mmkv = MMKV.mmkvWithID("foundation_mmkv");
        } else {
            this.mmkv = MMKV.mmkvWithID(id);
            if (isNeedImportSPKeys) {
                importSP(id);
            }
        }
        MethodTracer.exit(4787118, "com.ellenia.wp.foundation.storage.WPFMMKV.<init> (Ljava.lang.String;Z)V");
    }

    private void importSP(String id) {
        MethodTracer.enter(4831188, "com.ellenia.wp.foundation.storage.WPFMMKV.importSP");
        Context context = FoundationSdk.getApplicationModule().getContext();
        // With no Context there is nothing to read SharedPreferences from, so the import is
        // skipped without logging.
        if (context == null) {
            MethodTracer.exit(4831188, "com.ellenia.wp.foundation.storage.WPFMMKV.importSP (Ljava.lang.String;)V");
            return;
        }
        // only migrate the SharedPreferences when no MMKV file exists yet
        if (!mmkvFileIsExist(context, id)) {
            // The preferences are opened under the same id as the MMKV store, so the two names
            // line up; Android returns empty preferences when none exist, and then nothing is
            // imported.
            SharedPreferences sharedPreferences = context.getSharedPreferences(id, Context.MODE_PRIVATE);
            if (this.mmkv != null && sharedPreferences != null) {
                this.mmkv.importFromSharedPreferences(sharedPreferences);
            }
        }
        MethodTracer.exit(4831188, "com.ellenia.wp.foundation.storage.WPFMMKV.importSP (Ljava.lang.String;)V");
    }

    /**
     * Looks for <filesDir>/mmkv/<id>. A missing context or a blank id counts as existing, so
     * importSP then skips the migration.
     */
    private boolean mmkvFileIsExist(Context context, String id) {
        MethodTracer.enter(1652344, "com.ellenia.wp.foundation.storage.WPFMMKV.mmkvFileIsExist");
        if (context == null || FoundationSdk.isBlank(id)) {
            MethodTracer.exit(1652344, "com.ellenia.wp.foundation.storage.WPFMMKV.mmkvFileIsExist (Landroid.content.Context;Ljava.lang.String;)Z");
            return true;
        }
        // Only the file named exactly id under filesDir/mmkv is checked; for example, id settings
        // looks for filesDir/mmkv/settings.
        boolean exists = new File(context.getFilesDir().getAbsolutePath() + "/mmkv/" + id).exists();
        MethodTracer.exit(1652344, "com.ellenia.wp.foundation.storage.WPFMMKV.mmkvFileIsExist (Landroid.content.Context;Ljava.lang.String;)Z");
        return exists;
    }

    /**
     * Stores input under key according to cls, and writes nothing when the store, cls or key is
     * null. For the five numeric and boolean types a null input is stored as false or zero; for
     * example, encode(Integer.class, "count", null) writes 0. A non-null input must already be of
     * the matching boxed type, or the cast throws ClassCastException.
     */
    public void encode(Class<?> cls, String key, Object input) {
        MethodTracer.enter(4823006, "com.ellenia.wp.foundation.storage.WPFMMKV.encode");
        if (this.mmkv == null) {
            MethodTracer.exit(4823006, "com.ellenia.wp.foundation.storage.WPFMMKV.encode (Ljava.lang.Class;Ljava.lang.String;Ljava.lang.Object;)V");
            return;
        }
        if (!(cls == null || key == null)) {
            Object value;
            if (cls == Boolean.TYPE || cls == Boolean.class) {
                value = input == null ? Boolean.valueOf(false) : input;
                this.mmkv.encode(key, ((Boolean) value).booleanValue());
            } else if (cls == Integer.TYPE || cls == Integer.class) {
                value = input == null ? Integer.valueOf(0) : input;
                this.mmkv.encode(key, ((Integer) value).intValue());
            } else if (cls == Long.TYPE || cls == Long.class) {
                value = input == null ? Long.valueOf(0) : input;
                this.mmkv.encode(key, ((Long) value).longValue());
            } else if (cls == Float.TYPE || cls == Float.class) {
                value = input == null ? Float.valueOf(0.0f) : input;
                this.mmkv.encode(key, ((Float) value).floatValue());
            } else if (cls == Double.TYPE || cls == Double.class) {
                value = input == null ? Double.valueOf(0) : input;
                this.mmkv.encode(key, ((Double) value).doubleValue());
            } else if (cls == String.class) {
                // No null substitute here, so a null String is handed to MMKV as it is.
                this.mmkv.encode(key, (String) input);
            } else {
                // other types are stored as JSON
                this.mmkv.encode(key, FoundationSdk.getGson().toJson(input));
            }
        }
        MethodTracer.exit(4823006, "com.ellenia.wp.foundation.storage.WPFMMKV.encode (Ljava.lang.Class;Ljava.lang.String;Ljava.lang.Object;)V");
    }

    /**
     * Returns defaultValue when the store, cls or key is null. For the numeric and boolean types a
     * null defaultValue selects MMKV's overload without a default, so a missing key yields MMKV's
     * own default for that type instead of null. A non-null default must be of the matching boxed
     * type. For other types the default is turned into JSON and used as the fallback string, so a
     * missing key returns the default after a Gson round trip.
     */
    public <T> T decode(Class<T> cls, String key, T defaultValue) {
        MethodTracer.enter(4857664, "com.ellenia.wp.foundation.storage.WPFMMKV.decode");
        if (this.mmkv == null) {
            MethodTracer.exit(4857664, "com.ellenia.wp.foundation.storage.WPFMMKV.decode (Ljava.lang.Class;Ljava.lang.String;Ljava.lang.Object;)Ljava.lang.Object;");
            return defaultValue;
        } else if (cls == null || key == null) {
            MethodTracer.exit(4857664, "com.ellenia.wp.foundation.storage.WPFMMKV.decode (Ljava.lang.Class;Ljava.lang.String;Ljava.lang.Object;)Ljava.lang.Object;");
            return defaultValue;
        } else {
            Object decoded;
            if (cls == Boolean.TYPE || cls == Boolean.class) {
                if (defaultValue == null) {
                    decoded = this.mmkv.decodeBool(key);
                } else {
                    decoded = this.mmkv.decodeBool(key, ((Boolean) defaultValue).booleanValue());
                }
            } else if (cls == Integer.TYPE || cls == Integer.class) {
                if (defaultValue == null) {
                    decoded = this.mmkv.decodeInt(key);
                } else {
                    decoded = this.mmkv.decodeInt(key, ((Integer) defaultValue).intValue());
                }
            } else if (cls == Long.TYPE || cls == Long.class) {
                if (defaultValue == null) {
                    decoded = this.mmkv.decodeLong(key);
                } else {
                    decoded = this.mmkv.decodeLong(key, ((Long) defaultValue).longValue());
                }
            } else if (cls == Float.TYPE || cls == Float.class) {
                if (defaultValue == null) {
                    decoded = this.mmkv.decodeFloat(key);
                } else {
                    decoded = this.mmkv.decodeFloat(key, ((Float) defaultValue).floatValue());
                }
            } else if (cls == Double.TYPE || cls == Double.class) {
                if (defaultValue == null) {
                    decoded = this.mmkv.decodeDouble(key);
                } else {
                    decoded = this.mmkv.decodeDouble(key, ((Double) defaultValue).doubleValue());
                }
            } else if (cls == String.class) {
                decoded = this.mmkv.decodeString(key, (String) defaultValue);
            } else {
                // other types are read back from JSON
                decoded = FoundationSdk.getGson().fromJson(this.mmkv.decodeString(key, FoundationSdk.getGson().toJson(defaultValue)), cls);
            }
            MethodTracer.exit(4857664, "com.ellenia.wp.foundation.storage.WPFMMKV.decode (Ljava.lang.Class;Ljava.lang.String;Ljava.lang.Object;)Ljava.lang.Object;");
            // Unchecked cast; with a primitive cls such as Integer.TYPE the value is still the
            // boxed form produced above.
            return (T) decoded;
        }
    }
}
