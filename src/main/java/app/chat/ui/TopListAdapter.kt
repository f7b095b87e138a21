/*
 * Shows strings as rows in a RecyclerView and calls selectListener with the index of the tapped
 * row. A null listener makes taps do nothing.
 */
package app.chat.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.TopListItemBinding
import util.ViewClickUtils

/**
 * Top list adapter.
 */
class TopListAdapter(
    val list: List<String>,
    val selectListener: ((position: Int) -> Unit)?
) :
    RecyclerView.Adapter<TopListAdapter.TopListViewHolder>() {

    /**
     * Top list view holder.
     */
    inner class TopListViewHolder(val context: Context, val binding: TopListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    /**
     * On item click.
     */
    private fun onItemClick(position: Int, view: View) {
        // The listener gets only the position; the view argument is not read.
        selectListener?.invoke(position)
    }

    /**
     * On bind view holder.
     */
    override fun onBindViewHolder(holder: TopListViewHolder, position: Int) {
        holder.binding.tvItem.text = list[position]
        // Each rebind installs a fresh handler holding the position at bind time, so a recycled
        // row reports its current index.
        ViewClickUtils.setOnClick(holder.binding.root, false) {
            onItemClick(position, it)
        }
    }

    /**
     * Item count.
     */
    override fun getItemCount() = list.size

    /**
     * On create view holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopListViewHolder {
        // Inflated with the parent but not attached, so the row gets the RecyclerView's layout
        // params.
        val binding = TopListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TopListViewHolder(parent.context, binding)
    }
}
