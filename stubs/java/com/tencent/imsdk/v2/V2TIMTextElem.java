/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.message.TextElement;

public class V2TIMTextElem extends V2TIMElem {
    public V2TIMTextElem() {
        element = new TextElement();
    }

    public String getText() {
        return ((TextElement) element).getTextContent();
    }

    public void setText(String text) {
        ((TextElement) element).setText(text);
    }
}
