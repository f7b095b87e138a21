// Stand-in for the Tencent Cloud IM SDK message event listener (V2TIMAdvancedMsgListener) of the in-process message service.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) { }

    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) { }

    public void onRecvMessageRevoked(String msgID) { }
}
