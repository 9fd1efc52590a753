/*
 * Callback interface receiving one boxed Boolean result, which may be null.
 */
package com.wellaria.paladin.sdk.module.navigator;

public interface BoolCallback {

    void onResult(Boolean success);
}
