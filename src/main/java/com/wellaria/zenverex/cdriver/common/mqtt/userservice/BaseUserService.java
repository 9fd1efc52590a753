/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.wellaria.zenverex.cdriver.common.mqtt.userservice;

public interface BaseUserService {
}
