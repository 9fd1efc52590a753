/*
 * Splits a list into consecutive subList views of batchCount elements, the last one holding the
 * remainder; returns null for a null or empty list or a non-positive batch size.
 */
package com.wp.apmCommon.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public static <T> List<List<T>> partition(List<T> list, int batchCount) {
        if (list == null || list.size() == 0 || batchCount <= 0) {
            return null;
        }
        List<List<T>> result = new ArrayList<>();
        // count holds the remainder and remaider the number of full batches: size 7 and batch 3
        // give [0,3), [3,6) and a tail of [6,7).
        int count = list.size() % batchCount;
        int remaider = list.size() / batchCount;
        for (int i = 0; i < remaider; i++) {
            result.add(list.subList(i * batchCount, ((i + 1) * batchCount)));
        }
        if (count > 0) {
            result.add(list.subList(remaider * batchCount, remaider * batchCount + count));
        }
        return result;
    }

}
