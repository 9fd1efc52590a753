package com.wellaria.zenverex.cdriver.map.abi.entity

/**
 * Coordinate system of a location fix, sent as its code in the fulfilment requests'
 * driverCoordType.
 */
enum class CoordTypeEnum(val code: Int, val typeName: String) {
    WGS84(1, "wgs84"),
    GCJ02(2, "gcj02"),
    BD09(3, "bd09");

    companion object {
        /**
         * Code of the type a fix names ("gcj02", "wgs84", "bd09"/"bd09ll", any case); 0 when it
         * names none.
         */
        @JvmStatic
        fun getEnumCodeByName(name: String?): Int =
            values().firstOrNull { name?.lowercase()?.startsWith(it.typeName) == true }?.code ?: 0
    }
}
