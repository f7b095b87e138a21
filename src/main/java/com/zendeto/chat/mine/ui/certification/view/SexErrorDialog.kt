/*
 * Shows a confirm dialog whose confirm button runs onConfirm; cancelling only closes it.
 */
package com.zendeto.chat.mine.ui.certification.view

import android.app.Activity
import com.zendeto.chat.common.base.BaseDialog

/** The card's sex differs from the profile's: confirming submits again with the card's. */
object SexErrorDialog {
    fun show(activity: Activity, code: Int, onConfirm: () -> Unit) {
        BaseDialog.show(activity, "性别不符", "身份证性别与账号性别不一致，确认后将以身份证性别为准",
            confirmStr = "确认提交", cancelStr = "取消", onConfirmClick = onConfirm)
    }
}
