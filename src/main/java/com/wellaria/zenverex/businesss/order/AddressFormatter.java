package com.wellaria.zenverex.businesss.order;

import android.text.TextUtils;

/**
 * The address line of a picked stop: the address, or the place's name when there is no address.
 */
public class AddressFormatter {

    public static String format(String placeName, String address) {
        return TextUtils.isEmpty(address) ? (placeName == null ? "" : placeName) : address;
    }
}
