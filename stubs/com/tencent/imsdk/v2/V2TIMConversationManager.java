// Stand-in for the Tencent Cloud IM SDK conversation manager (V2TIMConversationManager), backed by the in-process ImService.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {
    private static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    protected V2TIMConversationManager() { }

    static V2TIMConversationManager instance() { return INSTANCE; }

    /** nextSeq is the offset into the newest-first list; 0 for the first page. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager m = V2TIMManager.getInstance();
        String me = m.getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED ? m.getLoginUser() : null;
        ImService.post(() -> {
            if (callback == null) return;
            if (me == null) {
                callback.onError(V2TIMMessageManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMConversation> all = ImService.conversationsOf(me);
            int start = (int) Math.max(0, Math.min(nextSeq, all.size()));
            int end = Math.min(all.size(), start + Math.max(0, count));
            List<V2TIMConversation> page = new ArrayList<>(all.subList(start, end));
            callback.onSuccess(new V2TIMConversationResult(page, end, end >= all.size()));
        });
    }
}
