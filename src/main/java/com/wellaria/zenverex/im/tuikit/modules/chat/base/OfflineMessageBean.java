package com.wellaria.zenverex.im.tuikit.modules.chat.base;

import java.io.Serializable;

/** The chat that an offline push opens: its type (1 one-to-one, 2 group) and the sender's IM id. */
public class OfflineMessageBean implements Serializable {
    public int chatType;
    public String sender;
}
