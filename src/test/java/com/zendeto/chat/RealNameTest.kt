/*
 * Robolectric tests of CertificationActivity, the ID-card step of real-name verification, run
 * against the test backend with user 1001 signed in and OssStore reset. A bad number is rejected
 * on the device without any /certification call. A valid one is sent to the backend, saved in MMKV
 * under idCardInfo and passed on to AuthorizationAgreeActivity. Backend answers (under age, sex
 * mismatch, a locked sex, a failing call) are checked through dialog texts or tvError. A photo
 * picked for the front card is uploaded to OssStore.
 */
package com.zendeto.chat

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chatmedia.UserInfoStore
import app.ui.MMKVUtil
import com.alibaba.sdk.android.oss.OssStore
import com.zendeto.chat.common.net.entity.IdCardRequest
import com.zendeto.chat.common.net.entity.MyDetailBean
import com.zendeto.chat.mine.R
import com.zendeto.chat.mine.ui.certification.view.CertificationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RealNameTest {
    private val backend = TestSupport.backend()

    @Before
    fun signIn() {
        OssStore.reset()
        UserInfoStore.instance.uid = "1001"
        UserInfoStore.instance.token = backend.login("1001")
        UserInfoStore.instance.userInfo = MyDetailBean("1001", "80001001", 1, "小明", null, 2, null)
    }

    @After
    fun stop() = backend.stop()

    private fun open() = Robolectric.buildActivity(CertificationActivity::class.java).setup().get()

    private fun CertificationActivity.submit(name: String, number: String) {
        // A second tap within the click guard's half second is dropped, as a person's double tap is.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        binding.etName.setText(name)
        binding.etIdNum.setText(number)
        binding.btnSubmit.performClick()
    }

    /** The texts of the views with [id] on screen, the popups' included. */
    private fun CertificationActivity.texts(id: Int): List<String> {
        // Depth-first walk: a view adds its own text when its id matches and it is a TextView,
        // then appends each child's texts in child order.
        fun all(v: View): List<String> = (if (v.id == id && v is TextView) listOf(v.text.toString()) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return all(window.decorView)
    }

    @Test
    fun wrongNumberShowsTheHintValidOneGoesOnToTheRealPersonStep() {
        val activity = open()
        activity.submit("张三", "123")
        // A three-digit number fails locally and shows id_number_error_hint.
        assertEquals(activity.getString(R.string.id_number_error_hint), activity.binding.tvError.text.toString())
        // The condition never holds, so the await runs until its limit of 200. This gives a stray
        // request time to reach the backend before the check that none was made.
        TestSupport.await(200) { false }
        assertTrue(backend.calls.none { it.path.startsWith("/certification") })

        activity.submit("张三", "110101199003070011")
        // The ID-card request appearing in MMKV marks success. By then AuthorizationAgreeActivity
        // has been started with request code 1000 and the request in its idCardVerify extra.
        assertTrue(TestSupport.await { MMKVUtil.getObjectByClass("idCardInfo", IdCardRequest::class.java) != null })
        val next = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.zendeto.chat.mine.ui.avatarcertificate.view.AuthorizationAgreeActivity", next.intent.component!!.className)
        assertEquals(1000, next.requestCode)
        assertEquals("110101199003070011", next.intent.getParcelableExtra<IdCardRequest>("idCardVerify")!!.idNumber)
        assertEquals(IdCardRequest("张三", "110101199003070011"), MMKVUtil.getObjectByClass("idCardInfo", IdCardRequest::class.java))
        // A newly opened screen fills etName from the request saved in MMKV.
        assertEquals("张三", open().binding.etName.text.toString())
    }

    @Test
    fun eachErrorCodeShowsItsView() {
        val activity = open()
        // The backend refuses this number with a tvContent dialog about being under 18, which
        // tvConfirm then closes.
        activity.submit("张三", "110101201503070018")
        assertTrue(TestSupport.await { activity.texts(com.zendeto.chat.common.R.id.tvContent).any { it.contains("不满18岁") } })
        activity.window.decorView.findViewById<View>(com.zendeto.chat.common.R.id.tvConfirm)!!.performClick()

        // For this number the backend reports a sex mismatch. Confirming the dialog sets
        // idCardState to 1 and sex to 2 on the user.
        activity.submit("张三", "11010119900307002X")
        assertTrue(TestSupport.await { "性别不符" in activity.texts(com.zendeto.chat.common.R.id.tvTitle) })
        activity.window.decorView.findViewById<View>(com.zendeto.chat.common.R.id.tvConfirm)!!.performClick()
        assertTrue(TestSupport.await { backend.user("1001").get("idCardState")?.asInt == 1 })
        assertEquals(2, backend.user("1001").get("sex").asInt)

        // Once sexLocked is 1, the number that passed before only brings a tvContent hint about
        // the sex not matching.
        backend.user("1001").addProperty("sexLocked", 1)
        activity.submit("张三", "110101199003070011")
        assertTrue(TestSupport.await { activity.texts(com.zendeto.chat.common.R.id.tvContent).any { it.contains("性别不一致") } })

        // With the ID-card call failing with code 3001, the message "服务器繁忙" is shown in tvError
        // instead of a dialog.
        backend.failing["/certification/idCard"] = 3001
        activity.submit("张三", "110101199003070011")
        assertTrue(TestSupport.await { activity.binding.tvError.text.toString() == "服务器繁忙" })

        // A touch-up dispatched to the activity while the keyboard is up on etName hides the soft
        // input.
        val t = SystemClock.uptimeMillis()
        val imm = activity.getSystemService(android.view.inputmethod.InputMethodManager::class.java)!!
        imm.showSoftInput(activity.binding.etName, 0)
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertTrue(!shadowOf(imm).isSoftInputVisible)
    }

    @Test
    fun aPickedPhotoIsUploadedIntoTheTappedSlot() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
            .grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        val activity = open()
        // Tapping the front-card slot opens the chooser sheet. The answered picker result is
        // uploaded, giving exactly one object whose key starts with app/android/avatar/danger/.
        activity.binding.ivCardFrontImg.performClick()
        TestSupport.find(activity.window.decorView, "从相册选择")!!.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, TestSupport.answerPicker(picker.intent, "front"))
        assertTrue(TestSupport.await { OssStore.keys("zendeto").isNotEmpty() })
        assertTrue(OssStore.keys("zendeto").single().startsWith("app/android/avatar/danger/"))
    }
}
