/*
 * Decides once per process whether the app uses release or test endpoints, then stores the chosen
 * API, socket, H5 and sensors URLs in mutable fields.
 */
package app.bootstrap

import app.ui.SpUtils

// 应用; 全局配置信息
object AppConfig {
    const val apiUrlRelease = "http://api.service.example"
    const val apiUrlTest = "http://api.service.example"
    const val socketUrlRelease = "http://socket.service.example"
    const val socketUrlTest = "http://socket.service.example"
    const val h5Url = "http://h5.service.example"
    const val sensorsUrlDefault =
        "https://datasink.sensors.example/sa?token=YOUR_SENSORS_TOKEN&project=default"
    const val sensorsUrlProduction =
        "https://datasink.sensors.example/sa?token=YOUR_SENSORS_TOKEN&project=production"

    // 是否是正式环境
    var isRelease: Boolean = if (DeviceIdentity.getCachedChannel() == "nx_yyb") {//应用商店渠道用这个逻辑判断
        BuildInfo.IS_RELEASE_ENV || SpUtils.getBoolean("API_TEST", false)
    } else {
        true
    }

    // 当前环境使用的地址
    var apiHost = ""
    var socketHost = ""
    var h5Host = ""
    var sensorsUrl = ""

    // 获取h5地址的基础url
    val h5BaseUrl: String =
        if (DeviceIdentity.isDefaultChannel && SpUtils.getBoolean("H5_TEST", false)) {
            "http://192.168.154.20:8080/"
        } else {
            h5Url
        }

    /**
     * Runs after the property initializers above it, so isRelease and h5BaseUrl are already set.
     * Later changes to isRelease do not reassign the hosts.
     */
    init {
        if (isRelease) {
            apiHost = apiUrlRelease
            socketHost = socketUrlRelease
            h5Host = h5Url
            sensorsUrl = sensorsUrlProduction
        } else {
            apiHost = apiUrlTest
            socketHost = socketUrlTest
            h5Host = h5BaseUrl
            sensorsUrl = sensorsUrlDefault
        }
    }
}
