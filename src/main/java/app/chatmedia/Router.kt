/*
 * Opens a url with an ACTION_VIEW intent, started from the current activity when one is tracked
 * and from the application otherwise.
 */
package app.chatmedia

import android.content.Intent
import android.net.Uri
import app.bootstrap.WebUrls
import com.zendeto.chat.common.base.ActivityTracker
import com.zendeto.chat.common.base.BaseApplication

/** Opens H5 pages. */
object Router {
    fun openWebInternal(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val activity = ActivityTracker.instance.currentActivity()
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, because
        // there is no task to join, and Android throws without it.
        if (activity != null) activity.startActivity(intent)
        else BaseApplication.instance.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Customer service, as the user reaches it. */
    fun openCustomerService() {
        val user = UserInfoStore.instance.userInfo
        // A missing user or field fills its slot with an empty string, so the format always
        // receives three arguments in the order ttno, nickname, avatar.
        openWebInternal(String.format(WebUrls.kefuUrl, user?.ttno.orEmpty(), user?.nickname.orEmpty(), user?.avatar.orEmpty()))
    }

    /** The help centre. */
    fun openHelpCenter() = openWebInternal(WebUrls.helpCenterUrl)
}
