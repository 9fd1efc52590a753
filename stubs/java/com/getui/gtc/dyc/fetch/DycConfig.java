/* Stand-in for Getui GTC's dynamic config request (SDK not served): built by Builder. */
package com.getui.gtc.dyc.fetch;

public class DycConfig {
    final long cacheDuration;
    final DycCallback callback;
    final String appId;
    final String appKey;
    final String host;
    final String path;
    final String userAgent;

    DycConfig(Builder b) {
        cacheDuration = b.cacheDuration;
        callback = b.callback;
        appId = b.appId;
        appKey = b.appKey;
        host = b.host;
        path = b.path;
        userAgent = b.userAgent;
    }

    public static class Builder {
        private long cacheDuration;
        private DycCallback callback;
        private String appId;
        private String appKey;
        private String host;
        private String path;
        private String userAgent;

        public Builder setCacheDuration(long millis) { cacheDuration = millis; return this; }
        public Builder setCallback(DycCallback callback) { this.callback = callback; return this; }
        public Builder setAppId(String appId) { this.appId = appId; return this; }
        public Builder setAppKey(String appKey) { this.appKey = appKey; return this; }
        public Builder setHost(String host) { this.host = host; return this; }
        public Builder setPath(String path) { this.path = path; return this; }
        public Builder setUserAgent(String userAgent) { this.userAgent = userAgent; return this; }

        public DycConfig build() {
            return new DycConfig(this);
        }
    }
}
