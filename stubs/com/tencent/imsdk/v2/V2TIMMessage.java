// Stand-in for the Tencent Cloud IM SDK message (V2TIMMessage) of the in-process message service.
package com.tencent.imsdk.v2;

/**
 * Holds one message's fields and at most one element, picked by elemType. The store keeps one
 * record per message with its receiver and read flag, and copy makes a detached duplicate of it.
 * viewFor turns a record into one user's view: it sets isSelf, points userID at the other party,
 * takes isPeerRead from the read flag, and clears the store-side fields.
 */
public class V2TIMMessage {
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;

    private String msgID;
    private String sender;
    private String userID;
    private String nickName;
    private String faceUrl;
    private long timestamp;
    private boolean isSelf;
    private boolean isPeerRead;
    private int status;
    private int elemType = V2TIM_ELEM_TYPE_NONE;
    private String cloudCustomData;

    private V2TIMTextElem textElem;
    private V2TIMImageElem imageElem;
    private V2TIMSoundElem soundElem;
    private V2TIMCustomElem customElem;

    // Store-side data (not part of a user's view).
    String receiver;
    boolean read;

    public V2TIMMessage() { }

    // ---- factories used by V2TIMMessageManager / ImService ----

    static V2TIMMessage text(String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIM_ELEM_TYPE_TEXT;
        m.textElem = new V2TIMTextElem(text);
        return m;
    }

    static V2TIMMessage image(String path) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIM_ELEM_TYPE_IMAGE;
        m.imageElem = new V2TIMImageElem(path);
        return m;
    }

    static V2TIMMessage sound(String path, int duration) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIM_ELEM_TYPE_SOUND;
        m.soundElem = new V2TIMSoundElem(path, duration);
        return m;
    }

    static V2TIMMessage custom(byte[] data) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIM_ELEM_TYPE_CUSTOM;
        m.customElem = new V2TIMCustomElem(data);
        return m;
    }

    /** A detached copy of every field, including store-side data. */
    V2TIMMessage copy() {
        V2TIMMessage m = new V2TIMMessage();
        m.msgID = msgID;
        m.sender = sender;
        m.userID = userID;
        m.nickName = nickName;
        m.faceUrl = faceUrl;
        m.timestamp = timestamp;
        m.isSelf = isSelf;
        m.isPeerRead = isPeerRead;
        m.status = status;
        m.elemType = elemType;
        m.cloudCustomData = cloudCustomData;
        m.textElem = textElem == null ? null : new V2TIMTextElem(textElem.getText());
        m.imageElem = imageElem == null ? null : new V2TIMImageElem(imageElem.getPath());
        m.soundElem = soundElem == null ? null : new V2TIMSoundElem(soundElem.getPath(), soundElem.getDuration());
        m.customElem = customElem == null ? null : new V2TIMCustomElem(customElem.getData());
        m.receiver = receiver;
        m.read = read;
        return m;
    }

    /** The copy a given user sees of this stored message. */
    V2TIMMessage viewFor(String viewer) {
        V2TIMMessage m = copy();
        m.isSelf = viewer != null && viewer.equals(sender);
        m.userID = m.isSelf ? receiver : sender;
        m.isPeerRead = m.isSelf && read;
        m.receiver = null;
        m.read = false;
        return m;
    }

    // ---- public accessors ----

    public String getMsgID() { return msgID; }

    public void setMsgID(String msgID) { this.msgID = msgID; }

    public String getSender() { return sender; }

    public void setSender(String sender) { this.sender = sender; }

    public String getUserID() { return userID; }

    public void setUserID(String userID) { this.userID = userID; }

    public String getNickName() { return nickName; }

    public void setNickName(String nickName) { this.nickName = nickName; }

    public String getFaceUrl() { return faceUrl; }

    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }

    /** Seconds. */
    public long getTimestamp() { return timestamp; }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public boolean isSelf() { return isSelf; }

    public void setSelf(boolean self) { this.isSelf = self; }

    public boolean isPeerRead() { return isPeerRead; }

    public void setPeerRead(boolean peerRead) { this.isPeerRead = peerRead; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public int getElemType() { return elemType; }

    public void setElemType(int elemType) { this.elemType = elemType; }

    public String getCloudCustomData() { return cloudCustomData; }

    public void setCloudCustomData(String cloudCustomData) { this.cloudCustomData = cloudCustomData; }

    public V2TIMTextElem getTextElem() { return elemType == V2TIM_ELEM_TYPE_TEXT ? textElem : null; }

    public V2TIMImageElem getImageElem() { return elemType == V2TIM_ELEM_TYPE_IMAGE ? imageElem : null; }

    public V2TIMSoundElem getSoundElem() { return elemType == V2TIM_ELEM_TYPE_SOUND ? soundElem : null; }

    public V2TIMCustomElem getCustomElem() { return elemType == V2TIM_ELEM_TYPE_CUSTOM ? customElem : null; }

    @Override
    public String toString() {
        return "V2TIMMessage{msgID=" + msgID + ", sender=" + sender + ", userID=" + userID
                + ", elemType=" + elemType + ", status=" + status + ", isSelf=" + isSelf
                + ", isPeerRead=" + isPeerRead + ", timestamp=" + timestamp + "}";
    }
}
