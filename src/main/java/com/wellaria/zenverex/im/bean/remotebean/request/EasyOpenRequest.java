package com.wellaria.zenverex.im.bean.remotebean.request;

/** The body every IM api call is wrapped in: the api name and the url-encoded JSON of the call. */
public class EasyOpenRequest {
    private String name;
    private final String data;

    public EasyOpenRequest(String data) {
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }
}
