/*
 * Carries the display texts for a vehicle's price and capacity: price strings, weight, length and
 * volume texts, their range (scope) variants with labels, a list of TextSpecs and a preview text.
 * The is_scope flag is an int rather than a boolean, and no code here reads it to choose between
 * the range texts and the plain texts. Two fields take their JSON keys from @SerializedName, and
 * the rest match their keys by name. toString prints only a subset of the fields.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

import com.google.gson.annotations.SerializedName;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Serializable;
import java.util.List;

public class VehiclePriceTextItem implements Serializable {

    /**
     * Held as text, so nothing here parses or formats the amount.
     */
    public String price;
    public String price_extra;
    public int is_scope;// 是否区间
    public String scope_text_weight;
    public String scope_text_length;
    public String scope_text_volume;
    public String scope_text_weight_name;
    public String scope_text_size_name;
    public String scope_text_volume_name;
    public String text_weight;//重量
    public String text_size;//车长
    public String text_volume;//体积
    /**
     * Filled from the key text_specs, which the field name alone would not match.
     */
    @SerializedName("text_specs")
    public List<TextSpecs> textSpecs;//车型分类
    /**
     * Filled from the key preview_text_length, despite the camelCase field name.
     */
    @SerializedName("preview_text_length")
    public String previewTextLength;//车型预览文本

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getText_weight() {
        return text_weight;
    }

    public void setText_weight(String text_weight) {
        this.text_weight = text_weight;
    }

    public String getText_size() {
        return text_size;
    }

    public void setText_size(String text_size) {
        this.text_size = text_size;
    }

    public String getText_volume() {
        return text_volume;
    }

    public void setText_volume(String text_volume) {
        this.text_volume = text_volume;
    }

    public String getPrice_extra() {
        return price_extra;
    }

    public void setPrice_extra(String price_extra) {
        this.price_extra = price_extra;
    }

    public int getIs_scope() {
        return is_scope;
    }

    public void setIs_scope(int is_scope) {
        this.is_scope = is_scope;
    }

    public String getScope_text_weight() {
        return scope_text_weight;
    }

    public void setScope_text_weight(String scope_text_weight) {
        this.scope_text_weight = scope_text_weight;
    }

    public String getScope_text_length() {
        return scope_text_length;
    }

    public void setScope_text_length(String scope_text_length) {
        this.scope_text_length = scope_text_length;
    }

    public String getScope_text_volume() {
        return scope_text_volume;
    }

    public void setScope_text_volume(String scope_text_volume) {
        this.scope_text_volume = scope_text_volume;
    }

    public List<TextSpecs> getTextSpecs() {
        return textSpecs;
    }

    public void setTextSpecs(List<TextSpecs> textSpecs) {
        this.textSpecs = textSpecs;
    }

    public String getScope_text_weight_name() {
        return scope_text_weight_name;
    }

    public void setScope_text_weight_name(String scope_text_weight_name) {
        this.scope_text_weight_name = scope_text_weight_name;
    }

    public String getScope_text_size_name() {
        return scope_text_size_name;
    }

    public void setScope_text_size_name(String scope_text_size_name) {
        this.scope_text_size_name = scope_text_size_name;
    }

    public String getScope_text_volume_name() {
        return scope_text_volume_name;
    }

    public void setScope_text_volume_name(String scope_text_volume_name) {
        this.scope_text_volume_name = scope_text_volume_name;
    }

    public String getPreviewTextLength() {
        return previewTextLength;
    }

    public void setPreviewTextLength(String previewTextLength) {
        this.previewTextLength = previewTextLength;
    }

    /**
     * Prints only price, price_extra, text_weight, text_size and text_volume; the scope fields,
     * their labels, textSpecs and previewTextLength are left out. Null fields appear as the word
     * null inside the quotes, for example price='null'.
     */
    @Override
    public String toString() {
        MethodTracer.begin(13128805, "com.wellaria.zenverex.mb.uselectpoi.model.VehiclePriceTextItem.toString");
        String str = "VehiclePriceTextItem{" +
                "price='" + price + '\'' +
                ", price_extra='" + price_extra + '\'' +
                ", text_weight='" + text_weight + '\'' +
                ", text_size='" + text_size + '\'' +
                ", text_volume='" + text_volume + '\'' +
                '}';
        MethodTracer.end(13128805, "com.wellaria.zenverex.mb.uselectpoi.model.VehiclePriceTextItem.toString ()Ljava.lang.String;");
        return str;
    }
}
