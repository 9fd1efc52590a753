/*
 * Subtype of ConfigCallback that adds no methods of its own.
 */
package com.wellaria.zenverex.callback;

public interface ConfigListener extends ConfigCallback {
}
