/*
 * One MediaPlayer is shared by the whole process. Callers play through getController, and stop
 * halts the player and resets it for reuse.
 */
package chatmedia

import android.media.MediaPlayer

/** Plays one voice message at a time. */
object ChatMediaPlayer {
    private val player = MediaPlayer()

    fun getController(): MediaPlayer = player

    fun stop() {
        if (player.isPlaying) player.stop()
        player.reset()
    }
}
