/*
 * Stand-in for UTDID's file-backed preferences (SDK not served): called members only. Values are
 * kept in an XML properties file, each with a one-letter type tag; each commit records its time
 * under "t", which SyncPreferences compares with the local copy's.
 */
package com.ta.utdid2.prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PrefsStore {
    private final File file;
    private final Map<String, Object> values = new HashMap<>();
    private long loadedAt;

    PrefsStore(File file) {
        this.file = file;
        if (file.exists()) {
            Properties props = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                props.loadFromXML(in);
            } catch (Exception ignored) {
            }
            for (String key : props.stringPropertyNames()) {
                values.put(key, decode(props.getProperty(key)));
            }
        }
        loadedAt = file.lastModified();
    }

    private static Object decode(String raw) {
        String v = raw.substring(1);
        switch (raw.charAt(0)) {
            case 'i': return Integer.valueOf(v);
            case 'l': return Long.valueOf(v);
            case 'f': return Float.valueOf(v);
            case 'b': return Boolean.valueOf(v);
            default: return v;
        }
    }

    private static String encode(Object value) {
        char tag = value instanceof Integer ? 'i' : value instanceof Long ? 'l'
                : value instanceof Float ? 'f' : value instanceof Boolean ? 'b' : 's';
        return tag + String.valueOf(value);
    }

    public synchronized Map<String, ?> getAll() {
        return new HashMap<>(values);
    }

    public synchronized String getString(String key, String defValue) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : defValue;
    }

    public synchronized long getLong(String key, long defValue) {
        Object v = values.get(key);
        return v instanceof Long ? (Long) v : defValue;
    }

    /** False once the file was removed or written by someone else after this store read it. */
    public synchronized boolean isSynced() {
        return file.exists() && file.lastModified() == loadedAt;
    }

    public PrefsEditor edit() {
        return new PrefsEditor();
    }

    public class PrefsEditor {
        private final Map<String, Object> changes = new HashMap<>();
        private boolean clear;

        public PrefsEditor putString(String key, String value) { changes.put(key, value); return this; }
        public PrefsEditor putInt(String key, int value) { changes.put(key, value); return this; }
        public PrefsEditor putLong(String key, long value) { changes.put(key, value); return this; }
        public PrefsEditor putFloat(String key, float value) { changes.put(key, value); return this; }
        public PrefsEditor putBoolean(String key, boolean value) { changes.put(key, value); return this; }
        public PrefsEditor remove(String key) { changes.put(key, this); return this; }
        public PrefsEditor clear() { clear = true; return this; }

        public boolean commit() {
            synchronized (PrefsStore.this) {
                if (clear) {
                    values.clear();
                    clear = false;
                }
                for (Map.Entry<String, Object> e : changes.entrySet()) {
                    if (e.getValue() == this) {
                        values.remove(e.getKey());
                    } else {
                        values.put(e.getKey(), e.getValue());
                    }
                }
                changes.clear();
                values.put("t", System.currentTimeMillis());
                Properties props = new Properties();
                for (Map.Entry<String, Object> e : values.entrySet()) {
                    props.setProperty(e.getKey(), encode(e.getValue()));
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    props.storeToXML(out, null);
                } catch (Exception e) {
                    return false;
                }
                loadedAt = file.lastModified();
                return true;
            }
        }
    }
}
