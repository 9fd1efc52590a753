/*
 * Implements the empty marker interface with a class that adds nothing.
 */
package com.wellaria.zenverex.cdriver.common.mqtt.userservice.impl;

import com.wellaria.zenverex.cdriver.common.mqtt.userservice.BaseUserService;

public class BaseUserServiceImpl implements BaseUserService {
}
