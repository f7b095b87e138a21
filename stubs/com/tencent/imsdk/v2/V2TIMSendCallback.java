// Stand-in for the Tencent Cloud IM SDK send callback with progress (V2TIMSendCallback) of the in-process message service.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
