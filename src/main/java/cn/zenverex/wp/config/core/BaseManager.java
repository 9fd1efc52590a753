package cn.zenverex.wp.config.core;

import android.content.Context;

import cn.zenverex.wp.config.Logger;
import cn.zenverex.wp.config.utils.EncryptUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * What the config's managers share: the environment, the store, and reading a config reply.
 * A reply (after decryption) is {"uuid": "...", "configs": [{"appId", "key", "value", "grey"}]}:
 * value is the key's plain value, grey an object of condition -> value that wins when its
 * condition holds.
 */
abstract class BaseManager {

    MarsConfigEnv getMarsConfigEnv() {
        return MarsConfigImpl.getInstance().getMarsConfigEnv();
    }

    MarsDataManager getMarsDataManager() {
        return MarsConfigImpl.getInstance().getMarsDataManager();
    }

    Context getContext() {
        MarsConfigEnv env = getMarsConfigEnv();
        return env == null ? null : env.getContext();
    }

    MMKVManager getMMKVManager() {
        return MMKVManager.getInstance(getContext());
    }

    /** The decrypted reply as JSON, or null when it can't be decrypted or parsed. */
    JSONObject decryptData(String response) {
        String plain = EncryptUtil.decryptData(getContext(), response);
        if (plain == null) {
            return null;
        }
        try {
            return new JSONObject(plain);
        } catch (Exception e) {
            Logger.e("decryptData error", e);
            return null;
        }
    }

    /**
     * Stores every config of the reply and its uuid; returns "appId:key" for each key whose plain
     * or grey value changed.
     */
    Set<String> parseConfigData(JSONObject data) {
        Set<String> changed = new HashSet<>();
        MarsConfigEnv env = getMarsConfigEnv();
        MMKVManager store = getMMKVManager();
        JSONArray configs = data.optJSONArray("configs");
        for (int i = 0; configs != null && i < configs.length(); i++) {
            JSONObject config = configs.optJSONObject(i);
            String key = config == null ? null : config.optString("key", null);
            if (key == null) {
                continue;
            }
            Object value = config.opt("value");
            JSONObject grey = config.optJSONObject("grey");
            String plainKey = env.getKeyPrefix() + key;
            String greyKey = env.getKeyPrefix() + "grey_" + key;
            String newValue = value == null ? null : String.valueOf(value);
            String newGrey = grey == null ? null : grey.toString();
            if (!Objects.equals(newValue, store.decode(String.class, plainKey, null))
                    || !Objects.equals(newGrey, store.decode(String.class, greyKey, null))) {
                changed.add(config.optString("appId") + ":" + key);
            }
            store.encode(String.class, plainKey, newValue);
            store.encode(String.class, greyKey, newGrey);
        }
        String uuid = data.optString("uuid", null);
        if (uuid != null) {
            env.setUuid(uuid);
        }
        return changed;
    }
}
