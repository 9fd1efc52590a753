/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.message;

import java.util.ArrayList;
import java.util.List;

/** The SDK's inner message: the element list that a V2TIMMessage shows. */
public class Message {
    private final List<MessageBaseElement> elements = new ArrayList<>();

    public List<MessageBaseElement> getMessageBaseElements() {
        return elements;
    }
}
