package com.wellaria.zenverex.im.tuikit.component.popmenu;

/** A click on one action of a message's pop menu: the message's position and the message. */
public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
