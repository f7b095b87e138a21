/*
 * Checks where device-level values are stored and how they fall back. It covers the install
 * channel, the device ids and the agreement flag, then the typed MMKV helpers, both global and per
 * id, and the SharedPreferences helper. Values are read back through the app's helpers and, where
 * the storage key matters, straight from the underlying store.
 */
package com.zendeto.chat

import android.os.Bundle
import app.bootstrap.DeviceIdentity
import app.ui.MMKVUtil
import app.ui.SpUtils
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import com.zendeto.chat.common.net.entity.ProvinceBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceStorageTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun channelFallsBackUnstoredAndThePackagedNameComesFirst() {
        // With no CHANNEL meta-data, the fallback channel is returned, flagged as the default, and
        // not written to SpUtils.
        assertEquals("nx_yyb", DeviceIdentity.getChannel())
        assertTrue(DeviceIdentity.isDefaultChannel)
        assertNull(SpUtils.getString("CHANNEL_KEY", null))

        // Puts a CHANNEL value in the package's meta-data. loadChannel reads it, and
        // getCachedChannel returns to it after the cache is set to null.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData = Bundle().apply { putString("CHANNEL", "huawei") }
        assertEquals("huawei", DeviceIdentity.loadChannel())
        DeviceIdentity.setCachedChannel(null)
        assertEquals("huawei", DeviceIdentity.getCachedChannel())
    }

    @Test
    fun deviceIdsAreKeptWhereTheyBelong() {
        // With the device id set to null, getDeviceId creates a 32-character id and saves it under
        // DEVICE_KEY.
        DeviceIdentity.setDeviceId(null)
        val deviceId = DeviceIdentity.getDeviceId()
        assertEquals(32, deviceId!!.length)
        assertEquals(deviceId, SpUtils.getString("DEVICE_KEY", null))

        // After setOaid with an empty value, getOaid answers with the value kept in MMKV under
        // OAID_KEY.
        DeviceIdentity.setOaid("")
        MMKVUtil.putString("OAID_KEY", "oaid-1")
        assertEquals("oaid-1", DeviceIdentity.getOaid())

        // The analytics SDK's id is copied to SpUtils under UM_DEVICE_KEY on first read.
        DeviceIdentity.setUmDeviceId(null)
        assertEquals(UMConfigure.getUMIDString(app), DeviceIdentity.getUmDeviceId())
        assertEquals(DeviceIdentity.getUmDeviceId(), SpUtils.getString("UM_DEVICE_KEY", null))
        val saved = DeviceIdentity.getUmDeviceId()
        // The in-memory id is cleared and the umeng preferences' umid is emptied, yet the copy
        // kept in SpUtils is still returned.
        DeviceIdentity.setUmDeviceId(null)
        SpUtils.putStringSync("UM_DEVICE_KEY", saved)
        app.getSharedPreferences("umeng", 0).edit().putString("umid", "").commit()
        assertEquals(saved, DeviceIdentity.getUmDeviceId())

        DeviceIdentity.setAgreeProtocol(true)
        assertTrue(DeviceIdentity.isAgreeProtocol())
    }

    @Test
    fun mmkvValuesByKeyById() {
        MMKVUtil.putInt("count", 3)
        MMKVUtil.putLong("time", 5L)
        // A linked set keeps b before a, but set equality ignores order.
        MMKVUtil.putStringSet("tags", linkedSetOf("b", "a"))
        assertEquals(3, MMKVUtil.getInt("count", 0))
        assertEquals(5L, MMKVUtil.getLong("time", 0))
        assertEquals(setOf("b", "a"), MMKVUtil.getStringSet("tags", null))
        assertTrue(MMKVUtil.containsKey("count"))
        MMKVUtil.remove("count")
        assertFalse(MMKVUtil.containsKey("count"))

        MMKVUtil.putObject("province", ProvinceBean(11, "北京"))
        assertEquals(ProvinceBean(11, "北京"), MMKVUtil.getObject<ProvinceBean>("province"))
        // Unparsable JSON gives null rather than an exception escaping getObject.
        MMKVUtil.putString("broken", "{")
        assertNull(MMKVUtil.getObject<ProvinceBean>("broken"))
        // clearAll removes every key, so the object reads null and the long falls back to its
        // default of 0.
        MMKVUtil.clearAll()
        assertNull(MMKVUtil.getObject<ProvinceBean>("province"))
        assertEquals(0L, MMKVUtil.getLong("time", 0))

        // Values written under an id stay in that id's MMKV instance, so user-2 does not see
        // user-1's level.
        MMKVUtil.putIntInId("user-1", "level", 7)
        assertEquals(7, MMKVUtil.getIntInId("user-1", "level", 0))
        assertEquals(0, MMKV.mmkvWithID("user-2").getInt("level", 0))
        MMKVUtil.putObjectInId("user-1", "p", ProvinceBean(31, "上海"))
        assertEquals("上海", MMKVUtil.getObjectByClassInId("user-1", "p", ProvinceBean::class.java)!!.name)
        // clearId empties only user-1's instance.
        MMKVUtil.clearId("user-1")
        assertFalse(MMKVUtil.containsKeyInId("user-1", "level"))
    }

    @Test
    fun preferencesSyncAndAsync() {
        // Both sync and async writes reach the SharedPreferences file SPUtil, which is read
        // directly for the sync write.
        SpUtils.putStringSync("a", "1")
        SpUtils.putInt("b", 2)
        SpUtils.putBooleanSync("c", true)
        val prefs = app.getSharedPreferences("SPUtil", 0)
        assertEquals("1", prefs.getString("a", null))
        assertEquals(2, SpUtils.getInt("b", 0))
        assertTrue(SpUtils.getBoolean("c", false))
    }
}
