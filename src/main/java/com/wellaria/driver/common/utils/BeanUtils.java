/*
 * Null-or-empty checks for strings, collections, maps and object arrays.
 */
package com.wellaria.driver.common.utils;

import java.util.Collection;
import java.util.Map;

public class BeanUtils {
    
    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }
    
    public static boolean isEmpty(Object o) {
        // Other types always count as non-empty, so isEmpty(new int[0]) is false because int[] is
        // not Object[].
        return o == null ||
                (o instanceof CharSequence ? ((CharSequence) o).length() == 0
                        : o instanceof Collection ? ((Collection) o).size() == 0
                        : o instanceof Map ? ((Map) o).size() == 0
                        : o instanceof Object[] && ((Object[]) o).length == 0);
    }
}
