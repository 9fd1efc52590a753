/*
 * Marker interface that adds nothing to SimpleOrderCallback and inherits its methods.
 */
package com.wellaria.zenverex.im.utils;

public interface ReportBase extends SimpleOrderCallback {
}
