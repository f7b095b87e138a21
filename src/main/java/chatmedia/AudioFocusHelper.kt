/*
 * Switches the audio manager to normal mode, and takes or drops a transient, duckable audio focus
 * for the app.
 */
package chatmedia

import android.content.Context
import android.media.AudioManager
import com.zendeto.chat.common.base.BaseApplication

/** The app's audio: a screen in front plays through the normal mode and holds the audio focus. */
object AudioFocusHelper {
    /**
     * A getter, so the AudioManager is fetched from the application on each use instead of being
     * held.
     */
    private val audioManager: AudioManager
        get() = BaseApplication.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun prepare() {
        audioManager.mode = AudioManager.MODE_NORMAL
    }

    @Suppress("DEPRECATION")
    fun stop() {
        audioManager.abandonAudioFocus(null)
    }

    @Suppress("DEPRECATION")
    fun activate() {
        // While this focus lasts, another app holding audio may keep playing at a lower volume.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
    }
}
