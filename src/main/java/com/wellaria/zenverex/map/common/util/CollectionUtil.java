/*
 * Null-safe emptiness check: a null collection and an empty one both count as empty.
 */
package com.wellaria.zenverex.map.common.util;

import java.util.Collection;

/**
 * collection 工具类
 */

public class CollectionUtil {

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
