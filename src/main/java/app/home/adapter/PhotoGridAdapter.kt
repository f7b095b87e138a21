/*
 * Shows photos as square thumbnails sized from the screen width, and marks videos with an icon
 * when the items are UserPic objects. Tapping a thumbnail opens ImagePopup at that position with
 * every item's image string, the tapped view, the RecyclerView and userId. Items are either all
 * UserPic or handled as strings through toString().
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendeto.chat.common.dialog.ImagePopup
import com.zendeto.chat.common.extension.loadImage
import com.zendeto.chat.common.extension.setRoundCorner
import com.zendeto.chat.common.net.entity.UserPic
import com.zendeto.chat.home.R
import databinding.ItemPhotoGridBinding
import app.ui.ScreenUtils
import util.ViewClickUtils

class PhotoGridAdapter(
    val recyclerView: RecyclerView,
    val items: List<Any>,
    val userId: String? = null,
    val corner: Int = 0
) : RecyclerView.Adapter<PhotoGridAdapter.PhotoGridViewHolder>() {

    private fun showImagePopup(
        holder: PhotoGridViewHolder,
        position: Int,
        picList: List<String>,
        view: View
    ) {
        ImagePopup.show(view.context, holder.binding.photoIv, recyclerView, position, picList, R.id.photoIv).setUid(userId)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PhotoGridViewHolder, position: Int) {
        val item = items[position]
        var picList: ArrayList<String>
        if (item is UserPic) {
            holder.binding.photoIv.loadImage(item.url)
            // Every item is cast to UserPic once the bound item is one, so the list must hold only
            // UserPic objects or the cast throws. The list is rebuilt on each bind.
            picList = ArrayList(items.size)
            items.forEach {
                picList.add((it as UserPic).url)
            }
            // Only isVideo equal to 1 shows the icon. Setting GONE otherwise also clears it from
            // recycled rows.
            holder.binding.ivVideo.visibility =
                if (item.isVideo == 1) View.VISIBLE else View.GONE

        } else {
            holder.binding.photoIv.loadImage(item.toString())
            picList = ArrayList(items.size)
            items.forEach {
                picList.add(it.toString())
            }
            holder.binding.ivVideo.visibility = View.GONE
        }
        ViewClickUtils.setOnClick(holder.binding.photoIv) {
            showImagePopup(holder, position, picList, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoGridViewHolder {
        val binding = ItemPhotoGridBinding.inflate(LayoutInflater.from(parent.context))
        return PhotoGridViewHolder(binding)
    }

    inner class PhotoGridViewHolder(val binding: ItemPhotoGridBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // A positive corner is used as given, and zero or a negative value falls back to 4dp.
            binding.photoIv.setRoundCorner(if (corner > 0) corner else ScreenUtils.dp2px(4f, binding.root.context))

            // Example: on a 1080 px screen, 1080 × 0.1707 = 184.36, truncated to a 184 px square.
            val size = (ScreenUtils.getScreenWidth(binding.root.context) * 0.1707f).toInt()
            binding.photoIv.layoutParams.width = size
            binding.photoIv.layoutParams.height = size
        }
    }
}
