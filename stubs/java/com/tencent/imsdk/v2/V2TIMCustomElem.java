/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.message.CustomElement;

public class V2TIMCustomElem extends V2TIMElem {
    public V2TIMCustomElem() {
        element = new CustomElement();
    }

    public byte[] getData() {
        return ((CustomElement) element).data;
    }

    public void setData(byte[] data) {
        ((CustomElement) element).data = data;
    }

    public String getDescription() {
        return ((CustomElement) element).description;
    }

    public byte[] getExtension() {
        return ((CustomElement) element).extension;
    }

    @Override
    public String toString() {
        byte[] data = getData();
        return "V2TIMCustomElem--->data:" + (data == null ? "" : new String(data));
    }
}
