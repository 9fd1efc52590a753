/* Stand-in for the Getui push core's message codes (SDK not served). */
package com.igexin.push.core;

public final class MessageTypes {
    public static final int HEARTBEAT = 101;
}
