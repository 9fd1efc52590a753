/*
 * Holds one String in a public mutable field that callers read and replace directly.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity;

public class StringHolder {
    public String text;

    public StringHolder(String text) {
        this.text = text;
    }
}
