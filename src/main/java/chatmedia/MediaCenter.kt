package chatmedia

import android.app.Activity
import java.lang.ref.WeakReference

/** Knows which screen plays media now. */
class MediaCenter {
    private var screen: WeakReference<Activity>? = null

    fun register(activity: Activity) {
        screen = WeakReference(activity)
    }

    fun current(): Activity? = screen?.get()

    companion object {
        private val instance = MediaCenter()

        fun getInstance() = instance
    }
}
