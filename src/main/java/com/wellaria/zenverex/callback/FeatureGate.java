package com.wellaria.zenverex.callback;

public interface FeatureGate {
    /**
     * Encrypts (isEncrypt) or decrypts the first size bytes of the file at path in place, with the
     * key made from password; true when the header was written back.
     */
    boolean encryptOrDecrypt(boolean isEncrypt, String password, String path, int size);
}
