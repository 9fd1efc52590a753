/*
 * Encodes every 3-byte atom as four alphabet characters; a final atom of one or two bytes is
 * zero-filled and padded with '='.
 */
package com.wellaria.zenverex.map.common.net;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 (RFC 2045 alphabet, '=' padding) in lines of 57 input bytes (76 characters).
 */
public class Base64Encoder extends BlockEncoder {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public String encode(byte[] data) {
        return encodeToString(data);
    }

    @Override
    protected int getBytesPerAtom() {
        return 3;
    }

    @Override
    protected int getBytesPerLine() {
        return 57;
    }

    @Override
    protected void encodeAtom(OutputStream out, byte[] buffer, int offset, int length) throws IOException {
        // Masking with 0xff turns Java's signed bytes into 0–255 before shifting.
        int b0 = buffer[offset] & 0xff;
        int b1 = length > 1 ? buffer[offset + 1] & 0xff : 0;
        int b2 = length > 2 ? buffer[offset + 2] & 0xff : 0;
        out.write(ALPHABET[b0 >>> 2]);
        // For a lone byte 'M' (77): 77>>>2 = 19 gives 'T', and (77<<4)&0x30 = 16 gives 'Q', so the
        // output is "TQ==".
        out.write(ALPHABET[((b0 << 4) & 0x30) | (b1 >>> 4)]);
        out.write(length > 1 ? ALPHABET[((b1 << 2) & 0x3c) | (b2 >>> 6)] : '=');
        out.write(length > 2 ? ALPHABET[b2 & 0x3f] : '=');
    }
}
