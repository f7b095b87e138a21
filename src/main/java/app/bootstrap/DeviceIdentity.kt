/*
 * Supplies device and channel identifiers, each cached in memory and backed by SpUtils or MMKV,
 * plus the stored privacy-agreement flag. Getters load lazily: an empty or null in-memory value
 * triggers a read from storage or a provider. The matching setter both caches and persists, so
 * calling a getter can write to storage.
 */
package app.bootstrap

import com.zendeto.chat.common.base.BaseApplication
import com.umeng.commonsdk.UMConfigure

import app.channel.ChannelReader

import app.apkchannel.ChannelUtils

import app.ui.DeviceAttributes
import app.ui.DeviceIdProvider
import app.ui.MMKVUtil
import app.ui.SpUtils

/** 设备与渠道相关标识。 */
object DeviceIdentity {

    /**
     * Resolved once, on first access to the object. The ChannelUtils name wins; if it is empty, a
     * stored CHANNEL_KEY is used; otherwise loadChannel() supplies the value, which is persisted
     * only when it differs from "nx_yyb", so a default result is recomputed on later launches.
     */
    private val channel: String = run {
        val channelName = ChannelUtils.getChannelName(BaseApplication.instance)
        if (channelName.isNullOrEmpty()) {
            // The read with a null default only tests whether the key exists; the second read
            // supplies a default to satisfy the non-null type.
            if (SpUtils.getString("CHANNEL_KEY", null) != null) {
                SpUtils.getString("CHANNEL_KEY", "nx_yyb") ?: "nx_yyb"
            } else {
                val fallback = loadChannel()
                if ("nx_yyb" != fallback) {
                    SpUtils.putStringSync("CHANNEL_KEY", fallback)
                }
                fallback
            }
        } else {
            channelName
        }
    }

    /**
     * An empty string, like null, marks a value not yet loaded, since the getters check
     * isNullOrEmpty.
     */
    private var umDeviceId: String? = ""
    private var deviceId: String? = ""
    private var oaid: String? = ""
    private var secondaryId: String? = ""
    private var cachedChannel: String? = null
    val isHuawei: Boolean
        get() = "huawei" == channel

    fun getDeviceId(): String? {
        if (deviceId.isNullOrEmpty()) {
            var persistedDeviceId = SpUtils.getString("DEVICE_KEY", "")
            if (persistedDeviceId.isNullOrEmpty()) {
                // Reached when the stored id is empty: a new id built from device attributes is
                // passed as the default, so it is computed on every call that gets here, and
                // setDeviceId writes whatever comes back to DEVICE_KEY.
                persistedDeviceId = SpUtils.getString("DEVICE_KEY", DeviceIdProvider.provideDeviceId(DeviceAttributes.getAttributes(BaseApplication.instance)))
            }
            setDeviceId(persistedDeviceId)
        }
        return deviceId
    }

    fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
        SpUtils.putStringSync("DEVICE_KEY", deviceId)
    }

    fun getSecondaryId(): String? = secondaryId

    fun setSecondaryId(secondaryId: String?) {
        this.secondaryId = secondaryId
    }

    fun getOaid(): String? {
        if (oaid.isNullOrEmpty()) {
            // Loading goes through setOaid, which writes the value it just read back to MMKV.
            setOaid(MMKVUtil.getString("OAID_KEY", ""))
        }
        return oaid
    }

    fun setOaid(oaid: String?) {
        this.oaid = oaid
        MMKVUtil.putString("OAID_KEY", oaid)
    }

    fun getChannel(): String = channel

    /**
     * Independent of channel: it runs loadChannel() without consulting CHANNEL_KEY and caches the
     * result; setting null makes the next call reload.
     */
    fun getCachedChannel(): String? {
        if (cachedChannel == null) {
            cachedChannel = loadChannel()
        }
        return cachedChannel
    }

    fun setCachedChannel(cachedChannel: String?) {
        this.cachedChannel = cachedChannel
    }

    val isDefaultChannel: Boolean
        get() = channel == "nx_yyb"

    val umid: String?
        get() = UMConfigure.getUMIDString(BaseApplication.instance)

    fun getUmDeviceId(): String? {
        if (umDeviceId.isNullOrEmpty()) {
            // The UMConfigure id takes priority over the stored one; if both are empty the field
            // stays empty, an empty string is written to UM_DEVICE_KEY, and the next call tries
            // again.
            umid.takeUnless { it.isNullOrEmpty() }?.let { setUmDeviceId(it) }
            if (umDeviceId.isNullOrEmpty()) {
                setUmDeviceId(SpUtils.getString("UM_DEVICE_KEY", ""))
            }
        }
        return umDeviceId
    }

    fun setUmDeviceId(umDeviceId: String?) {
        this.umDeviceId = umDeviceId
        SpUtils.putStringSync("UM_DEVICE_KEY", umDeviceId)
    }

    fun loadChannel(): String {
        val channelName = ChannelUtils.getChannelName(BaseApplication.instance)
        return if (channelName.isNullOrEmpty()) {
            // Read from the packaged channel data under the key "channel"; a null result falls
            // back to "nx_yyb".
            ChannelReader.readChannel(BaseApplication.instance, "channel")
                ?: "nx_yyb"
        } else {
            channelName
        }
    }

    /**
     * Stored in MMKV and false until setAgreeProtocol runs; initAfterAgreement sets it to true
     * before starting the gated SDKs.
     */
    fun isAgreeProtocol(): Boolean = MMKVUtil.getBoolean("IS_AGREE_PROTOCOL_KEY_72114", false)

    fun setAgreeProtocol(isAgree: Boolean) {
        MMKVUtil.putBoolean("IS_AGREE_PROTOCOL_KEY_72114", isAgree)
    }
}
