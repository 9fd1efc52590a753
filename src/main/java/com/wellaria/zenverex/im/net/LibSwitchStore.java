/*
 * Lazily created singleton holding one public, mutable on/off flag that starts out true. Callers
 * read and write enabled directly on the instance from getInstance.
 */
package com.wellaria.zenverex.im.net;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class LibSwitchStore {
    /**
     * Public field with no accessor, so any caller can flip it, and every holder of the singleton
     * sees the change.
     */
    public boolean enabled = true;
    
    private LibSwitchStore() {
    }

    public static LibSwitchStore getInstance() {
        MethodTracer.enter(1662212, "com.wellaria.zenverex.im.net.LibSwitchStore.getInstance");
        if (instance == null) {
            instance = new LibSwitchStore();
        }
        LibSwitchStore libSwitchStore = instance;
        MethodTracer.exit(1662212, "com.wellaria.zenverex.im.net.LibSwitchStore.getInstance ()Lcom.wellaria.zenverex.im.net.LibSwitchStore;");
        return libSwitchStore;
    }

    private static LibSwitchStore instance ;
}
