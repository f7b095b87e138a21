/*
 * Drives closing teenager mode from a dialog: it either checks the password with the server or
 * sends an SMS code and opens the phone-code page. Each action runs its repository call through
 * launch and reacts only when the result reports success.
 */
package talrotia

import app.chatmedia.UserInfoStore
import com.zendeto.chat.common.base.BaseApplication
import com.zendeto.chat.common.base.BaseViewModel
import com.zendeto.chat.common.util.AppToast
import com.zendeto.chat.mine.R
import com.zendeto.chat.mine.ui.teenager.view.CloseTeenagerDialog
import router.AppRouter

class CloseTeenagerViewModel : BaseViewModel() {

    val repository by lazy { CloseTeenagerRepository() }

    fun sendPhoneCode(closeTeenagerDialog: CloseTeenagerDialog) {
        launch(
            {
                repository.sendPhoneCode()
            },
            { bean ->
                if (bean.isSuccess) {
                    // The dialog countdown starts only after a successful send, so a failed send
                    // leaves the dialog unchanged.
                    closeTeenagerDialog.startCountDown()
                    AppToast.show(BaseApplication.instance.getString(R.string.send_code_success))
                    // Without cached user info or a phone number, an empty string is passed to the
                    // route.
                    val phone = UserInfoStore.instance.userBaseInfo?.phone ?: ""
                    AppRouter.navigate("/login/phoneCode", phone) {
                        // site code of the phone-code page when closing teenager mode
                        withInt("SITE_KEY", 9)
                        // Uses the countdown from the server, or 0 when the response carries no
                        // data.
                        withInt("COUNT_DOWN_KEY", bean.data?.countDown ?: 0)
                    }
                }
            }
        )
    }

    fun verifyPassword(password: String, doAction: () -> Unit) {
        launch(
            {
                repository.closeTeenager(password)
            },
            {
                if (it.isSuccess) {
                    // The callback runs only on success; a rejected password triggers nothing
                    // here.
                    doAction.invoke()
                }
            }
        )
    }

}
