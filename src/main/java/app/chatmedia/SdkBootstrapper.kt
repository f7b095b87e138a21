/*
 * Sets up LiveEventBus with the application context. Observers receive events even when their
 * lifecycle is not active, and messages are not cleared automatically.
 */
package app.chatmedia

import android.app.Application
import com.jeremyliao.liveeventbus.LiveEventBus

/** SDKs that need no consent: the event bus. */
object SdkBootstrapper {
    fun initSdk(context: Application) {
        LiveEventBus.config().setContext(context).lifecycleObserverAlwaysActive(true).autoClear(false)
    }
}
