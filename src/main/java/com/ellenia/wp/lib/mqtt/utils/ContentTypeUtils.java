package com.ellenia.wp.lib.mqtt.utils;

import java.util.UUID;

/**
 * Ids for a device that has none of its own.
 */
public class ContentTypeUtils {

    /** 20 random hex characters. */
    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 20);
    }
}
