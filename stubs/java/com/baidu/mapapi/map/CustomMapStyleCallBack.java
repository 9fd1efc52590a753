package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's custom style callback (Baidu map SDK, not served).
 */
public interface CustomMapStyleCallBack {
    boolean onPreLoadLastCustomMapStyle(String path);

    boolean onCustomMapStyleLoadSuccess(boolean changed, String path);

    boolean onCustomMapStyleLoadFailed(int status, String message, String path);
}
