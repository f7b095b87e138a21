/*
 * Keeps process-wide caches of the app config, province list and user config, and fetches each one
 * through a view model whose launches call a repository of API requests. Most public loaders serve
 * the in-memory copy when one exists and otherwise launch a request. The app and user configs are
 * written to MMKV as JSON on every non-null set, and are read back from MMKV when a request fails.
 * The user config is also restored from MMKV when the object is first used. Device reporting and
 * the push token live in the same object; the token is created once and persisted in SpUtils.
 */
package app.chatmedia

import android.os.Build
import android.webkit.WebSettings
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.zendeto.chat.common.base.BaseApplication
import com.zendeto.chat.common.base.BaseViewModel
import com.zendeto.chat.common.http.entity.ApiResponse
import com.zendeto.chat.common.net.entity.AppConfigBean
import com.zendeto.chat.common.net.entity.DeviceRequest
import com.zendeto.chat.common.net.entity.DeviceResponse
import com.zendeto.chat.common.net.entity.ProvinceBean
import com.zendeto.chat.common.net.entity.UserConfigBean
import api.ApiHolder
import app.bootstrap.DeviceIdentity
import app.ui.DeviceAttributes
import app.ui.DeviceIdProvider
import app.ui.ImportantEventColor
import app.ui.GsonHelper
import app.ui.MMKVUtil
import app.ui.SpUtils
import app.ui.WatchManUtil
import app.request.RequestLauncher
import app.device.PhoneUtils
import ui.ApiRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.net.URLEncoder
import kotlin.coroutines.suspendCoroutine
import kotlin.random.Random

object ConfigManager {
    /**
     * 设备信息上报
     */
    fun reportDevice(type: StartupType) {
        // Returns at once, because the view model starts the upload on its own detached IO scope.
        viewModel.pushDeviceInfo(type.type)
    }

    fun loadAppConfig(
        scope: CoroutineScope = viewModel.viewModelScope,
        isRefresh: Boolean = false,
        onLoaded: (AppConfigBean) -> Unit
    ) {
        // The cached config is used only when no refresh is asked for; in that case the callback
        // runs only if scope is still active.
        if (!isRefresh && appConfig != null) {
            if (scope.isActive) {
                onLoaded(appConfig!!)
            }
            return
        }
        // The callback fires later from the request result, or never if both the request and the
        // MMKV fallback yield no config.
        viewModel.loadAppConfig(scope, onLoaded)
    }

    suspend fun fetchAppConfig(
        scope: CoroutineScope = viewModel.viewModelScope,
        isRefresh: Boolean = false
    ): AppConfigBean? {
        // Bridges the callback to a suspend call; the coroutine resumes only when onLoaded runs.
        return suspendCoroutine {
            loadAppConfig(scope, isRefresh) { config ->
                it.resumeWith(Result.success(config))
            }
        }
    }

    fun loadProvinceList(
        scope: CoroutineScope = viewModel.viewModelScope,
        onLoaded: (List<ProvinceBean>) -> Unit
    ) {
        // Provinces are cached in memory only, never in MMKV, so each process fetches them at most
        // once on success.
        if (provinces != null) {
            onLoaded(provinces!!)
            return
        }
        viewModel.loadProvinceList(scope, onLoaded)
    }

    fun loadUserConfig(lifecycleOwner: LifecycleOwner, onLoaded: (UserConfigBean) -> Unit) {
        if (userConfig != null) {
            onLoaded(userConfig!!)
        } else {
            // The request is bound to the owner's lifecycle scope; a cached config is delivered
            // synchronously instead.
            viewModel.loadUserConfig(lifecycleOwner.lifecycleScope, onLoaded)
        }
    }

    fun refreshAppConfig() {
        // Forces a network load with a no-op callback, relying only on the view model's side
        // effects: cache, MMKV and the event colour level.
        viewModel.loadAppConfig(onLoaded = {

        })
    }

    fun refreshAll() {
        viewModel.loadAppConfig(onLoaded = {

        })
        // Both requests start independently on the view model scope, and neither waits for the
        // other.
        viewModel.loadUserConfig(onLoaded = {

        })
    }

    /** 强制刷新 UserConfig，带回调 */
    fun loadUserConfigWithCallback(onLoaded: (UserConfigBean) -> Unit = {}) {
        // Skips the in-memory check, so a request always runs.
        viewModel.loadUserConfig(onLoaded = onLoaded)
    }

    /**
     * 用户agent
     */
    val ua: String by lazy {
        // Computed once on first access and URL-encoded as UTF-8 before being sent as tt_ua.
        URLEncoder.encode(WebSettings.getDefaultUserAgent(BaseApplication.instance), "utf-8")
    }
    private val viewModel: CommonConfigViewModel by lazy { CommonConfigViewModel() }

    private var provinces: List<ProvinceBean>? = null
    private var appConfig: AppConfigBean? = null
    private var userConfig: UserConfigBean? = null

    private var deviceToken = ""

    fun getDeviceToken(): String {
        if (deviceToken.isBlank()) {
            // createDeviceToken() runs on each pass as the default argument, but its result is
            // kept only when nothing is stored. A null from SpUtils leaves the token blank, so the
            // next call tries again.
            deviceToken =
                SpUtils.getString("PUSH_DEVICE_TOKEN", createDeviceToken())
                    ?: ""
            // Persisting synchronously means later processes read back this same token.
            SpUtils.putStringSync("PUSH_DEVICE_TOKEN", deviceToken)
        }
        return deviceToken
    }

    fun getAppConfig(): AppConfigBean? {
        return appConfig
    }

    private fun setAppConfig(config: AppConfigBean?) {
        this.appConfig = config
        saveAppConfig()
    }

    fun setDeviceToken(value: String) {
        // Updates memory only; getDeviceToken never persists a non-blank value, so this token is
        // not written to SpUtils.
        this.deviceToken = value
    }

    private fun setUserConfig(config: UserConfigBean?) {
        this.userConfig = config
        saveUserConfig()
    }

    init {
        // Restores the user config on first use of the object, and setUserConfig writes the same
        // JSON back; the app config is not restored here.
        MMKVUtil.getString("BASE_USER_CONFIG_BEAN-1.1", "")?.let {
            if (it.isNotEmpty()) {
                setUserConfig(
                    GsonHelper.get().fromJson(
                        it,
                        UserConfigBean::class.java
                    )
                )
            }
        }
    }

    internal class CommonConfigViewModel : BaseViewModel() {

        fun loadAppConfig(
            scope: CoroutineScope = viewModel.viewModelScope,
            onLoaded: (AppConfigBean) -> Unit
        ) {
            RequestLauncher.launch(scope, {
                repository.getAppConfig()
            }, {
                // A success with null data clears appConfig in memory but keeps the stored JSON,
                // because saveAppConfig skips null.
                if (it.isSuccess) {
                    setAppConfig(it.data)
                } else {
                    // On failure, the last stored JSON replaces the in-memory config, so a cached
                    // copy can still be delivered.
                    val value = MMKVUtil.getString("BASE_APP_CONFIG_BEAN-1.0", null)
                    if (!value.isNullOrBlank()) {
                        GsonHelper.get().fromJson(value, AppConfigBean::class.java)
                            .let { setAppConfig(it) }
                    }
                }
                // Example: the request fails and MMKV is empty, but an earlier load left a config
                // in memory; that config still sets the level and reaches onLoaded.
                appConfig?.let { ImportantEventColor.setLevel(it.importantEventColorLevel) }
                appConfig?.let { onLoaded(it) }
            })
        }

        fun loadProvinceList(
            scope: CoroutineScope = viewModel.viewModelScope,
            onLoaded: (MutableList<ProvinceBean>) -> Unit
        ) {
            RequestLauncher.launch(scope, {
                repository.getProvinceList()
            }, {
                // A failure leaves provinces untouched and skips the callback.
                if (it.isSuccess) {
                    provinces = it.data
                    it.data?.let { onLoaded(it) }
                }
            })
        }

        fun loadUserConfig(
            scope: CoroutineScope = viewModel.viewModelScope,
            onLoaded: (UserConfigBean) -> Unit
        ) {
            RequestLauncher.launch(scope, {
                repository.getUserConfig()
            }, {
                if (it.isSuccess) {
                    // A success with null data clears userConfig and calls nothing.
                    setUserConfig(it.data)
                    it.data?.let { onLoaded(it) }
                } else {
                    // This is the same MMKV key used by the init block and by saveUserConfig.
                    val value = MMKVUtil.getString("BASE_USER_CONFIG_BEAN-1.1", null)
                    if (!value.isNullOrBlank()) {
                        setUserConfig(GsonHelper.get().fromJson(value, UserConfigBean::class.java))
                        userConfig?.let { onLoaded(it) }
                    }
                }
            })
        }

        /**
         * 设备信息上报
         */
        fun pushDeviceInfo(type: Int) {
            // Runs on a new IO scope that is not tied to the view model, and the Deferred result
            // is discarded.
            CoroutineScope(Dispatchers.IO).async {
                repository.pushDeviceInfo(type)
            }.start()
        }

        internal val repository by lazy { CommonConfigRepository() }
    }


    internal class CommonConfigRepository : ApiRepo() {
        suspend fun getAppConfig(): ApiResponse<AppConfigBean> {
            return request<AppConfigBean> {
                ApiHolder.userApi().getAppConfig(PhoneUtils.getIMEI(BaseApplication.instance), WatchManUtil.getOaidToken())
            }
        }

        suspend fun getProvinceList(): ApiResponse<MutableList<ProvinceBean>> {
            return request<MutableList<ProvinceBean>> {
                ApiHolder.userApi().getRegions()
            }
        }

        suspend fun getUserConfig(): ApiResponse<UserConfigBean> {
            return request<UserConfigBean> {
                ApiHolder.userApi().getGeneralSettings()
            }
        }

        /**
         * 手机信息上传
         */
        suspend fun pushDeviceInfo(type: Int): ApiResponse<DeviceResponse> {
            return request<DeviceResponse> {
                // Waits 2000 ms inside the request block before collecting fields, so the upload
                // begins at least two seconds after reportDevice.
                delay(2000)
                val deviceRequest = DeviceRequest()
                // May create and persist the token on first use.
                deviceRequest.deviceToken = getDeviceToken()
                deviceRequest.oaid = WatchManUtil.getOaidToken()
                deviceRequest.type = type
                deviceRequest.device_1 = ""
                deviceRequest.device_3 = DeviceIdentity.getDeviceId() ?: ""
                deviceRequest.model = Build.MODEL
                deviceRequest.fingerprint = Build.FINGERPRINT
                deviceRequest.tt_ua = ua
                // The fields below stay unset unless the privacy protocol has been agreed.
                if (DeviceIdentity.isAgreeProtocol()) {
                    // 已同意隐私政策时才采集
                    deviceRequest.device_2 = DeviceIdentity.getUmDeviceId() ?: ""
                    deviceRequest.yidun_token = WatchManUtil.getWatchManTokenBlocking()
                    deviceRequest.androidId =
                        DeviceAttributes.getAndroidId(BaseApplication.instance)
                    deviceRequest.imei = PhoneUtils.getIMEI(BaseApplication.instance)
                }
                ApiHolder.userApi().gatherDevice(deviceRequest)
            }
        }
    }

    // 由指纹、时间戳和 6 位随机数生成设备标识
    private fun createDeviceToken(): String {
        // Six digits from Random.nextInt(9) are joined with the fingerprint and the current millis
        // before hashing, so tokens made in the same millisecond still differ.
        var str = ""
        for (i in 0 until 6) {
            str += Random.nextInt(9)
        }
        return DeviceIdProvider.hash(Build.FINGERPRINT + "-" + System.currentTimeMillis() + "-" + str)
    }

    private fun saveAppConfig() {
        // A null config never overwrites the stored JSON.
        if (this.appConfig != null) {
            val json = GsonHelper.get().toJson(this.appConfig)
            MMKVUtil.putString("BASE_APP_CONFIG_BEAN-1.0", json)
        }
    }

    private fun saveUserConfig() {
        if (this.userConfig != null) {
            val json = GsonHelper.get().toJson(this.userConfig)
            MMKVUtil.putString("BASE_USER_CONFIG_BEAN-1.1", json)
        }
    }

    /**
     * Reads MMKV only; the result is not assigned to appConfig, so getAppConfig stays unchanged.
     */
    fun loadCachedAppConfig(): AppConfigBean? {
        val json = MMKVUtil.getString("BASE_APP_CONFIG_BEAN-1.0", null)
        return if (!json.isNullOrEmpty()) {
            GsonHelper.get().fromJson(json, AppConfigBean::class.java)
        } else {
            null
        }
    }

    /**
     * The type value is sent as the type field of the device upload.
     */
    enum class StartupType(val type: Int) {
        IDFA(-1),
        START(1),
        AUTHORIZE(2),
        HOME(3)
    }
}
