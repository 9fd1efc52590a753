package com.wellaria.zenverex.mb.commom.consts;

/**
 * Keys of the switches (A/B tests and features) the pick pages read from SharedPreferences;
 * each is an int, 1 for on.
 */
public class DefineAction {

    public static final String ABTEST_FREIGHT_MAP_REC = "abtest_freight_map_rec";

    public static final String ABTEST_DELIVER_MAP_REC = "abtest_deliver_map_rec";

    public static final String AB_ORANGE_DOT = "ab_orange_dot";

    public static final String IS_FLUTTER = "is_flutter";
}
