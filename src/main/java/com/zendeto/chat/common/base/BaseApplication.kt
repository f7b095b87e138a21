/*
 * On start the app sets its shared instance, starts MMKV and the logger, and registers the
 * activity tracker. It starts the SDKs only in the main process. loginIm fetches an IM signature
 * from the backend and logs in. On success it adds the new-message listener and posts true on the
 * IM_LOGIN_SUCCESS event.
 */
package com.zendeto.chat.common.base

import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.bootstrap.AppInitializer
import app.chatmedia.UserInfoStore
import app.chatmedia.UserRepository
import app.log.AppLogger
import app.log.LogModule
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sina.weibo.sdk.openapi.IWBAPI
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.mmkv.MMKV
import com.zendeto.chat.common.manager.NewMessageUtil
import imkit.ImMessageFactory
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** The app: keeps the one instance, opens the stores and, in the main process, starts the SDKs. */
class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first, so anything that reads BaseApplication.instance during start-up finds it.
        instance = this
        MMKV.initialize(this)
        AppLogger.setApplication(this)
        // Registered before any activity is created, so the tracker sees the first one.
        registerActivityLifecycleCallbacks(ActivityTracker.instance)
        // Other processes of the app run under names other than the package name, so they skip the
        // SDKs.
        if (getProcessName() == packageName) {
            AppInitializer.initSdks(this)
        }
    }

    /** Logs the user in to IM with a signature from the backend; [force] logs in again when already in. */
    fun loginIm(force: Boolean) {
        val store = UserInfoStore.instance
        val uid = store.uid
        if (!store.isLoggedIn() || uid.isNullOrEmpty()) return
        // Without force, a session that is already logged in is kept and no signature is fetched.
        if (!force && V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) return
        MainScope().launch {
            val sig = UserRepository().requestImSig()
            val userSig = sig.data?.userSig
            // A failed request or an empty signature is only logged, and the login is not tried.
            if (userSig.isNullOrEmpty()) {
                AppLogger.logInfo(LogModule.chat, "Im_login_no_sig-->${sig.code},${sig.msg}")
                return@launch
            }
            V2TIMManager.getInstance().login(uid, userSig, object : V2TIMCallback {
                override fun onSuccess() {
                    AppLogger.logInfo(LogModule.chat, "Im_login_onSuccess")
                    V2TIMManager.getMessageManager().addAdvancedMsgListener(newMessageListener)
                    LiveEventBus.get<Boolean>("IM_LOGIN_SUCCESS").post(true)
                }

                override fun onError(code: Int, desc: String?) {
                    AppLogger.logInfo(LogModule.chat, "Im_login_onError-->code:$code,desc:$desc")
                }
            })
        }
    }

    /** A message from another user than the peer of the chat on screen shows the new-message banner over the activity in front. */
    private val newMessageListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage) {
            val activity = ActivityTracker.instance.currentActivity() as? FragmentActivity ?: return
            if (msg.isSelf || msg.userID == UserInfoStore.instance.chatUserId) return
            // Messages without a text element pass an empty string.
            NewMessageUtil.showNewMessage(activity, msg, msg.textElem?.text.orEmpty(), ImMessageFactory.fromTimMessage(msg).cloudCustomBean)
        }
    }

    /** The Weibo share client; none is registered here. */
    var weiboApi: IWBAPI? = null

    companion object {
        /**
         * Reading this before onCreate runs throws, since the lateinit is still unset.
         */
        lateinit var instance: BaseApplication
            private set
    }
}
