/*
 * Lists recent conversations by face image and display name, reusing the user-row layout, and
 * passes the tapped conversation to onItemClick.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendeto.chat.common.net.entity.ImRecentConversation
import ok.ItemUserBinding
import util.ViewClickUtils

class RecentConversationAdapter(
    val context: Context,
    val data: List<ImRecentConversation>,
    val onItemClick: (ImRecentConversation) -> Unit = {},
) : RecyclerView.Adapter<RecentConversationAdapter.RecentConversationViewHolder>() {

    override fun onBindViewHolder(holder: RecentConversationViewHolder, position: Int) {
        val bean = data[position]
        holder.binding.apply {
            ivAvatar.setAvatar(bean.faceUrl, "")
            tvName.text = bean.showName
        }
        // Set inside each bind rather than at creation, so a recycled holder's click reports the
        // conversation now at this position.
        ViewClickUtils.setOnClick(holder.itemView) {
            onItemClick.invoke(bean)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecentConversationViewHolder {
        val binding = ItemUserBinding.inflate(LayoutInflater.from(context), parent, false)
        return RecentConversationViewHolder(binding)
    }

    inner class RecentConversationViewHolder(val binding: ItemUserBinding) :
        RecyclerView.ViewHolder(binding.root)
}
