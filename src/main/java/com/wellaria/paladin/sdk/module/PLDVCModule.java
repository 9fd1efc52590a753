/*
 * Exposes layout requests to scripts under the module name "vc". needLayout passes the request on
 * to the host and runs in ThreadMode.JS. needLayoutAsync only writes a debug log.
 */
package com.wellaria.paladin.sdk.module;

import com.wellaria.paladin.sdk.annotation.BridgeModule;
import com.wellaria.paladin.sdk.annotation.JSMethodAnnotation;
import com.wellaria.paladin.sdk.utils.PaladinLog;
import com.wellaria.paladin.sdk.utils.ThreadMode;

@BridgeModule(name = "vc")
public class PLDVCModule extends PLDBridgeModule {
    private static final String TAG = "PLDVCModule";

    @JSMethodAnnotation(thread = ThreadMode.JS)
    public void needLayout(){
        // Without a host the request is logged and dropped instead of throwing.
        if (host == null) {
            PaladinLog.errorWithTag(TAG, "needLayout has not host");
            return;
        }
        host.needLayout();
    }

    @JSMethodAnnotation(name = "needLayoutAsync")
    public void needLayoutAsync(){
        // Writes a debug log only; the host is never called.
        PaladinLog.debugWithTag("nyy", "needLayoutAsync");
    }
}
