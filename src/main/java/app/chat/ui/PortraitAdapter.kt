/*
 * Shows a fixed five-row list of sample portrait images, each with a title and a result mark;
 * icons and titles are parallel lists read by position, and the row count comes from icons.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendeto.chat.common.R
import com.zendeto.chat.common.databinding.ItemPortraitBinding

class PortraitAdapter : RecyclerView.Adapter<PortraitAdapter.PortraitViewHolder>() {
    val icons = listOf(
        R.mipmap.ic_protrait_simple_1,
        R.mipmap.ic_protrait_simple_2, R.mipmap.ic_protrait_simple_3, R.mipmap.ic_protrait_simple_4,
        R.mipmap.ic_protrait_simple_5
    )
    val titles = listOf(
        "清晰近照", "上半身照", "模糊不清", "过于暴露", "P图过度"
    )
    inner class PortraitViewHolder(val binding: ItemPortraitBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: PortraitViewHolder, position: Int) {
        holder.binding.apply {
            portraitIv.setImageResource(icons[position])
            titleTv.text = titles[position]
            // Positions 0 and 1 get ic_right_16; positions 2 to 4 get ic_error_16.
            resultIv.setImageResource(if (position < 2) R.mipmap.ic_right_16 else R.mipmap.ic_error_16)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortraitViewHolder {
        return PortraitViewHolder(ItemPortraitBinding.inflate(LayoutInflater.from(parent.context)))
    }

    override fun getItemCount(): Int {
        return icons.size
    }
}
