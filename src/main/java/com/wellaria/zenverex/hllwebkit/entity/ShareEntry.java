package com.wellaria.zenverex.hllwebkit.entity;

/** The page's shareNew / shareDirect call. "to" names the channels, e.g. "wechatn,wechat1,sms". */
public class ShareEntry {
    /** WeChat moments. */
    public static final String WECHATN = "wechatn";
    /** A WeChat chat. */
    public static final String WECHAT1 = "wechat1";
    /** A QQ chat. */
    public static final String QQ1 = "qq1";
    /** QQ zone. */
    public static final String QQN = "qqn";
    public static final String SMS = "sms";

    public String to;
    /** 0 a link, 1 a mini program, 2 a poster image. */
    public int type;
    public String icon_url;
    public String link_url;
    public String title;
    public String content;
    public String mini_program_path;
    public String miniprogram_path;
    public String miniprogram_webpage_url;
    public String miniprogram_id;
    public int miniprogram_type;
}
