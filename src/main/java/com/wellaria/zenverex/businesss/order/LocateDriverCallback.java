/*
 * Single callback that receives a driver status with a located driver.
 */
package com.wellaria.zenverex.businesss.order;

import com.wellaria.zenverex.mb.order.model.LocateDriver;

public interface LocateDriverCallback {
    void onLocateDriver(int driverStatus, LocateDriver locateDriver);
}
