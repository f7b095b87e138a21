/*
 * Loads the signed-in user's details, the Mine page's info and the sign-in result from
 * UserRepository into three ApiLiveData. Each call launches in the view model's scope, so its work
 * stops when the model is cleared.
 */
package app.chatmedia

import androidx.lifecycle.viewModelScope
import com.zendeto.chat.common.base.ApiLiveData
import com.zendeto.chat.common.base.BaseViewModel
import com.zendeto.chat.common.net.entity.MyDetailBean
import com.zendeto.chat.common.net.entity.MyInfo
import com.zendeto.chat.common.net.entity.SignSuccess
import kotlinx.coroutines.launch

/** The Mine page's data: the user, the page's counters and the daily sign-in. */
class MineViewModel : BaseViewModel() {
    private val repository = UserRepository()
    val userInfo = ApiLiveData<MyDetailBean>()
    val myInfo = ApiLiveData<MyInfo>()
    val signSuccess = ApiLiveData<SignSuccess>()

    fun refreshUserInfo() {
        viewModelScope.launch {
            val response = repository.getUserInfo()
            // Only a response with data replaces the shared user. A failed response keeps the
            // previous user, but observers still receive it on the next line.
            response.data?.let { UserInfoStore.instance.userInfo = it }
            userInfo.value = response
        }
    }

    fun refreshMyInfo() {
        viewModelScope.launch { myInfo.value = repository.getMyInfo() }
    }

    fun signIn() {
        // Every call sends a new sign-in request, and nothing here prevents repeats.
        viewModelScope.launch { signSuccess.value = repository.signIn() }
    }
}
