/*
 * Answers SNTP requests on a loopback UDP port from a daemon thread. Each 48-byte request is
 * turned into a server reply in place, with the receive and transmit times set to this machine's
 * clock plus a fixed offset. host() gives a client the address and port, and close() stops the
 * thread by closing the socket.
 */
package com.ellenia.wp.aerial;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** Test helper: an SNTP server on 127.0.0.1 whose clock runs offsetMs ahead of this machine's. */
public class SntpResponder implements AutoCloseable {
    /**
     * Seconds from the NTP epoch (1900) to the Unix epoch (1970): 70 years of 365 days plus 17
     * leap days makes 25,567 days, or 2,208,988,800 seconds.
     */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;
    private final DatagramSocket socket;
    /**
     * Only the server thread writes this count; volatile lets a test thread read the current
     * value.
     */
    public volatile int requests;

    public SntpResponder(long offsetMs) throws Exception {
        // Port 0 lets the system pick a free port, which host() reads back.
        socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[48];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    requests++;
                    long now = System.currentTimeMillis() + offsetMs;
                    // Copies the client's transmit timestamp into the originate field so the
                    // client can match the reply to its request.
                    System.arraycopy(buffer, 40, buffer, 24, 8);
                    // Leap indicator 0, version 3 and mode 4 (server) give 0x1C.
                    buffer[0] = (byte) ((3 << 3) | 4);
                    buffer[1] = 1;
                    // Sets root delay and root dispersion to zero.
                    for (int i = 4; i < 12; i++) buffer[i] = 0;
                    write(buffer, 32, now);
                    write(buffer, 40, now);
                    socket.send(new DatagramPacket(buffer, buffer.length, packet.getSocketAddress()));
                } catch (Exception e) {
                    return;
                }
            }
        });
        // A daemon thread does not keep the JVM alive if close() is never called.
        thread.setDaemon(true);
        thread.start();
    }

    public String host() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    private static void write(byte[] b, int o, long time) {
        long seconds = time / 1000L + OFFSET_1900_TO_1970;
        // Milliseconds become a 32-bit binary fraction of a second. For example, 500 ms gives 500
        // * 2^32 / 1000 = 0x80000000.
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        // Written big-endian; the byte casts keep only the low 32 bits of the seconds.
        for (int i = 0; i < 4; i++) b[o + i] = (byte) (seconds >> (24 - 8 * i));
        for (int i = 0; i < 4; i++) b[o + 4 + i] = (byte) (fraction >> (24 - 8 * i));
    }

    @Override
    public void close() {
        socket.close();
    }
}
