/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.message;

public class MessageBaseElement {
    private final int elementType;

    protected MessageBaseElement(int elementType) {
        this.elementType = elementType;
    }

    public int getElementType() {
        return elementType;
    }
}
