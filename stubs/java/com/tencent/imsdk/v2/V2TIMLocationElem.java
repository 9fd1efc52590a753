/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.message.LocationElement;

public class V2TIMLocationElem extends V2TIMElem {
    V2TIMLocationElem(String desc, double longitude, double latitude) {
        element = new LocationElement(desc, longitude, latitude);
    }

    public String getDesc() {
        return ((LocationElement) element).description;
    }

    public double getLongitude() {
        return ((LocationElement) element).getLongitude();
    }

    public double getLatitude() {
        return ((LocationElement) element).getLatitude();
    }
}
