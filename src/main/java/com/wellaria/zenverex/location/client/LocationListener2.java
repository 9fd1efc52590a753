/*
 * Callback for location updates and provider status changes delivered by a location client.
 */
package com.wellaria.zenverex.location.client;

import android.os.Bundle;

import com.wellaria.zenverex.location.HLLLocation;

public interface LocationListener2 {
    void onLocationChanged(HLLLocation provider);

    void onProviderStatusChange(String provider, int status, Bundle extras);
}
