/*
 * Starts the app's third-party SDKs and shared utilities at launch. Some steps always run; a gated
 * group runs only once the privacy agreement stored by DeviceIdentity is set. initSdks is the
 * launch path, and initAfterAgreement runs the gated group at the moment the user agrees. Both
 * reuse the same private helpers for crash reporting, IM, TBS and the logger. The initDone flag is
 * written by initSdks or setInitialized and read by resumeSdkIfReady, while the process-name
 * helpers read this process's kernel cmdline to tell the main process apart.
 */
package app.bootstrap

import android.app.Application
import android.os.Build

import app.chatmedia.AuthorizationHelper
import app.chatmedia.ConfigManager
import app.chatmedia.ModuleInit
import app.chatmedia.SdkBootstrapper
import app.chatmedia.UserInfoStore
import app.chatmedia.UserSessionManager

import app.event.EventLogger
import app.log.EventReporter

import app.log.AppLogger
import app.log.LogModule

import app.ui.AppConfig
import app.ui.ProcessInit
import app.ui.ResourceUtils
import app.ui.ScreenUtils
import app.ui.SpUtils
import app.ui.SvgaCache
import app.ui.WatchManUtil

import com.alibaba.security.realidentity.RPVerify
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendeto.chat.common.base.BaseApplication
import com.zendeto.chat.common.manager.zego.FaceunityManager
import com.taobao.sophix.SophixManager
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.smtt.sdk.QbSdk

import app.feature.FeatureFlags
import app.storage.AnalyticsTracker
import app.startup.InitChain

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.HashMap

/** 第三方 SDK 初始化。 */
object AppInitializer {
    /**
     * Set by initSdks to the inverse of the login state, or directly through setInitialized;
     * resumeSdkIfReady does nothing while it is false.
     */
    private var initDone = false

    fun isInitialized(): Boolean = initDone

    fun setInitialized(value: Boolean) {
        initDone = value
    }

    /**
     * 应用启动时调用；已同意隐私协议时才初始化依赖授权的第三方 SDK，异常只打印不抛出。
     */
    fun initSdks(context: Application) {
        // Every step sits inside one runCatching, so the first step that throws skips all later
        // ones, including SvgaCache, ModuleInit and the device report, and the error is only
        // printed.
        runCatching {
            EventLogger.report(1)
            // True only when no user is logged in: a logged-out launch lets resumeSdkIfReady turn
            // on senior collection, while a logged-in launch leaves it off until
            // setInitialized(true).
            initDone = !UserSessionManager.isLoggedIn()
            ScreenUtils.init(context)
            ResourceUtils.setApplication(context)
            InitChain.init()
            ProcessInit.init(context)
            SdkBootstrapper.initSdk(context)
            SpUtils.getSharedPreferences(context)
            // With agreement already stored, the gated SDKs start here; otherwise they wait for
            // initAfterAgreement, which in turn skips them once agreement is stored.
            if (DeviceIdentity.isAgreeProtocol()) {
                AnalyticsTracker.init()
                WatchManUtil.init(context)
                initTbsSettings()
                SophixManager.getInstance().queryAndLoadNewPatch()
                RPVerify.init(context)
                FaceunityManager.initFaceunity(context)

                initImSdk(context)
                FeatureFlags.init()
                initCrashReport(context)
                initThirdPartySdk(context)
            }

            // From here on steps run whether or not the agreement was given.
            SvgaCache.init(context)

            ModuleInit.start()
            // Reported with START here, while initAfterAgreement reports AUTHORIZE.
            ConfigManager.reportDevice(ConfigManager.StartupType.START)
        }.onFailure { it.printStackTrace() }
    }

    private fun initCrashReport(application: Application) {
        val strategy = CrashReport.UserStrategy(application)
        // Crash reports are delayed by 20000 ms, that is 20 seconds, after init.
        strategy.setAppReportDelay(20000)
        CrashReport.initCrashReport(application, AppKeys.BUGLY_APP_ID, false, strategy)
        CrashReport.setDeviceId(application, ConfigManager.getDeviceToken())
        CrashReport.setDeviceModel(application, Build.MODEL)
        CrashReport.setAppChannel(application, DeviceIdentity.getChannel())
        CrashReport.setAppVersion(
            application,
            "1.0.0"
        )
        CrashReport.setAppPackage(application, "com.zendeto.chat")
        // Marked as a development device exactly when DeviceIdentity.isDefaultChannel is true.
        CrashReport.setIsDevelopmentDevice(application, DeviceIdentity.isDefaultChannel)
    }

    private fun initThirdPartySdk(application: Application) {
        // Falls back to an empty uid when no user info is cached, for example before login.
        val loginUid = UserInfoStore.instance.userBaseInfo?.ttno ?:""
        AppLogger.init(application, "YOUR_APP_KEY", "YOUR_APP_SECRET","YOUR_RSA_PUBLIC_KEY", DeviceIdentity.getChannel(),loginUid)
    }

    private fun initImSdk(application: Application) {
        val initConfig = V2TIMSDKConfig()
        initConfig.logLevel = 0
        // toInt() throws if the app id is not a number; from initSdks that is caught by its
        // runCatching, while from initAfterAgreement it reaches the caller and skips FeatureFlags,
        // crash reporting and the logger.
        V2TIMManager.getInstance().initSDK(
            application,
            AppConfig.currentAppIdA.toInt(),
            initConfig,
            object : V2TIMSDKListener() {
                override fun onConnecting() {
                    AppLogger.logInfo(LogModule.chat, "Im_Init_onConnecting")
                }

                override fun onConnectSuccess() {
                    AppLogger.logInfo(LogModule.chat, "Im_Init_onConnectSuccess")
                    // Outcomes are broadcast on separate LiveEventBus keys; the posted value is
                    // always true, so only the key tells success from failure.
                    LiveEventBus.get<Boolean>("IM_CONNECT_SUCCESS").post(true)
                }

                override fun onConnectFailed(code: Int, error: String?) {
                    AppLogger.logInfo(
                        LogModule.chat,
                        "Im_Init_onConnectFailed-->code:$code,error:$error"
                    )
                    LiveEventBus.get<Boolean>("IM_CONNECT_FAILED").post(true)
                }

                // Kick-off and signature expiry are handled alike: a logout event carrying the
                // reason, then the kicked-offline flag on the session.
                override fun onKickedOffline() {
                    AppLogger.logInfo(LogModule.chat, "Im_Init_onKickedOffline")
                    EventReporter.report(
                        "logout",
                        "onKickedOffline"
                    )
                    UserSessionManager.setKickedOffline(true)
                }

                override fun onUserSigExpired() {
                    AppLogger.logInfo(LogModule.chat, "Im_Init_onUserSigExpired")
                    EventReporter.report(
                        "logout",
                        "onUserSigExpired"
                    )
                    UserSessionManager.setKickedOffline(true)
                }
            })
    }

    private fun initTbsSettings() {
        // Two TBS loader options, both switched on, handed to QbSdk.initTbsSettings; both init
        // paths call this before loading the Sophix patch.
        val map: MutableMap<String, Any> = HashMap()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
    }

    /** 读取 /proc/<pid>/cmdline 得到当前进程名，失败时返回主进程名。 */
    fun getCurrentProcessName(): String {
        return try {
            val file = File("/proc/" + android.os.Process.myPid() + "/cmdline")
            val reader = BufferedReader(FileReader(file))
            val processName = reader.readLine().trim { it <= ' ' }
            reader.close()
            processName
        } catch (e: Exception) {
            e.printStackTrace()
            "com.zendeto.chat"
        }
    }

    /** 当前进程是否为主进程。 */
    fun isMainProcess() = "com.zendeto.chat" == getCurrentProcessName()

    /**
     * 用户同意隐私协议后初始化第三方 SDK；已同意过则直接回调 [onFinished]。
     */
    fun initAfterAgreement(
        context: Application,
        onFinished: () -> Unit = {}
    ) {
        // Agreement is stored first, so isAgreeProtocol checks made by the steps below already see
        // true; if agreement was already stored, nothing is initialised and onFinished runs at
        // once.
        if (!DeviceIdentity.isAgreeProtocol()) {
            DeviceIdentity.setAgreeProtocol(true)
            SdkBootstrapper.initSdk(context)
            WatchManUtil.init(context)
            AnalyticsTracker.init()
            initTbsSettings()
            SophixManager.getInstance().queryAndLoadNewPatch()
            // In this branch onFinished is not called directly but handed to AuthorizationHelper
            // along with the base application instance.
            AuthorizationHelper().authorize(BaseApplication.instance, onFinished)
            ConfigManager.reportDevice(ConfigManager.StartupType.AUTHORIZE)
            RPVerify.init(context)
            FaceunityManager.initFaceunity(context)

            initImSdk(context)
            FeatureFlags.init()
            initCrashReport(context)
            initThirdPartySdk(context)
        } else {
            onFinished()
        }
    }

    /** [initDone] 为 true 时开启 [WatchManUtil] 的高级采集状态。 */
    fun resumeSdkIfReady(context: Application) {
        if (!initDone) return
        WatchManUtil.setSeniorCollectStatus(true)
    }
}
