package com.wellaria.zenverex.im;

/** The back-end environment the host runs against (its eveType), kept from init. */
public final class EveTypeHolder {
    private static final EveTypeHolder INSTANCE = new EveTypeHolder();
    private int eveType;

    private EveTypeHolder() {
    }

    public static EveTypeHolder getInstance() {
        return INSTANCE;
    }

    public void setEveType(int eveType) {
        this.eveType = eveType;
    }
}
