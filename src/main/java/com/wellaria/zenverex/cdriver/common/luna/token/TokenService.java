/*
 * Supplies the anonymous token and reports whether one is present.
 */
package com.wellaria.zenverex.cdriver.common.luna.token;

public interface TokenService {
    String getSdpAnonToken();
    boolean isHaveAnonToken();
}
