package com.amap.api.maps.model;

import android.content.Context;

/**
 * Part of the AMap stand-in: hands the first map view's context to BitmapDescriptorFactory.
 */
public final class BitmapDescriptorFactoryAccess {
    public static void setContext(Context context) {
        if (BitmapDescriptorFactory.context == null) {
            BitmapDescriptorFactory.context = context.getApplicationContext();
        }
    }
}
