/*
 * Decodes the image at a URL into a bitmap and delivers it to a caller's target, through a Glide
 * request bound to the view's lifecycle.
 */
package app.image

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget

/** Loads a picture as a bitmap into [target], for the lifetime of [iv]. */
object ImageLoader {
    fun load(iv: ImageView, url: String?, target: CustomTarget<Bitmap>) {
        Glide.with(iv).asBitmap().load(url).into(target)
    }
}
