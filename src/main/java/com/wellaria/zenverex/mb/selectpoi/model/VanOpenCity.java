/*
 * A serializable city record with a numeric locality id, a name, coordinates, flags and an English
 * name read from the JSON key en_cn. Equality and hashing use the name alone, so two records with
 * the same name but different ids count as one in sets, maps and indexOf. Each constructor and the
 * three Object overrides are wrapped in paired tracer begin/end calls under one id.
 */
package com.wellaria.zenverex.mb.selectpoi.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Serializable;
import java.util.Arrays;

public class VanOpenCity implements Serializable {

    public int idvanLocality;
    public String name;
    public double latitude;
    public double longitude;
    public int is_big_vehicle;
    public boolean enable;
    public int revision;
    public String nameSort;
    public boolean isPingyinFrist = false;

    /**
     * Gson fills this from the en_cn key. CityInfoUtils copies it into OpenCityEntity.nameEn when
     * it builds a city from this record.
     */
    @SerializedName("en_cn")
    public String en_cn;

    public VanOpenCity(){
        MethodTracer.begin(1960234949, "com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity.<init>");
        MethodTracer.end(1960234949, "com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity.<init> ()V");
    }
    /**
     * Sets only the name. That is enough for equals and hashCode, so an instance built this way
     * can be used to look up a city by name.
     */
    public VanOpenCity(String name){
        MethodTracer.begin(4547336, "com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity.<init>");
        this.name = name;
        MethodTracer.end(4547336, "com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity.<init> (Ljava.lang.String;)V");
    }

    public String getEn_cn() {
        return en_cn;
    }

    public void setEn_cn(String en_cn) {
        this.en_cn = en_cn;
    }

    public String getNameSort() {
        return nameSort;
    }

    public void setNameSort(String nameSort) {
        this.nameSort = nameSort;
    }

    public boolean isPingyinFrist() {
        return isPingyinFrist;
    }

    public void setPingyinFrist(boolean pingyinFrist) {
        isPingyinFrist = pingyinFrist;
    }

    public int getRevision() {
        return revision;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getIs_big_vehicle() {
        return is_big_vehicle;
    }

    public void setIs_big_vehicle(int is_big_vehicle) {
        this.is_big_vehicle = is_big_vehicle;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getIdvanLocality() {
        return idvanLocality;
    }

    public void setIdvanLocality(int idvanLocality) {
        this.idvanLocality = idvanLocality;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        MethodTracer.begin(4768726, "com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity.toString");
        // Joins id and name with a colon. For example, id 12 and name "A" give "12:A", and a null
        // name prints as "null".
        String text = idvanLocality + ":" + name;
        MethodTracer.end(4768726, "com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity.toString ()Ljava.lang.String;");
        return text;
    }

    @Override
    public int hashCode() {
        MethodTracer.begin(4510118, "com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity.hashCode");
        // Hashing a one-element array gives 31 plus the name's hash, or 31 for a null name. This
        // keeps hashCode consistent with the name-only equals below.
        int hashCode = Arrays.hashCode(new String[]{this.name});
        MethodTracer.end(4510118, "com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity.hashCode ()I");
        return hashCode;
    }


    @Override
    public boolean equals(Object obj) {
        MethodTracer.begin(412632930, "com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity.equals");
        if (this == obj) {
            MethodTracer.end(412632930, "com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity.equals (Ljava.lang.Object;)Z");
            return true;
        }
        // Requires the exact class, so an instance of a subclass never equals a VanOpenCity.
        if (obj == null || VanOpenCity.class != obj.getClass()) {
            MethodTracer.end(412632930, "com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity.equals (Ljava.lang.Object;)Z");
            return false;
        }
        // TextUtils.equals treats two null names as equal. The id, coordinates and flags are not
        // compared.
        boolean equals = TextUtils.equals(this.name, ((VanOpenCity) obj).name);
        MethodTracer.end(412632930, "com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity.equals (Ljava.lang.Object;)Z");
        return equals;
    }
}
