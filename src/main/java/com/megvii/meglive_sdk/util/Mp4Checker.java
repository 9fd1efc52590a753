package com.megvii.meglive_sdk.util;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Walks an MP4 file box by box from offset 0, reading each header's big-endian size and
 * four-character type. Most boxes are skipped whole, but moov is entered by stepping over only its
 * 8-byte header, so its children, such as trak, are met in the same flat walk. The scan returns
 * true as soon as ftyp, moov and trak have all been seen. It returns false on a bad size, a second
 * ftyp or moov, the end of the file, or one second elapsed.
 */
public final class Mp4Checker {
    /**
     * Walks the MP4 boxes of the file and reports whether it holds exactly one ftyp box,
     * one moov box and a trak box inside it. Gives up after about one second.
     */
    public static boolean isMp4File(String pathOrStream) throws IOException {
        MethodTracer.enter(4599518, "");
        // A null or empty path, or a file that does not exist, returns false before anything is
        // opened.
        if (pathOrStream == null || "".equals(pathOrStream)) {
            MethodTracer.exit(4599518, "com.megvii.meglive_sdk.i.u.a (Ljava.lang.String;)Z");
            return false;
        }
        if (!new File(pathOrStream).exists()) {
            MethodTracer.exit(4599518, "com.megvii.meglive_sdk.i.u.a (Ljava.lang.String;)Z");
            return false;
        }

        RandomAccessFile raf = new RandomAccessFile(pathOrStream, "r");
        byte[] blockSize = new byte[4];
        byte[] blockType = new byte[4];
        long fileSize = raf.length();
        long offset = 0L;
        boolean hasFtyp = false;
        boolean hasMoov = false;
        boolean hasTrak = false;
        long startTime = System.currentTimeMillis();

        while (offset < fileSize) {
            raf.seek(offset);
            raf.read(blockSize);
            raf.read(blockType);

            // Example: header bytes 00 00 00 18 give 24. A first byte of 0x80 or above makes the
            // int negative, and the check below rejects it.
            long blockLen = bytesToInt(blockSize);

            // A size of zero or less, or one that runs past the end of the file, ends the scan
            // with false.
            if (blockLen <= 0L || blockLen > fileSize - offset) {
                raf.close();
                MethodTracer.exit(4599518, "com.megvii.meglive_sdk.i.u.a (Ljava.lang.String;)Z");
                return false;
            }

            // A size of 1 means the real size follows as a 64-bit value
            if (blockLen == 1L) {
                byte[] tmpLen = new byte[8];
                raf.read(tmpLen);
                blockLen = bytesToLong(tmpLen);
            }

            String typeStr = bytesToString(blockType);

            if (!"".equals(typeStr)) {
                if (typeStr.equals("ftyp")) {
                    if (hasFtyp) {
                        raf.close();
                        MethodTracer.exit(4599518, "com.megvii.meglive_sdk.i.u.a (Ljava.lang.String;)Z");
                        return false;
                    }
                    hasFtyp = true;
                    offset += blockLen;
                } else if (typeStr.equals("moov")) {
                    if (hasMoov) {
                        raf.close();
                        MethodTracer.exit(4599518, "com.megvii.meglive_sdk.i.u.a (Ljava.lang.String;)Z");
                        return false;
                    }
                    // Step into the moov box to look at its children
                    offset += 8L;
                    hasMoov = true;
                } else {
                    if (typeStr.equals("trak")) {
                        hasTrak = true;
                    }
                    offset += blockLen;
                }
            } else {
                offset += blockLen;
            }

            if (hasFtyp && hasMoov && hasTrak) {
                raf.close();
                MethodTracer.exit(4599518, "com.megvii.meglive_sdk.i.u.a (Ljava.lang.String;)Z");
                return true;
            }

            // The limit is checked only after a whole box is handled, so the last iteration may
            // run past one second. Hitting the limit falls through to return false.
            if (System.currentTimeMillis() - startTime > 1000L) {
                break;
            }
        }

        raf.close();
        MethodTracer.exit(4599518, "com.megvii.meglive_sdk.i.u.a (Ljava.lang.String;)Z");
        return false;
    }

    private static int bytesToInt(byte[] src) {
        // Big-endian order, with byte 0 as the most significant.
        int high = (src[0] & 0xff) << 24 | (src[1] & 0xff) << 16 | (src[2] & 0xff) << 8;
        return (src[3] & 0xff) << 0 | high;
    }

    private static String bytesToString(byte[] src) {
        MethodTracer.enter(4475750, "");
        // Decodes with the platform default charset. Box types are plain ASCII letters, which
        // common defaults map one byte per character.
        String str = new String(src);
        MethodTracer.exit(4475750, "com.megvii.meglive_sdk.i.u.b ([B)Ljava.lang.String;");
        return str;
    }

    private static long bytesToLong(byte[] b) {
        MethodTracer.enter(4365664, "");
        // ByteBuffer's default byte order is big-endian, which matches the 64-bit size field that
        // follows a size of 1.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.put(b, 0, 8);
        ((Buffer) buffer).flip();
        long r = buffer.getLong();
        MethodTracer.exit(4365664, "");
        return r;
    }
}
