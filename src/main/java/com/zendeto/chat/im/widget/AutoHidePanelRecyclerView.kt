/*
 * Wraps RecyclerView with two optional hooks, the panel helper and the load-more listener. Each
 * does nothing until its setter is called.
 */
package com.zendeto.chat.im.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.effective.android.panel.PanelSwitchHelper

/** The message list: a touch closes the keyboard or panel, and scrolling up to the first message asks for older ones. */
class AutoHidePanelRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    interface OnLoadMoreListener {
        fun onLoadMore(visibleItemCount: Int)
    }

    private var panelSwitchHelper: PanelSwitchHelper? = null
    private var loadMoreListener: OnLoadMoreListener? = null

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Without a LinearLayoutManager no load-more request is sent.
                val manager = layoutManager as? LinearLayoutManager ?: return
                // Fires on every upward scroll step while position 0 is visible, so one gesture
                // can call the listener several times. The count passed is the number of attached
                // child views, not the number of adapter items.
                if (dy < 0 && manager.findFirstVisibleItemPosition() == 0) loadMoreListener?.onLoadMore(childCount)
            }
        })
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        loadMoreListener = listener
    }

    fun setPanelSwitchHelper(helper: PanelSwitchHelper?) {
        panelSwitchHelper = helper
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        // The event still goes to super, so the touch scrolls as usual.
        if (e.action == MotionEvent.ACTION_DOWN) panelSwitchHelper?.resetState()
        return super.onTouchEvent(e)
    }

    fun scrollToEnd() {
        // No adapter or no items means no scroll. Otherwise it goes to the last index; for
        // example, 5 items go to position 4.
        val count = adapter?.itemCount ?: 0
        if (count > 0) scrollToPosition(count - 1)
    }

    fun smoothScrollToEnd() {
        val count = adapter?.itemCount ?: 0
        if (count > 0) smoothScrollToPosition(count - 1)
    }
}
