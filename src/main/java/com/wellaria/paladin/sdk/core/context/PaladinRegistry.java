/*
 * Builds the table of native modules that script code can call. The constructor registers the five
 * built-in modules first and then any custom modules from PaladinConfig. Each class is reflected
 * into a PLDModuleInfo and stored under its BridgeModule name, so a later module with the same
 * name replaces an earlier one. Callers then look modules up by that name, or read the method-name
 * lists for all modules at once.
 */
package com.wellaria.paladin.sdk.core.context;

import android.text.TextUtils;

import com.wellaria.paladin.sdk.PaladinConfig;
import com.wellaria.paladin.sdk.annotation.BridgeModule;
import com.wellaria.paladin.sdk.module.PLDBridgeModule;
import com.wellaria.paladin.sdk.module.PLDKeyboardModule;
import com.wellaria.paladin.sdk.module.PLDModalModule;
import com.wellaria.paladin.sdk.module.PLDModuleInfo;
import com.wellaria.paladin.sdk.module.PLDVCModule;
import com.wellaria.paladin.sdk.module.navigator.PLDNavigatorModule;
import com.wellaria.paladin.sdk.module.net.PLDNetworkModule;
import com.wellaria.paladin.sdk.utils.PaladinLog;

import java.util.HashMap;
import java.util.Map;

public class PaladinRegistry {
    /**
     * Keyed by the BridgeModule name, or by the fully qualified class name when that name is
     * empty.
     */
    private final Map<String, PLDModuleInfo> moduleInfos;
    /**
     * Same keys as moduleInfos; values are the exported method names of each module.
     */
    private final Map<String, String[]> methodsByModule;

    public PaladinRegistry() {
        moduleInfos = new HashMap<>();
        methodsByModule = new HashMap<>();

        registerNativeModule(PLDVCModule.class);
        registerNativeModule(PLDModalModule.class);
        registerNativeModule(PLDNavigatorModule.class);
        registerNativeModule(PLDKeyboardModule.class);
        registerNativeModule(PLDNetworkModule.class);
        // Custom modules go last, so a custom module named "keyboard" overwrites the built-in
        // keyboard entry in both maps.
        registerCustomModules();
    }

    public void registerNativeModule(Class<? extends PLDBridgeModule> moduleClazz) {
        PaladinLog.infoWithTag("PaladinRegistry", moduleClazz.getSimpleName());
        // The info is built before the annotation check, so a class without BridgeModule still
        // gets reflected (and logged by PLDModuleInfo) but is never stored.
        PLDModuleInfo module = new PLDModuleInfo(moduleClazz);
        BridgeModule paladinModule = moduleClazz.getAnnotation(BridgeModule.class);
        if (paladinModule == null) {
            return;
        }
        if (TextUtils.isEmpty(paladinModule.name())) {
            moduleInfos.put(moduleClazz.getName(), module);
            methodsByModule.put(moduleClazz.getName(), module.getMethodsForJS());
        } else {
            moduleInfos.put(paladinModule.name(), module);
            methodsByModule.put(paladinModule.name(), module.getMethodsForJS());
        }
    }

    private void registerCustomModules() {
        // A null or empty custom list leaves only the built-in modules.
        if (PaladinConfig.getCustomModules() != null && PaladinConfig.getCustomModules().size() > 0) {
            for (PLDBridgeModule module : PaladinConfig.getCustomModules()) {
                // Only the runtime class of each configured instance is used; the instance itself
                // is not kept here.
                registerNativeModule(module.getClass());
            }
        }
    }

    public PLDModuleInfo acquirePluginInfo(String className) {
        // Returns null for a name that was never registered or whose class lacked the annotation.
        return moduleInfos.get(className);
    }

    public Map<String, String[]> getMethodsByModule() {
        // The live map is returned, so registrations made after this call are visible to the
        // caller.
        return methodsByModule;
    }
}
