package com.wellaria.zenverex.im.tuikit.modules.conversation.base;

import java.io.Serializable;

/** Text typed in a chat and not sent, kept with its conversation. */
public class DraftInfo implements Serializable {
    private String draftText;

    public String getDraftText() {
        return draftText;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }
}
