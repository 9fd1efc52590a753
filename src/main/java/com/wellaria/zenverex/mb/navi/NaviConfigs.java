/*
 * Source-only marker for naviType arguments; it has no members and is gone after compilation.
 */
package com.wellaria.zenverex.mb.navi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NaviConfigs {
}
