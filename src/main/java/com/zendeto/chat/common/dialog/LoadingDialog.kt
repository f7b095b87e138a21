/*
 * A centred spinner popup. show places it over the activity, where a touch outside cannot close
 * it, and returns it so the caller can dismiss it when the work is done.
 */
package com.zendeto.chat.common.dialog

import android.app.Activity
import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.zendeto.chat.common.R

/** A spinner over the screen while a request runs. */
class LoadingDialog(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.dialog_loading

    companion object {
        fun show(activity: Activity): BasePopupView? =
            XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(LoadingDialog(activity)).show()
    }
}
