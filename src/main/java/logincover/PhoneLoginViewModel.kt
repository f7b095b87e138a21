/*
 * Runs one-tap phone login. It disables the login button, asks OneTapAuth for a token, and
 * exchanges it through LoginRepository in viewModelScope. On success it records the login mode and
 * hands the user to UserSessionManager. The button is reached through the binding given to
 * attachBinding; without one, the flow still runs.
 */
package logincover

import android.view.View
import androidx.lifecycle.viewModelScope
import app.chatmedia.UserSessionManager
import app.ui.SpUtils
import com.zendeto.chat.common.base.BaseViewModel
import com.zendeto.chat.common.util.AppToast
import com.zendeto.chat.login.ui.cover.LoginCoverActivity
import databinding.LoginCoverBinding
import kotlinx.coroutines.launch
import login.phone.LoginRepository
import onetap.OneTapAuth
import onetap.OneTapCallback

/** Phone login: the carrier's one-tap token of this phone's number signs the user in. */
class PhoneLoginViewModel : BaseViewModel() {
    private var binding: LoginCoverBinding? = null

    fun attachBinding(binding: LoginCoverBinding) {
        this.binding = binding
    }

    /** Signs in with this phone's number; the cover has already asked for consent, so [agreed] (the box) is not asked again. */
    @Suppress("UNUSED_PARAMETER")
    fun startPhoneLogin(activity: LoginCoverActivity, agreed: Boolean) {
        // Disabled until the token request or the login call ends, so a second tap cannot start
        // another.
        binding?.btnPhoneLogin?.isEnabled = false
        OneTapAuth.getLoginToken(activity, object : OneTapCallback {
            override fun onToken(token: String, carrier: String) {
                viewModelScope.launch {
                    val response = LoginRepository().loginByFast(token, carrier)
                    binding?.btnPhoneLogin?.isEnabled = true
                    // A response without data only re-enables the button. Login mode 3 is both
                    // stored and set on the result before the result is passed on.
                    response.data?.let {
                        SpUtils.putInt("LOGIN_MODE_KEY", 3)
                        it.loginType = 3
                        UserSessionManager.onLoginSuccess(activity, it)
                    }
                }
            }

            override fun onFailed(code: Int, msg: String) {
                binding?.btnPhoneLogin?.isEnabled = true
                AppToast.show(msg)
            }
        })
    }
}
