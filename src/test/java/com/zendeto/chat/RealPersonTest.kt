/*
 * Robolectric tests of AuthorizationAgreeActivity, the real-person step, covering several flows.
 * One uploads a head photo and a live photo and submits them for review. Another runs face
 * verification with an ID card, and two more handle a failed check and a refused camera. Before
 * each test the backend, OssStore and the RPVerify service are reset, user 1001 is signed in with
 * a cached base info, and camera and storage permissions are granted. Photos are picked by
 * answering the picker with TestSupport.answerPicker, and uploads are read back from OssStore.
 */
package com.zendeto.chat

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.chatmedia.UserInfoStore
import com.alibaba.sdk.android.oss.OssStore
import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify
import com.zendeto.chat.common.net.entity.IdCardRequest
import com.zendeto.chat.common.net.entity.MyDetailBean
import com.zendeto.chat.common.net.entity.UserBaseInfoResponse
import com.zendeto.chat.mine.R
import com.zendeto.chat.mine.ui.avatarcertificate.view.AuthorizationAgreeActivity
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RealPersonTest {
    private val backend = TestSupport.backend()

    @Before
    fun signIn() {
        OssStore.reset()
        RPVerify.resetService()
        UserInfoStore.instance.uid = "1001"
        UserInfoStore.instance.token = backend.login("1001")
        UserInfoStore.instance.userInfo = MyDetailBean("1001", "80001001", 1, "小明", null, 0, null)
        UserInfoStore.instance.userBaseInfo = UserBaseInfoResponse("小明", null, "80001001", null, 2, null, null, 0, "", "")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    @After
    fun stop() = backend.stop()

    /**
     * The ID card is an optional idCardVerify extra. With it, submit verifies the face and returns
     * RESULT_OK. Without it, submit sends the photos for review.
     */
    private fun open(idCard: IdCardRequest? = null) = Robolectric.buildActivity(AuthorizationAgreeActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AuthorizationAgreeActivity::class.java).apply { idCard?.let { putExtra("idCardVerify", it) } })
        .setup().get()

    private fun AuthorizationAgreeActivity.tapRow(text: String) {
        TestSupport.find(window.decorView, text)!!.performClick()
    }

    private fun AuthorizationAgreeActivity.pick(name: String) {
        val picker = shadowOf(this).nextStartedActivityForResult
        // Answers the picker the last tap started with RESULT_OK and a file named by name.
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, TestSupport.answerPicker(picker.intent, name))
    }

    @Test
    fun bothPhotosAreUploadedThenSubmittedAndTheScreenCloses() {
        val activity = open()
        // Submitting with no head photo only shows the "请上传头像" toast.
        activity.binding.btnSubmit.performClick()
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast())
        activity.binding.ivHeadImg.performClick()
        activity.tapRow("从相册选择")
        activity.pick("head.jpg")
        // Uploads finish later. The view model then holds each object key, under
        // app/android/avatar/ for the head photo and app/android/avatar/real/ for the live photo.
        assertTrue(TestSupport.await { activity.viewModel.avatarUrl.startsWith("app/android/avatar/") })
        activity.binding.ivRealImg.performClick()
        activity.tapRow("拍照")
        activity.pick("real.jpg")
        assertTrue(TestSupport.await { activity.viewModel.realPeoplePhoto.startsWith("app/android/avatar/real/") })
        // The stored object's bytes read back as "real.jpg", the name given to answerPicker.
        assertEquals("real.jpg", String(OssStore.get("zendeto", activity.viewModel.realPeoplePhoto)))
        // Submit was tapped earlier in this test, so the looper is moved past the click guard
        // first.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        activity.binding.btnSubmit.performClick()
        assertTrue(TestSupport.await { activity.isFinishing })
        assertEquals("已提交审核", ShadowToast.getTextOfLatestToast())
        assertEquals(activity.viewModel.realPeoplePhoto, backend.user("1001").get("realPeoplePhoto").asString)
    }

    @Test
    fun faceVerificationWithAnIdCardStoresItAndReturnsOk() {
        val activity = open(IdCardRequest("张三", "110101199003070011"))
        // Both keys are set directly, skipping the uploads, so only the verification path runs.
        activity.viewModel.avatarUrl = "app/android/avatar/h.jpg"
        activity.viewModel.realPeoplePhoto = "app/android/avatar/real/r.jpg"
        activity.binding.btnSubmit.performClick()
        assertTrue(TestSupport.await { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("实名认证已通过", ShadowToast.getTextOfLatestToast())
        // A passed check stores the number in the cached userBaseInfo, and the backend sets
        // realStatus to 2.
        assertEquals("110101199003070011", UserInfoStore.instance.userBaseInfo!!.idCardNumber)
        assertEquals(2, backend.user("1001").get("realStatus").asInt)
    }

    @Test
    fun aFailedCheckGoesToTheResultAndARefusedCameraSaysWhy() {
        // RPVerify answers AUDIT_FAIL next. The screen then starts AuthorizationResultActivity
        // with auditState 0 in INFO_KEY and finishes.
        RPVerify.setNextResult(RPResult.AUDIT_FAIL)
        val activity = open()
        activity.requestCameraPermission()
        assertTrue(TestSupport.await { activity.isFinishing })
        val result = shadowOf(activity).nextStartedActivity
        assertEquals("com.zendeto.chat.mine.ui.avatarcertificate.view.AuthorizationResultActivity", result.component!!.className)
        assertEquals(0, result.getParcelableExtra<com.zendeto.chat.common.net.entity.RealPeopleVerifyTokenResponse>("INFO_KEY")!!.auditState)

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CAMERA")
        val again = open()
        again.requestCameraPermission()
        val screen = shadowOf(again).nextStartedActivityForResult
        val asked = screen.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        // Refusing CAMERA on the system screen shows request_camera_refuse_hint in tvContent.
        again.onRequestPermissionsResult(screen.requestCode, asked, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        assertEquals(again.getString(R.string.request_camera_refuse_hint),
            again.window.decorView.findViewById<TextView>(com.zendeto.chat.common.R.id.tvContent)!!.text.toString())
    }
}
