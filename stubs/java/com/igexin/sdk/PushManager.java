/* Stand-in for the Getui push entry point (SDK not served): called members only. */
package com.igexin.sdk;

import android.content.Context;

import com.igexin.push.core.CoreState;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** The client id (cid) the push server gave this device, or null before one was given. */
    public String getClientid(Context context) {
        String cid = CoreState.cid;
        return cid == null || "null".equals(cid) ? null : cid;
    }
}
