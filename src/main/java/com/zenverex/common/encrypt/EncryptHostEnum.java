package com.zenverex.common.encrypt;

/** The sign server hosts; %s takes the environment ("" in production). */
public enum EncryptHostEnum {
    DOMESTIC("https://sign%s.company.example/");

    private final String host;

    EncryptHostEnum(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
