/*
 * On creation each dialog stores a weak reference to itself in the companion. The newest one can
 * then be found and closed without being kept alive.
 */
package com.zendeto.chat.common.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import java.lang.ref.WeakReference

/** The dialog that commends male users; the screen shown closes it when it goes to the background. */
class CommendMaleDialog(context: Context) : CenterPopupView(context) {
    override fun onCreate() {
        reference = WeakReference(this)
    }

    companion object {
        var reference: WeakReference<CommendMaleDialog>? = null
    }
}
