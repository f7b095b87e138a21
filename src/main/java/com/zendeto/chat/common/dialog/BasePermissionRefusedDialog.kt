/*
 * A centred dialog with an icon and the reason a refused permission is needed. Confirm closes the
 * dialog, then runs onConfirm, which by default opens this app's settings page.
 */
package com.zendeto.chat.common.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.zendeto.chat.common.R
import navigator.openAppSettings

/** Says why a refused permission is needed; its button goes to the app's settings. */
class BasePermissionRefusedDialog(
    context: Context,
    private val content: String,
    @DrawableRes private val drawableId: Int,
    private val onConfirm: () -> Unit = { openAppSettings(context) },
) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.dialog_permission_refused

    override fun onCreate() {
        super.onCreate()
        requireViewById<ImageView>(R.id.ivIcon).setImageResource(drawableId)
        requireViewById<TextView>(R.id.tvContent).text = content
        requireViewById<TextView>(R.id.tvConfirm).setOnClickListener { dismiss(); onConfirm() }
        // Cancel only closes the dialog and runs no callback.
        requireViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }

    companion object {
        fun show(context: Context, @StringRes content: Int, @DrawableRes icon: Int) {
            // The message is a string resource resolved here, and the default settings action is
            // kept.
            XPopup.Builder(context).asCustom(BasePermissionRefusedDialog(context, context.getString(content), icon)).show()
        }
    }
}
