/*
 * Holds which home menu filter is selected, as LiveData the screen observes.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import com.zendeto.chat.common.base.BaseViewModel

/** The home screen: the menu filter in force. */
class HomeViewModel : BaseViewModel() {
    /** The selected menu type, or null when none is. */
    val selectedMenu = MutableLiveData<Int?>()

    fun selectMenu(type: Int, selected: Boolean) {
        // Deselecting clears the value whatever type is passed: selectMenu(3, false) also clears a
        // selected 5.
        selectedMenu.value = if (selected) type else null
    }
}
