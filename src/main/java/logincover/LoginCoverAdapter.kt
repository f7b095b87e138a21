/*
 * Feeds an endless list of cells, each given a background colour and a height picked in turn by
 * position.
 */
package logincover

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ScreenUtils

/** The cover wall: an endless run of cover pictures in turn. */
class LoginCoverAdapter(private val context: Context) : RecyclerView.Adapter<LoginCoverAdapter.Holder>() {
    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    private val covers = intArrayOf(0xFFFFC2A8.toInt(), 0xFFB8D8F8.toInt(), 0xFFF8D0E0.toInt(), 0xFFC8ECC8.toInt(), 0xFFE8D8B8.toInt())
    private val heights = intArrayOf(220, 160, 190, 250, 170)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(ImageView(context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * Position modulo five picks the height, so position 7 takes heights[2], 190, through
         * ScreenUtils.dp2px. The colour uses the same index, since both arrays have five entries.
         */
        holder.image.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(heights[position % heights.size].toFloat())).apply {
            setMargins(8, 8, 8, 8)
        }
        holder.image.setBackgroundColor(covers[position % covers.size])
    }

    /**
     * Int.MAX_VALUE rows make the list practically endless, and the modulo keeps every index in
     * range.
     */
    override fun getItemCount() = Int.MAX_VALUE
}
