package com.wellaria.zenverex.businesss.order;

/**
 * 时间区间
 */

public interface TimeRange {

    /**
     * 起始时间
     */
    long getStart();

    /**
     * 结束时间
     */
    long getEnd();
}
