// Stand-in for the Aliyun OSS SDK's client-side (local/network) error.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
