/*
 * Shows users with avatar, nickname and a checkbox, and lets several be picked at once. The picked
 * state lives in each UserBean's isPicked flag. A row tap toggles that flag together with the
 * checkbox and the avatar border, and binding restores the row from it. pickedUids then gathers
 * the uid of every picked user in list order.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendeto.chat.common.R
import com.zendeto.chat.common.base.BaseViewHolder
import com.zendeto.chat.common.net.entity.UserBean
import databinding.UserItemBinding

/**
 * User pick adapter.
 */
class UserPickAdapter(val list: List<UserBean>) :
    RecyclerView.Adapter<UserPickAdapter.UserPickViewHolder>() {

    /**
     * Get picked uids.
     */
    fun pickedUids(): List<String> {
        val uids = mutableListOf<String>()
        // map is used only for its side effect; its result is discarded and uids collects the
        // picked entries.
        list.map {
            if (it.isPicked) uids.add(it.uid)
        }
        return uids.toList()
    }

    /**
     * On item click.
     */
    private fun onItemClick(binding: UserItemBinding, item: UserBean, v: View) {
        // The checkbox is flipped first and the flag copied from it, so view and data agree after
        // a tap without a rebind.
        binding.checkBox.isChecked = !binding.checkBox.isChecked
        item.isPicked = binding.checkBox.isChecked
        binding.portraitIv.setBorderColor(if (item.isPicked) R.color.color_ffdb26 else R.color.transparent)
    }

    /**
     * User pick view holder.
     */
    inner class UserPickViewHolder(val binding: UserItemBinding) : BaseViewHolder(binding.root)

    /**
     * On bind view holder.
     */
    override fun onBindViewHolder(holder: UserPickViewHolder, position: Int) {
        list[position].let {
            holder.binding.let { b ->
                b.checkBox.isChecked = it.isPicked
                b.portraitIv.setBorderColor(if (it.isPicked) R.color.color_ffdb26 else R.color.transparent)
                b.portraitIv.setAvatar(it.avatar, null)
                b.tvNickname.text = it.nickname
                b.checkBox.tag = it.uid
                b.root.setOnClickListener { v -> onItemClick(b, it, v) }
            }
        }
    }

    /**
     * Item count.
     */
    override fun getItemCount() = list.size

    /**
     * On create view holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserPickViewHolder {
        val binding = UserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserPickViewHolder(binding)
    }
}
