package com.wellaria.zenverex.location.client;

import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClientOption;

/**
 * Location client contract; stop and release are separate calls, and isStarted reports the running
 * state.
 */
public interface LocationClient2 {

    void start();

    void setOption(HLLLocationClientOption option);

    void setLocationListener(LocationListener2 locationListener);

    boolean isProviderEnabled(String provider);

    HLLLocation getLastLocation(String coorType);

    void stop();

    boolean isStarted();

    void release();

    HLLLocationClientOption getOption();
}
