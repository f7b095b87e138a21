/*
 * Runs AppInitializer.resumeSdkIfReady for the given application and then calls onFinished on the
 * calling thread, in that order.
 */
package app.chatmedia

import app.bootstrap.AppInitializer
import com.zendeto.chat.common.base.BaseApplication

/** Ends the consent step: turns on what waited for it, then hands on. */
class AuthorizationHelper {
    fun authorize(application: BaseApplication, onFinished: () -> Unit) {
        AppInitializer.resumeSdkIfReady(application)
        onFinished()
    }
}
