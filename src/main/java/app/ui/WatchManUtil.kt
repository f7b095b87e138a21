/*
 * Connects the app to the WatchMan security SDK and to OAID lookup, turning their callbacks into
 * suspend functions. init configures the SDK with the channel and the user's collection consent,
 * then reports the SDK's result code. The token and OAID requests wrap a callback in
 * suspendCoroutine and resume it with the delivered value. A blocking variant, and a helper that
 * attaches the token to chat custom data, both build on the token request.
 */
package app.ui

import android.app.Application
import app.bootstrap.DeviceIdentity
import app.chatmedia.ConfigManager
import app.chatmedia.UserSessionManager
import app.oaid.OaidHelper
import app.oaid.OaidListener
import app.log.EventReporter
import com.netease.mobsec.GetTokenCallback
import com.netease.mobsec.WatchMan
import com.netease.mobsec.WatchManConf
import com.zendeto.chat.common.base.BaseApplication
import com.zendeto.chat.common.net.entity.CloudCustomData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object WatchManUtil {

    fun init(context: Application) {
        val watchManConf: WatchManConf = WatchManConf()
        watchManConf.setChannel(DeviceIdentity.getChannel())
        watchManConf.setCollectSensor(UserSessionManager.isCollectAllowed())
        // Sensor and APK collection both follow isCollectAllowed as read at the moment init runs.
        watchManConf.setCollectApk(UserSessionManager.isCollectAllowed())
        watchManConf.setOnCoroutines(true)
        // The init callback reports only the result code, and message is not used.
        WatchMan.init(context, "YOUR_YIDUN_PRODUCT_NUMBER", watchManConf) { resultCode, message ->
            // 上报初始化结果码
            EventReporter.report("易盾", resultCode.toString())
        }
    }

    private class WatchManTokenCallback(private val cont: Continuation<String?>) : GetTokenCallback {
        override fun onResult(resultCode: Int, fields: String?, token: String?) {
            // Resumes with whatever token arrives, regardless of resultCode, so the caller may
            // receive null.
            cont.resume(token)
        }
    }

    private class OaidCallback(private val cont: Continuation<String>) : OaidListener {
        override fun onSuccess(oaid: String) {
            // Saves the derived device id and the OAID before resuming, so later getOaidToken
            // calls return the stored value without a new request.
            DeviceIdentity.setDeviceId(DeviceIdProvider.toDeviceId(oaid))
            DeviceIdentity.setOaid(oaid)
            cont.resume(oaid)
        }

        override fun onError(error: Exception) {
            // Errors resume with an empty string instead of throwing, so callers get an empty
            // result rather than an exception.
            cont.resume("")
        }
    }

    // 获取 OAID，本地已有时直接返回，否则异步请求
    suspend fun getOaidToken(): String = suspendCoroutine { cont ->
        val oaid = DeviceIdentity.getOaid()
        // Null or empty counts as missing. Because a failed lookup stores nothing, the next call
        // requests the OAID again.
        if (oaid.isNullOrEmpty()) {
            OaidHelper.requestOaid(BaseApplication.instance, OaidCallback(cont))
        } else {
            cont.resume(oaid)
        }
    }

    suspend fun getWatchManToken(): String? {
        // 3000 is the timeout passed to the SDK. The coroutine stays suspended until the callback
        // fires.
        return suspendCoroutine { cont ->
            WatchMan.getTokenAsync(3000, WatchManTokenCallback(cont))
        }
    }

    /**
     * runBlocking holds the calling thread until the token callback arrives, so calling this on
     * the main thread freezes the UI for that time.
     */
    fun getWatchManTokenBlocking(): String? = runBlocking {
        getWatchManToken()
    }

    suspend fun setImYidunToken(scope: CoroutineScope, cloudCustomData: CloudCustomData) {
        val appConfig = ConfigManager.fetchAppConfig(scope)
        // Only a config value of exactly 1 attaches the token. A null config or any other value
        // leaves yidun_token unchanged.
        if (appConfig?.IMIsYiDun == 1) {
            cloudCustomData.yidun_token = getWatchManToken()
        }
    }

    fun setSeniorCollectStatus(dataCollectStatus: Boolean) {
        WatchMan.setSeniorCollectStatus(dataCollectStatus)
    }
}
