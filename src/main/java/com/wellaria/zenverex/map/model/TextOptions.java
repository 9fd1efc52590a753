/*
 * Fluent holder for a primary and a secondary text. Both start null, and each setter returns this
 * for chaining.
 */
package com.wellaria.zenverex.map.model;

public class TextOptions {
    public  String primaryText;
    public  String secondaryText;
    public TextOptions setPrimaryText(String primaryText){
        this.primaryText = primaryText;
        return this;
    }
    public String getPrimaryText() {
        return primaryText;
    }
    public TextOptions setSecondaryText(String secondaryText){
        this.secondaryText = secondaryText;
        return this;
    }
    public String getSecondaryText() {
        return secondaryText;
    }
}
