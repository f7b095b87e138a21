/*
 * Shows each TopicBean's content in a P2pTopicItemBinding row and reports a tap through the
 * constructor callback.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chat.ui.binding.P2pTopicItemBinding
import com.zendeto.chat.common.net.entity.TopicBean

/** The quick topic row of a chat; a tap hands on the topic and its position. */
class TopicListAdapter(
    private val context: Context,
    private val list: List<TopicBean>,
    private val onClick: (item: TopicBean, position: Int) -> Unit,
) : RecyclerView.Adapter<TopicListAdapter.Holder>() {
    /**
     * Keeps the whole binding so bind reaches tvContent without lookups.
     */
    class Holder(val binding: P2pTopicItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(P2pTopicItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.binding.tvContent.text = item.content
        // The position is read when the tap happens, not at bind time, so it follows moves since
        // the last bind; it is RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.binding.root.setOnClickListener { onClick(item, holder.bindingAdapterPosition) }
    }
}
