package com.wellaria.driver.common.entity;

/**
 * A waybill's status (freightStatus) with the text the order lists show for it.
 */
public enum FreightStatusEnum {
    UNKNOWN(0, ""),
    WAIT_START(1, "待出发"),
    UNDER_WAY(2, "进行中"),
    FINISHED(3, "已完成"),
    CANCELED(4, "已取消");

    public final int status;
    public final String desc;

    FreightStatusEnum(int status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    /** The status for the code; UNKNOWN (empty text) for a code it doesn't know. */
    public static FreightStatusEnum getDesc(int status) {
        for (FreightStatusEnum value : values()) {
            if (value.status == status) {
                return value;
            }
        }
        return UNKNOWN;
    }

    /** True once the waybill is under way. */
    public static boolean isStartOrder(int status) {
        return status == UNDER_WAY.status;
    }
}
