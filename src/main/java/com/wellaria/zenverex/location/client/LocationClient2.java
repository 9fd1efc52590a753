package com.wellaria.zenverex.location.client;

import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClientOption;

/**
 * Location client contract; stop and destroy are separate calls, and isStarted reports the running
 * state.
 */
public interface LocationClient2 {
    void startLocation();
    void setLocationClientOption(HLLLocationClientOption option);
    void registerLocationListener(LocationListener2 locationListener);
    boolean isProviderEnabled(String provider);
    HLLLocation getLastKnownLocation(String provider);
    void stopLocation();
    boolean isStarted();
    void destroy();
    HLLLocationClientOption getLocationClientOption();
}
