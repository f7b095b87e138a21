/*
 * Lists the given strings in a bottom popup and hands the tapped string to onPick.
 */
package com.zendeto.chat.im.dialog

import android.content.Context
import app.chat.ui.showBottomListPopup
import com.lxj.xpopup.XPopup

/** The daily expressions a male user may open a chat with; the picked one is handed on. */
object TopicMaleDialog {
    fun show(ctx: Context, items: List<String>, onPick: (String) -> Unit) {
        XPopup.Builder(ctx).showBottomListPopup(ctx, items) { onPick(items[it]) }.show()
    }
}
