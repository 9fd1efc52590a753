package com.wellaria.paladin.sdk.adapter.navigator;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A Paladin page to open: its bundle name, where the bundle is (file:///, assets:///, http(s)://,
 * ws://) and the page's parameters (intentData among them).
 */
public class NavPage implements Serializable {
    public enum UriType {
        Http, Https, File, Assets, WS
    }

    public String jsName;
    public String uri;
    public HashMap<String, Object> params;
    public UriType uriType;

    public NavPage(String jsName, String uri) {
        this(jsName, uri, new HashMap<>());
    }

    public NavPage(String jsName, String uri, Map<String, Object> params) {
        this.jsName = jsName;
        this.uri = uri;
        this.params = params == null ? new HashMap<>() : new HashMap<>(params);
        this.uriType = uri.startsWith("https://") ? UriType.Https : uri.startsWith("http://") ? UriType.Http
                : uri.startsWith("file:///") ? UriType.File : uri.startsWith("ws://") ? UriType.WS : UriType.Assets;
    }
}
