/*
 * Shows an incoming chat message as a banner window at the top of an activity and opens that chat
 * when the banner is tapped. showNewMessage packs the sender and text into MessageInfo, and
 * showMessageBanner builds and adds the window. The banner closes after 5000 ms, on a
 * "DISMISS_NEW_MSG" bus event, on a tap, or when the activity is destroyed. Every one of these
 * paths goes through removeBanner. Detaching the view unregisters both observers, so later banners
 * start clean.
 */
package com.zendeto.chat.common.manager

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.setViewTreeLifecycleOwner
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendeto.chat.common.R
import com.zendeto.chat.common.extension.setHeartBeatStatus
import com.zendeto.chat.common.extension.setNickname
import com.zendeto.chat.common.net.entity.CloudCustomBean
import com.tencent.imsdk.v2.V2TIMMessage
import databinding.BannerBinding
import router.ChatRouter
import app.ui.ScreenUtils

object NewMessageUtil {

    // 新消息展示
    fun showNewMessage(
        activity: FragmentActivity,
        info: V2TIMMessage,
        textElemText: String,
        bean: CloudCustomBean?
    ) {
        // Sender id, avatar and nickname come from the message; the text arrives separately as
        // textElemText.
        val messageInfo = MessageInfo(
            id = info.userID,
            head = info.faceUrl,
            name = info.nickName,
            content = textElemText,
            customBean = bean
        )

        // Any exception while inflating, binding or adding the window is swallowed, so a failed
        // banner never reaches the caller.
        runCatching {
            showMessageBanner(activity, messageInfo)
        }
    }

    data class MessageInfo(
        val id: String?,
        val head: String?,
        val name: String?,
        val content: String?,
        val customBean: CloudCustomBean?
    )

    fun showMessageBanner(
        activity: FragmentActivity,
        messageInfo: MessageInfo
    ) {

        val  windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val binding = BannerBinding.inflate(LayoutInflater.from(activity))

        // 显示昵称，备注优先
        val customBean = messageInfo.customBean
        /**
         * The remark wins only when it is non-null and non-empty; a remark of "" falls back to the
         * sender's nickname.
         */
        val displayName =
            customBean?.receiverRemark.takeIf { !it.isNullOrEmpty() } ?: messageInfo.name

        // 绑定数据
        binding.portraitView.setAvatar(messageInfo.head, customBean?.senderDecoration?.avatarFrame)
        binding.tvUserName.setNickname(
            displayName.orEmpty(),
            customBean?.senderDecoration?.colorNickname,
        )

        binding.tvContent.text = messageInfo.content

        binding.tvHeartBeatTag.setHeartBeatStatus(customBean?.heartBeatStatus)

        // 点击事件
        binding.clickArea.setOnClickListener {
            onBannerClick(windowManager,binding, messageInfo, it)
        }

        // 设置 ViewTreeLifecycleOwner
        binding.root.setViewTreeLifecycleOwner(activity)

        // 窗口参数
        val params = WindowManager.LayoutParams().apply {
            width = ScreenUtils.getScreenWidth(activity)
            // The window covers the status bar plus 86 dp; at density 3 with a 72 px status bar
            // this gives 258 + 72 = 330 px.
            height = ScreenUtils.dp2px(86f) + ScreenUtils.getStatusBarHeight(activity)
            format = PixelFormat.TRANSLUCENT
            // A sub-panel needs a parent window, so the window manager is taken from this
            // activity.
            type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL
            gravity = Gravity.TOP
            windowAnimations = R.style.windowTopInAnimStyle

            // Touches outside the banner and key input stay with the activity below.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or   // 不获取焦点
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL      // 窗口外的触摸交给下层窗口
        }


        // 添加到窗口
        windowManager.addView(binding.root, params)

        // 5秒后自动移除
        binding.root.postDelayed({
            // Runs on the root view's handler, whose queue removeBanner clears, so an earlier
            // dismissal cancels this task.
            dismissAfterDelay(windowManager,binding)
        }, 5000)

        // LiveEventBus：收到关闭事件时立即关闭横幅
        val dismissObserver = Observer<Boolean> { shouldDismiss ->
            onDismissEvent(windowManager,binding,shouldDismiss)
        }
        /**
         * observeForever is not tied to any lifecycle, so the observer must be removed by hand on
         * destroy or detach.
         */
        LiveEventBus.get<Boolean>("DISMISS_NEW_MSG").observeForever(dismissObserver)

        val destroyObserver = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Removes the window before the activity's own window goes away.
                removeBanner(windowManager, binding.root)
                LiveEventBus.get<Boolean>("DISMISS_NEW_MSG").removeObserver(dismissObserver)
                super.onDestroy(owner)
            }
        }
        activity.lifecycle.addObserver(destroyObserver)
        // Both observers go with the banner, whichever way it is removed.
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            // Detach happens on every removal path, so this is the single place both observers are
            // dropped.
            override fun onViewDetachedFromWindow(v: View) {
                LiveEventBus.get<Boolean>("DISMISS_NEW_MSG").removeObserver(dismissObserver)
                activity.lifecycle.removeObserver(destroyObserver)
            }
        })
    }

    fun removeBanner(windowManager: WindowManager, view: View) {
        runCatching {
            // After detach the view's handler can be null or the view already removed; runCatching
            // ignores a second removal, e.g. a tap followed by the timer.
            view.handler.removeCallbacksAndMessages(null)
            windowManager.removeViewImmediate(view)
        }
    }

    private fun onBannerClick(
        windowManager: WindowManager,
        binding: BannerBinding,
        messageInfo: MessageInfo,
        view: View
    ) {
        // The banner closes first; with a null sender id, the tap only dismisses.
        removeBanner(windowManager, binding.root)
        val targetUid = messageInfo.id
        if (targetUid != null) {
            ChatRouter.openChat(
                targetUid,
                messageInfo.head.orEmpty(),
                messageInfo.name.orEmpty()
            )
        }
    }

    private fun dismissAfterDelay(windowManager: WindowManager,binding: BannerBinding) {
        removeBanner(windowManager, binding.root)
    }

    private fun onDismissEvent(windowManager: WindowManager,binding: BannerBinding,  shouldDismiss: Boolean?) {
        // The event's value is not read, so true, false and null all close the banner.
        removeBanner(windowManager, binding.root)
    }
}
