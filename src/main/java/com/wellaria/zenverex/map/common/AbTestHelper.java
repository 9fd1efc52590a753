package com.wellaria.zenverex.map.common;

import com.wellaria.zenverex.map.common.model.AbTestInfo;
import com.wellaria.zenverex.map.common.util.ValueStore;

/**
 * A/B experiments: the group the host's configuration gives under the experiment's key, null
 * when it gives none.
 */
public class AbTestHelper {
    public static AbTestInfo getAbTestInfo(String key) {
        String group = ValueStore.get(key, String.class, null);
        return group == null ? null : new AbTestInfo(group);
    }
}
