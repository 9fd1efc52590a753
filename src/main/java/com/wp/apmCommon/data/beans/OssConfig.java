package com.wp.apmCommon.data.beans;

/** The OSS signature reply: where uploads go and the signature for the request content. */
public class OssConfig {
    public Data data;

    public static class Data {
        public String bucket;
        public String path;
        public String url;
        public String signature;
    }
}
