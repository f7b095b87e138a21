/*
 * Drives avatar and real-person certification: each public method runs a repository call through
 * launch and passes the result to an ApiLiveData or a callback. The token, verification and avatar
 * requests are independent calls. Callers must fill avatarUrl and realPeoplePhoto before
 * sendRealPeopleInfo, which sends both in one edit request.
 */
package app.mine.avatarcertificate

import app.chatmedia.UserInfoStore
import certificate.AvatarCertificateRepository
import com.zendeto.chat.common.base.BaseViewModel
import com.zendeto.chat.common.net.entity.EditRequest
import com.zendeto.chat.common.net.entity.RealPeopleVerifyTokenResponse
import com.zendeto.chat.common.util.AppToast
import mine.MineRepository
import com.zendeto.chat.common.base.ApiLiveData

class AvatarCertificateViewModel : BaseViewModel() {

    val certificateRepository by lazy { AvatarCertificateRepository() }
    val mineRepository by lazy { MineRepository() }

    val verifyTokenResult = ApiLiveData<RealPeopleVerifyTokenResponse>(true)
    val verifyResult = ApiLiveData<Any>(true)
    val avatarResult = ApiLiveData<Any>(true)

    var avatarUrl:String = ""
    var realPeoplePhoto:String = ""
    /**
     * The repository takes verifyType before bizId, the reverse of this method's order, and
     * verifyType defaults to 0.
     */
    fun realPeopleVerifyResult(bizId: String, verifyType: Int = 0) {
        launch(
            { certificateRepository.realPeopleVerifyResult(verifyType, bizId) },
            { verifyResult.value = it }
        )
    }

    fun realPeopleVerifyToken(type:Int) {
        launch(
            { certificateRepository.realPeopleVerifyToken(type) },
            { verifyTokenResult.value = it }
        )
    }

    fun sendRealPeopleInfo(callBack:(()->Unit)?){
        // The checks run in order, so with both fields empty only the avatar prompt shows and
        // nothing is sent.
        if (avatarUrl.isEmpty()) {
            AppToast.show("请上传头像")
            return
        }
        if (realPeoplePhoto.isEmpty()) {
            AppToast.show("请上传真人照片")
            return
        }
        val request = EditRequest(
            realPeoplePhoto = realPeoplePhoto,
            headPhoto = avatarUrl
        )
        launch(
            { mineRepository.editUserInfo(request) },
            {
                // Nothing happens here on failure; on success the callback runs first, then the
                // cached user info, if present, gets newAvatarStatus 0.
                if (it.isSuccess) {
                    callBack?.invoke()
                    AppToast.show("已提交审核")
                    UserInfoStore.instance.userBaseInfo?.let {
                        it.newAvatarStatus = 0
                    }
                }
            }
        )

    }

    fun setAvatar(avatar: String) {
        launch(
            { certificateRepository.setAvatar(avatar) },
            { avatarResult.value = it }
        )
    }
}
