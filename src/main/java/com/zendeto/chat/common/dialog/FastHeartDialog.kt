/*
 * Each dialog, when created, stores a weak reference to itself in the companion. Code elsewhere
 * can then reach and close the newest one without holding it alive.
 */
package com.zendeto.chat.common.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import java.lang.ref.WeakReference

/** The dialog that greets several users at once; the screen shown closes it when it goes to the background. */
class FastHeartDialog(context: Context) : CenterPopupView(context) {
    override fun onCreate() {
        reference = WeakReference(this)
    }

    companion object {
        var reference: WeakReference<FastHeartDialog>? = null
    }
}
