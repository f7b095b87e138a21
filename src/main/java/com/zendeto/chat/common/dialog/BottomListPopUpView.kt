/*
 * A bottom XPopup listing data one string per row through SimpleListAdapter.
 */
package com.zendeto.chat.common.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.SimpleListAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.zendeto.chat.common.R

/** A list of choices from the bottom; a tap hands on its position and closes the list. */
class BottomListPopUpView(context: Context, private val data: List<String>, private val selectListener: ((Int) -> Unit)?) :
    BottomPopupView(context) {
    override fun getImplLayoutId() = R.layout.popup_list

    override fun onCreate() {
        requireViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = SimpleListAdapter(data) { position ->
                dismiss()
                selectListener?.invoke(position)
            }
        }
    }
}
