package app.mine.avatarcertificate

import app.chatmedia.UserInfoStore2
import certificate.AvatarCertificateRepository
import com.zendeto.chat.common.base.BaseViewModel
import com.zendeto.chat.common.net.entity.EditRequest
import com.zendeto.chat.common.net.entity.RealPeopleVerifyTokenResponse
import com.zendeto.chat.common.util.AppToast
import mine.MineRepository
import toast.ToastUtils
import unnamed.EventLiveData

class AvatarCertificateViewModel : BaseViewModel() {

    val certificateRepository by lazy { AvatarCertificateRepository() }
    val mineRepository by lazy { MineRepository() }

    val verifyTokenResult = EventLiveData<RealPeopleVerifyTokenResponse>(true)
    val verifyResult = EventLiveData<Any>(true)
    val avatarResult = EventLiveData<Any>(true)

    /**
     * Empty means not uploaded yet; sendRealPeopleInfo refuses to submit until both fields are
     * set.
     */
    var avatarUrl:String = ""
    var realPeoplePhoto:String = ""
    /**
     * The repository takes verifyType first and bizId second, the reverse of this method's
     * parameters.
     */
    fun realPeopleVerifyResult(bizId: String, verifyType: Int = 0) {
        launchRequest(
            { certificateRepository.realPeopleVerifyResult(verifyType, bizId) },
            { verifyResult.value = it }
        )
    }

    fun realPeopleVerifyToken(type:Int) {
        launchToLiveData(
            { certificateRepository.realPeopleVerifyToken(type) },
            verifyTokenResult
        )
    }

    fun sendRealPeopleInfo(callBack:(()->Unit)?){
        // Each missing photo shows its own toast and returns before any request is built; the
        // avatar is checked first.
        if (avatarUrl.isEmpty()) {
            ToastUtils.show("请上传头像")
            return
        }
        if (realPeoplePhoto.isEmpty()) {
            ToastUtils.show("请上传真人照片")
            return
        }
        val request = EditRequest(
            realPeoplePhoto = realPeoplePhoto,
            headPhoto = avatarUrl
        )
        launchRequest(
            { mineRepository.editUserInfo(request) },
            {
                // The callback, toast and cached status update run only on success; a failed edit
                // does none of these.
                if (it.isSuccess) {
                    callBack?.invoke()
                    AppToast.show("已提交审核")
                    // Skipped when no base info is cached yet.
                    UserInfoStore2.getInstance().getUserBaseInfo()?.let {
                        it.newAvatarStatus = 0
                    }
                }
            }
        )

    }

    fun setAvatar(avatar: String) {
        launchRequest(
            { certificateRepository.setAvatar(avatar) },
            { avatarResult.value = it }
        )
    }
}
