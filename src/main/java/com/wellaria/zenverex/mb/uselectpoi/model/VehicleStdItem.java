/*
 * One standard item attached to a vehicle, with a type, name, description, an int value_fen and an
 * is_checked flag held as an int. Equality and hashing use only type and name, so two items that
 * differ only in value_fen, std_detail or is_checked count as the same item in sets and maps.
 * toString shows value_fen divided by 100.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Serializable;

public class VehicleStdItem implements Serializable {

    public int type;
    public String name;
    public String std_detail;//描述
    /**
     * Integer amount; nothing here converts it except the division in toString.
     */
    public int value_fen;
    public int is_checked;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getStd_detail() {
        return std_detail;
    }

    public int getValue_fen() {
        return value_fen;
    }

    public int getIs_checked() {
        return is_checked;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStd_detail(String std_detail) {
        this.std_detail = std_detail;
    }

    public void setValue_fen(int value_fen) {
        this.value_fen = value_fen;
    }

    public void setIs_checked(int is_checked) {
        this.is_checked = is_checked;
    }

    /**
     * value_fen / 100 is integer division, which drops the remainder toward zero: 1250 prints as
     * 12, 99 as 0 and -150 as -1. std_detail is not printed.
     */
    @Override
    public String toString() {
        MethodTracer.begin(4812489, "com.wellaria.zenverex.mb.uselectpoi.model.VehicleStdItem.toString");
        String str = "VehicleStdItem{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", value_fen=" + value_fen / 100 +
                ", is_checked=" + is_checked +
                '}';
        MethodTracer.end(4812489, "com.wellaria.zenverex.mb.uselectpoi.model.VehicleStdItem.toString ()Ljava.lang.String;");
        return str;
    }

    /**
     * The exact-class check through getClass means a subclass instance never equals a
     * VehicleStdItem. Names are compared null-safely, so two null names match.
     */
    @Override
    public boolean equals(Object obj) {
        MethodTracer.begin(4776373, "com.wellaria.zenverex.mb.uselectpoi.model.VehicleStdItem.equals");
        boolean isEq;
        if (this == obj) {
            MethodTracer.end(4776373, "com.wellaria.zenverex.mb.uselectpoi.model.VehicleStdItem.equals (Ljava.lang.Object;)Z");
            return true;
        }
        if (obj == null || VehicleStdItem.class != obj.getClass()) {
            MethodTracer.end(4776373, "com.wellaria.zenverex.mb.uselectpoi.model.VehicleStdItem.equals (Ljava.lang.Object;)Z");
            return false;
        }
        VehicleStdItem std = (VehicleStdItem) obj;
        // 只比对：type、name
        isEq = (this.type == std.type && (this.name == null ? std.name == null : this.name.equals(std.name)));
        MethodTracer.end(4776373, "com.wellaria.zenverex.mb.uselectpoi.model.VehicleStdItem.equals (Ljava.lang.Object;)Z");
        return isEq;
    }

    /**
     * Uses the same two fields as equals, so equal items always get equal hashes. For example,
     * type 2 with a null name gives 31 * 2 + 0 = 62.
     */
    @Override
    public int hashCode() {
        return 31 * type + (name != null ? name.hashCode() : 0);
    }
}
