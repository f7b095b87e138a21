/*
 * A list popup that drops from the top, built on the plain BasePopupView with its own layout
 * params.
 */
package com.zendeto.chat.common.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.TopListAdapter
import com.lxj.xpopup.core.BasePopupView
import com.zendeto.chat.common.R

/** A list of choices from the top; a tap hands on its position and closes the list. */
class TopPopUpView(context: Context, private val data: List<String>, private val selectListener: ((Int) -> Unit)?) :
    BasePopupView(context) {
    override fun getImplLayoutId() = R.layout.popup_list

    /**
     * Full width, as tall as its rows, and pinned to the top edge of the popup's container.
     */
    override fun createContentLayoutParams() =
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)

    override fun onCreate() {
        requireViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = TopListAdapter(data) { position ->
                dismiss()
                selectListener?.invoke(position)
            }
        }
    }
}
