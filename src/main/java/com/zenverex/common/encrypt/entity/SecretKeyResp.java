package com.zenverex.common.encrypt.entity;

/** The sign server's key reply: ret 0 with the encrypted secret key, its tKey and ttl (s). */
public class SecretKeyResp {
    public int ret;
    public Data data;

    public static class Data {
        public String secret_key;
        public String decrypt_key;
        public long ttl;
    }
}
