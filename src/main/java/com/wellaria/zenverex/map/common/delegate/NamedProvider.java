/*
 * Declares one method through which an implementer supplies a display name.
 */
package com.wellaria.zenverex.map.common.delegate;

public interface NamedProvider {
    String getDisplayName();
}
