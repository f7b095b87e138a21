package com.zendeto.chat.common.net.entity

/** The device report sent at start, consent and home. */
class DeviceRequest {
    var deviceToken = ""
    var oaid = ""
    var type = 0
    var device_1 = ""
    var device_2 = ""
    var device_3 = ""
    var model = ""
    var fingerprint = ""
    var tt_ua = ""
    var yidun_token: String? = null
    var androidId = ""
    var imei: String? = null
}
