// Stand-in for the Tencent Cloud IM SDK read receipt (V2TIMMessageReceipt) of the in-process message service.
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
    private final String userID;
    private final long timestamp;

    V2TIMMessageReceipt(String userID, long timestamp) {
        this.userID = userID;
        this.timestamp = timestamp;
    }

    /** The user who read the messages. */
    public String getUserID() { return userID; }

    /** Seconds. */
    public long getTimestamp() { return timestamp; }
}
