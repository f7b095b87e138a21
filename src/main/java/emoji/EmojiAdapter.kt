/*
 * Shows the catalog's emojis as square image cells, one for each entry EmojiManager counts. Each
 * bound cell loads its picture from assets by position. On tap it passes that entry's text to the
 * listener set with setEmojiClickListener; with no listener set, a tap does nothing.
 */
package emoji

import android.app.Activity
import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.chatmedia.EmojiManager
import app.ui.ScreenUtils

/** The emoji grid of the catalog (the images are emoji_<position>.png beside it); a tap hands on the emoji's text, such as "[微笑]". */
class EmojiAdapter(private val context: Activity) : RecyclerView.Adapter<EmojiAdapter.Holder>() {
    interface EmojiClickListener {
        fun onEmojiPicked(emoji: String)
    }

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    private var listener: EmojiClickListener? = null

    fun setEmojiClickListener(listener: EmojiClickListener) {
        this.listener = listener
    }

    override fun getItemCount() = EmojiManager.count

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = ScreenUtils.dp2px(40f, context)
        return Holder(ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(size, size)
            // An eighth of the side pads each edge: if the side comes to 120 px, 15 px per edge
            // leaves 90 px for the picture.
            setPadding(size / 8, size / 8, size / 8, size / 8)
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val name = EmojiManager.getEmojiName(position) ?: return
        holder.image.contentDescription = name
        // A missing or undecodable file gives a null bitmap, which clears the cell rather than
        // failing the bind.
        holder.image.setImageBitmap(runCatching {
            context.assets.open("${EmojiManager.emojiDir}emoji_$position.png").use { BitmapFactory.decodeStream(it) }
        }.getOrNull())
        holder.image.setOnClickListener { EmojiManager.getEmojiText(position)?.let { listener?.onEmojiPicked(it) } }
    }
}
