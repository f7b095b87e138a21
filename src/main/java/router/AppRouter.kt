/*
 * Maps route paths to screen class names and starts those screens with plain intents. intentOf
 * resolves the class, fills an ARouter Postcard with the argument and extra values, and copies its
 * extras into an explicit intent. navigate and navigateForResult start that intent, and
 * openHomePage is navigate with a tab. A path missing from the map, or whose class cannot be
 * loaded, is logged and does nothing.
 */
package router

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.log.AppLogger
import app.log.LogModule
import com.alibaba.android.arouter.facade.Postcard
import com.zendeto.chat.common.base.ActivityTracker
import com.zendeto.chat.common.base.BaseApplication

/** Opens this program's screens by the paths of their @Route; a path whose screen is not here is logged. */
object AppRouter {
    private val routes = mapOf(
        "/login/loginCover" to "com.zendeto.chat.login.ui.cover.LoginCoverActivity",
        "/user/realName" to "com.zendeto.chat.mine.ui.certification.view.CertificationActivity",
        "/user/realHeader" to "com.zendeto.chat.mine.ui.avatarcertificate.view.AuthorizationAgreeActivity",
        "/authorization/result" to "com.zendeto.chat.mine.ui.avatarcertificate.view.AuthorizationResultActivity",
        "/home/main" to "com.zendeto.chat.home.ui.home.view.HomeActivity",
        "/message/detail" to "com.zendeto.chat.im.view.ChatActivity",
    )

    /** The intent for [path] with [arg] under "INFO_KEY" and the extras [build] adds; null when not here. */
    fun intentOf(context: Context, path: String, arg: Any? = null, build: Postcard.() -> Unit = {}): Intent? {
        // A Class.forName failure is caught, so a listed screen whose class is absent is handled
        // like an unlisted path.
        val screen = routes[path]?.let { runCatching { Class.forName(it) }.getOrNull() }
        if (screen == null) {
            AppLogger.logInfoWithTag(LogModule.activity, "router", "$path is not part of this program")
            return null
        }
        // The group is the second segment: /login/loginCover splits into "", login and loginCover,
        // giving login. Every key must have this form.
        val postcard = Postcard(path, path.split('/')[1]).apply {
            // Other argument types, and null, are not added.
            when (arg) {
                is String -> withString("INFO_KEY", arg)
                is Parcelable -> withParcelable("INFO_KEY", arg)
            }
            // build runs last, so it can overwrite INFO_KEY.
            build()
        }
        return Intent(context, screen).putExtras(postcard.extras)
    }

    fun navigate(path: String, arg: Any? = null, build: Postcard.() -> Unit = {}) {
        // When no activity is current, the application context is used.
        val context: Context = ActivityTracker.instance.currentActivity() ?: BaseApplication.instance
        val intent = intentOf(context, path, arg, build) ?: return
        // A non-activity context needs NEW_TASK to start an activity.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Opens [path] for a result that comes back to [activity] under [requestCode]. */
    fun navigateForResult(path: String, activity: android.app.Activity, requestCode: Int, build: Postcard.() -> Unit = {}) {
        val intent = intentOf(activity, path, null, build) ?: return
        activity.startActivityForResult(intent, requestCode)
    }

    /** The home screen on the given tab. */
    fun openHomePage(tab: Int) {
        navigate("/home/main") { withInt("tab", tab) }
    }
}
