/*
 * Lazily created singleton that forwards header encryption and decryption to one AesEncryptor,
 * held behind the FeatureGate interface so callers never reach the encryptor directly.
 */
package com.wellaria.zenverex.manager;

import com.wellaria.zenverex.encrypt.AesEncryptor;
import com.wellaria.zenverex.callback.FeatureGate;

/**
 * 加解密管理类
 */
public class EncryptManager {

    private FeatureGate encryptor;

    private EncryptManager() {
        encryptor = new AesEncryptor();
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that thread-safe.
     */
    private static final class Holder {
        public static EncryptManager instance = new EncryptManager();
    }

    public static EncryptManager getInstance() {
        return Holder.instance;
    }

    /**
     * 对文件头部进行加密或解密
     */
    public boolean encryptOrDecrypt(boolean isEncrypt, String key, String filePath, int headerLength) {
        return encryptor.encryptOrDecrypt(isEncrypt, key, filePath, headerLength);
    }
}
