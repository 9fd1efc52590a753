package com.wellaria.zenverex.im.tuikit.modules.message.custom.bean;

/** An event a chat message carries for the chat page (its type, such as "send_msg_enable"). */
public class MsgEventBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
