/*
 * Contract for a sensor fed with location fixes, with readiness, reset, enablement and state
 * queries.
 */
package com.wellaria.zenverex.location.client;

import com.wellaria.zenverex.location.HLLLocation;

public interface LocationSensor {

    void update(final HLLLocation location);

    boolean isReady();

    void reset();

    boolean isEnabled();

    int getState();

}
