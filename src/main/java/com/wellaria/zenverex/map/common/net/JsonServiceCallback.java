/*
 * Callback taking a request id, a status code, a JsonResult and a typed object.
 */
package com.wellaria.zenverex.map.common.net;

import com.wellaria.zenverex.map.common.model.JsonResult;

public interface JsonServiceCallback<T> {
    void onServiceCallback(int id, int statusCode, JsonResult result, T obj);
}
