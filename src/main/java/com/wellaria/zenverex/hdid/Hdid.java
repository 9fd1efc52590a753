package com.wellaria.zenverex.hdid;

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
}
