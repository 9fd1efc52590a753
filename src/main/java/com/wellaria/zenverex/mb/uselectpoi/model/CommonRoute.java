/*
 * Plain holder of one common route in public fields with getters, where only showBottom also has a
 * setter. Being Serializable, it can go through Java serialization only when every AddrInfo
 * element in addr_info is serializable too, or writing it throws NotSerializableException.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

import java.io.Serializable;
import java.util.List;

/**
 * A saved common route: its name and its stops.
 */
public class CommonRoute implements Serializable {

    public int id;
    public String name;
    public List<AddrInfo> addr_info;
    public boolean showBottom;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<AddrInfo> getAddr_info() {
        return addr_info;
    }

    public boolean isShowBottom() {
        return showBottom;
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }
}
