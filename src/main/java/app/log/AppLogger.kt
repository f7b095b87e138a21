/*
 * Wraps the Alibaba HA SDK so the app can send TLog output and crash reports. init configures and
 * starts the SDK and sets the TLog level to DEBUG. The level helpers route through printLog, which
 * timestamps each message and picks the TLog call matching the level. The application set by init
 * or setApplication is also the Toast context for uploadLog.
 */
package app.log

import android.app.Application
import android.widget.Toast
import com.alibaba.ha.adapter.AliHaAdapter
import com.alibaba.ha.adapter.AliHaConfig
import com.alibaba.ha.adapter.Plugin
import com.alibaba.ha.adapter.service.tlog.TLogLevel
import com.alibaba.ha.adapter.service.tlog.TLogService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AppLogger {



    /**
     * Set by init or setApplication; null until one of them runs.
     */
    private var application: Application? = null

    fun setApplication(application: Application?){
        AppLogger.application = application
    }

    fun getApplication() = application

    /**
     * Replaces the user nick that init passed in its config.
     */
    fun setUserId(userId: String){
        AliHaAdapter.getInstance().updateUserNick(userId)
    }

    fun init(application: Application, appKey: String, appSecret: String, rsaPublicKey: String, channel: String, userId: String) {

        this.application = application

        val logSdkConfig = AliHaConfig()
        logSdkConfig.appKey = appKey
        // The reported version is fixed and does not come from the app package.
        logSdkConfig.appVersion = "1.0.0"
        logSdkConfig.appSecret = appSecret
        logSdkConfig.channel = channel
        logSdkConfig.userNick = userId
        logSdkConfig.application = application
        logSdkConfig.context = application
        logSdkConfig.rsaPublicKey = rsaPublicKey

        AliHaAdapter.getInstance().addPlugin(Plugin.tlog)
        AliHaAdapter.getInstance().addPlugin(Plugin.crashreporter)
        //是否开启控制台输出日志
        AliHaAdapter.getInstance().openDebug(false)

        AliHaAdapter.getInstance().start(logSdkConfig)

        // Set after start, so the DEBUG level applies once the SDK is running.
        TLogService.updateLogLevel(TLogLevel.DEBUG)
    }

    /**
     * No tag is given, so the where field is empty.
     */
    fun logInfo(type: LogModule, content: String) {
        printLog(TLogLevel.INFO, type.name, "", content)
    }

    fun logInfoWithTag(type: LogModule, tag: String, message: String) {
        printLog(TLogLevel.INFO, type.name, tag, message)
    }

    fun logDebug(type: LogModule, tag: String, message: String) {
        printLog(TLogLevel.DEBUG, type.name, tag, message)
    }

    fun logError(type: LogModule, tag: String, message: String){
        printLog(TLogLevel.ERROR, type.name, tag, message)
    }

    fun logWarn(type: LogModule, tag: String, message: String){
        printLog(TLogLevel.WARN, type.name, tag, message)
    }

    fun logVerbose(type: LogModule, tag: String, message: String){
        printLog(TLogLevel.VERBOSE, type.name, tag, message)
    }

    private fun printLog(logLevel: TLogLevel, tag: String, where: String, message: String) {
        // The local time is appended after " ----- " in the form year-month-day
        // hour:minute:second.milliseconds.
        val stampedMessage = message + " ----- " + SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Date())
        // Levels other than these five are ignored and nothing is logged.
        when (logLevel) {
            TLogLevel.VERBOSE -> TLogService.logv(tag, where, stampedMessage)
            TLogLevel.DEBUG -> TLogService.logd(tag, where, stampedMessage)
            TLogLevel.INFO -> TLogService.logi(tag, where, stampedMessage)
            TLogLevel.WARN -> TLogService.logw(tag, where, stampedMessage)
            TLogLevel.ERROR -> TLogService.loge(tag, where, stampedMessage)
            else -> {}
        }
    }


    fun uploadLog(comment: String){
        // The toast is shown before the upload is requested, so it appears whatever the upload's
        // result.
        Toast.makeText(application, "日志上传成功", Toast.LENGTH_LONG).show()

        TLogService.positiveUploadTlog(comment)

    }

}
