package com.zendeto.chat.im.dialog

import android.app.AlertDialog
import android.content.Context
import com.zendeto.chat.im.R

/** The daily expressions a male user may open a chat with; the picked one is handed on. */
object TopicMaleDialog {
    fun show(ctx: Context, items: List<String>, onPick: (String) -> Unit) {
        AlertDialog.Builder(ctx).setTitle(R.string.topic_title)
            .setItems(items.toTypedArray()) { _, which -> onPick(items[which]) }
            .show()
    }
}
