/*
 * Reduces a provider name plus that provider's raw location type to one common type code. Platform
 * providers map by name alone, while "baidu" and "gaode" delegate to the convertLocationType
 * method of ConvertBmapUtils or ConvertAmapUtils. Each object converter in this package calls it
 * when filling setLocType.
 */
package com.wellaria.zenverex.location.utils;

import android.location.LocationManager;
import android.text.TextUtils;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class HllLocationType {
    public static int getLocationType(String Provider, int locType) {
        MethodTraceHelper.methodIn(4497081, "com.wellaria.zenverex.location.utils.HllLocationType.getLocationType");
        // 网络定位为 2
        if(TextUtils.equals(Provider,LocationManager.GPS_PROVIDER)){
            // The GPS and network providers ignore locType entirely and return 1 and 2.
            MethodTraceHelper.methodOut(4497081,
                    "com.wellaria.zenverex.location.utils.HllLocationType.getLocationType (Ljava.lang.String;I)I");
            return 1;
        } else if(TextUtils.equals(Provider,LocationManager.NETWORK_PROVIDER)){
            MethodTraceHelper.methodOut(4497081,
                    "com.wellaria.zenverex.location.utils.HllLocationType.getLocationType (Ljava.lang.String;I)I");
            return 2;
        } else if(TextUtils.equals(Provider,"baidu")){
            int type = ConvertBmapUtils.convertLocationType(locType);
            MethodTraceHelper.methodOut(4497081,
                    "com.wellaria.zenverex.location.utils.HllLocationType.getLocationType (Ljava.lang.String;I)I");
            return type;
        } else if(TextUtils.equals(Provider,"gaode")){
            int type = ConvertAmapUtils.convertLocationType(locType);
            MethodTraceHelper.methodOut(4497081,
                    "com.wellaria.zenverex.location.utils.HllLocationType.getLocationType (Ljava.lang.String;I)I");
            return type;
        }
        // TextUtils.equals accepts null, so a null or unrecognised provider reaches this point and
        // gets locType back unchanged, for example ("fused", 5) returns 5.
        MethodTraceHelper.methodOut(4497081,
                "com.wellaria.zenverex.location.utils.HllLocationType.getLocationType (Ljava.lang.String;I)I");
        return locType;
    }
}
