/*
 * Asks the IM repository to add a user to the blacklist or remove them from it. On success it
 * flips isBlack on the given bean and publishes that bean through blackChanged, so observers see
 * the new flag.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendeto.chat.common.base.BaseViewModel
import com.zendeto.chat.common.net.entity.UserDetailBean
import im.repository.ImRepository
import kotlinx.coroutines.launch

/** The user-detail page's blacklist: adds and removes the user and reports the changed bean. */
class BlacklistViewModel : BaseViewModel() {
    private val repository = ImRepository()
    val blackChanged = MutableLiveData<UserDetailBean>()

    /**
     * viewModelScope runs on the main thread, which is why value can be set directly without
     * posting.
     */
    fun addToBlacklist(bean: UserDetailBean) {
        viewModelScope.launch {
            if (repository.addBlackList(bean.uid).isSuccess) {
                // The caller's bean is changed in place and the same instance is published; on
                // failure nothing is published and the bean keeps its old flag.
                bean.isBlack = true
                blackChanged.value = bean
            }
        }
    }

    fun removeFromBlacklist(bean: UserDetailBean) {
        viewModelScope.launch {
            if (repository.removeBlackList(bean.uid).isSuccess) {
                bean.isBlack = false
                blackChanged.value = bean
            }
        }
    }
}
