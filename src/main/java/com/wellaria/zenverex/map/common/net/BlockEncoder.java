/*
 * Abstract line-by-line byte encoder. encodeStream reads the input in chunks of getBytesPerLine
 * bytes and cuts each chunk into atoms of getBytesPerAtom bytes for the subclass's encodeAtom.
 * Each line is framed by writePrefix and writeNewline, and writeSuffix runs once at the end.
 * encodeToString runs the same path over a byte array.
 */
package com.wellaria.zenverex.map.common.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class BlockEncoder {
    /**
     * Set by setOutput at the start of encodeStream. writeNewline prints here, not to its own
     * argument, so setOutput must run first.
     */
    protected PrintStream out;

    protected void setOutput(OutputStream writer) throws IOException {
        this.out = new PrintStream(writer);
    }

    protected void writeNewline(OutputStream writer) throws IOException {
        this.out.println();
    }

    protected abstract int getBytesPerAtom();

    protected abstract int getBytesPerLine();

    protected void writePrefix(OutputStream outputStream, int lineLength) throws IOException {
    }

    protected void writeSuffix(OutputStream outputStream) throws IOException {
    }

    protected abstract void encodeAtom(OutputStream outputStream, byte[] buffer, int offset, int length) throws IOException;

    /**
     * Returns fewer than buffer.length bytes only when the stream ends, and 0 when nothing was
     * left.
     */
    protected int readBuffer(InputStream inputStream, byte[] buffer) throws IOException {
        for (int offset = 0; offset < buffer.length; offset++) {
            int next = inputStream.read();
            if (next == -1) {
                return offset;
            }
            buffer[offset] = (byte) next;
        }
        return buffer.length;
    }

    public void encodeStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        int length = getBytesPerLine();
        setOutput(outputStream);
        byte[] buffer = new byte[length];
        while (true) {
            int size = readBuffer(inputStream, buffer);
            if (size == 0) {
                break;
            }
            writePrefix(outputStream, size);
            int i = 0;
            while (i < size) {
                // The last atom may be short. With 4-byte atoms and a 10-byte chunk, atoms start
                // at 0 and 4 with length 4, then at 8 with length 2.
                if (getBytesPerAtom() + i <= size) {
                    encodeAtom(outputStream, buffer, i, getBytesPerAtom());
                } else {
                    encodeAtom(outputStream, buffer, i, size - i);
                }
                i += getBytesPerAtom();
            }
            // A short chunk means the input ended, so no newline follows it. A full chunk gets a
            // newline and another read, which returns 0 if the input ended exactly on a line
            // boundary.
            if (size < getBytesPerLine()) {
                break;
            }
            writeNewline(outputStream);
        }
        writeSuffix(outputStream);
    }

    public String encodeToString(byte[] data) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        try {
            encodeStream(inputStream, outputStream);
            return outputStream.toString("8859_1");
        } catch (Exception e) {
            // Any failure, including an unknown charset name, becomes an Error.
            throw new Error("CharacterEncoder.encode internal error");
        }
    }
}
