package com.wellaria.zenverex.im.tuikit.modules.chat.base;

import java.io.Serializable;

/** The "ext" JSON of an offline push, holding the message under "entity". */
public class OfflineMessageContainerBean implements Serializable {
    public OfflineMessageBean entity;
}
