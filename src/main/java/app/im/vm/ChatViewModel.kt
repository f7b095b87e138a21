/*
 * Drives one one-to-one chat screen. A first loadMessages registers imListener with the IM SDK's
 * message manager and delivers the newest page on newMessages. loadMore then pages older history
 * onto batchMessages, anchored on the oldest message shown. Own messages go out through
 * sendMessage, and their outcome arrives on selfUpdateLiveData, either from SendMessageCallback or
 * from a timeout timer. Messages that carry a customer message key trigger an income lookup,
 * marking as read waits while the screen is paused, and onCleared removes the listener.
 */
package app.im.vm

import android.Manifest
import android.content.Context
import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import adapter.MessageListAdapter
import api.ApiHolder
import app.chatmedia.UserInfoStore
import app.log.AppLogger
import app.log.LogModule
import app.ui.ClipboardUtil
import app.ui.WatchManUtil
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.zendeto.chat.common.R
import com.zendeto.chat.common.base.ApiLiveData
import com.zendeto.chat.common.base.BaseApplication
import com.zendeto.chat.common.base.BaseViewModel
import com.zendeto.chat.common.net.entity.BannerResponse
import com.zendeto.chat.common.net.entity.ImBean
import com.zendeto.chat.common.net.entity.ImChatResponse
import com.zendeto.chat.common.net.entity.ImMessageInfo
import com.zendeto.chat.common.net.entity.MessageIncomeResponse
import com.zendeto.chat.common.util.AppToast
import im.repository.ImRepository
import imkit.ImMessageFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import permission.PermissionRequest
import router.AppRouter
import ui.ApiRepo

/**
 * One one-to-one chat: its history in pages, sending through sendMessageCoroutine, what the IM service reports (the
 * peer's messages, read receipts, recalls), the chat's info, banners and message income, and calls.
 */
class ChatViewModel : BaseViewModel() {
    private val repository = ImRepository()
    /**
     * The chat's peer. Until it is set, no incoming message or receipt matches, and markRead does
     * nothing.
     */
    private var currentBean: ImBean? = null
    private var sessionType = 0
    /**
     * Size of the last page loaded. A caller can compare it with getPageSize: a page shorter than
     * 20 means no older history came back.
     */
    private var loadedCount = 0
    /**
     * Sum of all page sizes since the last first load.
     */
    private var totalCount = 0
    /**
     * Keeps loadMore from starting a second request while one is running. Both success and error
     * clear it.
     */
    private var loadingMore = false
    /**
     * While true, incoming messages and a first page are not marked read; setResumed marks them
     * later.
     */
    private var paused = false
    /**
     * Holds only the newest send's timer, because each sendMessage cancels the one before.
     */
    private var sendingTimer: Job? = null
    private var messages: List<ImMessageInfo> = emptyList()

    /** A first page, or the peer's new messages, for the end of the list. */
    val newMessages = MutableLiveData<List<ImMessageInfo>?>()

    /** An older page for the top of the list. */
    val batchMessages = MutableLiveData<List<ImMessageInfo>?>()

    /** An own message as it is sent. */
    val newMessageLiveData = MutableLiveData<ImMessageInfo?>()
    /**
     * Income for the message keys of a page or an incoming message, set by loadIncome.
     */
    val msgIncomeLiveData = MutableLiveData<MessageIncomeResponse>()

    /** The id of a message the peer recalled. */
    val revokeLiveData = MutableLiveData<String>()

    /** The peer read the own messages. */
    val readLiveData = MutableLiveData<Boolean>()

    /** An own message whose sending ended: status 2 sent, 3 failed. */
    val selfUpdateLiveData = MutableLiveData<ImMessageInfo?>()
    /**
     * Banners loaded by refreshChat.
     */
    val bannerLiveData = MutableLiveData<BannerResponse>()
    val chatResponseState = ApiLiveData<ImChatResponse>()
    /**
     * Filled by loadChatStatus from the same chat-info request as chatResponseState.
     */
    val chatStatusState = ApiLiveData<ImChatResponse>()

    /**
     * Registered on the SDK's shared message manager by a first load. Its callbacks set LiveData
     * values directly, which LiveData only allows on the main thread.
     */
    private val imListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage) {
            // Messages from anyone other than this chat's peer are dropped.
            if (msg.userID != currentBean?.userId) return
            val info = ImMessageFactory.fromTimMessage(msg)
            // Each incoming message is posted on its own as a one-item list.
            newMessages.value = listOf(info)
            // A message is marked read at once only while the screen is showing; otherwise
            // setResumed marks it later.
            if (!paused) markRead()
            loadIncome(listOf(info))
        }

        override fun onRecvC2CReadReceipt(receiptList: List<V2TIMMessageReceipt>) {
            // One receipt from this peer in the batch marks all own messages as read, and receipts
            // from other chats are ignored.
            if (receiptList.any { it.userID == currentBean?.userId }) readLiveData.value = true
        }

        override fun onRecvMessageRevoked(msgID: String) {
            // Unlike the callbacks above, recalls are not filtered by peer, so the id may belong
            // to another chat.
            revokeLiveData.value = msgID
        }
    }

    fun setCurrentBean(bean: ImBean?) {
        currentBean = bean
    }

    /** The IM session kind of this chat (5: one-to-one). */
    fun setSessionType(type: Int) {
        sessionType = type
    }

    /** Loads the chat's banners. */
    fun refreshChat() {
        viewModelScope.launch {
            // A failure or empty data leaves bannerLiveData unchanged.
            repository.getBannerList(BANNER_LOCATION).data?.let { bannerLiveData.value = it }
        }
    }

    /** The chat's info with [uid]: own decoration, common words and daily expressions. */
    fun loadUserInfo(uid: String) = launch({ repository.getChatInfo(uid) }) { response ->
        response.data?.let { UserInfoStore.instance.imChatResponse = it }
        // Observers receive the response even when it failed; only a response with data replaces
        // UserInfoStore.imChatResponse.
        chatResponseState.value = response
    }

    /** Whether this chat may go on now, from the same info. */
    fun loadChatStatus(uid: String) = launch({ repository.getChatInfo(uid) }) { chatStatusState.value = it }

    /** The page of history before [anchor] (the newest page for none), oldest first. */
    fun loadMessages(uid: String?, anchor: ImMessageInfo?, isFirstLoad: Boolean) {
        // With a null uid, nothing loads and the listener is not registered.
        uid ?: return
        if (isFirstLoad) {
            // Removing the listener before adding it keeps a repeated first load from registering
            // it twice, which would deliver every message twice.
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(imListener)
            V2TIMManager.getMessageManager().addAdvancedMsgListener(imListener)
            // Only the running total is reset here; loadedCount is overwritten when the page
            // arrives.
            totalCount = 0
        }
        // A null anchor asks for the newest messages, up to PAGE_SIZE per page.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(uid, PAGE_SIZE, anchor?.timMessage,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(list: List<V2TIMMessage>) {
                    loadingMore = false
                    // The SDK returns the page newest first, and reversing puts it oldest first,
                    // so [m3, m2, m1] becomes [m1, m2, m3].
                    val page = list.reversed().map { ImMessageFactory.fromTimMessage(it) }
                    loadedCount = page.size
                    totalCount += page.size
                    // A first page goes to the end of the list and an older page to the top,
                    // matching the two LiveData.
                    if (isFirstLoad) newMessages.value = page else batchMessages.value = page
                    // Older pages are not marked read again, because the first load already marked
                    // the chat.
                    if (isFirstLoad && !paused) markRead()
                    loadIncome(page)
                }

                // A failure only logs and frees loadMore; nothing is posted, so the list keeps
                // what it had.
                override fun onError(code: Int, desc: String?) {
                    loadingMore = false
                    AppLogger.logInfo(LogModule.chat, "history_onError-->code:$code,desc:$desc")
                }
            })
    }

    fun loadMore(uid: String?, first: ImMessageInfo?) {
        // Only loadMore sets the flag, so only calls to loadMore are kept from overlapping.
        if (loadingMore) return
        loadingMore = true
        loadMessages(uid, first, false)
    }

    fun getLoadedCount() = loadedCount

    fun getPageSize() = PAGE_SIZE

    fun isLoadingMore() = loadingMore

    fun getTotalCount() = totalCount

    /** Keeps the messages on screen. */
    fun updateMessages(list: List<ImMessageInfo>) {
        // Copied into a new list, so later changes to the caller's list do not change it.
        messages = ArrayList(list)
    }

    /**
     * Sends [info] to [uid]; [textFlag] 1 marks a daily expression. [cover] marks the first of several images, which
     * the IM service takes alike. A message still sending when the timer ends shows as failed.
     */
    @Suppress("UNUSED_PARAMETER")
    fun sendMessage(uid: String, info: ImMessageInfo, textFlag: Int = 0, cover: Boolean = false) {
        viewModelScope.launch {
            // Voice messages are told apart by their sound element type.
            sendMessageCoroutine(info, uid, textFlag, info.msgType == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, this@ChatViewModel, false)
        }
        // Cancels the previous message's timer, so only the newest send can time out.
        sendingTimer?.cancel()
        sendingTimer = viewModelScope.launch {
            delay(SENDING_TIMEOUT_MS)
            // Only a message still sending after 15 seconds is marked failed. One that
            // SendMessageCallback already marked sent or failed is left as it is.
            if (info.status == V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
                info.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL
                selfUpdateLiveData.value = info
            }
        }
    }

    fun clearSendingTimer() {
        // Stops the pending timeout, so a message that is still sending keeps its status.
        sendingTimer?.cancel()
        sendingTimer = null
    }

    /** Sends the common word [id]; the server sends it to [uid] as this user's message. */
    fun sendCommonWord(uid: String, id: String) = launch({ repository.sendCommonWords(uid, id) }) {}

    /** Sends [msg] again in its place in the list. */
    fun resendMessage(msg: ImMessageInfo, adapter: MessageListAdapter?, textFlag: Int) {
        // The message's own user id is used before the chat's peer; with neither, nothing is
        // resent.
        val uid = msg.userId ?: currentBean?.userId ?: return
        // The status is set back to sending before the redraw, so the row leaves the failed state
        // at once and the new timer can mark it failed again.
        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING
        adapter?.refreshAll()
        sendMessage(uid, msg, textFlag)
    }

    /** Recalls an own message; it then shows as the recall tip. */
    @Suppress("UNUSED_PARAMETER")
    fun recallMessage(info: ImMessageInfo?, list: ArrayList<ImMessageInfo>, onDone: () -> Unit) {
        // Only a message that still holds its SDK message can be recalled; others are ignored.
        val msg = info?.timMessage ?: return
        V2TIMManager.getMessageManager().revokeMessage(msg, object : V2TIMCallback {
            override fun onSuccess() {
                // On success the same object is changed in place into the recall tip, so redrawing
                // its row is enough; onDone runs right after.
                info.msgType = 531
                info.status = 531
                info.extra = BaseApplication.instance.getString(R.string.revoke_tips_self)
                onDone()
            }

            override fun onError(code: Int, desc: String?) {
                // A failure only shows a toast and leaves the message as it was.
                AppToast.show(R.string.recall_failed)
            }
        })
    }

    /** The long-press menu of a message: copy a text, recall an own sent one. */
    fun showMessageMenu(
        view: View, position: Int, info: ImMessageInfo?, list: ArrayList<ImMessageInfo>,
        adapter: MessageListAdapter?, ctx: Context,
    ) {
        info ?: return
        val menu = PopupMenu(ctx, view)
        // Copy is offered only for text messages, and recall only for own messages already sent,
        // so failed or still-sending messages cannot be recalled.
        if (info.msgType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) menu.menu.add(0, R.string.copy, 0, R.string.copy)
        if (info.isSelf && info.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) menu.menu.add(0, R.string.recall, 1, R.string.recall)
        // With no item to offer, such as for a received image, no menu shows.
        if (!menu.menu.hasVisibleItems()) return
        // Any item other than copy is recall, because only these two are ever added.
        menu.setOnMenuItemClickListener { item ->
            if (item.itemId == R.string.copy) ClipboardUtil.copy(ctx, info.extra.toString())
            else recallMessage(info, list) { adapter?.refreshItem(6, position) }
            // Returning true marks the click as handled.
            true
        }
        menu.show()
    }

    /** Asks the backend whether this call may start, then opens the call screen. */
    fun startCall(activity: FragmentActivity?, isVideo: Boolean) {
        // Without a peer or an activity, nothing happens.
        val target = currentBean?.userId ?: return
        activity ?: return
        // Signed-out or frozen accounts are stopped before the backend is asked.
        UserInfoStore.instance.runChecked {
            launch({
                // The call kind is 2 for video and 1 for audio, sent with a token from
                // WatchManUtil. A failed check opens no call screen and shows nothing here.
                ApiRepo().request { ApiHolder.chatApi().checkBeforeCall(target, if (isVideo) 2 else 1, WatchManUtil.getWatchManToken()) }
            }) { response ->
                if (response.isSuccess) AppRouter.navigate(if (isVideo) "/im/videoCall" else "/im/audioCall", target)
            }
        }
    }

    /** Asks for the microphone; a refusal is told when [showHint]. */
    fun requestRecordPermission(ctx: Context, fragment: Fragment, showHint: Boolean, callback: ((Boolean) -> Unit)?) {
        // requireActivity throws when the fragment is not attached, so this must be called while
        // it is.
        PermissionRequest.with(fragment.requireActivity()).permission(Manifest.permission.RECORD_AUDIO)
            .onPermissionResult { _, granted ->
                if (!granted && showHint) AppToast.show(ctx.getString(R.string.record_permission_refused))
                // The callback hears the result whether or not a hint was shown.
                callback?.invoke(granted)
            }
    }

    fun setPaused() {
        // Stops marking as read until setResumed.
        paused = true
    }

    /** Back on screen, what came in meanwhile counts as read. */
    fun setResumed() {
        paused = false
        // Marks everything from this peer as read, not only what arrived while paused.
        markRead()
    }

    private fun markRead() {
        // With no peer set, nothing is marked, and the null callback means the result is not
        // heard.
        currentBean?.userId?.let { V2TIMManager.getMessageManager().markC2CMessageAsRead(it, null) }
    }

    private fun loadIncome(list: List<ImMessageInfo>) {
        // Only messages that carry a customer message key are asked about. A page of 20 with 3
        // keys sends one request for those 3.
        val keys = list.mapNotNull { it.cloudCustomBean?.customerMsgKey }
        // Without any key, no request is sent.
        if (keys.isEmpty()) return
        viewModelScope.launch {
            // A failure or empty data leaves msgIncomeLiveData unchanged.
            repository.getMessageIncome(keys.toMutableList()).data?.let { msgIncomeLiveData.value = it }
        }
    }

    override fun onCleared() {
        // Removing the listener here keeps the SDK from calling this view model after it is
        // cleared.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(imListener)
    }

    private companion object {
        /**
         * The number of history messages asked for per page.
         */
        const val PAGE_SIZE = 20
        const val BANNER_LOCATION = 2
        /**
         * How long sendMessage waits before a message still sending is shown as failed.
         */
        const val SENDING_TIMEOUT_MS = 15_000L
    }
}
