// Stand-in for the Tencent Cloud IM SDK custom element (V2TIMCustomElem) of the in-process message service.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private byte[] data;

    public V2TIMCustomElem() { }

    V2TIMCustomElem(byte[] data) { this.data = data == null ? null : data.clone(); }

    public byte[] getData() { return data == null ? null : data.clone(); }

    public void setData(byte[] data) { this.data = data == null ? null : data.clone(); }
}
