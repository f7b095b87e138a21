/*
 * Shows close-friend responses as rows with avatar, nickname and an optional intimacy degree, and
 * passes a tapped row's item to onItemClick. RecyclerView sizes the list from getItemCount,
 * inflates holders in onCreateViewHolder and fills them in onBindViewHolder, which then wires the
 * click through bindItemClick.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendeto.chat.common.net.entity.ImCloseFriendResponse
import ok.ItemUserBinding
import util.ViewClickUtils

class CloseFriendAdapter(
    private val context: Context,
    private val data: List<ImCloseFriendResponse>,
    val onItemClick: (ImCloseFriendResponse) -> Unit = {},
) : RecyclerView.Adapter<CloseFriendAdapter.CloseFriendViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: CloseFriendViewHolder, position: Int) {
        val bean = data[position]
        holder.binding.ivAvatar.setAvatar(bean.avatar, "")
        holder.binding.tvName.text = bean.nickname
        // Both branches set visibility because holders are reused. A row with degree 5 shows "5",
        // and a later null-degree row in the same holder must hide it again.
        if (bean.degree != null){
            holder.binding.tvIntimacy.text = bean.degree.toString()
            holder.binding.tvIntimacy.visibility = View.VISIBLE
        }else{
            holder.binding.tvIntimacy.visibility = View.GONE
        }
        bindItemClick(bean, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloseFriendViewHolder {
        val binding = ItemUserBinding.inflate(LayoutInflater.from(context), parent, false)
        return CloseFriendViewHolder(binding)
    }

    // Called on every bind, since a reused holder must report the item it now shows.
    fun bindItemClick(bean: ImCloseFriendResponse, holder: CloseFriendViewHolder) {
        ViewClickUtils.setOnClick(holder.itemView) {
            onItemClick.invoke(bean)
        }
    }

    inner class CloseFriendViewHolder(val binding: ItemUserBinding) :
        RecyclerView.ViewHolder(binding.root)
}
