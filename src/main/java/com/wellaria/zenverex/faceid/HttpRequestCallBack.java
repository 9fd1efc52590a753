/*
 * Answer of a verify request: body text on 200, otherwise status code and bytes.
 */
package com.wellaria.zenverex.faceid;

public interface HttpRequestCallBack {
    void onSuccess(String data);

    void onFailure(int resultCode, byte[] response);
}
