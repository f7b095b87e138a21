/*
 * A centred XPopup confirm dialog that the show factory builds and displays. Each button closes
 * the dialog before it runs its callback.
 */
package com.zendeto.chat.common.base

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.zendeto.chat.common.R

/** A confirm dialog: title, content, a confirm button and, when [cancelStr] is given, a cancel button. */
class BaseDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val confirmStr: String,
    private val cancelStr: String?,
    private val onConfirmClick: () -> Unit,
    private val onCancelClick: () -> Unit,
) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.dialog_base

    override fun onCreate() {
        super.onCreate()
        requireViewById<TextView>(R.id.tvTitle).apply {
            text = title
            // An empty title hides the title row.
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
        requireViewById<TextView>(R.id.tvContent).text = content
        requireViewById<TextView>(R.id.tvConfirm).apply {
            text = confirmStr
            setOnClickListener { dismiss(); onConfirmClick() }
        }
        requireViewById<TextView>(R.id.tvCancel).apply {
            text = cancelStr
            // A null cancel label hides the cancel button.
            visibility = if (cancelStr == null) View.GONE else View.VISIBLE
            setOnClickListener { dismiss(); onCancelClick() }
        }
    }

    companion object {
        fun show(
            context: Context,
            title: String = "",
            content: String,
            confirmStr: String = "确定",
            cancelStr: String? = null,
            cancelable: Boolean = true,
            showCancel: Boolean = true,
            onConfirmClick: () -> Unit = {},
            onCancelClick: () -> Unit = {},
        ): BaseDialog {
            // When showCancel is false, any cancel label becomes null and the button is hidden.
            // For example, show(ctx, content = "x", cancelStr = "No", showCancel = false) shows
            // confirm only.
            val dialog = BaseDialog(context, title, content, confirmStr, cancelStr?.takeIf { showCancel }, onConfirmClick, onCancelClick)
            // cancelable governs both an outside touch and the back key.
            XPopup.Builder(context).dismissOnTouchOutside(cancelable).dismissOnBackPressed(cancelable)
                .asCustom(dialog).show()
            // Returned so the caller can dismiss it later.
            return dialog
        }
    }
}
