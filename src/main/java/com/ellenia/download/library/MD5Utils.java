/*
 * Hashes a string with MD5 and returns it as lowercase hexadecimal, two characters per byte, 32
 * characters in all.
 */
package com.ellenia.download.library;

import java.security.NoSuchAlgorithmException;

class MD5Utils {


    public static String toMd5(String src) {
        byte[] secretBytes = null;
        try {
            // getBytes uses the platform default charset, so the same text hashes according to
            // that charset.
            secretBytes = java.security.MessageDigest.getInstance("MD5").digest(src.getBytes());
        }catch (NoSuchAlgorithmException e){
            throw new RuntimeException("NoSuchAlgorithmException",e);
        }
        StringBuilder md5code = new StringBuilder(secretBytes.length * 2);
        for (byte secretByte : secretBytes) {
            int i = secretByte & 0xff;
            // Pads values below 0x10 with a leading zero. Byte 0x0a gives "0a", not "a".
            if (i < 0x10) {
                md5code.append("0");
            }
            md5code.append(Integer.toHexString(i));
        }
        return md5code.toString();
    }
}
