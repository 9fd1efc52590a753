/*
 * Holder for one selectable label: a display name, an arbitrary tag object and a selection flag,
 * with equality based on the name alone.
 */
package com.wellaria.zenverex.mb.broadpoi.module;

import android.text.TextUtils;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.Objects;

public class LabelInfo {

    /**
     * Starts as an empty string, and the constructor keeps it that way for a null or empty name,
     * so equals and hashCode can use it without a null check.
     */
    public String mName = "";

    public final Object mTag;

    public boolean isSelected = false;

    public LabelInfo(String name, Object tag) {
        MethodTracer.enter(4864565, "com.wellaria.zenverex.mb.broadpoi.module.LabelInfo.<init>");
        if (!TextUtils.isEmpty(name)) {
            mName = name;
        }
        mTag = tag;
        MethodTracer.exit(4864565,
                "com.wellaria.zenverex.mb.broadpoi.module.LabelInfo.<init> (Ljava.lang.String;Ljava.lang.Object;)V");
    }

    public String getName() {
        return mName;
    }

    public Object getTag() {
        return mTag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Compares only mName and ignores tag and isSelected, so two labels named "Gate" with
     * different tags are equal and a HashSet keeps only one of them. The exact-class check means a
     * subclass instance never equals a LabelInfo.
     */
    @Override
    public boolean equals(Object obj) {
        MethodTracer.enter(4805019, "com.wellaria.zenverex.mb.broadpoi.module.LabelInfo.equals");
        if (this == obj) {
            MethodTracer.exit(4805019, "com.wellaria.zenverex.mb.broadpoi.module.LabelInfo.equals (Ljava.lang.Object;)Z");
            return true;
        }
        if (obj == null || LabelInfo.class != obj.getClass()) {
            MethodTracer.exit(4805019, "com.wellaria.zenverex.mb.broadpoi.module.LabelInfo.equals (Ljava.lang.Object;)Z");
            return false;
        }

        LabelInfo that = (LabelInfo) obj;

        boolean equals = mName.equals(that.mName);
        MethodTracer.exit(4805019, "com.wellaria.zenverex.mb.broadpoi.module.LabelInfo.equals (Ljava.lang.Object;)Z");
        return equals;
    }

    @Override
    public int hashCode() {
        MethodTracer.enter(4452612, "com.wellaria.zenverex.mb.broadpoi.module.LabelInfo.hashCode");
        // Hashes the same single field that equals compares, so equal labels land in the same
        // bucket; for a name n the result is 31 + n.hashCode().
        int hash = Objects.hash(mName);
        MethodTracer.exit(4452612, "com.wellaria.zenverex.mb.broadpoi.module.LabelInfo.hashCode ()I");
        return hash;
    }

    @Override
    public String toString() {
        MethodTracer.enter(4781289, "com.wellaria.zenverex.mb.broadpoi.module.LabelInfo.toString");
        String text = "LabelInfo{" +
                "mName='" + mName + '\'' +
                ", mTag=" + mTag +
                ", isSelected=" + isSelected +
                '}';
        MethodTracer.exit(4781289, "com.wellaria.zenverex.mb.broadpoi.module.LabelInfo.toString ()Ljava.lang.String;");
        return text;
    }
}
