/*
 * Gives the picture picker one shared ImageEngine that loads each url into the given ImageView
 * with Glide, bound to the passed context.
 */
package app.chatmedia

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine

/** The picker shows pictures with Glide. */
object ImageEngines {
    private val engine = ImageEngine { context: Context, url: String, imageView: ImageView ->
        Glide.with(context).load(url).into(imageView)
    }

    fun getEngine(): ImageEngine = engine
}
