package com.wellaria.zenverex.im.tuikit.component.popmenu;

import com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.MessageLayout;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;

import java.util.List;

/** The actions a message's pop menu offers; the page decides, the layout's listener does them. */
public interface PopMenuCreator {
    List<PopMenuAction> createPopMenuActions(MessageInfo messageInfo, MessageLayout.OnPopActionClickListener listener);
}
