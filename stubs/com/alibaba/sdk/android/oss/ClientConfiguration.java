// Stand-in for the Aliyun OSS SDK's client configuration (no settings are used by the stand-in).
package com.alibaba.sdk.android.oss;

/**
 * Empty here; the SDK's class holds timeouts and retry limits.
 */
public class ClientConfiguration {
    public ClientConfiguration() {
    }
}
