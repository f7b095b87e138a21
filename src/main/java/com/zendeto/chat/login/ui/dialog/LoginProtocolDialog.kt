/*
 * Shows a confirm dialog. onAgree runs only from the confirm button, and cancelling just closes
 * the dialog.
 */
package com.zendeto.chat.login.ui.dialog

import androidx.activity.ComponentActivity
import com.zendeto.chat.common.base.BaseDialog

/** Asks to accept the login agreement before signing in. */
object LoginProtocolDialog {
    fun show(activity: ComponentActivity, onAgree: () -> Unit) {
        BaseDialog.show(
            activity, "服务协议", "登录即表示你同意《用户协议》和《隐私政策》",
            confirmStr = "同意并登录", cancelStr = "取消", onConfirmClick = onAgree,
        )
    }
}
