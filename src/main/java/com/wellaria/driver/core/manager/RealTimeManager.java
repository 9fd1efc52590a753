/*
 * Supplies TimeUtil with timestamps read from Aerial.now on each call.
 */
package com.wellaria.driver.core.manager;

import com.ellenia.wp.aerial.Aerial;
import com.wellaria.driver.common.provider.TimeProvider;

public class RealTimeManager implements TimeProvider {
    @Override
    public long getTimestamp() {
        return Aerial.now();
    }
}
