package com.wellaria.zenverex.im;

/** The host's log sink for IM messages (type: 1 info, 2 debug). */
public interface Logger2 {
    void log(String msg, int type);
}
