/*
 * Robolectric tests of the login cover screen: protocol consent, the config load and update check,
 * one-tap phone login, WeChat login and the hint for the last used login mode. The WeChat and
 * one-tap services are driven from the test (setDevicePhone, approve, deny) and reset before each
 * test. A login counts as done once HomeActivity is started. The backend's user record is then
 * compared with what those services supplied, and the login mode stored in SpUtils is checked.
 */
package com.zendeto.chat

import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import app.bootstrap.DeviceIdentity
import app.chatmedia.ConfigManager
import app.chatmedia.UserInfoStore
import app.ui.SpUtils
import com.alibaba.ha.adapter.service.tlog.TLogService
import com.tencent.mm.opensdk.openapi.WeChatService
import com.zendeto.chat.R
import com.zendeto.chat.common.dialog.TopupDialog
import com.zendeto.chat.home.ui.home.view.HomeActivity
import com.zendeto.chat.login.ui.cover.LoginCoverActivity
import com.zendeto.chat.wxapi.WXEntryActivity
import onetap.OneTapAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val backend = TestSupport.backend()

    @Before
    fun reset() {
        WeChatService.reset()
        OneTapAuth.reset()
        // The config and the user stay in memory from an earlier test; a start begins without them.
        ConfigManager::class.java.getDeclaredField("appConfig").apply { isAccessible = true }.set(ConfigManager, null)
        UserInfoStore.instance.apply { userBaseInfo = null; userInfo = null }
    }

    @After
    fun stop() = backend.stop()

    private fun open(): LoginCoverActivity = Robolectric.buildActivity(LoginCoverActivity::class.java).setup().get()

    /**
     * Finds a TextView anywhere in the window, so it also reaches buttons in dialogs shown over
     * the cover.
     */
    private fun LoginCoverActivity.tap(id: Int) = window.decorView.findViewById<TextView>(id)!!.performClick()

    /**
     * Answers the single READ_PHONE_STATE request that the last click made, returning its own
     * request code so the activity can match the answer to its request.
     */
    private fun LoginCoverActivity.answerPermission(granted: Boolean) {
        val asked = shadowOf(this).lastRequestedPermission
        assertEquals("android.permission.READ_PHONE_STATE", asked.requestedPermissions.single())
        onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
    }

    /**
     * HomeActivity may be started from the application or from the cover activity, so both queues
     * are checked. Peeking leaves the intent queued for a later nextStartedActivity.
     */
    private fun homeOpened(activity: LoginCoverActivity): Boolean = TestSupport.await {
        shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name
            || shadowOf(activity).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name
    }

    @Test
    fun opensOnTheCoverWithTheProtocolThenChecksTheUpdateAndLoadsTheConfig() {
        val activity = open()
        // The cover list reports Int.MAX_VALUE items and is smooth scrolling as soon as it opens.
        assertTrue(activity.binding.rvCover.layoutManager!!.isSmoothScrolling)
        assertEquals(Int.MAX_VALUE, activity.binding.rvCover.adapter!!.itemCount)
        // The config is requested before consent, but /app/version is only called after tvConfirm
        // accepts the protocol.
        assertTrue(TestSupport.await { backend.calls.any { it.path == "/app/config" } })
        assertTrue(backend.calls.none { it.path == "/app/version" })
        activity.tap(R.id.tvConfirm)
        assertTrue(DeviceIdentity.isAgreeProtocol())
        assertTrue(TestSupport.await { backend.calls.any { it.path == "/app/version" } })
    }

    @Test
    fun phoneLoginAfterConsentSignsInLoadsTheBaseInfoAndTheNextStartGoesHomeWithAForcedUpdate() {
        OneTapAuth.setDevicePhone("13800000001", "CMCC")
        val activity = open()
        activity.tap(R.id.tvConfirm)
        activity.binding.btnPhoneLogin.performClick()
        activity.answerPermission(true)
        // Consent given through the confirm button does not tick the cbProtocol box.
        assertFalse(activity.binding.cbProtocol.isChecked)
        assertTrue(homeOpened(activity))
        assertNotNull(UserInfoStore.instance.token)
        val me = backend.users[UserInfoStore.instance.uid]!!
        assertEquals("13800000001", me.get("phone").asString)
        // Phone login stores mode 3 and WeChat login stores 1. The cover reads this key to choose
        // which last-used hint it shows.
        assertEquals(3, SpUtils.getInt("LOGIN_MODE_KEY", 0))
        assertTrue(activity.isFinishing)

        // Takes the home intent off the application's queue and builds HomeActivity from it. Home
        // then loads userBaseInfo and userInfo, and userBaseInfo must match the backend record.
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        assertTrue(TestSupport.await { UserInfoStore.instance.userBaseInfo != null && UserInfoStore.instance.userInfo != null })
        val info = UserInfoStore.instance.userBaseInfo!!
        assertEquals(listOf(me.get("nickname").asString, me.get("avatar").asString, "13800000001"), listOf(info.nickname, info.avatar, info.phone))
        TopupDialog.show(home)
        assertEquals(View.VISIBLE, home.window.decorView.findViewById<View>(R.id.firstTopupIv)!!.visibility)
        assertNotEquals("免费赚金币", home.window.decorView.findViewById<TextView>(R.id.taskTv)!!.text.toString())

        // The backend now serves a forced update. With the user still signed in, opening the cover
        // again finishes it and goes straight home, where the versionText dialog appears.
        backend.state.version = mapOf("version" to "9.0.0", "title" to "新版本", "info" to "修复问题", "url" to null, "isForce" to true, "isUpdate" to true)
        val again = open()
        assertTrue(again.isFinishing)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        val forced = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        assertTrue(TestSupport.await { forced.window.decorView.findViewById<TextView>(R.id.versionText) != null })
    }

    @Test
    fun wechatLoginSignsInWithTheCodeWechatGives() {
        val activity = open()
        activity.tap(R.id.tvConfirm)
        activity.binding.btnWechatLogin.performClick()
        // Refusing the phone-state permission does not stop WeChat login. tvConfirm is tapped
        // again before the auth request goes out.
        activity.answerPermission(false)
        activity.tap(R.id.tvConfirm)
        assertEquals("snsapi_userinfo", WeChatService.lastAuthRequest().scope)
        WeChatService.approve("openid-7")
        // Creating WXEntryActivity from the queued intent delivers the approved code, and login
        // then stores openid-7 on the new user.
        Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).create()
        assertTrue(homeOpened(activity))
        assertEquals("openid-7", backend.users[UserInfoStore.instance.uid]!!.get("openId").asString)
        assertEquals(1, SpUtils.getInt("LOGIN_MODE_KEY", 0))
    }

    @Test
    fun aRefusedWechatLoginReportsItsMessage() {
        val activity = open()
        // Ticking the checkbox directly counts as consent, so no confirm tap comes before the
        // login button.
        activity.binding.cbProtocol.isChecked = true
        activity.binding.btnWechatLogin.performClick()
        activity.answerPermission(true)
        WeChatService.deny()
        Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).create()
        // A denial does not open home. Instead its event and message are logged, which the test
        // reads back from TLogService.
        assertTrue(TestSupport.await { TLogService.logs().any { it.contains("event: 18 1 Auth denied") } })
    }

    @Test
    fun lastUsedLoginTipFollowsTheMode() {
        // Mode 1 shows wechatLoginTip. Mode 3 shows otherLoginTip and hides wechatLoginTip.
        SpUtils.putInt("LOGIN_MODE_KEY", 1)
        assertEquals(View.VISIBLE, open().binding.wechatLoginTip.visibility)
        SpUtils.putInt("LOGIN_MODE_KEY", 3)
        val activity = open()
        assertEquals(View.VISIBLE, activity.binding.otherLoginTip.visibility)
        assertEquals(View.GONE, activity.binding.wechatLoginTip.visibility)
    }
}
