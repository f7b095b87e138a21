package com.zendeto.chat.im.dialog

import android.app.AlertDialog
import android.content.Context
import com.zendeto.chat.common.net.entity.CommonWord
import com.zendeto.chat.im.R

/** A female user's reviewed common words; the id of the picked one is handed on. */
object TopicFemaleDialog {
    fun show(ctx: Context, words: List<CommonWord>, onPick: (String) -> Unit) {
        val passed = words.filter { it.state == 3 }
        AlertDialog.Builder(ctx).setTitle(R.string.topic_title)
            .setItems(passed.map { it.text.orEmpty() }.toTypedArray()) { _, which -> onPick(passed[which].id.toString()) }
            .show()
    }
}
