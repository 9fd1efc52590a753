package com.wellaria.zenverex.location.client;

import com.wellaria.zenverex.location.HLLLocation;

/**
 * What the host tells background location reporting and hears back from it: whether reporting is
 * on, whether the app is in front, the driver's work status (0 off work), each new fix, and a token
 * the server no longer accepts.
 */
public interface LocationCache {
    boolean isReportEnable();

    boolean isAppVisible();

    int getDriverWorkStatus();

    void onLocationUpdate(HLLLocation location);

    void onTokenInvalid();
}
