/*
 * Robolectric tests of the real-person result screen and of the real-name dialog, run against the
 * fake backend from TestSupport. Each test signs in as user 1001 and opens the result activity
 * with a token response whose state chooses the passed or the failed layout. It then taps views
 * and checks the screen, the intents that were started and the user record stored on the backend.
 */
package com.zendeto.chat

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.chatmedia.UserInfoStore
import app.ui.AppUtil
import com.alibaba.sdk.android.oss.OssStore
import com.alibaba.security.realidentity.RPVerify
import com.zendeto.chat.common.net.entity.MyDetailBean
import com.zendeto.chat.common.net.entity.RealPeopleVerifyTokenResponse
import com.zendeto.chat.home.ui.home.view.HomeActivity
import com.zendeto.chat.mine.R
import com.zendeto.chat.mine.ui.avatarcertificate.view.AuthorizationResultActivity
import com.zendeto.chat.mine.ui.certification.view.CertificationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthResultTest {
    private val backend = TestSupport.backend()

    /**
     * Resets the OSS and verification singletons so nothing carries over from an earlier test. It
     * then fills UserInfoStore with a token the backend issued and grants camera and storage
     * permissions before any flow runs.
     */
    @Before
    fun signIn() {
        OssStore.reset()
        RPVerify.resetService()
        UserInfoStore.instance.uid = "1001"
        UserInfoStore.instance.token = backend.login("1001")
        UserInfoStore.instance.userInfo = MyDetailBean("1001", "80001001", 1, "小明", null, 0, null)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    @After
    fun stop() = backend.stop()

    /**
     * setup() takes the activity through create, start and resume, so its views exist before the
     * asserts run. State 1 gives the passed screen and state 0 the failed one.
     */
    private fun open(state: Int, bizId: String = "biz-0") = Robolectric.buildActivity(AuthorizationResultActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AuthorizationResultActivity::class.java)
            .putExtra("INFO_KEY", RealPeopleVerifyTokenResponse(bizId, "rp-token", state))).setup().get()

    private fun Activity.tapText(text: String) {
        // The non-null assertion throws when no view in the window shows the text, which fails the
        // test at that step.
        TestSupport.find(window.decorView, text)!!.performClick()
    }

    @Test
    fun passedAndFailedStatesWithTheirTexts() {
        val passed = open(1)
        assertEquals(View.VISIBLE, passed.binding.layoutSuccess.visibility)
        assertEquals(passed.getString(R.string.auth_success_goto_make_friend), passed.binding.btnAction.text.toString())
        passed.binding.btnAction.performClick()
        // The shadow records the start instead of performing it, so the intent is read back here;
        // the passed screen's action opens HomeActivity with the tab extra set to 12.
        val home = shadowOf(passed).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertEquals(12, home.getIntExtra("tab", 0))

        val failed = open(0)
        assertEquals(View.VISIBLE, failed.binding.layoutHint.visibility)
        assertTrue(failed.binding.tvPrivilegeHint.text.contains("联系客服"))
        // Showing the failed state leaves the stored avatarStatus at 0.
        assertEquals(0, UserInfoStore.instance.userInfo!!.avatarStatus)
    }

    @Test
    fun retryAndBackAsksUnlessVerified() {
        val activity = open(0)
        // Pressing back on the failed screen raises a confirm dialog. Choosing to keep trying
        // leaves the activity open, while choosing quit on a second instance finishes that
        // instance.
        activity.onBackPressed()
        assertTrue(activity.window.decorView.findViewById<TextView>(com.zendeto.chat.common.R.id.tvContent)!!.text.contains("放弃"))
        activity.tapText(activity.getString(R.string.i_want_privilege))
        assertTrue(!activity.isFinishing)
        val leaving = open(0)
        leaving.onBackPressed()
        leaving.tapText(leaving.getString(R.string.quit))
        assertTrue(leaving.isFinishing)

        // A fresh token is fetched so its bizId exists on the backend. Marking that bizId as a
        // passed face check makes onRetry end in the success layout, after which back finishes the
        // activity at once, with no dialog.
        activity.viewModel.realPeopleVerifyToken(0)
        assertTrue(TestSupport.await { activity.viewModel.verifyTokenResult.value != null })
        val bizId = activity.viewModel.verifyTokenResult.value!!.data!!.bizId
        backend.state.faceResults[bizId] = true
        activity.verifyTokenResponse = RealPeopleVerifyTokenResponse(bizId, "y", 0)
        activity.onRetry()
        assertTrue(TestSupport.await { activity.binding.layoutSuccess.visibility == View.VISIBLE })
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun changingTheAvatarUploadsItAndVerifiesAgain() {
        val activity = open(0)
        // On the failed screen the action button offers an avatar change. TestSupport answers the
        // picker with an image named new, which is uploaded and then verified again.
        activity.binding.btnAction.performClick()
        activity.tapText("从相册选择")
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, TestSupport.answerPicker(picker.intent, "new"))
        assertTrue(TestSupport.await { activity.binding.layoutSuccess.visibility == View.VISIBLE })
        // The uploaded avatar's path starts with the app's avatar prefix, and the backend's
        // realStatus becomes 2.
        assertTrue(backend.user("1001").get("avatar").asString.startsWith("app/android/avatar/"))
        assertEquals(2, backend.user("1001").get("realStatus").asInt)
    }

    @Test
    fun realNameDialogInBothForms() {
        // The dialog's views are looked up in this activity's window.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // With toBack and loginGuide both true, cancel is hidden and the reply text shows; tapping
        // the confirm button opens CertificationActivity. With both false, cancel is visible.
        AppUtil.showRealNameDialog(toBack = true, loginGuide = true)
        assertEquals(View.GONE, activity.window.decorView.findViewById<View>(com.zendeto.chat.common.R.id.tvCancel)!!.visibility)
        assertEquals("实名认证成功后即可回复消息", activity.window.decorView.findViewById<TextView>(com.zendeto.chat.common.R.id.tvContent)!!.text.toString())
        activity.tapText("立即认证")
        assertEquals(CertificationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        AppUtil.showRealNameDialog(toBack = false, loginGuide = false)
        assertEquals(View.VISIBLE, activity.window.decorView.findViewById<View>(com.zendeto.chat.common.R.id.tvCancel)!!.visibility)
    }
}
