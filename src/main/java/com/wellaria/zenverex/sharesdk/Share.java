/*
 * A mutable bean that a caller fills through setters; ShareInfo carries the same content under its
 * own field names. Nothing is validated or copied: the channel list and the image byte array are
 * stored and returned as the same objects, so later changes to them show through.
 */
package com.wellaria.zenverex.sharesdk;

import java.util.List;

/** What a caller shares: text and link, a poster image or a mini program, and the channels offered. */
public class Share {
    /** The channels offered (ShareType codes 1-5); null offers all. */
    private List<Integer> type;
    private String imgUrl;
    private String link;
    private String title;
    private String text;
    /** ShareUtils.SHARE_TEXT, SHARE_MINI or SHARE_IMAGE. */
    private int shareContentType;
    /**
     * Holds image bytes in memory, while imgUrl names an image by address; either may be null.
     */
    private byte[] imageByteArray;
    private String miniprogram_path;
    private String miniprogram_webpage_url;
    private String miniprogram_id;
    /**
     * Stays 0 unless set; this class defines no values for it.
     */
    private int miniprogram_type;

    /**
     * Null means every channel is offered; an empty list is a different value and is passed on as
     * it is.
     */
    public List<Integer> getType() { return type; }

    public void setType(List<Integer> type) { this.type = type; }

    public String getImgUrl() { return imgUrl; }

    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public String getLink() { return link; }

    public void setLink(String link) { this.link = link; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }

    public int getShareContentType() { return shareContentType; }

    public void setShareContentType(int shareContentType) { this.shareContentType = shareContentType; }

    public byte[] getImageByteArray() { return imageByteArray; }

    public void setImageByteArray(byte[] imageByteArray) { this.imageByteArray = imageByteArray; }

    public String getMiniprogram_path() { return miniprogram_path; }

    public void setMiniprogram_path(String miniprogram_path) { this.miniprogram_path = miniprogram_path; }

    public String getMiniprogram_webpage_url() { return miniprogram_webpage_url; }

    public void setMiniprogram_webpage_url(String url) { this.miniprogram_webpage_url = url; }

    public String getMiniprogram_id() { return miniprogram_id; }

    public void setMiniprogram_id(String miniprogram_id) { this.miniprogram_id = miniprogram_id; }

    public int getMiniprogram_type() { return miniprogram_type; }

    public void setMiniprogram_type(int miniprogram_type) { this.miniprogram_type = miniprogram_type; }
}
