/*
 * Builds a byte array one cipher block long from a seed string, using the text of a SecureRandom
 * double as the seed when the given one is null or empty.
 */
package com.alipay.sdk.encrypt;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;

class CipherBlockSalt {
    static byte[] createSalt(Cipher aesCipher, String saltSeed) {
    	com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(1509483, "com.alipay.sdk.encrypt.d.a");
		SecureRandom secureRandom = new SecureRandom();
        int numRandomByte = aesCipher.getBlockSize();// 得到块大小
        if (TextUtils.isEmpty(saltSeed))
        	saltSeed = String.valueOf(secureRandom.nextDouble());
        byte[] seedByteArray = new byte[numRandomByte * 2];
        byte[] randomByte = new byte[numRandomByte];
        secureRandom.nextBytes(randomByte);

        for (int i = 1; i < (numRandomByte * 2); i++) {
            // Each byte takes the low 7 bits of the seed character at i modulo the seed length, so
            // a seed shorter than twice the block size wraps around.
            seedByteArray[i] = (byte) (saltSeed.codePointAt(i % (saltSeed.length())) & 0x7f);
            if (i >= numRandomByte)
                seedByteArray[i] = (byte) (seedByteArray[i] & seedByteArray[0]);
        }

        System.arraycopy(seedByteArray, numRandomByte, randomByte, 0, numRandomByte);
    	com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(1509483, "com.alipay.sdk.encrypt.d.a (Ljavax.crypto.Cipher;Ljava.lang.String;)[B");
        return randomByte;
    }
}
