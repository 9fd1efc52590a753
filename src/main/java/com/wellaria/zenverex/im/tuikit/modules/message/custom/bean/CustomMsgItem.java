package com.wellaria.zenverex.im.tuikit.modules.message.custom.bean;

import java.util.List;

/** One part of a custom message: whom it is for (IM ids), and its title, text, images, actions and theme. */
public class CustomMsgItem {
    private List<String> imIds;
    private String profiles;
    private List<String> text;
    private String title;
    private List<String> images;
    private List<CustomMsgAction> actions;
    private int theme;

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

    public String getTitle() {
        return title;
    }

    public List<String> getImages() {
        return images;
    }

    public List<CustomMsgAction> getActions() {
        return actions;
    }

    public int getTheme() {
        return theme;
    }
}
