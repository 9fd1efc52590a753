/*
 * Frames, unframes and encrypts message data, and builds a hex digest string. packPayload encodes
 * content with ByteCoder and places it between 8-byte slices of a hashHex value taken over the
 * current time. unpackPayload strips those 16 bytes and decodes the middle, so the two must agree
 * on this layout. encryptFile streams a file through ContentEncryptor one chunk at a time.
 */
package com.getui.gtc.crypt;

import com.getui.gtc.base.util.io.IOUtils;
import com.getui.gtc.internal.codec.ByteCoder;
import com.getui.gtc.file.FileUtils;
import com.getui.gtc.internal.log.LogUtils;
import com.wp.apm.evilMethod.trace.MethodTrace;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 加密工具类
 */

public class CryptUtils {

    private static final boolean assertionsOff;

    static {
        MethodTrace.enter(1529917, "");
        // This is true when assertions are disabled for this class, and then packPayload skips its
        // null check on the hash.
        assertionsOff = !CryptUtils.class.desiredAssertionStatus();
        MethodTrace.exit(1529917, "com.getui.gtc.i.a.a.<clinit> ()V");
    }

    /**
     * 计算摘要并转为十六进制字符串
     *
     * @param input 输入内容
     * @return 32 位十六进制字符串，失败时为 null
     */
    public static String hashHex(String input) {
        MethodTrace.enter(4845738, "");
        byte[] bytes = input.getBytes();
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        String s;
        try {
            java.security.MessageDigest mdTemp = java.security.MessageDigest.getInstance("");
            mdTemp.update(bytes);
            byte[] md = mdTemp.digest();
            // Only the first 16 digest bytes are rendered, two hex characters each, so a result is
            // always 32 characters. Any Throwable gives null, including a digest shorter than 16
            // bytes.
            char[] str = new char[16 * 2];
            int k = 0;

            for (int i = 0; i < 16; ++i) {
                byte byte0 = md[i];
                // The byte is sign-extended to int, but masking with 15 after the shift keeps only
                // the high nibble. For 0xAB (-85) this writes 'a' and then 'b'.
                str[k++] = hexDigits[byte0 >>> 4 & 15];
                str[k++] = hexDigits[byte0 & 15];
            }

            s = new String(str);
        } catch (Throwable e) {
            s = null;
        }
        MethodTrace.exit(4845738, "com.getui.gtc.i.a.a.a (Ljava.lang.String;)Ljava.lang.String;");
        return s;
    }

    /**
     * 加密文件
     */
    public static void encryptFile(File fileSource, File fileDest, String cryptKey) {
        MethodTrace.enter(1398872510, "");
        FileInputStream fis = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        try {
            fis = new FileInputStream(fileSource);
            fos = new FileOutputStream(fileDest);
            // bufLen
            byte[] buf = new byte[1024];
            int len;
            bos = new BufferedOutputStream(fos);

            // Each read returns up to 1024 bytes, which are copied into an exact-length array so
            // the encryptor sees only real data. Every chunk is encrypted on its own, and the
            // outputs are written one after another.
            while ((len = fis.read(buf)) != -1) {
                byte[] temBuf = new byte[len];
                System.arraycopy(buf, 0, temBuf, 0, len);
                bos.write(ContentEncryptor.encrypt(temBuf, cryptKey));
            }
            bos.flush();

        } catch (Exception e) {
            // After logging, the destination file is deleted.
            LogUtils.logError(e);
            FileUtils.deleteRecursive(fileDest);
        } finally {
            IOUtils.safeClose(fis);
            IOUtils.safeClose(bos);
            IOUtils.safeClose(fos);
            MethodTrace.exit(1398872510, "com.getui.gtc.i.a.a.a (Ljava.io.File;Ljava.io.File;Ljava.lang.String;)V");
        }
    }

    /**
     * 打包：在内容首尾各加 8 字节
     *
     * @param content 消息内容
     */
    public static byte[] packPayload(byte[] content) {
        byte[] data = null;
        MethodTrace.enter(1064475759, "");
        if (content == null) {
            MethodTrace.exit(1064475759, "");
            return null;
        }
        byte[] temp = ByteCoder.encode(content);
        byte[] tempIndex;
        // If ByteCoder.encode returns null, the method returns null.
        if (temp != null) {
            String index = hashHex(String.valueOf(System.currentTimeMillis()));
            int contentLen = temp.length;
            data = new byte[temp.length + 16];
            if (!assertionsOff && index == null) {
                AssertionError error = new AssertionError();
                MethodTrace.exit(1064475759, "");
                throw error;
            } else {
                // Hash characters 0–7 form the head and characters 24–31 form the tail. For 10
                // encoded bytes the result has 26 bytes: the head at 0–7, the content at 8–17 and
                // the tail at 18–25.
                String hashFirst8 = index.substring(0, 8);
                tempIndex = hashFirst8.getBytes();
                byte[] hashLast8 = index.substring(24, 32).getBytes();
                // [8B hash][content][8B hash]
                System.arraycopy(tempIndex, 0, data, 0, 8);
                System.arraycopy(temp, 0, data, 8, contentLen);
                System.arraycopy(hashLast8, 0, data, 8 + contentLen, 8);
            }
        }
        MethodTrace.exit(1064475759, "");
        return data;
    }

    /**
     * UnPacking 返回原始数据
     */
    public static byte[] unpackPayload(byte[] msg) {
        byte[] data = null;
        MethodTrace.enter(1064475636, "");
        // A null message or one shorter than 16 bytes returns null. Exactly 16 bytes passes an
        // empty array to decode. The head and tail are dropped without being checked, so for a
        // 26-byte message bytes 8–17 are decoded.
        if (msg != null && msg.length >= 16) {
            // 去除首尾各 8 字节，保留中间的信息内容
            data = new byte[msg.length - 16];
            System.arraycopy(msg, 8, data, 0, msg.length - 16);
            data = ByteCoder.decode(data);
        }
        MethodTrace.exit(1064475636, "");
        return data;
    }

}
