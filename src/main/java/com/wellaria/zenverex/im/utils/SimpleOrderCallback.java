/*
 * Receives either a SimpleOrderInfo result or a plain text message.
 */
package com.wellaria.zenverex.im.utils;

import com.wellaria.zenverex.im.bean.SimpleOrderInfo;

public interface SimpleOrderCallback {

    void onOrderInfo(SimpleOrderInfo simpleOrderInfo);

    void onMessage(String message);
}
