/*
 * Null-tolerant checks for emptiness and equality over any object.
 */
package com.wellaria.zenverex.im.utilcode.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class ObjectUtils {

    private ObjectUtils() {
    }

    /** Null, and an empty text, collection, map or array, are empty. */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Reflection reads arrays of any element type, primitive ones included, so new int[0] is
        // empty; any other object counts as not empty.
        return obj.getClass().isArray() && Array.getLength(obj) == 0;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean equals(Object o1, Object o2) {
        // Two nulls are equal, a null and a non-null are not, and o1's own equals decides the
        // rest.
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }
}
