/*
 * Runs a one-to-one chat screen. It reads the peer's ImBean from the arguments, passes it to
 * ChatViewModel, and turns the view model's streams into edits of messageList, which
 * MessageListAdapter shows in rvMsg. batchMessages prepends older pages, while newMessages and
 * newMessageLiveData append or replace live messages. The revoke, read, self-update and income
 * streams patch entries in place. messageList is the adapter's own backing list and is also
 * touched from Dispatchers.Default coroutines, so each edit here runs under messageLock and is
 * followed by an adapter refresh. bindListeners must run after initView, because it sets the item
 * listener on the adapter that setupMessageList creates. A peer listed as customer service loses
 * calls, gifts, topics and the banner.
 */
package com.zendeto.chat.im.view

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.MessageListAdapter
import adapter.TopicListAdapter
import app.banner.BannerAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.imsdk.v2.V2TIMMessage
import com.zendeto.chat.common.R
import com.zendeto.chat.common.base.BaseApplication
import com.zendeto.chat.common.base.BaseFragment
import com.zendeto.chat.common.net.entity.BannerBean
import com.zendeto.chat.common.net.entity.BuyDiamondDialogFrontPage
import com.zendeto.chat.common.net.entity.BuyDiamondDialogType
import com.zendeto.chat.common.net.entity.ImBean
import com.zendeto.chat.common.net.entity.ImChatResponse
import com.zendeto.chat.common.net.entity.ImMessageInfo
import com.zendeto.chat.common.net.entity.ImRecentConversation
import com.zendeto.chat.common.net.entity.LocalCustomBean
import com.zendeto.chat.common.net.entity.MessageIncomeResponse
import com.zendeto.chat.common.net.entity.SocketDataBean
import com.zendeto.chat.common.net.entity.TopicBean
import com.zendeto.chat.common.util.AppToast
import com.zendeto.chat.common.view.GiftView
import com.zendeto.chat.im.R as ImR
import com.zendeto.chat.im.dialog.RecordAudioDialog
import com.zendeto.chat.im.dialog.TopicFemaleDialog
import com.zendeto.chat.im.dialog.TopicMaleDialog
import com.zendeto.chat.im.widget.AutoHidePanelRecyclerView
import com.zendeto.chat.im.widget.CustomLinearLayoutManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.youth.banner.indicator.CircleIndicator
import databinding.EmojiPanelBinding
import chat.ui.binding.FragmentMessageBinding
import app.ui.ScreenUtils
import emoji.EmojiAdapter
import imkit.AudioRecordManager
import imkit.ImMessageFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.MessageClickListener
import app.log.AppLogger
import app.log.LogModule
import router.ChatRouter
import app.chatmedia.ConfigManager
import app.chatmedia.GiftAnimator
import app.chatmedia.PictureChooser
import app.chatmedia.UserInfoStore
import router.AppRouter
import util.ViewClickUtils
import app.ui.MMKVUtil
import util.ViewUtils
import com.effective.android.panel.PanelSwitchHelper
import permission.PermissionRequest
import app.im.vm.ChatViewModel

/**
 * Handles every wired click itself in onClick, which picks the branch by comparing the clicked
 * view with the bound widgets.
 */
class MessageFragment : BaseFragment<FragmentMessageBinding>(), View.OnClickListener {
    /**
     * The peer of this chat, read from the "INFO_KEY" argument. While it or its userId is null,
     * user-info loads, status loads and every send path are skipped.
     */
    private var imBean: ImBean? = null
    /**
     * Last successful response from chatResponseState. It supplies the topic lists and the
     * hasSendChatDailyExpression flag that decides whether topics are shown.
     */
    private var chatResponse: ImChatResponse? = null
    /**
     * Set only by the panel helper callbacks. It stops the next-message banner from appearing and
     * makes the gift button reset the keyboard or panel first.
     */
    private var isKeyboardOrPanelOpen = false
    /**
     * True from a touch-down on the hold-to-talk button until up or cancel. A second down in that
     * window starts nothing.
     */
    private var isRecording = false
    /**
     * Kept so that applyTopicVisibility can hide the banner again when the last loaded list was
     * empty.
     */
    private var bannerList: List<BannerBean>? = null
    /**
     * Makes only the first CHAT_NINE_PATCH_LOAD event scroll the list to the end.
     */
    private var isBannerLoaded = false
    /**
     * Gap between the last child's bottom and the list's bottom, set by the scroll listener.
     */
    private var lastChildBottomGap = 0
    /**
     * List height used as the base while the gift panel changes rvMsg's height. It is taken after
     * the first layout and again on each gift-panel state change.
     */
    private var chatListHeight = 0
    /**
     * Mirrors the gift panel state reported by GiftAnimator's callback. While it is true, the gift
     * button does nothing.
     */
    private var isGiftPanelVisible = false
    /**
     * The conversation that the next-message banner opens. It is recomputed by
     * updateNextMessageBanner.
     */
    private var unreadConversation: ImRecentConversation? = null

    // Gift view
    private var giftView: GiftView? = null
    /**
     * Created on first use from GiftAnimator.getInstance, by either the gift panel or the
     * animation path.
     */
    private var giftPlayer: GiftAnimator? = null
    /**
     * Set in initView when the peer's id appears in the configured customer-service list. It is
     * never cleared afterwards.
     */
    private var isCustomerService = false
    /**
     * The same instance is handed to MessageListAdapter, so the adapter sees each change at once
     * and must be told through a notify or refresh call.
     */
    private val messageList = ArrayList<ImMessageInfo>()
    /**
     * Built once in onActivityCreated. It drives the keyboard and emoji-panel switching and
     * reports their state.
     */
    private var panelSwitchHelper: PanelSwitchHelper? = null
    private var messageAdapter: MessageListAdapter? = null

    /**
     * Fragment-scoped, so it survives view recreation together with the loaded state it holds.
     */
    private val chatViewModel: ChatViewModel by viewModels()
    private var isInitialLoad = true
    /**
     * Guards messageList. The list is changed only on the main thread, where the list view reads
     * it, and each change holds this lock, since Dispatchers.Default coroutines read it too.
     */
    private val messageLock = Any()
    /**
     * The image picker. Its resultLiveData is observed in loadInitialData, and each result becomes
     * a staggered batch of image sends.
     */
    val mediaPicker = PictureChooser()
    /**
     * Non-null only while a recording dialog is open. Touch up or cancel dismisses it and clears
     * this field.
     */
    private var recordAudioDialog: RecordAudioDialog? = null
    /**
     * Stays null when panelEmotion has no child. Every later use goes through a safe call.
     */
    private var emotionPanelBinding: EmojiPanelBinding? = null
    /**
     * The first access must happen while the fragment is attached to an activity, because the !!
     * throws when activity is null.
     */
    private val emojiAdapter by lazy { activity?.let { EmojiAdapter(it) }!! }

    /**
     * Inflates without a parent, so the returned root is not attached to container here.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMessageBinding {
        return FragmentMessageBinding.inflate(layoutInflater)
    }

    /**
     * Sets up the static screen: it reads the peer, sets the customer-service flag, wires click
     * targets and the emoji panel, and builds the message list before any data arrives.
     */
    override fun initView() {
        // A missing argument leaves imBean null, and the loads and sends keyed on userId then
        // quietly do nothing.
        imBean = arguments?.getParcelable("INFO_KEY")
        // A null config or a null list leaves isCustomerService false. Any matching id sets it to
        // true.
        ConfigManager.getAppConfig()?.customerService?.forEach {
            if (imBean?.userId == it) {
                isCustomerService = true
            }
        }
        if (isCustomerService) {
            binding.tvAudio.isVisible = false
            binding.tvAudioFree.isVisible = false
            binding.tvVideoFreeGuide.isVisible = false
            binding.ivVideoCall.isVisible = false
            binding.ivSendGift.isVisible = false
            binding.clTopic.isVisible = false
            binding.ivTopic.isVisible = false
            binding.clTopic.isVisible = false
            binding.rvTopic.isVisible = false
            binding.clBanner.isVisible = false
        }
        // The view model receives the peer before refreshChat and before the loads in
        // loadInitialData that use it.
        chatViewModel.setCurrentBean(imBean)
        chatViewModel.refreshChat()
        // Marks this peer as the open chat. onResume sets it again, and onDestroyView clears it
        // only if it still names this peer, so a chat opened later keeps its own value.
        UserInfoStore.instance.chatUserId = imBean?.userId
        binding.ivKeyboard.setOnClickListener(this)
        binding.ivVoice.setOnClickListener(this)
        binding.tvSend.setOnClickListener(this)
        binding.ivPicture.setOnClickListener(this)
        binding.ivSendGift.setOnClickListener(this)
        binding.ivAudioCall.setOnClickListener(this)
        binding.ivVideoCall.setOnClickListener(this)
        binding.ivBannerClose.setOnClickListener(this)//关闭广告图
        binding.ivTopic.setOnClickListener(this)
        binding.tvAddTopic.setOnClickListener(this)
        binding.clNextMsg.setOnClickListener(this)
        binding.tvVideoFreeGuide.setOnClickListener(this)
        // Binds the emotion panel's delete key and fills its grid only when the panel has a first child.
        if (binding.panelEmotion.childCount > 0) {
            val panelBinding = EmojiPanelBinding.bind(binding.panelEmotion[0])
            panelBinding.ivDeleteEmoji.setOnClickListener(this)
            panelBinding.rvEmoji.adapter = emojiAdapter
            emotionPanelBinding = panelBinding
            SensorsDataAPI.sharedInstance().ignoreView(emotionPanelBinding?.root)
        }

        // The adapter must exist before bindListeners attaches its item click listener.
        setupMessageList()
        // Starts with input disabled but not dimmed. Full enabling or dimming waits for the chat
        // response.
        updateInputState(false, false, false, false)
        // Posted so the height is read after layout. Read directly, an unmeasured view would
        // report 0.
        binding.rvMsg.post { recordListHeight() }
    }

    /**
     * Starts the remote loads. User info and chat status are requested only when a peer id exists,
     * and the first message page is requested even with a null id.
     */
    override fun loadInitialData() {
        chatViewModel.setSessionType(5)
        imBean?.let { bean -> bean.userId?.let { chatViewModel.loadUserInfo(it) } }
        imBean?.let { bean -> bean.userId?.let { chatViewModel.loadChatStatus(it) } }
        chatViewModel.loadMessages(imBean?.userId, null, isFirstLoad = true)
        // Tied to the fragment lifecycle. Each picked batch is passed on as its compressed paths,
        // one send per non-empty path.
        mediaPicker.resultLiveData.observe(this) { result ->
            sendImages(result.list.map { it.compressPath })
        }
        updateNextMessageBanner()
    }

    @SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
    override fun bindListeners() {
        // Routes list-item actions to the view model. Menu and recall receive the live messageList
        // so that the view model can edit it directly.
        messageAdapter?.setOnItemClickListener(object : MessageClickListener {
            override fun onMessageIdClick(msgId: String) {

            }

            override fun onMessageLongClick(view: View?, position: Int, info: ImMessageInfo?) {
                context?.let { ctx ->
                    view?.let {
                        chatViewModel.showMessageMenu(
                            it,
                            position,
                            info,
                            messageList,
                            messageAdapter,
                            ctx
                        )
                    }
                }
            }

            // Scans from the newest entry back and removes only the first entry with the same id,
            // notifying the adapter at that index. The resend is still issued when no entry
            // matched.
            override fun onResendClick(view: View?, position: Int, info: ImMessageInfo?) {
                info?.let { info ->
                    try {
                        synchronized(messageLock) {
                            var index = messageList.size - 1
                            while (index >= 0) {
                                val item = messageList[index]
                                if (item.id == info.id) {
                                    messageList.removeAt(index)
                                    messageAdapter?.notifyItemRemoved(index)
                                    break
                                }
                                index -= 1
                            }
                            // The send is issued while messageLock is still held, after the
                            // removal has been notified.
                            imBean?.let { bean ->
                                bean.userId?.let { chatViewModel.sendMessage(it, info) }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }

            override fun onVideoCallClick(view: View?, position: Int, info: ImMessageInfo?) {
                chatViewModel.startCall(activity, true)
            }

            // Runs only while a context exists. The callback refreshes the whole list once the
            // view model has changed it.
            override fun onRecallClick(view: View?, position: Int, info: ImMessageInfo?) {
                context?.let { ctx ->
                    chatViewModel.recallMessage(info, messageList) {
                        notifyMessagesChanged()
                    }
                }
            }

            override fun onAudioCallClick(view: View?, position: Int, info: ImMessageInfo?) {
                chatViewModel.startCall(activity, false)
            }

            // Opens user details only for the peer's messages. Navigation is also skipped when the
            // config or its customer-service list is null, because the check needs a non-null
            // list.
            override fun onAvatarClick(view: View?, position: Int, info: ImMessageInfo?) {
                info?.let { message ->
                    if (!message.isSelf) {
                        val customerService = ConfigManager.getAppConfig()?.customerService
                        // 客服头像不跳转用户详情
                        if (customerService != null && !customerService.contains(message.userId)) {
                            AppRouter.navigate(
                                "/home/userDetail",
                                message.userId ?: ""
                            )
                        }
                    }
                }
            }
        })
        // Returns false in every case, so the button still gets its normal touch handling. While
        // the recorder reports busy, events are ignored.
        binding.tvAudio.setOnTouchListener { _, event ->
            if (AudioRecordManager.getInstance().isBusy()) return@setOnTouchListener false
            when (event.action) {
                // A leftover dialog is dismissed first. isRecording is set even when permission is
                // missing, and it is cleared only on up or cancel.
                MotionEvent.ACTION_DOWN -> {
                    recordAudioDialog?.dismissDialog()
                    if (!isRecording) {
                        isRecording = true
                        if (PermissionRequest.isGranted(
                                context,
                                Manifest.permission.RECORD_AUDIO
                            )
                        ) {
                            // Disables the button's state before recording starts. With permission
                            // missing, the view model asks for it and no recording starts on this
                            // touch.
                            ViewUtils.updateState(binding.tvAudio, false)
                            startRecording()
                        } else {
                            context?.let { ctx ->
                                chatViewModel.requestRecordPermission(ctx, this, true, null)
                            }
                        }
                    }
                }

                // The final event reaches the dialog before it is dismissed and dropped, so the
                // next touch-down starts fresh.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    recordAudioDialog?.handleTouch(event)
                    recordAudioDialog?.dismissDialog()
                    recordAudioDialog = null
                    isRecording = false
                }

                MotionEvent.ACTION_MOVE -> {
                    recordAudioDialog?.handleTouch(event)
                }
            }
            false
        }
        binding.etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Whitespace-only text counts as empty: for example, "   " hides the send button and
            // disables the emoji panel's delete key.
            override fun afterTextChanged(s: Editable?) {
                val hasText = s.toString().trim().length > 0
                if (!hasText) {
                    binding.tvSend.visibility = View.GONE
                    emotionPanelBinding?.ivDeleteEmoji?.isEnabled = false
                } else {
                    binding.tvSend.visibility = View.VISIBLE
                    emotionPanelBinding?.ivDeleteEmoji?.isEnabled = true
                }
            }

        })
        // Inserts at the cursor start without replacing any selected text.
        emojiAdapter.setEmojiClickListener(object : EmojiAdapter.EmojiClickListener {
            override fun onEmojiPicked(emoji: String) {
                binding.etText.editableText.insert(
                    binding.etText.selectionStart,
                    SpannableString(emoji)
                )
            }
        })
        // Requests the page older than the adapter's first item. It stops when the last loaded
        // count is below the page size, for example 12 of 20. When no load is running, it also
        // stops when the total count is below the page size.
        binding.rvMsg.setOnLoadMoreListener(object : AutoHidePanelRecyclerView.OnLoadMoreListener {
            override fun onLoadMore(visibleItemCount: Int) {
                if (chatViewModel.getLoadedCount() < chatViewModel.getPageSize()) return
                if (!chatViewModel.isLoadingMore() && chatViewModel.getTotalCount() < chatViewModel.getPageSize()
                ) return
                // Item 0 is the oldest message shown, so it serves as the anchor for the older
                // page. An empty list passes null.
                val itemCount = messageAdapter?.itemCount
                val firstVisibleMsg =
                    if (itemCount!! > 0) messageAdapter?.getItem(0)!! else null
                chatViewModel.loadMore(imBean?.userId, firstVisibleMsg)
            }
        })
        // Live messages are appended at the end. Only messages from this peer that are not already
        // in the list (equals-based contains) are added. The list changes on the main thread, where
        // the list view reads it, and is refreshed in the same pass.
        chatViewModel.newMessages.observe(this) { messages ->
            if (messages.isNullOrEmpty()) return@observe
            // Main.immediate runs the block inline when the observer already runs on the main
            // thread, so the add and the refresh happen in the same pass.
            lifecycleScope.launch(Dispatchers.Main.immediate) {
                try {
                    synchronized(messageLock) {
                        messages.forEach { item ->
                            if (item.userId == imBean?.userId && !messageList.contains(item)) {
                                updateFaceUrl(item)
                                messageList.add(item)
                            }
                        }
                        //缓存消息列表
                        chatViewModel.updateMessages(messageList)
                        run {
                            isInitialLoad = false
                            notifyMessagesChanged()
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

        }
        // Older pages arrive here. They are filtered and deduplicated on Dispatchers.Default, then
        // prepended on the main thread, because the adapter reads messageList there.
        chatViewModel.batchMessages.observe(this) { messages ->
            if (messages.isNullOrEmpty()) {
                return@observe
            }
            lifecycleScope.launch(Dispatchers.Default) {
                try {
                    synchronized(messageLock) {
                        // Deduplicates only within this batch with equals. Entries already in
                        // messageList are not checked against it.
                        val freshList = mutableListOf<ImMessageInfo>()
                        //去重
                        messages.forEach { item ->
                            if (item.userId == imBean?.userId && !freshList.contains(item)) {
                                updateFaceUrl(item)
                                freshList.add(item)
                            }
                        }
                        //缓存消息列表
                        chatViewModel.updateMessages(freshList)
                        // Prepending shifts every existing row down. Scrolling to freshList.size
                        // keeps the previously first message in view: with 20 new rows, it lands
                        // on the old row 0, now row 20.
                        lifecycleScope.launch(Dispatchers.Main) {
                            synchronized(messageLock) {
                                messageList.addAll(0, freshList)
                            }
                            isInitialLoad = false
                            notifyMessagesChanged()
                            binding.rvMsg.scrollToPosition(freshList.size)
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

        }

        // Not tied to the lifecycle. Both observers are removed in onDestroyView and can fire
        // whenever the values change until then.
        chatViewModel.newMessageLiveData.observeForever(newMessageObserver)
        chatViewModel.msgIncomeLiveData.observeForever(msgIncomeObserver)
        // Marks each of the peer's messages with the revoked id as revoked by the other side. The
        // loop does not stop, so every match is rewritten and refreshed.
        chatViewModel.revokeLiveData.observe(this) { fromId ->
            try {
                synchronized(messageLock) {
                    for (index in 0 until messageList.size) {
                        val msg = messageList[index]
                        if (msg.id == fromId && !msg.isSelf) {
                            msg.extra = getString(R.string.revoke_tips_other)
                            msg.msgType = 531
                            msg.status = 531
                            messageAdapter?.refreshItem(4, index)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Ignores the payload and marks every self-sent message as read by the peer, then asks the
        // adapter for one refresh.
        chatViewModel.readLiveData.observe(this) { messages ->
            try {
                synchronized(messageLock) {
                    messageList.forEach {
                        if (it.isSelf) {
                            it.peerRead = true
                        }
                    }
                    messageAdapter?.refreshItem(4, 0)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // Accepts self messages and the peer's messages. A successful send stops the sending
        // timer, and a sent daily expression records that and hides the topic row.
        chatViewModel.selfUpdateLiveData.observe(this) { msg ->
            if (msg == null || (!msg.isSelf && msg.userId != imBean?.userId)) return@observe
            try {
                if (msg.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
                    chatViewModel.clearSendingTimer()
                }
                if (msg.isInnerChatDailyExpression == 1) {
                    chatResponse?.hasSendChatDailyExpression = 1
                    binding.rvTopic.isVisible = false
                }
                // Replaces the newest entry with the same id in place and refreshes that row. The
                // cache is updated even when no entry matched.
                synchronized(messageLock) {
                    var index = messageList.size - 1
                    while (index > -1) {
                        val value = messageList[index]
                        if (value.id == msg.id) {
                            messageList.removeAt(index)
                            messageList.add(index, msg)
                            messageAdapter?.refreshItem(6, index)
                            break
                        }
                        index -= 1
                    }
                    chatViewModel.updateMessages(messageList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A blacklisted chat gets input disabled and dimmed, and any other chat gets full input.
        // The topic rows for the user's gender are rebuilt, and visibility is recomputed.
        chatViewModel.chatResponseState.observeState(this) {
            onSuccess { response ->
                chatResponse = response
                updateInputState(!response.isBlack, false, false, response.isBlack)
                showFemaleTopics()
                showMaleTopics()
                refreshTopicVisibility()
            }
        }
        // The list is stored before showBanners runs, so that later visibility checks see the same
        // data.
        chatViewModel.bannerLiveData.observe(this) {
            bannerList = it.list
            showBanners(it.list as MutableList<BannerBean>)
        }
        // A successful status shows the topic and banner area under its own rules, and an error
        // hides all of it.
        chatViewModel.chatStatusState.observeState(this) {
            onSuccess { applyTopicVisibility(true) }
            onError { applyTopicVisibility(false) }
        }
        // Messages from this peer whose clientId matches the socket event are passed to
        // resendMessage. A copy is walked, since a resend updates the list in place.
        LiveEventBus.get<SocketDataBean>("P2P_MSG_REVOKE_HINT").observe(this) { bean ->
            if (bean.uid == imBean?.userId) {
                synchronized(messageLock) {
                    messageList.toList().forEach { msg ->
                        if (msg.clientId == bean.clientId) {
                            chatViewModel.resendMessage(msg, messageAdapter, 0)
                        }
                    }
                }
            }
        }
        // After an IM login, the list is emptied and the adapter refreshed before the first page
        // is requested again, so no stale rows remain.
        LiveEventBus.get<Boolean>("IM_LOGIN_SUCCESS").observe(this) {
            synchronized(messageLock) { messageList.clear() }
            notifyMessagesChanged()
            chatViewModel.loadMessages(imBean?.userId, null, isFirstLoad = true)
        }
        // The 50 ms delayed scroll checks isAdded, because the view may be gone by the time it
        // runs.
        LiveEventBus.get<Boolean>("CHAT_NINE_PATCH_LOAD").observe(this) {
            if (!isBannerLoaded) {
                isBannerLoaded = true
                binding.root.postDelayed({
                    if (isAdded) {
                        binding.rvMsg.scrollToEnd()
                    }
                }, 50L)
            }
        }
        // Reloads the peer's info so the screen can reflect the change.
        LiveEventBus.get<Boolean>("PRETEND_PROPS_USE").observe(this) {
            imBean?.userId?.let { chatViewModel.loadUserInfo(it) }
        }
    }

    /**
     * lastChildBottomGap stores the gap between the bottom of the last attached child and the
     * bottom of the list. A 1200 px list whose last child ends at 900 gives 300.
     */
    private fun setupChatScrollListener() {
        // 监听 RecyclerView 滚动
        binding.rvMsg.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Children are the attached views, so the last child is the lowest row currently laid
            // out.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    // 最后一个子项
                    val lastChildIndex = recyclerView.childCount - 1
                    // An empty list (childCount 0) leaves the previous gap unchanged.
                    if (lastChildIndex >= 0) {
                        val lastChildView =
                            recyclerView.getChildAt(lastChildIndex)
                        // 最后一个子项底部到列表底部的距离
                        lastChildBottomGap = binding.rvMsg.height - lastChildView.bottom
                    }
                }
            }
        })
    }

    /**
     * The panel helper is built only once, but it is attached again to rvMsg every time the view
     * is created. Focus and panel callbacks scroll to the end, and some set isKeyboardOrPanelOpen
     * and hide clNextMsg.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The helper outlives a view, so it is built only on the first call.
        if (panelSwitchHelper == null) {
            panelSwitchHelper = PanelSwitchHelper.Builder(this)
                .addEditTextFocusChangeListener {
                    onFocusChange { _, hasFocus ->
                        if (hasFocus) {
                            binding.rvMsg.scrollToEnd()
                        }
                    }
                }
                .addViewClickListener {
                    onClickBefore { _ ->
                        binding.rvMsg.scrollToEnd()
                    }
                }
                .addPanelChangeListener {
                    onKeyboard {
                        isKeyboardOrPanelOpen = true
                        binding.clNextMsg.isVisible = false
                    }
                    onNone {
                        isKeyboardOrPanelOpen = false
                    }
                    onPanel { _ ->
                        isKeyboardOrPanelOpen = true
                        binding.clNextMsg.isVisible = false
                    }
                    onPanelSizeChange { _, _, _, _, _, _ -> }
                }
                .addKeyboardStateListener {
                }
                .logTrack(true)
                .build()
        }
        binding.rvMsg.setPanelSwitchHelper(panelSwitchHelper)
    }

    /**
     * Handles sent and received live messages by replacing an entry with the same id or appending
     * a new one. It then refreshes as little as possible: the whole list on a face change, one row
     * on a replace, one insert otherwise.
     */
    private val newMessageObserver = Observer<ImMessageInfo?> { message ->
        if (message == null || (!message.isSelf && message.userId != imBean?.userId)) return@Observer
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            try {
                synchronized(messageLock) {
                    var added = false
                    val isUpdate = updateFaceUrl(message)
                    var position = 0
                    var index = messageList.size - 1
                    while (index > -1) {
                        // The bound check guards the index while the list is edited inside the
                        // loop.
                        if (index < messageList.size && messageList[index].id == message.id) {
                            added = true
                            position = index
                            messageList.removeAt(index)
                            messageList.add(index, message)
                            break
                        }
                        index -= 1
                    }
                    // On an append, position becomes the new size, one past the added row. In a
                    // list of 10, the message lands at index 10 and position is 11.
                    if (!added && !messageList.contains(message)) {
                        messageList.add(message)
                        position = messageList.size
                    }
                    // Self messages are always cached. msgType 512 messages are cached only when
                    // goldTips is 1, and any other peer message is not cached here.
                    if (message.isSelf || message.msgType == 512) {
                        if (message.msgType == 512) {
                            if (message.cloudCustomBean?.goldTips == 1)
                                chatViewModel.updateMessages(messageList)
                        } else {
                            chatViewModel.updateMessages(messageList)
                        }
                    }
                    run {
                        if (isUpdate) {
                            notifyMessagesChanged()
                        } else if (added) {
                            messageAdapter?.refreshItem(6, position)
                        } else if (position > 0) {
                            // position - 1 is the appended row's index. The list then scrolls to
                            // it.
                            messageAdapter?.notifyItemInserted(position - 1)
                            binding.rvMsg.scrollToEnd()
                        }
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    /**
     * Attaches each income record to every message whose custom key matches, creating
     * LocalCustomBean when absent. It runs off the main thread under the lock and then asks for a
     * refresh on the main thread.
     */
    private val msgIncomeObserver = Observer<MessageIncomeResponse> { msgIncome ->
        if (!isAdded) return@Observer
        lifecycleScope.launch(Dispatchers.Default) {
            try {
                synchronized(messageLock) {
                    msgIncome.list.forEach { bean ->
                        messageList.forEach {
                            if (bean.customerMsgKey == it.cloudCustomBean?.customerMsgKey) {
                                var customBean = it.localCustomBean
                                if (customBean == null) {
                                    customBean = LocalCustomBean()
                                }
                                customBean.msgIncomeBean = bean
                                it.localCustomBean = customBean
                            }
                        }
                    }
                    lifecycleScope.launch(Dispatchers.Main) {
                        notifyItemChanged()
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    /**
     * Finds another conversation with unread messages for the jump banner. Male users never see
     * it, and it is shown only while the keyboard and panels are closed.
     */
    fun updateNextMessageBanner() {
        unreadConversation = null
        if (UserInfoStore.instance.isMale()) {
            binding.clNextMsg.isVisible = false
        } else {
            if (UserInfoStore.instance.recentConversations.isEmpty()) {
                binding.clNextMsg.isVisible = false
            } else {
                val list = ArrayList<ImRecentConversation>()
                if (UserInfoStore.instance.recentConversations.isNotEmpty()) {
                    list.addAll(UserInfoStore.instance.recentConversations)
                }
                // Sorts ascending by unread count, then by userId. The loop below overwrites on
                // each qualifying entry, so the last one wins: given counts 2 and 5, the
                // conversation with 5 is picked.
                list.sortWith(compareBy({ it.unreadCount }, { it.userId }))
                list.forEach {
                    // Two fixed ids, the current peer and entries flagged isSelf are never picked.
                    if (it.userId != "1003" &&
                        it.userId != "1001" &&
                        it.unreadCount > 0 &&
                        it.userId != imBean?.userId && !it.isSelf
                    ) {
                        unreadConversation = it
                    }
                }
                // The banner is shown only when the keyboard and panels are closed. Opening them
                // later hides it through the panel callbacks.
                if (unreadConversation != null && !isKeyboardOrPanelOpen) {
                    binding.clNextMsg.isVisible = true
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // A second click within 200 ms of the previous one is dropped.
        if (ViewClickUtils.isFastClick(200L)) return
        when (v) {
            // Switches to text input and opens the keyboard through the panel helper, so the
            // helper's state stays in step.
            binding.ivKeyboard -> {
                binding.ivKeyboard.visibility = View.GONE
                binding.ivVoice.visibility = View.VISIBLE
                binding.etText.visibility = View.VISIBLE
                binding.tvAudio.visibility = View.GONE
                panelSwitchHelper?.toKeyboardState(true)
            }

            // Switches to hold-to-talk and closes any keyboard or panel.
            binding.ivVoice -> {
                binding.ivKeyboard.visibility = View.VISIBLE
                binding.ivVoice.visibility = View.GONE
                binding.etText.visibility = View.GONE
                binding.tvAudio.visibility = View.VISIBLE
                panelSwitchHelper?.resetState()
            }

            // Sends a synthetic delete key down and up. The field deletes the way a hardware
            // delete key would, at the cursor or over the selection.
            emotionPanelBinding?.ivDeleteEmoji -> {
                val keyDownEvent = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                val keyUpEvent = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
                binding.etText.onKeyDown(KeyEvent.KEYCODE_DEL, keyDownEvent)
                binding.etText.onKeyUp(KeyEvent.KEYCODE_DEL, keyUpEvent)
            }

            binding.tvSend -> {
                UserInfoStore.instance.runChecked { sendTextMessage() }
            }

            // Closes an open keyboard or panel before asking for the gift panel. While the panel
            // is marked visible, this button does nothing.
            binding.ivSendGift -> {
                if (isKeyboardOrPanelOpen) {
                    panelSwitchHelper?.resetState()
                }
                AppLogger.logDebug(LogModule.chat, "test", "show")
                // Each show or hide callback records the list height on a state change. The list
                // is then sized to chatListHeight + rows × 260 dp: the panel's show gives up one
                // panel height and its hide gives it back.
                if (!isGiftPanelVisible) {
                    context?.let {
                        val giftPanelHeight = ScreenUtils.dp2px(260f)
                        imBean?.userId?.let { targetId ->
                            if (giftPlayer == null) {
                                giftPlayer = GiftAnimator.getInstance()
                            }
                            giftPlayer?.showGiftPanel(
                                it,
                                lifecycleScope,
                                targetId,
                                BuyDiamondDialogFrontPage.P2P_CHAT_GO.frontPage,
                                BuyDiamondDialogType.GIFT.type
                            ) { visible, rows ->
                                if (isGiftPanelVisible != visible) {
                                    // The base height is taken only when the visible state
                                    // changes. Repeated callbacks with the same state reuse the
                                    // stored base.
                                    chatListHeight = binding.rvMsg.height
                                }
                                isGiftPanelVisible = visible
                                binding.rvMsg.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                    height = chatListHeight + rows * giftPanelHeight
                                }
                                if (visible) {
                                    binding.rvMsg.smoothScrollToEnd()
                                }
                            }
                        }
                    }
                }
            }

            binding.ivPicture -> {
                UserInfoStore.instance.runChecked {
                    // Allows up to 9 images in one pick.
                    mediaPicker.launchFromActivity(requireActivity(), count = 9)
                }
            }

            binding.ivAudioCall -> {
                chatViewModel.startCall(activity, false)
            }

            binding.ivVideoCall -> {
                chatViewModel.startCall(activity, true)
            }

            binding.ivBannerClose -> {
                // The stored time hides the banner for the rest of the same day, because
                // showBanners and applyTopicVisibility compare it with DateUtils.isToday.
                binding.clBanner.isVisible = false
                MMKVUtil.putLong("P2P_BANNER_CLOSE_TIME", System.currentTimeMillis())
            }

            binding.tvAddTopic -> {
                AppRouter.navigate(
                    "/add/commonWords"
                )
            }

            // Male users get the daily expressions, each sent as a text message. Other users get
            // their common words, sent through sendCommonWord. A null list opens no dialog.
            binding.ivTopic -> {
                UserInfoStore.instance.runChecked {
                    if (UserInfoStore.instance.isMale()) {
                        context?.let { ctx ->
                            chatResponse?.manChatDailyExpression?.let {
                                TopicMaleDialog.show(ctx, it) { text ->
                                    chatViewModel.sendMessage(
                                        imBean?.userId ?: "", ImMessageFactory.createTextMessage(text), 1
                                    )
                                }
                            }
                        }
                    } else {
                        context?.let { ctx ->
                            chatResponse?.commonWords?.let {
                                TopicFemaleDialog.show(ctx, it) { text ->
                                    chatViewModel.sendCommonWord(imBean?.userId ?: "", text)
                                }
                            }
                        }
                    }
                }
            }

            // Finishes the current screen before opening the chosen conversation.
            binding.clNextMsg -> {
                unreadConversation?.let {
                    activity?.finish()
                    ChatRouter.openChat(
                        it.userId, it.faceUrl, it.showName
                    )
                }
            }

            binding.tvVideoFreeGuide -> {
                binding.tvVideoFreeGuide.isVisible = false
            }
        }
    }

    /**
     * Called from a posted runnable, so isAdded guards against reading a view that is gone.
     */
    private fun recordListHeight() {
        if (isAdded) {
            chatListHeight = binding.rvMsg.height
        }
    }

    /**
     * Refuses to record during an audio or video call and shows a toast. Otherwise it opens the
     * dialog, whose completion callback sends the recorded file.
     */
    private fun startRecording() {
        if (UserInfoStore.instance.isInAudioCall) {
            AppToast.show(
                BaseApplication.instance.getString(ImR.string.audio_call_ing_hint)
            )
        } else if (UserInfoStore.instance.isInVideoCall) {
            AppToast.show(
                BaseApplication.instance.getString(ImR.string.video_call_ing_hint)
            )
        } else {
            context?.let {
                recordAudioDialog = RecordAudioDialog.show(it) {
                    sendAudioMessage()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Drops every callback queued on the root's handler, including delayed image sends and the
        // 50 ms scroll.
        binding.root.handler?.removeCallbacksAndMessages(null)
        UserInfoStore.instance.chatCallback = null
        if (UserInfoStore.instance.chatUserId == imBean?.userId) UserInfoStore.instance.chatUserId = null
        UserInfoStore.instance.peerFaceUrl = ""
        // Releases gift playback with the view it may have attached.
        giftPlayer?.release(context, giftView)
        // Needed because these two were registered with observeForever and are not removed by the
        // lifecycle.
        chatViewModel.newMessageLiveData.removeObserver(newMessageObserver)
        chatViewModel.msgIncomeLiveData.removeObserver(msgIncomeObserver)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Tells the view model that the screen is in the background.
        chatViewModel.setPaused()
    }

    override fun onResume() {
        super.onResume()
        chatViewModel.setResumed()
        // Claims the open-chat slot again, since another chat may have cleared or replaced it
        // while this one was paused.
        UserInfoStore.instance.chatUserId = imBean?.userId
        giftPlayer?.resume()
        refreshTopicVisibility()
    }

    /**
     * The adapter wraps messageList itself rather than a copy. The scroll listener is added each
     * time this runs.
     */
    private fun setupMessageList() {
        messageAdapter = MessageListAdapter(messageList)
        binding.rvMsg.run {
            layoutManager = CustomLinearLayoutManager(context)
            adapter = messageAdapter
            setupChatScrollListener()
        }
    }

    private fun notifyMessagesChanged() {
        // A full refresh, used whenever several rows may have moved.
        messageAdapter?.refreshAll()
    }

    /**
     * Asks the adapter for one refresh with fixed arguments after income data is attached.
     */
    fun notifyItemChanged() {
        messageAdapter?.refreshItem(4, 0)
    }

    /**
     * The banner shows only for a non-empty list that was not closed today, and never for customer
     * service. The carousel gets an adapter even for an empty list.
     */
    fun showBanners(bannerList: MutableList<BannerBean>?) {
        if (!bannerList.isNullOrEmpty()) {
            val notClosedToday =
                !DateUtils.isToday(MMKVUtil.getLong("P2P_BANNER_CLOSE_TIME", 0L))
            binding.clBanner.isVisible = notClosedToday && !isCustomerService
        } else {
            binding.clBanner.isVisible = false
        }
        binding.banner.addBannerLifecycleObserver(this)
            .setAdapter(BannerAdapter(bannerList ?: mutableListOf()))
            .setIndicator(CircleIndicator(context))
    }

    /**
     * 发送图片消息
     */
    private fun sendCompressedImage(path: String, position: Int) {
        // Runs from a delayed post, so it stops when the fragment has been detached.
        if (!isAdded) return
        val bean = imBean ?: return
        val userId = bean.userId ?: return
        val imageMsg = ImMessageFactory.createImageMessage(path, false)
        chatViewModel.sendMessage(userId, imageMsg, cover = position == 0)
    }

    /**
     * 发送录音消息
     */
    fun sendAudioMessage() {
        imBean?.let { bean ->
            bean.userId?.let { target ->
                AudioRecordManager.getInstance().getFilePath()?.let {
                    val audioMsg = ImMessageFactory.createAudioMessage(
                        it, AudioRecordManager.getInstance().getDuration()
                    )
                    chatViewModel.sendMessage(target, audioMsg)
                }
            }
        }
    }

    /**
     * Spaces the sends 20 ms apart by index, and empty paths still use up an index: for [a, null,
     * c], a goes at 0 ms as cover and c at 40 ms as position 2.
     */
    fun sendImages(paths: List<String?>) {
        var count = 0 // 标记发送图片的顺序,第一张作为cover
        for (path in paths) {
            count += 1
            if (!path.isNullOrEmpty()) {
                val position = count - 1
                binding.root.postDelayed({
                    sendCompressedImage(path, position)
                }, (position * 20).toLong())
            }
        }
    }

    /**
     * Sends the trimmed text and then clears the field, which hides the send button again through
     * the text watcher.
     */
    fun sendTextMessage() {
        imBean?.let { bean ->
            bean.userId?.let { target ->
                val info = ImMessageFactory.createTextMessage(
                    binding.etText.text.toString().trim()
                )
                chatViewModel.sendMessage(target, info)
                binding.etText.setText("")
            }
        }
    }

    /**
     * 刷新话题显示状态
     */
    private fun refreshTopicVisibility() {
        if (isCustomerService) {
            return
        }
        if (!UserInfoStore.instance.isMale()) {
            if (UserInfoStore.instance.imChatResponse?.commonWords.isNullOrEmpty()) {
                binding.tvAddTopic.isVisible = true
            } else {
                val pendingOrPassedWords =
                    UserInfoStore.instance.imChatResponse?.commonWords?.filter { it.state == 1 || it.state == 3 }
                binding.tvAddTopic.isVisible = pendingOrPassedWords.isNullOrEmpty()
            }
        }
        binding.clTopic.isVisible = binding.tvAddTopic.isVisible || binding.rvTopic.isVisible
    }

    /**
     * 根据权限更新UI视图
     *
     * @param isEnable 是否可以聊天
     */
    private fun updateInputState(
        isEnable: Boolean,
        audioSelected: Boolean,
        videoSelected: Boolean,
        dimDisabled: Boolean
    ) {
        binding.ivVoice.isEnabled = isEnable
        binding.ivEmoji.isEnabled = isEnable
        binding.etText.isEnabled = isEnable
        binding.ivPicture.isEnabled = isEnable
        binding.ivAudioCall.isSelected = audioSelected
        binding.ivVideoCall.isSelected = videoSelected
        if (!isEnable) {
            if (dimDisabled) {
                binding.ivPicture.alpha = 0.3f
                binding.ivVoice.alpha = 0.3f
                binding.ivEmoji.alpha = 0.3f
                binding.ivAudioCall.alpha = 0.3f
                binding.ivVideoCall.alpha = 0.3f
                binding.etText.setBackgroundResource(ImR.drawable.shape_f1f1f1_18)
                binding.etText.setHint(ImR.string.can_not_talk_now)
            }
        } else {
            binding.ivPicture.alpha = 1f
            binding.ivVoice.alpha = 1f
            binding.ivEmoji.alpha = 1f
            binding.ivAudioCall.alpha = 1f
            binding.ivVideoCall.alpha = 1f
            binding.etText.setBackgroundResource(ImR.drawable.shape_fff_18)
            binding.etText.setHint(ImR.string.ta_wait_to_say)
        }
    }

    /**
     * Tracks the peer's face url across messages. It returns true only when a non-empty stored url
     * is replaced by a different one: storing the first url returns false, and a change from "x"
     * to "y" returns true.
     */
    private fun updateFaceUrl(bean: ImMessageInfo): Boolean {
        if (bean.isSelf) {
            return false
        }
        var changed = false
        if (UserInfoStore.instance.peerFaceUrl.isNullOrEmpty()) {
            UserInfoStore.instance.peerFaceUrl = bean.faceUrl
        } else if (UserInfoStore.instance.peerFaceUrl != bean.faceUrl) {
            UserInfoStore.instance.peerFaceUrl = bean.faceUrl
            changed = true
        }
        return changed
    }

    /**
     * false hides the whole area. true shows it, then hides each part its own rule rejects: male
     * add-topic, an empty or closed banner, an already sent daily expression, and a missing unread
     * conversation. A customer-service chat keeps the area hidden.
     */
    private fun applyTopicVisibility(visible: Boolean) {
        // A customer-service chat leaves the area exactly as initView hid it.
        if (isCustomerService) return
        binding.run {
            rvTopic.isVisible = visible
            clBanner.isVisible = visible
            clNextMsg.isVisible = visible
            tvAddTopic.isVisible = visible
            if (visible) {
                if (UserInfoStore.instance.isMale()) {
                    tvAddTopic.isVisible = false
                } else {
                    refreshTopicVisibility()
                }
                if (bannerList.isNullOrEmpty()) {
                    clBanner.isVisible = false
                } else {
                    if (DateUtils.isToday(MMKVUtil.getLong("P2P_BANNER_CLOSE_TIME", 0L))) {
                        clBanner.isVisible = false
                    }
                }
                if (chatResponse?.hasSendChatDailyExpression == 1) {
                    rvTopic.isVisible = false
                }
                if (UserInfoStore.instance.isMale() || unreadConversation == null) {
                    clNextMsg.isVisible = false
                }
            }
            // Recomputed after the per-part rules, so the container follows its two children.
            clTopic.isVisible = tvAddTopic.isVisible || rvTopic.isVisible
        }
    }

    /**
     * Builds chips from common words with state 3, but only while the daily expression has not
     * been sent (flag 0). Tapping a chip sends that word's id through sendCommonWord.
     */
    private fun showFemaleTopics() {
        if (UserInfoStore.instance.isMale() || isCustomerService) return
        if (chatResponse?.hasSendChatDailyExpression == 0) {
            val topics = ArrayList<TopicBean>()
            if (!UserInfoStore.instance.isMale()) {
                chatResponse?.commonWords?.forEach { bean ->
                    if (bean.state == 3) {
                        var content = ""
                        if (!bean.image.isNullOrEmpty()) {
                            // Builds the label from fixed tags for image and audio, followed by
                            // the text. Words with none of the three are skipped.
                            content += "[图片]"
                        }
                        if (!bean.audio.isNullOrEmpty()) {
                            content += "[语音]"
                        }
                        if (!bean.text.isNullOrEmpty()) {
                            content += bean.text
                        }
                        if (content.isNotEmpty()) {
                            topics.add(TopicBean(bean.id, content))
                        }
                    }
                }
            }
            // With no usable words, the row keeps its previous visibility and adapter.
            if (topics.isEmpty()) return
            binding.rvTopic.isVisible = true
            binding.rvTopic.run {
                val topicAdapter = TopicListAdapter(context, topics) { item, _ ->
                    imBean?.userId?.let {
                        chatViewModel.sendCommonWord(
                            it, item.id.toString()
                        )
                    }
                }
                layoutManager = LinearLayoutManager(
                    context, LinearLayoutManager.HORIZONTAL, false
                )
                adapter = topicAdapter
            }
        }
    }

    /**
     * Shows the row whenever the flag is 0, even for an empty expression list. Each chip sends its
     * text as a text message with the extra argument 1.
     */
    private fun showMaleTopics() {
        if (!UserInfoStore.instance.isMale() || isCustomerService) return
        if (chatResponse?.hasSendChatDailyExpression == 0) {
            binding.rvTopic.isVisible = true
            val topics = mutableListOf<TopicBean>()
            chatResponse?.manChatDailyExpression?.forEach {
                // Every chip gets id 1, because a chip is sent by its content and not by its id.
                topics.add(TopicBean(1, it))
            }
            binding.rvTopic.run {
                val topicAdapter = TopicListAdapter(context, topics) { item, _ ->
                    val info = ImMessageFactory.createTextMessage(
                        item.content
                    )
                    chatViewModel.sendMessage(imBean?.userId!!, info, 1)
                }
                layoutManager = LinearLayoutManager(
                    context, LinearLayoutManager.HORIZONTAL, false
                )
                adapter = topicAdapter
            }
        }
    }

    /**
     * 展示礼物动画
     *
     * @param mediaUrl 礼物链接
     * @param giftLevel 礼物级别
     */
    private fun showGiftAnimation(
        mediaUrl: String?, giftLevel: Int?
    ) {
        context?.let { ctx ->
            try {
                if (giftPlayer == null) {
                    giftPlayer = GiftAnimator.getInstance()
                }
                giftView = giftPlayer?.attachGiftView(
                    this, giftView, ctx
                )
                giftPlayer?.playGift(
                    giftView, mediaUrl, giftLevel
                )
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns true when the panel helper used the back press to close the keyboard or a panel.
     * Returns false when there is no helper or nothing was open.
     */
    fun closeKeyboardOrPanel(): Boolean {
        if (panelSwitchHelper != null) {
            if (panelSwitchHelper!!.hookSystemBackByPanelSwitcher()) return true
        }
        return false
    }

    companion object {
        const val TAG = "MessageFragment"
    }
}
