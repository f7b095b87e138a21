package com.zendeto.chat.home.ui.home.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.chatmedia.UserInfoStore
import app.chatmedia.UserRepository
import app.log.AppLogger
import app.log.LogModule
import com.zendeto.chat.common.dialog.UpdateDialog
import com.zendeto.chat.home.R
import com.zendeto.chat.home.ui.home.widget.HomeBottomNavigation
import kotlinx.coroutines.launch

/** The home screen: the bottom bar, with the Mine page on its mine tab; opening it loads the user's base info and
 * shows a forced update. */
class HomeActivity : AppCompatActivity() {
    private lateinit var navigation: HomeBottomNavigation
    private val mineFragment by lazy { MineFragment.newInstance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        navigation = requireViewById(R.id.homeNavigation)
        navigation.onNavItemClick = { showTab(it) }
        switchTab(intent.getIntExtra("tab", 4))
        UpdateDialog.checkForceUpdate(this)
        lifecycleScope.launch {
            UserRepository().getBaseUserInfo().data?.let {
                UserInfoStore.instance.userBaseInfo = it
                UserInfoStore.instance.saveUserInfo()
            }
        }
    }

    /** Selects the tab of [index] as the bar reports it; 100 is the close friends, on the message tab; any other the home tab. */
    fun switchTab(index: Int) {
        when (index) {
            0 -> navigation.selectTab(0)
            2 -> navigation.selectTab(1)
            3, 100 -> navigation.selectMsgTab()
            4 -> navigation.selectTab(3)
            else -> navigation.selectTab(0)
        }
    }

    private fun showTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        if (index == 4) {
            transaction.replace(R.id.homeContainer, mineFragment)
        } else {
            AppLogger.logInfoWithTag(LogModule.activity, "home", "tab $index is not part of this program")
            supportFragmentManager.findFragmentById(R.id.homeContainer)?.let { transaction.remove(it) }
        }
        transaction.commitNow()
    }
}
