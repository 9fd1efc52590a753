/*
 * Callback interface that returns a single string result through onResult.
 */
package com.wellaria.zenverex.im.callback;

public interface StringCallback {

    void onResult(String result);
}
