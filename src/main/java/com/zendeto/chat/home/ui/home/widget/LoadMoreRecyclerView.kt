/*
 * RecyclerView that asks its listener for more data when scrolling stops at the very top while not
 * every item fits on screen, and can jump to its last item.
 */
package com.zendeto.chat.home.ui.home.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LoadMoreRecyclerView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context!!, attrs, defStyle) {

    private var loadMoreListener: OnLoadMoreListener? = null

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener) {
        loadMoreListener = onLoadMoreListener
    }

    fun scrollToBottom() {
        adapter?.let {
            // A null adapter skips the scroll.
            scrollToPosition(it.itemCount - 1)
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // 滑动停止且第一项完全可见、但未展示全部数据时触发加载更多
        if (state == SCROLL_STATE_IDLE) {
            // Requires a LinearLayoutManager; any other manager makes this cast throw
            // ClassCastException.
            val layoutManager = layoutManager as LinearLayoutManager
            val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            if (firstCompletelyVisibleItemPosition == 0) {
                val totalItemCount = adapter!!.itemCount
                // Counts fully visible items: first 0, last 9 and 20 items gives 10 < 20, so it
                // loads with direction 0; if all 20 fit, last is 19, 20 < 20 is false and nothing
                // loads.
                if ((lastCompletelyVisibleItemPosition - firstCompletelyVisibleItemPosition + 1) < totalItemCount) {
                    loadMoreListener?.onLoadMore(0)
                }
            }
        }
    }

    interface OnLoadMoreListener {
        fun onLoadMore(dir: Int)
    }
}
