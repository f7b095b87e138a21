/*
 * Opens the real-name route through the app router, from one shared instance.
 */
package app.chatmedia

import android.content.Context
import router.AppRouter

/** Starts real-name verification. */
class RealNameAuthManager {
    fun startVerify(context: Context) {
        AppRouter.navigate("/user/realName")
    }

    companion object {
        val instance = RealNameAuthManager()
    }
}
