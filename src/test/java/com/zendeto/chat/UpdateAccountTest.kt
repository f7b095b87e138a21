package com.zendeto.chat

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.chatmedia.UserInfoStore
import app.ui.SpUtils
import com.lxj.xpopup.XPopup
import com.zendeto.chat.common.R
import com.zendeto.chat.common.dialog.UpdateDialog
import com.zendeto.chat.mine.ui.teenager.view.CloseTeenagerDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import talrotia.CloseTeenagerViewModel
import talrotia.OpenTeenagerViewModel
import viewmodel.VipChargeViewModel

@RunWith(RobolectricTestRunner::class)
class UpdateAccountTest {
    private val backend = TestSupport.backend()
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        UserInfoStore.instance.uid = "1001"
        // The phone is where the teenager test's SMS code gets recorded, and 500 diamonds is the
        // balance the VIP test spends from.
        UserInfoStore.instance.token = backend.login("1001", mapOf("phone" to "13800000001", "diamond" to 500))
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun stop() = backend.stop()

    private fun version(version: String?, force: Boolean = false, update: Boolean = true) {
        backend.state.version = mapOf("version" to version, "title" to "新版本", "info" to "修复问题", "url" to "${app.bootstrap.AppConfig.apiHost}/apk/app.apk", "isForce" to force, "isUpdate" to update)
    }

    private fun dialogShown(): TextView? = activity.window.decorView.findViewById(R.id.versionText)

    private fun check(force: Boolean = false): Pair<Boolean, Boolean> {
        var next = false
        var updatable = false
        UpdateDialog.checkAndShow(activity, force, onUpdate = { updatable = true }, onNext = { next = true })
        // The await result is ignored; if neither happens within 8 s, the pair reports only what
        // ran by then.
        TestSupport.await { next || dialogShown() != null }
        return next to updatable
    }

    @Test
    fun updateCheckDecidesByVersionForceAndSkip() {
        version(null)
        // With no version in the answer, onNext runs at once and a toast says the app is current.
        assertEquals(true to false, check(force = true))
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())

        version("2.0.0")
        assertEquals(false to true, check())
        assertEquals("2.0.0版本", dialogShown()!!.text.toString())
        activity.window.decorView.findViewById<View>(R.id.laterBtn)!!.performClick()
        // Later stores false under the version string in SpUtils and dismisses the dialog; the
        // next check then goes straight to onNext while onUpdate still reports the version as
        // updatable.
        assertFalse(SpUtils.getBoolean("2.0.0", true))
        assertNull(dialogShown())
        assertEquals(true to true, check())

        version("3.0.0", force = true)
        check()
        // A forced version hides the later button, and closing the dialog finishes the activity.
        assertEquals(View.GONE, activity.window.decorView.findViewById<View>(R.id.laterBtn)!!.visibility)
        activity.window.decorView.findViewById<View>(R.id.closeBtn)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun forcedDownloadShowsProgressThenInstalls() {
        // 64 KiB of a repeating byte pattern serve as the APK body.
        backend.files["/apk/app.apk"] = ByteArray(64 * 1024) { it.toByte() }
        UpdateDialog.showDialog(activity, com.zendeto.chat.common.net.entity.VersionBean("3.1.0", "t", "i", "${app.bootstrap.AppConfig.apiHost}/apk/app.apk", false, true))
        activity.window.decorView.findViewById<View>(R.id.downloadBtn)!!.performClick()
        assertEquals("后台下载中...", ShadowToast.getTextOfLatestToast())
        // A non-forced download runs in the background: a toast, the dialog dismissed, and later
        // an install activity started.
        assertNull(dialogShown())
        assertTrue(TestSupport.await { shadowOf(activity).nextStartedActivity != null })
        version("3.0.0", force = true)
        check()
        activity.window.decorView.findViewById<View>(R.id.downloadBtn)!!.performClick()
        assertEquals(View.VISIBLE, activity.window.decorView.findViewById<View>(R.id.progressLayout)!!.visibility)
        // When forced, the dialog stays with its progress layout shown; peek waits without
        // consuming, then nextStartedActivity takes the install intent to check its APK MIME type.
        assertTrue(TestSupport.await { shadowOf(activity).peekNextStartedActivity() != null })
        val install = shadowOf(activity).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("下载完成，正在安装...", activity.window.decorView.findViewById<TextView>(R.id.progressText)!!.text.toString())

    }

    @Test
    fun forcedAndBadgeChecks() {
        version("2.0.0")
        SpUtils.putBooleanSync("2.0.0", false)
        UpdateDialog.checkForceUpdate(activity)
        TestSupport.await(300) { false }
        // The skipped version without force shows nothing within 300 ms; with force, the same
        // version shows the dialog despite the skip.
        assertNull(dialogShown())
        version("2.0.0", force = true)
        UpdateDialog.checkForceUpdate(activity)
        assertTrue(TestSupport.await { dialogShown() != null })
        var updatable = false
        UpdateDialog.checkIfUpdatable(activity) { updatable = true }
        assertTrue(TestSupport.await { updatable })
    }

    @Test
    fun teenagerModeOpensAndClosesWithThePasswordOrACode() {
        var opened = false
        ViewModelProvider(activity)[OpenTeenagerViewModel::class.java].setPassword("1234") { opened = true }
        assertTrue(TestSupport.await { opened })
        val close = ViewModelProvider(activity)[CloseTeenagerViewModel::class.java]
        var closed = false
        close.verifyPassword("0000") { closed = true }
        TestSupport.await(300) { false }
        // A wrong password never calls back; 300 ms of looper time gives it the chance to.
        assertFalse(closed)
        close.verifyPassword("1234") { closed = true }
        assertTrue(TestSupport.await { closed })

        val dialog = CloseTeenagerDialog(activity)
        XPopup.Builder(activity).asCustom(dialog).show()
        close.sendPhoneCode(dialog)
        assertTrue(TestSupport.await { dialog.secondsLeft > 0 })
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.state.smsCodes.containsKey("13800000001"))
    }

    @Test
    fun vipOrderStaysUnpaidExchangeAndInfo() {
        val vm = ViewModelProvider(activity)[VipChargeViewModel::class.java]
        vm.createVipOrder(1, 1)
        assertTrue(TestSupport.await { vm.payInfoData.value != null })
        assertFalse(vm.payInfoData.value!!.data!!.paid)
        vm.getVip()
        assertTrue(TestSupport.await { vm.buyVipData.value != null })
        assertFalse(vm.buyVipData.value!!.data!!.isVip)
        vm.diamondAndGoldBuyVip(2, 1)
        assertTrue(TestSupport.await { vm.vipResultData.value != null })
        // diamondAndGoldBuyVip(2, 1) fails with code 2202, while (1, 1) succeeds and takes the
        // balance from 500 to 200.
        assertEquals(2202, vm.vipResultData.value!!.code)
        vm.diamondAndGoldBuyVip(1, 1)
        // vipResultData still holds the failed answer, so the wait checks isSuccess rather than
        // non-null; the same holds for buyVipData below.
        assertTrue(TestSupport.await { vm.vipResultData.value!!.isSuccess })
        vm.getVip()
        assertTrue(TestSupport.await { vm.buyVipData.value!!.data!!.isVip })
        assertEquals(200, vm.buyVipData.value!!.data!!.diamond)
    }
}
