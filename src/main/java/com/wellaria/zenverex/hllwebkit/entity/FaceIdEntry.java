package com.wellaria.zenverex.hllwebkit.entity;

import java.util.Map;

/** The page's faceID call: who is checked, where the result is verified, and with which headers. */
public class FaceIdEntry {
    public String driver_join_id;
    public String verify_url;
    public String token;
    public Map<String, Object> headers;
}
