/*
 * Encrypts or decrypts a file in place. It reads the whole file, runs the bytes through AesUtil
 * with a key spec built from the key string, and then overwrites the same file with the result.
 * The path overload turns the path into a File through AesFileUtil.getFileByPath and hands it to
 * the File overload. Failures are reported as a false return value instead of an exception.
 */
package com.ellenia.wp.file_downloader.aes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.crypto.spec.SecretKeySpec;

import com.wp.apm.evilMethod.trace.MethodTracer;

public final class AesCipher {
    private int bufferSize = 1024;

    /**
     * Returns false for a null or whitespace-only path, because getFileByPath then gives null and
     * the File overload rejects it.
     */
    public boolean encryptOrDecryptPath(boolean encrypt, String key, String path) {
        MethodTracer.enter(4795357, "com.ellenia.wp.file_downloader.aes.Aes.encryptOrDecrypt");
        boolean result = this.encryptOrDecryptFile(encrypt, key, AesFileUtil.getFileByPath(path));
        MethodTracer.exit(4795357,
                "com.ellenia.wp.file_downloader.aes.Aes.encryptOrDecrypt (ZLjava.lang.String;Ljava.lang.String;)Z");
        return result;
    }

    /**
     * Returns true only once the transformed bytes have been written. Any exception from reading,
     * key creation, the cipher call or writing is printed and gives false.
     */
    public boolean encryptOrDecryptFile(boolean encrypt, String key, File file) {
        MethodTracer.enter(4806170, "com.ellenia.wp.file_downloader.aes.Aes.encryptOrDecrypt");
        if (file == null) {
            MethodTracer.exit(4806170,
                    "com.ellenia.wp.file_downloader.aes.Aes.encryptOrDecrypt (ZLjava.lang.String;Ljava.io.File;)Z");
            return false;
        } else {
            boolean success = false;
            if (!file.exists()) {
                MethodTracer.exit(4806170,
                        "com.ellenia.wp.file_downloader.aes.Aes.encryptOrDecrypt (ZLjava.lang.String;Ljava.io.File;)Z");
                return false;
            } else {
                FileInputStream is = null;
                FileOutputStream os = null;

                try {
                    is = new FileInputStream(file);
                    // The buffer is sized to the file length so the whole content goes to the
                    // cipher in a single call.
                    byte[] keyBytes = new byte[(int) file.length()];
                    is.read(keyBytes);
                    SecretKeySpec skeySpec = AesUtil.createKey(key);
                    byte[] decryptBytes;
                    if (encrypt) {
                        decryptBytes = AesUtil.encrypt(skeySpec, AesUtil.TRANSFORMATION, keyBytes);
                    } else {
                        decryptBytes = AesUtil.decrypt(skeySpec, AesUtil.TRANSFORMATION, keyBytes);
                    }

                    // The output stream is opened only after the cipher step has returned. Opening
                    // a FileOutputStream truncates the file, so if encryption or decryption
                    // throws, the original content stays on disk.
                    os = new FileOutputStream(file);
                    os.write(decryptBytes, 0, decryptBytes.length);
                    success = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The exit trace sits in finally, so it runs once on every path past the
                    // existence check, whether or not an exception was caught.
                    MethodTracer.exit(4806170,
                            "com.ellenia.wp.file_downloader.aes.Aes.encryptOrDecrypt (ZLjava.lang.String;Ljava.io.File;)Z");
                }

                return success;
            }
        }
    }
}
