// Stand-in for the Aliyun OSS SDK's object metadata (content MD5 and type).
package com.alibaba.sdk.android.oss.model;

public class ObjectMetadata {
    private String contentMD5;
    private String contentType;

    public ObjectMetadata() {
    }

    public void setContentMD5(String contentMD5) {
        this.contentMD5 = contentMD5;
    }

    public String getContentMD5() {
        return contentMD5;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }
}
