package com.zendeto.chat

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.certification.repo.CertificationPepository
import app.chatmedia.UserInfoStore2
import app.mine.avatarcertificate.AvatarCertificateViewModel
import com.zendeto.chat.common.http.entity.HttpError
import com.zendeto.chat.common.net.entity.IdCardRequest
import com.zendeto.chat.common.net.entity.UserBaseInfoResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CertificationDataTest {
    private val backend = TestSupport.backend()

    @Before
    fun signIn() {
        UserInfoStore2.instance.uid = "1001"
        UserInfoStore2.instance.token = backend.login("1001")
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun idCardIsCheckedByTheBackend() = runBlocking {
        val repo = CertificationPepository()
        assertEquals(HttpError.VIEW_ERROR.code, repo.verifyIdCard(IdCardRequest("张三", "110101199003070001")).code)
        // A woman's card for a man's profile: the mismatch is reported, then confirmed by resubmitting.
        assertEquals(HttpError.SEX_ERROR.code, repo.verifyIdCard(IdCardRequest("张三", "11010119900307002X")).code)
        assertTrue(repo.verifyIdCard(IdCardRequest("张三", "11010119900307002X", type = 2)).isSuccess)
        assertEquals(1, backend.user("1001").get("idCardState").asInt)
    }

    @Test
    fun avatarAndRealPersonPhotosVerificationAndAvatar() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[AvatarCertificateViewModel::class.java]
        vm.sendRealPeopleInfo(null)
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast())
        vm.avatarUrl = "avatar/a.png"
        vm.sendRealPeopleInfo(null)
        assertEquals("请上传真人照片", ShadowToast.getTextOfLatestToast())
        vm.realPeoplePhoto = "avatar/real/b.png"
        UserInfoStore2.instance.userBaseInfo = UserBaseInfoResponse(null, null, null, null, 2, null, null, 0, "", "")
        var submitted = false
        vm.sendRealPeopleInfo { submitted = true }
        assertTrue(TestSupport.await { submitted })
        assertEquals("已提交审核", ShadowToast.getTextOfLatestToast())
        assertEquals(0, UserInfoStore2.instance.userBaseInfo!!.newAvatarStatus)
        assertEquals("avatar/real/b.png", backend.user("1001").get("realPeoplePhoto").asString)

        vm.realPeopleVerifyToken(1)
        assertTrue(TestSupport.await { vm.verifyTokenResult.value != null })
        val bizId = vm.verifyTokenResult.value!!.data!!.bizId
        backend.state.faceResults[bizId] = false
        vm.realPeopleVerifyResult(bizId)
        assertTrue(TestSupport.await { vm.verifyResult.value != null })
        assertEquals(HttpError.NOT_HUMAN.code, vm.verifyResult.value!!.code)
        backend.state.faceResults[bizId] = true
        vm.realPeopleVerifyResult(bizId)
        assertTrue(TestSupport.await { vm.verifyResult.value!!.isSuccess })

        vm.setAvatar("avatar/c.png")
        assertTrue(TestSupport.await { vm.avatarResult.value?.isSuccess == true })
        assertEquals("avatar/c.png", backend.user("1001").get("avatar").asString)
    }
}
