package com.wp.network.base;

/** A server reply: code 0 is success, anything else carries message. */
public class ServerResponse {
    public int code;
    public String message;
}
