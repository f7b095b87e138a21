// Stand-in for the Tencent Cloud IM SDK one-to-one conversation (V2TIMConversation) of the in-process message service.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;

    private final String userID;
    private final String showName;
    private final String faceUrl;
    private final int unreadCount;
    private final V2TIMMessage lastMessage;

    V2TIMConversation(String userID, String showName, String faceUrl, int unreadCount, V2TIMMessage lastMessage) {
        this.userID = userID;
        this.showName = showName;
        this.faceUrl = faceUrl;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
    }

    public String getConversationID() { return "c2c_" + userID; }

    /**
     * Always C2C in this stub; the real class also reports V2TIM_GROUP for group conversations.
     */
    public int getType() { return V2TIM_C2C; }

    public String getUserID() { return userID; }

    public String getShowName() { return showName; }

    public String getFaceUrl() { return faceUrl; }

    public int getUnreadCount() { return unreadCount; }

    public V2TIMMessage getLastMessage() { return lastMessage; }
}
