/*
 * Holds one process-wide map from module name to script text, reached through getInstance. The
 * instance is created lazily by the holder-class idiom and the map by a locked null check. Callers
 * register scripts by name, then test for them or fetch them. A helper strips a path down to the
 * last segment to get a script name.
 */
package com.wellaria.paladin.sdk.module;

import java.util.HashMap;

public class PLDJSModuleManager {

    private PLDJSModuleManager() {
    }

    public static PLDJSModuleManager getInstance() {
        return PLDJSModuleManagerHolder.instance;
    }

    private static class PLDJSModuleManagerHolder {
        private static final PLDJSModuleManager instance = new PLDJSModuleManager();
    }

    private HashMap<String, String> _moduleMap;

    public HashMap<String, String> getModuleMap() {
        if (null == _moduleMap) {
            // Locks on the shared HashMap class object, not on this instance.
            synchronized (HashMap.class) {
                if (null == _moduleMap) {
                    _moduleMap = new HashMap();
                }
            }
        }
        return _moduleMap;
    }

    public void registerJSModuleWithName(String name, String value) {

        // Empty names or scripts are dropped silently rather than stored.
        if (name.isEmpty() || value.isEmpty()) return;

        getModuleMap().put(name, value);
    }

    public String jsScriptForModuleName(String name) {

        if (name.isEmpty())
            return "";

        // An unknown name yields null, while an empty name yields "".
        return getModuleMap().get(name);
    }

    public Boolean hasBundle(String name) {

        if (name.isEmpty())
            return false;

        return getModuleMap().containsKey(name);
    }

    public String obtainJSNameFromModuleName(String moduleName) {

        if (moduleName.isEmpty())
            return "";

        // Example: "pages/home/index" splits into three parts and returns "index"; "a/b/" drops
        // the trailing empty part and returns "b".
        if (moduleName.contains("/")) {

            String[] parts = moduleName.split("/");
            if (parts.length > 0) {
                return parts[parts.length - 1];
            }else {
                // Reached for input made only of slashes, such as "/", where split removes every
                // empty part and the array is empty.
                return "";
            }
        }else {
            return moduleName;
        }
    }
}
