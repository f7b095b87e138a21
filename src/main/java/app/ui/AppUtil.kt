/*
 * Holds app-wide helpers: fixed version values, a check for whether a package is installed, and a
 * dialog that asks the user to complete real-name verification. The dialog appears on whichever
 * activity ActivityTracker reports as current, and its confirm button routes to "/user/realName"
 * through AppRouter.
 */
package app.ui

import android.content.Context
import android.content.pm.PackageManager
import com.zendeto.chat.common.base.ActivityTracker
import router.AppRouter
import com.zendeto.chat.common.base.BaseDialog

object AppUtil {

    fun getVersionName() = "1.0.0"

    fun getVersionCode() = 1

    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        val pm = context.packageManager
        return try {
            // getPackageInfo throws NameNotFoundException when the package is absent or not
            // visible, and that maps to false. The flag only widens what is fetched, and the
            // returned info is discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * With toBack the dialog cannot be cancelled and has only a confirm button. Otherwise a cancel
     * button is added. loginGuide only switches the content text. When there is no current
     * activity, nothing is shown.
     */
    fun showRealNameDialog(toBack: Boolean, loginGuide: Boolean) {
        if (toBack) {
            ActivityTracker.instance.currentActivity()?.let {
                BaseDialog.show(
                    context = it,
                    title = "快去实名认证吧",
                    content = if (loginGuide) "实名认证成功后即可回复消息" else "实名认证成功后即可操作",
                    confirmStr = "立即认证",
                    cancelable = false,
                    onConfirmClick = {
                        AppRouter.navigate("/user/realName")
                    }
                )
            }
        } else {
            ActivityTracker.instance.currentActivity()?.let {
                BaseDialog.show(
                    context = it,
                    title = "快去实名认证吧",
                    content = if (loginGuide) "实名认证成功后即可回复消息" else "实名认证成功后即可操作",
                    confirmStr = "立即认证",
                    onConfirmClick = {
                        AppRouter.navigate("/user/realName")
                    },
                    cancelStr = "取消"
                )
            }
        }
    }
}
