/*
 * Shows up to two reward candidates as a single-choice list, each with avatar, name, subtitle,
 * extra info and a verified-avatar label. selectedPosition holds the checked row and starts at the
 * first. A row click moves it and rebinds the old and new rows, so only one checkbox stays
 * checked. selectedReward reads the item at that index.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendeto.chat.common.base.BaseViewHolder
import com.zendeto.chat.common.extension.loadImage
import com.zendeto.chat.common.extension.setRoundCorner
import com.zendeto.chat.common.net.entity.RewardBean
import databinding.RewardItemBinding
import app.ui.ScreenUtils

/**
 * Reward adapter.
 */
class RewardAdapter(val list: List<RewardBean>) :
    RecyclerView.Adapter<RewardAdapter.RewardViewHolder>() {

    var selectedPosition = 0
    /**
     * Reads from the full list; since only two rows are shown, clicks can set only indices 0 and
     * 1.
     */
    fun selectedReward() = list[selectedPosition]

    /**
     * Reward view holder.
     */
    inner class RewardViewHolder(val binding: RewardItemBinding) :
        BaseViewHolder(binding.root)

    /**
     * On item click.
     */
    private fun onItemClick(position: Int, view: View) {
        val oldPosition = selectedPosition
        selectedPosition = position
        /**
         * Both rows are refreshed so the new row gets checked and the old one cleared; clicking
         * the already selected row just rebinds it.
         */
        notifyItemChanged(position)
        notifyItemChanged(oldPosition)
    }

    /**
     * Item count, at most two.
     */
    override fun getItemCount() = if (list.size > 2) 2 else list.size

    /**
     * On bind view holder.
     */
    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
        list[position].let {
            holder.binding.apply {
                checkBox.isChecked = selectedPosition == position
                portraitIv.loadImage(it.avatar)
                tvName.text = it.nickname
                tvSubTitle.text = it.subTitle
                tvExtInfo.text = it.extInfo
                realPortraitTv.visibility = if (!it.avatarVerify()) View.GONE else View.VISIBLE
                // The listener captures the position the row was bound at.
                root.setOnClickListener { v -> onItemClick(position, v) }
            }
        }
    }

    /**
     * On create view holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder {
        val binding = RewardItemBinding.inflate(LayoutInflater.from(parent.context))
        val holder = RewardViewHolder(binding)
        holder.binding.container.setRoundCorner(ScreenUtils.dp2px(8.5f))
        return holder
    }
}
