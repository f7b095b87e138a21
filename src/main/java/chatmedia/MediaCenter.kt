/*
 * A single shared instance keeps a weak reference to the activity last registered, so holding that
 * reference never keeps the activity alive.
 */
package chatmedia

import android.app.Activity
import java.lang.ref.WeakReference

/** Knows which screen plays media now. */
class MediaCenter {
    private var screen: WeakReference<Activity>? = null

    fun register(activity: Activity) {
        screen = WeakReference(activity)
    }

    companion object {
        private val instance = MediaCenter()

        fun getInstance() = instance
    }
}
