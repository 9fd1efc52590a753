/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.message.MessageBaseElement;

/** An element of a message: a view on the inner element, appended to the message it belongs to. */
public class V2TIMElem {
    MessageBaseElement element;
    V2TIMMessage message;

    public void appendElem(V2TIMElem elem) {
        elem.message = message;
        message.message.getMessageBaseElements().add(elem.element);
    }

    public static class V2ProgressInfo {
        private final long currentSize;
        private final long totalSize;

        public V2ProgressInfo(long currentSize, long totalSize) {
            this.currentSize = currentSize;
            this.totalSize = totalSize;
        }

        public long getCurrentSize() {
            return currentSize;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }
}
