/*
 * Turns a config key into a value of the requested type. A grey entry stored under prefix +
 * "grey_" + key is tried first, and the plain entry under prefix + key is the fallback; both are
 * read as strings from the store that getMMKVManager returns. The raw value is then converted to
 * the caller's class. mapSelfDefinedCondition collects caller conditions, which the grey lookup
 * passes to GreyConditionUtil when matching.
 */
package cn.zenverex.wp.config.core;

import cn.zenverex.wp.config.Logger;
import cn.zenverex.wp.config.utils.GreyConditionUtil;
import cn.zenverex.wp.config.utils.GsonUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemoryManager extends BaseManager {
    /**
     * 保存自定义的map
     */
    private final HashMap<String, String> mapSelfDefinedCondition;

    public MemoryManager() {
        mapSelfDefinedCondition = new HashMap<>();
    }

    public void addSelfDefinedCondition(HashMap<String, String> map) {
        // Null or empty maps are ignored; putAll overwrites equal keys, so the most recent call
        // wins.
        if (map == null || map.size() < 1) {
            return;
        }
        mapSelfDefinedCondition.putAll(map);
    }

    public <T> T getValue(String key, Class<T> clazz) {
        Object o = getGreyConditionConfig(key);
        if (o == null) {
            o = getStandardConditionConfig(key);
        }

        // Runs before the null check, so for a boolean target an unrecognised value such as "yes"
        // becomes null and the method returns null.
        o = tryGetBoolean(o, clazz);

        if (o == null) {
            return null;
        }
        // A grey value taken from the JSON object can be a JSONArray or JSONObject, and a String
        // target then gets its JSON text.
        if (String.class == clazz && (o instanceof JSONArray || o instanceof JSONObject)) {
            T result = clazz.cast(o.toString());
            return result;
        }
        // Example: the stored string "42" with Integer.class differs in class, so
        // Integer.valueOf("42") gives 42. A non-numeric string throws NumberFormatException to the
        // caller, because nothing here catches it.
        if (clazz != o.getClass()) {
            if (Integer.class == clazz || int.class == clazz) {
                return (T) Integer.valueOf(o.toString());
            }
            if (Long.class == clazz || long.class == clazz) {
                return (T) Long.valueOf(o.toString());
            }
            if (Float.class == clazz || float.class == clazz) {
                return (T) Float.valueOf(o.toString());
            }
            if (Double.class == clazz || double.class == clazz) {
                return (T) Double.valueOf(o.toString());
            }
            if (Short.class == clazz || short.class == clazz) {
                return (T) Short.valueOf(o.toString());
            }
            if (Byte.class == clazz || byte.class == clazz) {
                return (T) Byte.valueOf(o.toString());
            }
            if (String.class == clazz) {
                String result = String.valueOf(o);
                return (T) result;
            }
            // Reached for boolean.class, because the Boolean from tryGetBoolean never has the
            // class boolean.class; for Boolean.class the exact-match branch casts it instead.
            if (Boolean.class == clazz || boolean.class == clazz) {
                return (T) Boolean.valueOf(o.toString());
            }
            // Any other target class is parsed from the value's string form as JSON by GsonUtil.
            T result = GsonUtil.fromJson(o.toString(), clazz);
            return result;

        } else {
            T result = clazz.cast(o);
            return result;
        }
    }

    // For boolean targets, maps 1/0 and "true"/"false"/"1"/"0" to Boolean; Boolean values pass
    // through, other values give null
    private <T> Object tryGetBoolean(Object object, Class<T> clazz) {
        if (Boolean.class != clazz && boolean.class != clazz) {
            return object;
        }
        if (object instanceof Boolean) {
            return object;
        }
        if (object instanceof Integer) {
            if (object.equals(1)) {
                return true;
            } else if (object.equals(0)) {
                return false;
            } else {
                return null;
            }
        }

        if (object instanceof String) {
            String text = (String) object;

            if (text.equalsIgnoreCase("true")) {
                return true;
            } else if (text.equalsIgnoreCase("false")) {
                return false;
            } else if (text.equals("1")) {
                return true;
            } else if (text.equals("0")) {
                return false;
            } else {
                return null;
            }
        }

        return null;
    }

    private Object getStandardConditionConfig(String key) {
        Object data = null;
        // Any exception is logged and null is returned, so the lookup then yields null.
        try {
            data = getMMKVManager().decode(String.class, getMarsConfigEnv().getKeyPrefix() + key, null);
        } catch (Exception e) {
            Logger.e("getStandardConditionConfig error : " + e.getMessage(), e);
        }
        return data;
    }

    // Returns the value of the first grey condition that matches the current environment
    private Object getGreyConditionConfig(String key) {
        try {
            Object data = getMMKVManager().decode(String.class, getMarsConfigEnv().getKeyPrefix() + "grey_" + key, null);
            if (data == null) {
                return null;
            }
            // Each key of the stored object is a condition expression, and its value is the config
            // to use when that condition matches.
            JSONObject jsonObject = new JSONObject(data.toString());

            // Keys are tried in the order JSONObject.keys() yields them.
            for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String marsKey = iterator.next();
                if (GreyConditionUtil.multiCondition(getMarsConfigEnv(), marsKey, mapSelfDefinedCondition)) {
                    Object object = jsonObject.opt(marsKey);
                    return object;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("getGreyConditionConfig error : " + e.getMessage(), e);
        }
        return null;
    }
}
