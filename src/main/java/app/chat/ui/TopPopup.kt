package app.chat.ui

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.zendeto.chat.common.dialog.TopPopUpView

/**
 * Show top popup.
 */
fun XPopup.Builder.showTopPopup(
    context: Context, data: List<String>, selectListener: ((position: Int) -> Unit)?
): BasePopupView = isLightStatusBar(true).asCustom(
    TopPopUpView(context, data, selectListener)
)
