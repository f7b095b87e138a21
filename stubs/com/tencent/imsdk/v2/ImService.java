// Stand-in for the Tencent Cloud IM cloud side: an in-process service that issues/checks user signatures and pushes session events.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ImService {
    private static final Map<String, Set<String>> ISSUED = new HashMap<>();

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

    public static void reset() {
        synchronized (ISSUED) {
            ISSUED.clear();
        }
        V2TIMManager.getInstance().resetState();
    }
}
