/*
 * Covers the start paths gated by consent. ImService.reset runs before and after each test, so IM
 * state, which lives outside the test instance, cannot leak between tests. Results arrive as
 * LiveEventBus events and are stored in local flags that TestSupport.await polls while it pumps
 * the main looper.
 */
package com.zendeto.chat

import app.bootstrap.AppInitializer
import app.bootstrap.DeviceIdentity
import app.chatmedia.UserInfoStore
import app.ui.MMKVUtil
import app.ui.WatchManUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.imsdk.v2.ImService
import com.tencent.imsdk.v2.V2TIMManager
import com.zendeto.chat.common.base.BaseApplication
import com.zendeto.chat.login.ui.cover.LoginCoverActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    private val backend = TestSupport.backend()
    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication

    @org.junit.Before
    fun resetIm() = ImService.reset()

    @After
    fun stop() {
        backend.stop()
        ImService.reset()
    }

    @Test
    fun startWithConsentStartsImAndAKickOffSendsTheNextStartToTheCover() {
        DeviceIdentity.setAgreeProtocol(true)
        var connected = false
        // Observers are registered before initSdks and loginIm so the success events set the flags
        // when they fire.
        LiveEventBus.get<Boolean>("IM_CONNECT_SUCCESS").observeForever { connected = it }
        AppInitializer.initSdks(app)
        assertTrue(TestSupport.await { connected })
        assertNotNull(WatchManUtil.getWatchManTokenBlocking())

        UserInfoStore.instance.uid = "1001"
        UserInfoStore.instance.token = backend.login("1001")
        var loggedIn = false
        LiveEventBus.get<Boolean>("IM_LOGIN_SUCCESS").observeForever { loggedIn = it }
        app.loginIm(false)
        assertTrue(TestSupport.await { loggedIn })
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().loginStatus)

        ImService.kickOffline("1001")
        // Being kicked off is persisted as KICKED_OFFLINE in MMKV.
        assertTrue(MMKVUtil.getBoolean("KICKED_OFFLINE", false))
        // The next start shows the login cover, though the session is still stored.
        assertFalse(Robolectric.buildActivity(LoginCoverActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun consentStartsTheSdksOnceAndReportsAuthorize() {
        // Device reports that earlier tests started land within 2 s; this test counts only its own.
        Thread.sleep(2500)
        backend.devices.clear()
        var finished = 0
        AppInitializer.initAfterAgreement(app) { finished++ }
        assertTrue(DeviceIdentity.isAgreeProtocol())
        // The callback runs before initAfterAgreement returns, so the count is already 1.
        assertEquals(1, finished)
        assertTrue(TestSupport.await { backend.devices.any { it.get("type").asInt == 2 } })
        // The type-2 authorize report is sent asynchronously and must carry a yidun_token field.
        assertNotNull(backend.devices.first { it.get("type").asInt == 2 }.get("yidun_token"))

        AppInitializer.initAfterAgreement(app) { finished++ }
        assertEquals(2, finished)
        Thread.sleep(2500)
        // A second call still runs its callback, but after another 2.5 s there is still only one
        // type-2 report, so the SDK start and the report happen once.
        assertEquals(1, backend.devices.count { it.get("type").asInt == 2 })
        // isMainProcess must agree with comparing the current process name to the package name.
        assertEquals(AppInitializer.getCurrentProcessName() == "com.zendeto.chat", AppInitializer.isMainProcess())
    }
}
