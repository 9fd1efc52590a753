/*
 * A lazily created singleton that opens the system dialer prefilled with a number. It holds the
 * application context so the dialer can be started from any caller.
 */
package com.wellaria.zenverex.im.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 单例模式
 * Phone工具类
 */
public class PhoneManager {
    private Context context;
    private static PhoneManager instance = null;

    public static PhoneManager getInstance() {
        if (instance == null)
            instance = new PhoneManager();
        return instance;
    }

    private PhoneManager() {
        // The application context is kept rather than a caller's context, so the singleton never
        // holds an activity. That is why FLAG_ACTIVITY_NEW_TASK must be added before starting the
        // dialer.
        context = Utils2.getContext().getApplicationContext();
    }

    /**
     * Returns false for null or blank input, and when startActivity throws, for example when no
     * app handles ACTION_DIAL. The number is trimmed but not otherwise checked.
     */
    public boolean dial(String phone) {
        if (phone == null) {
            return false;
        }
        phone = phone.trim();
        if (phone.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
