package com.wellaria.zenverex.config;

/**
 * Names the file of the next recording, without folder or extension.
 */
public interface ICreateRecordFileName {
    String create(String orderId);
}
