/*
 * Static helpers that pull text out of reverse-geocoded addresses: one strips the province and
 * city from the full address, one reads the city of the first address component, and one cuts a
 * given prefix out of an address string. None of them keep state. Each wraps its body in
 * MethodTraceHelper begin and end calls that share one id, and end is called on every return path.
 */
package com.wellaria.zenverex.businesss.order;

import android.text.TextUtils;

import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.search.model.AddressComponent;
import com.wellaria.zenverex.search.model.RegeocodeAddress2;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.List;

/**
 * 地址工具类
 */
public class AddressUtils {

    /**
     * 地址去除省市信息
     */
    public static String stripRegion(RegeocodeAddress2 regeocodeAddress) {
        MethodTraceHelper.begin(509361717, "com.wellaria.zenverex.businesss.a.f.a");
        // Removes every occurrence of the province text, then every occurrence of the city text,
        // from the full address; for example 广东省深圳市南山区 with province 广东省 and city 深圳市 yields 南山区.
        String address = regeocodeAddress
                .getAddress()
                .replaceAll(regeocodeAddress.getProvince(), "")
                .replaceAll(regeocodeAddress.getCity(), "");
        MethodTraceHelper.end(509361717, "com.wellaria.zenverex.businesss.a.f.a (Lcom.wellaria.zenverex.search.model.RegeocodeAddress;)Ljava.lang.String;");
        return address;
    }

    /**
     * Returns the city of the first address component, not an address line; a null argument, or a
     * component list that CollectionUtil.isEmpty treats as empty, gives the empty string.
     */
    public static String getFirstAddress(RegeocodeAddress2 regeocodeAddress) {
        MethodTraceHelper.begin(321803212, "com.wellaria.zenverex.businesss.a.f.b");
        if (regeocodeAddress == null) {
            MethodTraceHelper.end(321803212, "com.wellaria.zenverex.businesss.a.f.b (Lcom.wellaria.zenverex.search.model.RegeocodeAddress;)Ljava.lang.String;");
            return "";
        }
        List<AddressComponent> adminIndex = regeocodeAddress.getAddressComponents();
        if (!CollectionUtil.isEmpty(adminIndex)) {
            AddressComponent addressComponent = adminIndex.get(0);
            String city = addressComponent.getCity();
            MethodTraceHelper.end(321803212, "com.wellaria.zenverex.businesss.a.f.b (Lcom.wellaria.zenverex.search.model.RegeocodeAddress;)Ljava.lang.String;");
            return city;
        }
        MethodTraceHelper.end(321803212, "com.wellaria.zenverex.businesss.a.f.b (Lcom.wellaria.zenverex.search.model.RegeocodeAddress;)Ljava.lang.String;");
        return "";
    }

    public static String removePrefix(String address, String prefix) {
        MethodTraceHelper.begin(198043982, "com.wellaria.zenverex.businesss.a.f.a");
        if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(prefix)) {
            // A prefix followed by a dash is removed together with the dash when that form
            // appears, so address A-B with prefix A gives B; otherwise the bare prefix is removed,
            // so AB gives B. replace removes every occurrence, not only a leading one.
            String realPrefix = prefix + "-";
            if (!address.contains(realPrefix)) {
                realPrefix = prefix;
            }
            String result = address.replace(realPrefix, "");
            MethodTraceHelper.end(198043982, "com.wellaria.zenverex.businesss.a.f.a (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
            return result;
        }
        // A null or empty address or prefix returns the address unchanged.
        MethodTraceHelper.end(198043982, "com.wellaria.zenverex.businesss.a.f.a (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
        return address;
    }
}
