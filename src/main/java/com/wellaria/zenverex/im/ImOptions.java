package com.wellaria.zenverex.im;

/** Options of the chat kit, made with build(). */
public class ImOptions {

    public ImOptions build() {
        return this;
    }
}
