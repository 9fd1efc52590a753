package com.wellaria.zenverex.im.tuikit.modules.message.custom.bean;

import java.util.List;

/** One part of a custom message: whom it is for (IM ids) and the text they see. */
public class CustomMsgItem {
    private List<String> imIds;
    private String profiles;
    private List<String> text;

    public List<String> getImIds() {
        return imIds;
    }

    public void setImIds(List<String> imIds) {
        this.imIds = imIds;
    }

    public String getProfiles() {
        return profiles;
    }

    public void setProfiles(String profiles) {
        this.profiles = profiles;
    }

    public List<String> getText() {
        return text;
    }
}
