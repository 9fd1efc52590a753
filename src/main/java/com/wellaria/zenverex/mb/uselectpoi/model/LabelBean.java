/*
 * Describes a label by id and name, plus a flag that marks it as not selectable. equals and
 * hashCode both use label_id and name and ignore the flag, so one label matches itself in a set
 * whether it is enabled or not. equals, hashCode, toString and the constructor each wrap their
 * work in MethodTracer enter and exit calls.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Serializable;
import java.util.Objects;

public class LabelBean implements Serializable{

    public int label_id;
    public String name;

    /**
     * Changes only through setNotEnableSelect; equals and hashCode never read it.
     */
    public boolean isNotEnableSelect;

    public LabelBean() {
        MethodTracer.methodEnter(4490065, "com.wellaria.zenverex.mb.uselectpoi.model.LabelBean.<init>");
        isNotEnableSelect = false; //默认可以选择
        MethodTracer.methodExit(4490065, "com.wellaria.zenverex.mb.uselectpoi.model.LabelBean.<init> ()V");
    }

    @Override
    public boolean equals(Object obj) {
        MethodTracer.methodEnter(4503838, "com.wellaria.zenverex.mb.uselectpoi.model.LabelBean.equals");
        if (this == obj) {
            MethodTracer.methodExit(4503838, "com.wellaria.zenverex.mb.uselectpoi.model.LabelBean.equals (Ljava.lang.Object;)Z");
            return true;
        }

        if (obj == null || LabelBean.class != obj.getClass()) {
            MethodTracer.methodExit(4503838, "com.wellaria.zenverex.mb.uselectpoi.model.LabelBean.equals (Ljava.lang.Object;)Z");
            return false;
        }

        LabelBean otherObject = (LabelBean) obj;
        // Objects.equals makes a null name equal only to another null name; id 3 with "A" and id 3
        // with "a" are different labels.
        boolean z = this.label_id == otherObject.label_id && Objects.equals(this.name, otherObject.name);
        MethodTracer.methodExit(4503838, "com.wellaria.zenverex.mb.uselectpoi.model.LabelBean.equals (Ljava.lang.Object;)Z");
        return z;
    }

    public int getLabel_id() {
        return label_id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        MethodTracer.methodEnter(4776250, "com.wellaria.zenverex.mb.uselectpoi.model.LabelBean.hashCode");
        // Hashes the same two fields that equals compares, so equal labels share a hash.
        int hash = Objects.hash(new Object[]{Integer.valueOf(this.label_id), this.name});
        MethodTracer.methodExit(4776250, "com.wellaria.zenverex.mb.uselectpoi.model.LabelBean.hashCode ()I");
        return hash;
    }

    public boolean isNotEnableSelect() {
        return isNotEnableSelect;
    }

    public void setLabel_id(int label_id) {
        this.label_id = label_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotEnableSelect(boolean notEnableSelect) {
        isNotEnableSelect = notEnableSelect;
    }

    @Override
    public String toString() {
        MethodTracer.methodEnter(4524070, "com.wellaria.zenverex.mb.uselectpoi.model.LabelBean.toString");
        // For example, id 3, name "A" and flag false give LabelBean{label_id=3, name='A',
        // isNotEnableSelect=false}.
        String str = "LabelBean{label_id=" + this.label_id + ", name='" + this.name + "', isNotEnableSelect=" + this.isNotEnableSelect + '}';
        MethodTracer.methodExit(4524070, "com.wellaria.zenverex.mb.uselectpoi.model.LabelBean.toString ()Ljava.lang.String;");
        return str;
    }
}
