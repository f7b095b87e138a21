/*
 * Lists the given common words in a bottom popup and reports the id of the tapped one.
 */
package com.zendeto.chat.im.dialog

import android.content.Context
import app.chat.ui.showBottomListPopup
import com.lxj.xpopup.XPopup
import com.zendeto.chat.common.net.entity.CommonWord

/** A female user's reviewed common words; the id of the picked one is handed on. */
object TopicFemaleDialog {
    fun show(ctx: Context, words: List<CommonWord>, onPick: (String) -> Unit) {
        // Only words whose state is 3 are listed, and the popup's index points into this filtered
        // list.
        val passed = words.filter { it.state == 3 }
        XPopup.Builder(ctx).showBottomListPopup(ctx, passed.map { it.text.orEmpty() }) { onPick(passed[it].id.toString()) }.show()
    }
}
