// Stand-in for the Tencent Cloud IM SDK value result callback (V2TIMValueCallback) of the in-process message service.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
