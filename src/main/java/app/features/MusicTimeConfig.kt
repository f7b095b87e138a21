/*
 * Holds the music_time key string as a shared constant.
 */
package app.features

object MusicTimeConfig {
    const val MUSIC_TIME_KEY = "music_time"
}
