/*
 * Returns a random version 4 UUID as its 36-character string.
 */
package com.wp.apmCommon.utils;

import java.util.UUID;

public class UuidUtils {

    /**
     * 生成随机ID
     */
    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

}
