/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.message;

public class TextElement extends MessageBaseElement {
    private String text;

    public TextElement() {
        super(1);
    }

    public String getTextContent() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
