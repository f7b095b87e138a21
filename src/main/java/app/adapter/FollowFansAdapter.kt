/*
 * Binds follow and fan entries to rows showing avatar and nickname, and hands a tapped row's entry
 * to onItemClick. RecyclerView sizes the list from getItemCount, inflates the shared user-row
 * layout once per holder, and fills it in onBindViewHolder, which also sets the click through
 * bindItemClick.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendeto.chat.common.net.entity.FriendsFollowFansBean
import ok.ItemUserBinding
import util.ViewClickUtils

class FollowFansAdapter(
    private val context: Context,
    private val data: List<FriendsFollowFansBean>,
    val onItemClick: (FriendsFollowFansBean) -> Unit = {},
) : RecyclerView.Adapter<FollowFansAdapter.FollowFansViewHolder>() {
    override fun getItemCount(): Int {
        return data.size
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: FollowFansViewHolder, position: Int) {
        val bean = data[position]
        holder.binding.ivAvatar.setAvatar(bean.avatar, "")
        holder.binding.tvName.text = bean.nickname
        bindItemClick(bean, holder)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowFansViewHolder {
        val binding = ItemUserBinding.inflate(LayoutInflater.from(context), parent, false)
        return FollowFansViewHolder(binding)
    }

    fun bindItemClick(bean: FriendsFollowFansBean, holder: FollowFansViewHolder) {
        ViewClickUtils.setOnClick(holder.itemView) {
            onItemClick.invoke(bean)
        }
    }

    inner class FollowFansViewHolder(val binding: ItemUserBinding) :
        RecyclerView.ViewHolder(binding.root)
}
