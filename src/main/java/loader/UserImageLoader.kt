/*
 * Loads each header item into its image view from the item's string form. It makes at most one
 * ExoPlayer, on the first item with a background video. The callback from setPlayCallback runs
 * right after that player is made.
 */
package loader

import android.widget.ImageView
import androidx.media3.exoplayer.ExoPlayer
import com.zendeto.chat.common.dialog.BaseImagePopup
import com.zendeto.chat.common.extension.loadImage
import com.zendeto.chat.common.net.entity.UserDetailBanner

/** Loads a user's header pictures; a header with a video gets the player, which the viewer then starts. */
class UserImageLoader : BaseImagePopup.ImageLoader {
    var player: ExoPlayer? = null
        private set
    private var playCallback: (() -> Unit)? = null

    fun setPlayCallback(callback: () -> Unit) {
        playCallback = callback
    }

    override fun loadImage(position: Int, item: Any, imageView: ImageView) {
        imageView.loadImage(item.toString())
        // Checking player == null keeps a later video item from making a second player.
        if (item is UserDetailBanner && item.bgVideo != null && player == null) {
            player = ExoPlayer.Builder(imageView.context).build()
            playCallback?.invoke()
        }
    }

    fun resume() {
        player?.play()
    }

    fun pause() {
        player?.pause()
    }
}
