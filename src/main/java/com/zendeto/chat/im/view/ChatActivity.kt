/*
 * Hosts one MessageFragment for the peer named in the intent and keeps UserInfoStore's
 * recent-conversation list current. loadConversations is the only refresh path. It runs from
 * initData, on every login-success event, and whenever a message arrives from someone other than
 * the open peer. Each run re-registers the single message listener and replaces the stored list.
 * Activity results and back presses are routed to the fragment.
 */
package com.zendeto.chat.im.view

import android.content.Intent
import androidx.core.os.bundleOf
import app.chatmedia.UserInfoStore
import chat.ui.binding.ActivityChatBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.zendeto.chat.common.base.BaseActivity
import com.zendeto.chat.common.net.entity.ImBean
import com.zendeto.chat.common.net.entity.ImRecentConversation
import com.zendeto.chat.im.R

/**
 * The one-to-one chat: shows MessageFragment for the ImBean under "INFO_KEY", hands it the picked pictures, and keeps
 * the conversation list its next-unread banner reads; a message from another user refreshes it.
 */
class ChatActivity : BaseActivity<ActivityChatBinding>() {
    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var messageFragment: MessageFragment
    private var bean: ImBean? = null

    /**
     * One shared instance, so every remove and add call refers to the same registration.
     */
    private val imListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage) {
            // With no bean, userID is compared against null, and every incoming message triggers a
            // refresh.
            if (msg.userID != bean?.userId) loadConversations()
        }
    }

    override fun createBinding() = ActivityChatBinding.inflate(layoutInflater)

    override fun initView() {
        bean = intent.getParcelableExtra("INFO_KEY")
        binding.titleBar.setTitle(bean?.showName.orEmpty())
        binding.titleBar.setIvBackClick { finish() }
        // A fragment the manager has already restored under this tag is reused, so recreating the
        // activity does not stack a second one.
        messageFragment = supportFragmentManager.findFragmentByTag(MessageFragment.TAG) as? MessageFragment
            ?: MessageFragment().apply { arguments = bundleOf("INFO_KEY" to bean) }.also {
                supportFragmentManager.beginTransaction().add(R.id.flContainer, it, MessageFragment.TAG).commitNow()
            }
    }

    override fun initData() = loadConversations()

    override fun initListener() {
        LiveEventBus.get<Boolean>("IM_LOGIN_SUCCESS").observe(this) { loadConversations() }
    }

    private fun loadConversations() {
        val manager = V2TIMManager.getMessageManager()
        // Removing before adding keeps exactly one registration, however many times this runs.
        manager.removeAdvancedMsgListener(imListener)
        manager.addAdvancedMsgListener(imListener)
        V2TIMManager.getConversationManager().getConversationList(0, 100, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(result: V2TIMConversationResult) {
                val me = UserInfoStore.instance.uid
                UserInfoStore.instance.recentConversations = result.conversationList.map {
                    ImRecentConversation(it.userID, it.faceUrl, it.showName, it.unreadCount, it.userID == me)
                }
                // The reply can arrive while the fragment has no view; the banner is then left
                // alone.
                if (messageFragment.view != null) messageFragment.updateNextMessageBanner()
            }

            override fun onError(code: Int, desc: String?) {}
        })
    }

    @Deprecated("The picker answers through the activity result.")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        messageFragment.mediaPicker.handleResult(requestCode, resultCode, data)
    }

    @Deprecated("Back first closes the keyboard or panel.")
    override fun onBackPressed() {
        // A true result means the press was used up; only false lets the activity go back.
        if (!messageFragment.closeKeyboardOrPanel()) super.onBackPressed()
    }

    override fun onDestroy() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(imListener)
        super.onDestroy()
    }
}
