package com.zendeto.chat.im.dialog

import android.content.Context
import app.chat.ui.showBottomListPopup
import popup.DialogHelper

/** The daily expressions a male user may open a chat with; the picked one is handed on. */
object TopicMaleDialog {
    fun show(ctx: Context, items: List<String>, onPick: (String) -> Unit) {
        DialogHelper.Builder(ctx).showBottomListPopup(ctx, items) { onPick(items[it]) }.show()
    }
}
