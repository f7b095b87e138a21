// Stand-in for the Tencent Cloud IM SDK text element (V2TIMTextElem) of the in-process message service.
package com.tencent.imsdk.v2;

public class V2TIMTextElem {
    private String text;

    public V2TIMTextElem() { }

    V2TIMTextElem(String text) { this.text = text; }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }
}
