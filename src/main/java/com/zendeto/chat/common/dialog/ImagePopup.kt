/*
 * Shows a list of photo URLs full screen, each page loaded through loadImage.
 */
package com.zendeto.chat.common.dialog

import android.content.Context
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.zendeto.chat.common.extension.loadImage

/** A user's photos, full screen. */
class ImagePopup(context: Context) : BaseImagePopup(context) {
    var uid: String? = null
        private set

    /**
     * Returns this, so the uid can be set in a chain after show.
     */
    fun setUid(uid: String?): ImagePopup = apply { this.uid = uid }

    companion object {
        fun show(
            context: Context,
            srcView: ImageView,
            recyclerView: RecyclerView,
            position: Int,
            urls: List<String>,
            @IdRes imageViewId: Int,
        ): ImagePopup {
            val popup = ImagePopup(context)
            popup.setupImages(srcView, recyclerView, imageViewId, position, urls, object : ImageLoader {
                // Each item is turned into its string and loaded as a URL.
                override fun loadImage(position: Int, item: Any, imageView: ImageView) = imageView.loadImage(item.toString())
            })
            XPopup.Builder(context).asCustom(popup).show()
            // Returned already shown, so the caller can still attach a uid.
            return popup
        }
    }
}
