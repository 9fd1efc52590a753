package com.wellaria.zenverex.hllwebkit.action;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/** The actions of the page's bridge: which one a webcall names, and those it may call synchronously. */
public final class SyncActions {
    /** The actions a page may call synchronously (ZenverexJSBridge.invokeMethod, answered through prompt). */
    public static final List<String> actions = Arrays.asList("uploadAppLogSync", "uploadAppOfflineLog");

    private SyncActions() {
    }

    /** Whether the webcall's "action" is this action. */
    public static boolean isAction(JsonObject root, String action) {
        return root != null && root.has("action") && !root.get("action").isJsonNull()
                && action.equals(root.get("action").getAsString());
    }

    /** The "show" flag of a setCloseItemShow call: true, 1 or "1" shows the close item. */
    public static boolean isCloseItemShow(JsonObject root) {
        if (root == null || !root.has("show") || root.get("show").isJsonNull()) {
            return false;
        }
        String show = root.get("show").getAsString();
        return "true".equalsIgnoreCase(show) || "1".equals(show);
    }
}
