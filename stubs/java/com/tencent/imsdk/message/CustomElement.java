/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.message;

public class CustomElement extends MessageBaseElement {
    public byte[] data;
    public String description;
    public byte[] extension;

    public CustomElement() {
        super(2);
    }
}
