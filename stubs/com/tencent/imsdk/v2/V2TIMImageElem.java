// Stand-in for the Tencent Cloud IM SDK image element (V2TIMImageElem) of the in-process message service.
package com.tencent.imsdk.v2;

public class V2TIMImageElem {
    private String path;

    public V2TIMImageElem() { }

    V2TIMImageElem(String path) { this.path = path; }

    public String getPath() { return path; }
}
