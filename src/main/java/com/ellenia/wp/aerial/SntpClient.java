/*
 * requestTime(List) asks the hosts one by one through the private single-host requestTime. That
 * method sends one client packet, checks the reply, and returns the estimated NTP time, the uptime
 * at the reply and the round trip. Only when enough hosts pass does it store the best reply in two
 * volatile fields that other threads can read; a failed call leaves the previous values in place.
 */
package com.ellenia.wp.aerial;

import android.os.SystemClock;

import com.ellenia.wp.aerial.exception.InvalidNtpServerResponseException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;

/**
 * SNTP client (RFC 4330). requestTime asks each host in turn and succeeds once
 * minSynSuccessCount of them gave a reply within the limits; of those, the reply with the
 * shortest round trip sets the time. A host is "name" (port 123) or "name:port".
 */
class SntpClient {
    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_MODE_SERVER = 4;
    private static final int NTP_MODE_BROADCAST = 5;
    private static final int NTP_VERSION = 3;
    private static final int NTP_LEAP_NOSYNC = 3;
    private static final int NTP_STRATUM_DEATH = 0;
    private static final int NTP_STRATUM_MAX = 15;
    /** Seconds from 1900-01-01 (NTP era) to 1970-01-01 (Unix epoch). */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private volatile long sntpTime;
    private volatile long deviceUptime;

    /** The NTP time (ms since 1970) at the moment of the chosen reply. */
    long getSntpTime() {
        return sntpTime;
    }

    /** SystemClock.elapsedRealtime() at the moment of the chosen reply. */
    long getDeviceUptime() {
        return deviceUptime;
    }

    boolean requestTime(List<String> hosts, float rootDelayMax, float rootDispersionMax, int serverResponseDelayMax,
                        int timeoutMs, long maxRequestDelayMs, int minSynSuccessCount) {
        int successes = 0;
        long bestRoundTrip = Long.MAX_VALUE;
        long bestTime = 0;
        long bestUptime = 0;
        for (String host : hosts) {
            try {
                long[] reply = requestTime(host, rootDelayMax, rootDispersionMax, serverResponseDelayMax, timeoutMs);
                // A reply slower than maxRequestDelayMs is refused by throwing before it is
                // counted, like the checks inside the exchange.
                if (reply[2] > maxRequestDelayMs) {
                    throw new InvalidNtpServerResponseException("request took %s %f ms, limit %f", "round_trip",
                            reply[2], maxRequestDelayMs);
                }
                successes++;
                // Strict less-than keeps the earlier host on a tie; the shortest round trip leaves
                // the least uncertainty in the time estimate.
                if (reply[2] < bestRoundTrip) {
                    bestRoundTrip = reply[2];
                    bestTime = reply[0];
                    bestUptime = reply[1];
                }
            } catch (IOException e) {
                AerialLog.log("sntp " + host + " failed: " + e.getMessage());
            }
        }
        // The successes == 0 test keeps a minSynSuccessCount of 0 or less from accepting a run
        // with no reply.
        if (successes == 0 || successes < minSynSuccessCount) {
            return false;
        }
        sntpTime = bestTime;
        deviceUptime = bestUptime;
        return true;
    }

    /** One exchange with host: {ntp time at reply, uptime at reply, round trip ms}. */
    private long[] requestTime(String host, float rootDelayMax, float rootDispersionMax, int serverResponseDelayMax,
                               int timeoutMs) throws IOException {
        int colon = host.lastIndexOf(':');
        // Splits at the last colon: "host:1234" gives port 1234, while a name with no colon, or
        // one only at index 0, uses port 123.
        String name = colon > 0 ? host.substring(0, colon) : host;
        int port = colon > 0 ? Integer.parseInt(host.substring(colon + 1)) : NTP_PORT;
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, InetAddress.getByName(name), port);
            // Sets leap 0, version 3 in bits 3-5 and mode 3 (client), i.e. 3 | 24 = 27.
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, 40, requestTime);
            // Reads back the encoded transmit stamp, so the later match against the server's
            // echoed originate time compares the same rounded value.
            long sentTime = readTimeStamp(buffer, 40);
            socket.send(request);

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // Wall time at the reply is derived from the monotonic clock, so a wall-clock change
            // during the exchange does not skew it.
            long responseTime = requestTime + (responseTicks - requestTicks);

            // The response has overwritten buffer; leap is the top two bits, mode the low three,
            // and stratum is byte 1.
            int leap = (buffer[0] >> 6) & 0x3;
            int mode = buffer[0] & 0x7;
            int stratum = buffer[1] & 0xff;
            long originateTime = readTimeStamp(buffer, 24);
            long receiveTime = readTimeStamp(buffer, 32);
            long transmitTime = readTimeStamp(buffer, 40);
            float rootDelay = readFixed16(buffer, 4);
            float rootDispersion = readFixed16(buffer, 8);

            if (leap == NTP_LEAP_NOSYNC) {
                throw new InvalidNtpServerResponseException("unsynchronized server");
            }
            if (mode != NTP_MODE_SERVER && mode != NTP_MODE_BROADCAST) {
                throw new InvalidNtpServerResponseException("untrusted mode: " + mode);
            }
            if (stratum == NTP_STRATUM_DEATH || stratum > NTP_STRATUM_MAX) {
                throw new InvalidNtpServerResponseException("untrusted stratum: " + stratum);
            }
            // The server copies the client's transmit stamp into originate, so a mismatch means
            // the reply belongs to another request.
            if (originateTime != sentTime) {
                throw new InvalidNtpServerResponseException("reply does not answer this request");
            }
            if (transmitTime == 0) {
                throw new InvalidNtpServerResponseException("zero transmit time");
            }
            if (rootDelay > rootDelayMax) {
                throw new InvalidNtpServerResponseException("%s %f ms, limit %f", "root_delay", rootDelay, rootDelayMax);
            }
            if (rootDispersion > rootDispersionMax) {
                throw new InvalidNtpServerResponseException("%s %f ms, limit %f", "root_dispersion",
                        rootDispersion, rootDispersionMax);
            }
            long serverDelay = transmitTime - receiveTime;
            if (serverDelay > serverResponseDelayMax) {
                throw new InvalidNtpServerResponseException("%s %f ms, limit %f", "server_response_delay",
                        serverDelay, serverResponseDelayMax);
            }
            // Example: 40 ms elapsed with the server holding the packet 10 ms gives a 30 ms round
            // trip; sent at 1000, received at 5010, transmitted at 5020 and answered at 1040 gives
            // offset ((5010-1000)+(5020-1040))/2 = 3995, so the time is 1040+3995 = 5035.
            long roundTrip = (responseTicks - requestTicks) - serverDelay;
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            return new long[]{responseTime + clockOffset, responseTicks, roundTrip};
        }
    }

    /** NTP short format (16.16 seconds) in milliseconds. */
    private static float readFixed16(byte[] buffer, int offset) {
        // In 16.16 fixed point the value over 65536 is seconds, so over 65.536 it is milliseconds;
        // 0x00010000 gives 1000 ms.
        return read32(buffer, offset) / 65.536f;
    }

    private static long read32(byte[] buffer, int offset) {
        return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }

    /** NTP timestamp (seconds since 1900 . fraction) in milliseconds since 1970. */
    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // An all-zero stamp stays 0 instead of becoming a time before 1970, which lets the
        // transmit check spot it.
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // The fraction counts 1/2^32 s: 0x80000000 gives 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        // Adds 2,208,988,800 seconds, the 25,567 days from 1900 to 1970.
        seconds += OFFSET_1900_TO_1970;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) seconds;
        // Converts milliseconds to 1/2^32 s: 500 ms gives 0x80000000, and reading it back
        // truncates to whole milliseconds.
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        buffer[offset] = (byte) fraction;
    }
}
