/*
 * Callback contract that receives a single integer action code through handle.
 */
package com.wellaria.zenverex.cdriver.map.abi;

public interface NaviActionHandler {
    void handle(int action);
}
