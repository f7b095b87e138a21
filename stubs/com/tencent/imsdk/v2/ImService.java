// Stand-in for the Tencent Cloud IM cloud side: an in-process service that issues/checks user signatures and pushes session events.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class ImService {
    private static final Map<String, Set<String>> ISSUED = new HashMap<>();

    // One store of messages (oldest first); guarded by STORE.
    private static final Object STORE = new Object();
    private static final List<V2TIMMessage> MESSAGES = new ArrayList<>();
    private static final Set<String> FAIL_SENDS_TO = new HashSet<>();
    private static final Map<String, String[]> PROFILES = new HashMap<>();
    private static final Map<String, List<V2TIMAdvancedMsgListener>> LISTENERS = new HashMap<>();
    private static final AtomicLong MSG_SEQ = new AtomicLong();

    private ImService() { }

    public static String issueUserSig(String userId) {
        String sig = "sig-" + userId + "-" + UUID.randomUUID();
        synchronized (ISSUED) {
            ISSUED.computeIfAbsent(userId, k -> new HashSet<>()).add(sig);
        }
        return sig;
    }

    public static boolean checkUserSig(String userId, String sig) {
        if (userId == null || sig == null) return false;
        synchronized (ISSUED) {
            Set<String> sigs = ISSUED.get(userId);
            return sigs != null && sigs.contains(sig);
        }
    }

    public static void kickOffline(String userId) {
        V2TIMSDKListener l = V2TIMManager.getInstance().endSessionOf(userId);
        if (l != null) l.onKickedOffline();
    }

    public static void expireUserSig(String userId) {
        synchronized (ISSUED) {
            ISSUED.remove(userId);
        }
        V2TIMSDKListener l = V2TIMManager.getInstance().endSessionOf(userId);
        if (l != null) l.onUserSigExpired();
    }

    // ---- message service, acting as the other party ----

    /** Stores a text message from fromUserId to toUserId and, if toUserId is logged in, delivers it to their listeners. */
    public static V2TIMMessage sendAsPeer(String fromUserId, String toUserId, String text) {
        return sendAsPeer(fromUserId, toUserId, text, null);
    }

    /**
     * The same with the message's cloud custom data. A logged-in fromUserId gets the message too, as its own, the way a
     * message a server sends for a user reaches that user's devices.
     */
    public static V2TIMMessage sendAsPeer(String fromUserId, String toUserId, String text, String cloudCustomData) {
        V2TIMMessage m = V2TIMMessage.text(text);
        m.setCloudCustomData(cloudCustomData);
        m.setMsgID(newMsgId());
        m.setSender(fromUserId);
        m.setTimestamp(nowSeconds());
        m.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC);
        applyProfile(m, fromUserId);
        V2TIMMessage stored = store(m, toUserId);
        if (isLoggedIn(toUserId)) {
            V2TIMMessage view = stored.viewFor(toUserId);
            post(() -> {
                for (V2TIMAdvancedMsgListener l : listenersOf(toUserId)) l.onRecvNewMessage(view.copy());
            });
        }
        if (isLoggedIn(fromUserId)) {
            V2TIMMessage own = stored.viewFor(fromUserId);
            post(() -> {
                for (V2TIMAdvancedMsgListener l : listenersOf(fromUserId)) l.onRecvNewMessage(own.copy());
            });
        }
        return stored.viewFor(fromUserId);
    }

    /** peerUserId reads the messages ofUserId sent them; ofUserId's listeners get a read receipt if ofUserId is logged in. */
    public static void readAsPeer(String peerUserId, String ofUserId) {
        markRead(peerUserId, ofUserId);
        if (isLoggedIn(ofUserId)) {
            V2TIMMessageReceipt receipt = new V2TIMMessageReceipt(peerUserId, nowSeconds());
            post(() -> {
                for (V2TIMAdvancedMsgListener l : listenersOf(ofUserId)) {
                    l.onRecvC2CReadReceipt(Collections.singletonList(receipt));
                }
            });
        }
    }

    /** Revokes a stored message; its receiver's listeners are told if the receiver is logged in. */
    public static void recallAsPeer(String msgID) {
        String receiver = revoke(msgID);
        if (receiver != null && isLoggedIn(receiver)) {
            post(() -> {
                for (V2TIMAdvancedMsgListener l : listenersOf(receiver)) l.onRecvMessageRevoked(msgID);
            });
        }
    }

    /** All messages between a and b, oldest first, as seen by a. */
    public static List<V2TIMMessage> messagesBetween(String a, String b) {
        List<V2TIMMessage> out = new ArrayList<>();
        synchronized (STORE) {
            for (V2TIMMessage m : MESSAGES) {
                if (isBetween(m, a, b)) out.add(m.viewFor(a));
            }
        }
        return out;
    }

    /** Messages sent to userId fail from now on (until reset). */
    public static void failSendsTo(String userId) {
        synchronized (STORE) {
            FAIL_SENDS_TO.add(userId);
        }
    }

    /** Nick name and face URL stamped on messages sent by userId and shown in conversations. */
    public static void setUserProfile(String userId, String nickName, String faceUrl) {
        synchronized (STORE) {
            PROFILES.put(userId, new String[] {nickName, faceUrl});
        }
    }

    /** Registers a listener for userId directly (e.g. a test standing in for the peer). */
    public static void addAdvancedMsgListener(String userId, V2TIMAdvancedMsgListener listener) {
        if (userId == null || listener == null) return;
        synchronized (STORE) {
            List<V2TIMAdvancedMsgListener> list = LISTENERS.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
            if (!list.contains(listener)) list.add(listener);
        }
    }

    public static void removeAdvancedMsgListener(String userId, V2TIMAdvancedMsgListener listener) {
        if (userId == null || listener == null) return;
        synchronized (STORE) {
            List<V2TIMAdvancedMsgListener> list = LISTENERS.get(userId);
            if (list != null) list.remove(listener);
        }
    }

    // ---- package-private store operations ----

    static String newMsgId() {
        return "msg-" + MSG_SEQ.incrementAndGet() + "-" + UUID.randomUUID();
    }

    static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static boolean isLoggedIn(String userId) {
        V2TIMManager m = V2TIMManager.getInstance();
        return userId != null && m.getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED
                && userId.equals(m.getLoginUser());
    }

    static void applyProfile(V2TIMMessage m, String userId) {
        synchronized (STORE) {
            String[] p = PROFILES.get(userId);
            if (p == null) return;
            if (m.getNickName() == null) m.setNickName(p[0]);
            if (m.getFaceUrl() == null) m.setFaceUrl(p[1]);
        }
    }

    static boolean sendsFailTo(String userId) {
        synchronized (STORE) {
            return FAIL_SENDS_TO.contains(userId);
        }
    }

    /** Stores a copy of msg addressed to receiver; returns the stored record (do not hand it out). */
    static V2TIMMessage store(V2TIMMessage msg, String receiver) {
        V2TIMMessage stored = msg.copy();
        stored.receiver = receiver;
        stored.read = false;
        stored.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC);
        synchronized (STORE) {
            MESSAGES.add(stored);
        }
        return stored;
    }

    /** A copy of the stored record with this id, or null. */
    static V2TIMMessage find(String msgID) {
        if (msgID == null) return null;
        synchronized (STORE) {
            for (V2TIMMessage m : MESSAGES) {
                if (msgID.equals(m.getMsgID())) return m.copy();
            }
        }
        return null;
    }

    /** Marks the message revoked; returns its receiver, or null when unknown. */
    static String revoke(String msgID) {
        if (msgID == null) return null;
        synchronized (STORE) {
            for (V2TIMMessage m : MESSAGES) {
                if (msgID.equals(m.getMsgID())) {
                    m.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED);
                    return m.receiver;
                }
            }
        }
        return null;
    }

    /** reader has read everything sender sent them. */
    static void markRead(String reader, String sender) {
        synchronized (STORE) {
            for (V2TIMMessage m : MESSAGES) {
                if (sender != null && sender.equals(m.getSender()) && reader != null && reader.equals(m.receiver)) {
                    m.read = true;
                }
            }
        }
    }

    static boolean hasListeners(String userId) {
        synchronized (STORE) {
            List<V2TIMAdvancedMsgListener> list = LISTENERS.get(userId);
            return list != null && !list.isEmpty();
        }
    }

    static List<V2TIMAdvancedMsgListener> listenersOf(String userId) {
        synchronized (STORE) {
            List<V2TIMAdvancedMsgListener> list = LISTENERS.get(userId);
            return list == null ? Collections.emptyList() : new ArrayList<>(list);
        }
    }

    /** Messages between me and peer, newest first, as seen by me. */
    static List<V2TIMMessage> historyNewestFirst(String me, String peer) {
        List<V2TIMMessage> out = messagesBetween(me, peer);
        Collections.reverse(out);
        return out;
    }

    /** One conversation per peer me has messages with, newest first. */
    static List<V2TIMConversation> conversationsOf(String me) {
        Map<String, V2TIMMessage> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        Map<String, String[]> peerLook = new HashMap<>();
        synchronized (STORE) {
            for (int i = MESSAGES.size() - 1; i >= 0; i--) {
                V2TIMMessage m = MESSAGES.get(i);
                String peer;
                if (me != null && me.equals(m.getSender())) peer = m.receiver;
                else if (me != null && me.equals(m.receiver)) peer = m.getSender();
                else continue;
                if (peer == null) continue;
                if (!last.containsKey(peer)) last.put(peer, m.viewFor(me));
                if (peer.equals(m.getSender()) && !me.equals(peer)) {
                    if (!m.read) unread.merge(peer, 1, Integer::sum);
                    if (!peerLook.containsKey(peer) && (m.getNickName() != null || m.getFaceUrl() != null)) {
                        peerLook.put(peer, new String[] {m.getNickName(), m.getFaceUrl()});
                    }
                }
            }
            List<V2TIMConversation> out = new ArrayList<>();
            for (Map.Entry<String, V2TIMMessage> e : last.entrySet()) {
                String peer = e.getKey();
                String[] p = PROFILES.get(peer);
                String[] seen = peerLook.get(peer);
                String name = p != null && p[0] != null ? p[0] : seen != null && seen[0] != null ? seen[0] : peer;
                String face = p != null && p[1] != null ? p[1] : seen != null ? seen[1] : null;
                out.add(new V2TIMConversation(peer, name, face, unread.getOrDefault(peer, 0), e.getValue()));
            }
            return out;
        }
    }

    private static boolean isBetween(V2TIMMessage m, String a, String b) {
        String s = m.getSender();
        String r = m.receiver;
        return (a != null && b != null) && ((a.equals(s) && b.equals(r)) || (b.equals(s) && a.equals(r)));
    }

    public static void reset() {
        synchronized (ISSUED) {
            ISSUED.clear();
        }
        synchronized (STORE) {
            MESSAGES.clear();
            FAIL_SENDS_TO.clear();
            PROFILES.clear();
            LISTENERS.clear();
        }
        V2TIMManager.getInstance().resetState();
    }
}
