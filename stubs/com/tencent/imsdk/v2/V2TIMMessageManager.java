// Stand-in for the Tencent Cloud IM SDK one-to-one message manager (V2TIMMessageManager), backed by the in-process ImService.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMMessageManager {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_REVOKE_TIME_LIMIT = 20016;
    static final int ERR_SEND_FAILED = 80001;
    static final long REVOKE_LIMIT_SECONDS = 120L;

    private static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    protected V2TIMMessageManager() { }

    static V2TIMMessageManager instance() { return INSTANCE; }

    public V2TIMMessage createTextMessage(String text) { return V2TIMMessage.text(text); }

    public V2TIMMessage createImageMessage(String imagePath) { return V2TIMMessage.image(imagePath); }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) { return V2TIMMessage.sound(soundPath, duration); }

    public V2TIMMessage createCustomMessage(byte[] data) { return V2TIMMessage.custom(data); }

    private static String loginUser() {
        V2TIMManager m = V2TIMManager.getInstance();
        return m.getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED ? m.getLoginUser() : null;
    }

    /**
     * Only one-to-one sends work in this stub: groupID, priority, onlineUserOnly and
     * offlinePushInfo are ignored, and an empty receiver fails even when groupID is set, while the
     * real SDK sends such a message to the group.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        String me = loginUser();
        if (me == null) {
            if (callback != null) callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        if (message == null || receiver == null || receiver.isEmpty()) {
            if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "invalid parameters: one-to-one receiver required");
            return null;
        }
        String msgID = ImService.newMsgId();
        message.setMsgID(msgID);
        message.setSender(me);
        message.setUserID(receiver);
        message.setSelf(true);
        message.setPeerRead(false);
        message.setTimestamp(ImService.nowSeconds());
        message.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_SENDING);
        ImService.applyProfile(message, me);
        ImService.post(() -> {
            int type = message.getElemType();
            if (callback != null && (type == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE || type == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND)) {
                // Image and sound sends report progress only once, as 100, while the real SDK
                // reports upload progress step by step.
                callback.onProgress(100);
            }
            if (ImService.sendsFailTo(receiver)) {
                message.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL);
                if (callback != null) callback.onError(ERR_SEND_FAILED, "send failed");
                return;
            }
            V2TIMMessage stored = ImService.store(message, receiver);
            if (ImService.hasListeners(receiver)) {
                for (V2TIMAdvancedMsgListener l : ImService.listenersOf(receiver)) {
                    l.onRecvNewMessage(stored.viewFor(receiver));
                }
            }
            message.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC);
            if (callback != null) callback.onSuccess(message);
        });
        return msgID;
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String me = loginUser();
        ImService.post(() -> {
            if (callback == null) return;
            if (me == null) {
                callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMMessage> all = ImService.historyNewestFirst(me, userID);
            int start = 0;
            if (lastMsg != null) {
                start = all.size();
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).getMsgID() != null && all.get(i).getMsgID().equals(lastMsg.getMsgID())) {
                        start = i + 1;
                        break;
                    }
                }
            }
            int end = Math.min(all.size(), start + Math.max(0, count));
            List<V2TIMMessage> page = start < end ? new ArrayList<>(all.subList(start, end)) : new ArrayList<>();
            callback.onSuccess(page);
        });
    }

    public void revokeMessage(V2TIMMessage msg, V2TIMCallback callback) {
        String me = loginUser();
        ImService.post(() -> {
            if (me == null) {
                if (callback != null) callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMMessage stored = msg == null ? null : ImService.find(msg.getMsgID());
            if (stored == null) {
                if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "message not found");
                return;
            }
            if (!me.equals(stored.getSender())) {
                if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "only the sender may revoke");
                return;
            }
            // The holder's copy carries the send time (falls back to the stored one).
            long sentAt = msg.getTimestamp() > 0 ? msg.getTimestamp() : stored.getTimestamp();
            if (ImService.nowSeconds() - sentAt > REVOKE_LIMIT_SECONDS) {
                if (callback != null) callback.onError(ERR_REVOKE_TIME_LIMIT, "revoke time limit");
                return;
            }
            String receiver = ImService.revoke(stored.getMsgID());
            msg.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED);
            if (receiver != null) {
                for (V2TIMAdvancedMsgListener l : ImService.listenersOf(receiver)) {
                    l.onRecvMessageRevoked(stored.getMsgID());
                }
            }
            if (callback != null) callback.onSuccess();
        });
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        String me = loginUser();
        ImService.post(() -> {
            if (me == null) {
                if (callback != null) callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            ImService.markRead(me, userID);
            V2TIMMessageReceipt receipt = new V2TIMMessageReceipt(me, ImService.nowSeconds());
            for (V2TIMAdvancedMsgListener l : ImService.listenersOf(userID)) {
                l.onRecvC2CReadReceipt(Collections.singletonList(receipt));
            }
            if (callback != null) callback.onSuccess();
        });
    }

    /** Registers a listener for the user logged in now; ignored when nobody is logged in. */
    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        // In this stub the listener is tied to the user logged in when this is called, while in
        // the real SDK a listener stays registered across login and logout.
        ImService.addAdvancedMsgListener(loginUser(), listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        ImService.removeAdvancedMsgListener(loginUser(), listener);
    }
}
