// Stand-in for the Alibaba real-person verification SDK's event listener.
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public void onBiometricsStart() {
    }

    public void onBiometricsFinish(int code) {
    }

    public abstract void onFinish(RPResult result, ErrorCode code);
}
