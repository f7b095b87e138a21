/*
 * Adds an XPopup.Builder extension that sets light status and navigation bars with the app
 * navigation color, then shows a BottomListPopUpView of the given strings, passing selectListener
 * to it.
 */
package app.chat.ui

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.zendeto.chat.common.base.AppColors
import com.zendeto.chat.common.dialog.BottomListPopUpView

fun XPopup.Builder.showBottomListPopup(
    context: Context,
    data: List<String>,
    selectListener: ((position: Int) -> Unit)?
): BasePopupView{
    return isLightStatusBar(true).navigationBarColor(AppColors.navigationBarColor())
        .isLightNavigationBar(true).asCustom(
            BottomListPopUpView(
                context, data, selectListener
            )
        )
}
