package com.wellaria.zenverex.businesss.order;

/**
 * Whether a reverse-geocoded point has a Chinese administrative code: six digits.
 */
public class AdCodeChecker {

    public static boolean isValid(String adCode) {
        return adCode != null && adCode.matches("\\d{6}");
    }
}
