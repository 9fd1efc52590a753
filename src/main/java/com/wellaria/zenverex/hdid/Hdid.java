package com.wellaria.zenverex.hdid;

import android.content.Context;
import android.text.TextUtils;

import com.wellaria.driver.common.device.KvEngine;

import java.util.UUID;

/**
 * The app's device id: made once, kept in the key-value store, and the same on every later
 * start. The signed-in user is kept beside it.
 */
public final class Hdid {

    private static final String KEY_ID = "hdid_id";
    private static final String KEY_USER_ID = "hdid_user_id";

    private Hdid() {
    }

    public static synchronized String getId() {
        String id = KvEngine.withDefault().getString(KEY_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            KvEngine.withDefault().putString(KEY_ID, id);
        }
        return id;
    }

    public static void setUserId(String userId) {
        KvEngine.withDefault().putString(KEY_USER_ID, userId == null ? "" : userId);
    }

    /** Told when the device's advertising id (OAID) has been read, or could not be. */
    public interface OaidCallback {
        void onOaidReadComplete();

        void onOaidReadFailed();
    }

    public interface LogListener {
        void onLog(String tag, String message);
    }

    /**
     * Sets the id up at start: the one cached under the old key is kept as the device id, else the
     * id made here. setHdid names the id server's address (the app's provider hands its URL), which
     * is not asked here. No OAID provider runs here, so the read is reported as failed.
     */
    public static final class Builder {
        private String cachedDeviceId;
        private LogListener logListener;
        private OaidCallback oaidCallback;

        public Builder setHdidToken(String token) {
            return this;
        }

        public Builder setCachedDeviceId(String cachedDeviceId) {
            this.cachedDeviceId = cachedDeviceId;
            return this;
        }

        public Builder setLogListener(LogListener logListener) {
            this.logListener = logListener;
            return this;
        }

        public Builder setOaidCallback(OaidCallback oaidCallback) {
            this.oaidCallback = oaidCallback;
            return this;
        }

        public Builder setCertFileName(String certFileName) {
            return this;
        }

        public Builder setHdid(String hdidServerUrl) {
            return this;
        }

        public void build(Context context) {
            if (!TextUtils.isEmpty(cachedDeviceId)) {
                KvEngine.withDefault().putString(KEY_ID, cachedDeviceId);
            }
            if (logListener != null) {
                logListener.onLog("Hdid", "id " + getId());
            }
            if (oaidCallback != null) {
                oaidCallback.onOaidReadFailed();
            }
        }
    }
}
