/*
 * Drives WeChat login in two steps. startWechatLogin opens WeChat's authorisation screen, and the
 * BaseResp that WeChat delivers must then be passed to handleWxResp, which exchanges the code for
 * a login. Success and failure both end in the single result LiveData.
 */
package wechatlogin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.AppConfig
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zendeto.chat.common.base.BaseApplication
import com.zendeto.chat.common.base.BaseViewModel
import com.zendeto.chat.common.http.entity.ApiResponse
import com.zendeto.chat.common.net.entity.LoginResponse
import kotlinx.coroutines.launch
import login.phone.LoginRepository

/** WeChat login: asks WeChat to authorise, then signs in with the code WeChat gives back. */
class WechatLoginViewModel : BaseViewModel() {
    private val result = MutableLiveData<ApiResponse<LoginResponse>>()

    fun loginResult(): LiveData<ApiResponse<LoginResponse>> = result

    fun startWechatLogin() {
        // A new API object is created and registered for every attempt; the third argument asks
        // the SDK to check the app signature.
        val api = WXAPIFactory.createWXAPI(BaseApplication.instance, AppConfig.wxAppId, true)
        api.registerApp(AppConfig.wxAppId)
        api.sendReq(SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "login"
        })
    }

    fun handleWxResp(resp: BaseResp) {
        // Only an auth response with ERR_OK leads to sign-in. A cancel, a denial or any other
        // response type becomes a failed ApiResponse carrying WeChat's error code.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            viewModelScope.launch { result.value = LoginRepository().thirdLogin(THIRD_WECHAT, resp.code) }
        } else {
            // When WeChat gives no error string, a fixed failure text is used instead.
            result.value = ApiResponse(resp.errCode, resp.errStr ?: "微信授权失败", null)
        }
    }

    companion object {
        /**
         * The login type passed to thirdLogin for this flow.
         */
        const val THIRD_WECHAT = 1
    }
}
