/*
 * Turns teenager mode on with a chosen password via the repository, invoking the caller's callback
 * only when the response reports success.
 */
package talrotia

import com.zendeto.chat.common.base.BaseViewModel

class OpenTeenagerViewModel : BaseViewModel() {

    val repository by lazy { OpenTeenagerRepository() }

    fun setPassword(password: String, doAction: () -> Unit) {
        launch(
            {
                repository.openTeenager(password)
            },
            {
                if (it.isSuccess) {
                    doAction.invoke()
                }
            }
        )
    }

}
