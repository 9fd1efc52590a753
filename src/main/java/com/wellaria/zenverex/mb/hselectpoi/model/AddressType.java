package com.wellaria.zenverex.mb.hselectpoi.model;

/** Whether a house-moving stop is the start or the end (AddressEntity.addrType). */
public enum AddressType {
    TYPE_START_ADDRESS(1),
    TYPE_END_ADDRESS(2);

    private final int value;

    AddressType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
