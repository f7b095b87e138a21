/*
 * Checks ConfigManager against the fake backend. The app config is cached in memory and in MMKV,
 * refreshed on request, and read from the stored copy when the backend fails. The test also covers
 * provinces, user config, the push device token and the fixed hosts. Each load reports through a
 * callback on MainScope, and load() waits for it.
 */
package com.zendeto.chat

import app.bootstrap.AppConfig
import app.bootstrap.WebUrls
import app.chatmedia.ConfigManager
import app.ui.ImportantEventColor
import app.ui.MMKVUtil
import app.ui.SpUtils
import com.zendeto.chat.common.net.entity.AppConfigBean
import com.zendeto.chat.common.net.entity.ProvinceBean
import com.zendeto.chat.common.net.entity.UserConfigBean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigTest {
    private val backend = TestSupport.backend()

    @After
    fun stop() = backend.stop()

    /**
     * Returns null if the callback never comes within TestSupport's wait; the callers' !! then
     * fail the test.
     */
    private fun load(refresh: Boolean): AppConfigBean? {
        var loaded: AppConfigBean? = null
        ConfigManager.loadAppConfig(MainScope(), refresh) { loaded = it }
        TestSupport.await { loaded != null }
        return loaded
    }

    @Test
    fun appConfigIsCachedRefreshedAndFallsBackToTheStoredCopy() {
        backend.appConfig.addProperty("importantEventColorLevel", 2)
        assertEquals(2, load(true)!!.importantEventColorLevel)
        assertEquals(2, ImportantEventColor.level)
        // The fetched config is stored in MMKV under a key with a version suffix.
        assertTrue(MMKVUtil.getString("BASE_APP_CONFIG_BEAN-1.0", null)!!.contains("\"importantEventColorLevel\":2"))

        backend.appConfig.addProperty("importantEventColorLevel", 3)
        val calls = backend.calls.size
        // Without refresh, the cached level 2 comes back although the backend now says 3, and the
        // unchanged call count shows no request was made.
        assertEquals(2, load(false)!!.importantEventColorLevel)
        assertEquals(calls, backend.calls.size)
        assertEquals(3, load(true)!!.importantEventColorLevel)
        var fetched: AppConfigBean? = null
        MainScope().launch { fetched = ConfigManager.fetchAppConfig(this) }
        assertTrue(TestSupport.await { fetched != null })
        assertEquals(3, fetched!!.importantEventColorLevel)

        // With the stored copy at level 1 and the backend answering 500, a refresh falls back to
        // that copy.
        MMKVUtil.putString("BASE_APP_CONFIG_BEAN-1.0", """{"importantEventColorLevel":1,"IMIsYiDun":0}""")
        backend.failing["/app/config"] = 500
        assertEquals(1, load(true)!!.importantEventColorLevel)
        assertEquals(1, ConfigManager.loadCachedAppConfig()!!.importantEventColorLevel)
    }

    @Test
    fun provincesUserConfigAndDeviceToken() {
        var provinces: List<ProvinceBean>? = null
        ConfigManager.loadProvinceList(MainScope()) { provinces = it }
        assertTrue(TestSupport.await { provinces != null })
        assertEquals("上海", provinces!![1].name)

        var userConfig: UserConfigBean? = null
        ConfigManager.loadUserConfigWithCallback { userConfig = it }
        assertTrue(TestSupport.await { userConfig != null })
        assertNotNull(MMKVUtil.getString("BASE_USER_CONFIG_BEAN-1.1", null))

        ConfigManager.setDeviceToken("")
        // The token returned is the one SpUtils holds under PUSH_DEVICE_TOKEN.
        val token = ConfigManager.getDeviceToken()
        assertEquals(token, SpUtils.getString("PUSH_DEVICE_TOKEN", null))
        // A second set with the same empty value leaves the token from the first get in place.
        ConfigManager.setDeviceToken("")
        assertEquals(token, ConfigManager.getDeviceToken())
    }

    @Test
    fun hostsAndPages() {
        assertTrue(AppConfig.isRelease)
        assertEquals(AppConfig.h5Url, AppConfig.h5Host)
        assertTrue(WebUrls.taskUrl.startsWith(AppConfig.h5Host))
    }
}
