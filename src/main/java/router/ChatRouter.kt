package router

import android.app.Activity
import android.content.Intent
import com.zendeto.chat.common.base.ActivityTracker
import com.zendeto.chat.common.base.BaseApplication
import com.zendeto.chat.common.net.entity.ImBean
import com.zendeto.chat.im.view.ChatActivity

/** Opens the one-to-one chat with a user. */
object ChatRouter {
    fun openChat(uid: String?, head: String?, name: String?) {
        val context = ActivityTracker.instance.currentActivity() ?: BaseApplication.instance
        val intent = Intent(context, ChatActivity::class.java).putExtra("INFO_KEY", ImBean(uid, head, name))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
