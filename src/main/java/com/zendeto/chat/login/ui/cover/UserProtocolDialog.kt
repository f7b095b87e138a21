/*
 * Gates startup on the stored agreement flag and shows a non-cancelable agreement dialog only
 * until the user agrees.
 */
package com.zendeto.chat.login.ui.cover

import androidx.activity.ComponentActivity
import app.bootstrap.AppInitializer
import app.bootstrap.DeviceIdentity
import com.zendeto.chat.common.base.BaseDialog

/** The user agreement and privacy policy at first launch: agreeing starts what waited for consent. */
object UserProtocolDialog {
    fun show(activity: ComponentActivity, onAgree: () -> Unit) {
        if (DeviceIdentity.isAgreeProtocol()) {
            onAgree()
            return
        }
        BaseDialog.show(
            activity, "用户协议与隐私政策",
            "欢迎使用！请阅读并同意《用户协议》和《隐私政策》，我们将据此为你提供服务。",
            confirmStr = "同意", cancelStr = "不同意", cancelable = false,
            onConfirmClick = { AppInitializer.initAfterAgreement(activity.application, onAgree) },
            onCancelClick = { activity.finish() },
        )
    }
}
