/*
 * Shows a list of images with rounded corners, loading a UserPic's url or, for any other item, the
 * item's string form. A null list yields no rows, and taps get no handler here.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendeto.chat.common.extension.loadImage
import com.zendeto.chat.common.extension.setRoundCorner
import com.zendeto.chat.common.net.entity.UserPic
import databinding.ItemImagePreviewBinding
import app.ui.ScreenUtils

class ImagePreviewAdapter(val items: List<Any>?) :
    RecyclerView.Adapter<ImagePreviewAdapter.PreviewViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val binding = ItemImagePreviewBinding.inflate(LayoutInflater.from(parent.context))
        return PreviewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        val item = items?.get(position)
        when (item) {
            is UserPic -> {
                holder.binding.photoIv.loadImage(item.url)
            }
            else -> {
                // Any item that is not a UserPic is passed to loadImage through toString().
                holder.binding.photoIv.loadImage(item.toString())
            }
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    inner class PreviewViewHolder(val binding: ItemImagePreviewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Rounded to 4dp once per holder rather than on every bind.
            binding.photoIv.setRoundCorner(ScreenUtils.dp2px(4f))
        }
    }
}
