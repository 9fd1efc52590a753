package com.megvii.meglive_sdk.util;

import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * Rotates a frame made of a width*height luma plane followed by an interleaved two-byte chroma
 * plane half that size, by 0, 90, 180 or 270 degrees. The dispatcher returns the input array
 * itself for 0 or any other angle, and a new array for the three real rotations. For 90 and 270
 * the result is height wide and width tall. Width and height need to be even, and src must hold at
 * least width*height*3/2 bytes.
 */
public final class YuvRotator {
    public static byte[] rotate(byte[] src, int srcWidth, int srcHeight, int rotation) {
        MethodTracer.enter(4839564, "");
        byte[] dstData;
        switch (rotation) {
            case 0:
                dstData = src;
                break;
            case 90:
                dstData = rotate90(src, srcWidth, srcHeight);
                break;
            case 180:
                dstData = rotate180(src, srcWidth, srcHeight);
                break;
            case 270:
                dstData = rotate270(src, srcWidth, srcHeight);
                break;
            default:
                dstData = src;
        }
        MethodTracer.exit(4839564, "");
        return dstData;
    }

    private static byte[] rotate90(byte[] data, int width, int height) {
        int ylen = width * height;
        int uvlen = ylen / 2;
        int uvHeight = height / 2;
        int dstDataLen = ylen + uvlen;
        byte[] dstData = new byte[dstDataLen];
        dstDataLen = 0;

        int n;
        int k;
        int x;
        int j;
        // Clockwise: each source column, read bottom to top, becomes one output row. Example: luma
        // a b / c d gives c a from column 0 and d b from column 1, so c a / d b.
        for (n = 0; n < width; ++n) {
            for (k = height - 1; k >= 0; --k) {
                dstData[dstDataLen] = data[width * k + n];
                ++dstDataLen;
            }
        }

        // The interleaved UV plane is written from the end backwards
        dstDataLen = dstDataLen + uvlen - 1;

        // Takes one chroma pair per row, walking pair columns from the right and rows from the
        // top. It writes the pair's second byte before its first while moving backwards, so the
        // byte order inside each pair is kept.
        for (n = width - 1; n > 0; n -= 2) {
            for (k = 0; k < uvHeight; ++k) {
                x = width * k + ylen;
                j = x + n;
                dstData[dstDataLen] = data[j];
                --dstDataLen;
                j = x + (n - 1);
                dstData[dstDataLen] = data[j];
                --dstDataLen;
            }
        }

        return dstData;
    }

    private static byte[] rotate180(byte[] data, int width, int height) {
        int ylen = width * height;
        int uvlen = ylen / 2;
        int dstDataLen = ylen + uvlen;
        byte[] dstData = new byte[dstDataLen];
        dstDataLen = 0;

        int i;
        int j;
        // A 180-degree turn of the luma plane is just the plane read in reverse byte order.
        for (i = ylen - 1; i >= 0; --i) {
            dstData[dstDataLen] = data[i];
            ++dstDataLen;
        }

        // UV pairs are taken from the end, keeping the order within each pair
        for (i = ylen + uvlen - 1; i >= ylen; i -= 2) {
            j = i - 1;
            dstData[dstDataLen] = data[j];
            ++dstDataLen;
            j = i;
            dstData[dstDataLen] = data[j];
            ++dstDataLen;
        }

        return dstData;
    }

    private static byte[] rotate270(byte[] data, int width, int height) {
        int ylen = width * height;
        int uvlen = ylen / 2;
        int dstDataLen = ylen + uvlen;
        int uvHeight = height / 2;
        byte[] dstData = new byte[dstDataLen];
        dstDataLen = 0;

        int n;
        int k;
        int x;
        int j;
        // Counterclockwise: source columns from the right, each read top to bottom, become output
        // rows. Example: a b / c d gives b d / a c.
        for (n = width - 1; n >= 0; --n) {
            for (k = 0; k < height; ++k) {
                x = width * k;
                j = x + n;
                dstData[dstDataLen] = data[j];
                ++dstDataLen;
            }
        }

        // Chroma uses the same column order but fills forwards, writing each pair's first byte and
        // then its second.
        for (n = width - 1; n > 0; n -= 2) {
            for (k = 0; k < uvHeight; ++k) {
                x = ylen + width * k;
                dstData[dstDataLen] = data[x + (n - 1)];
                ++dstDataLen;
                dstData[dstDataLen] = data[x + n];
                ++dstDataLen;
            }
        }

        return dstData;
    }
}
